/*
 * Carries the arguments for creating a conversation and serialises them as GraphQL input fields.
 * School id and conversation id are required and checked in build(); the other five are wrapped in
 * Apollo's Input so a field can be left out entirely or sent as an explicit null. Callers fill a
 * Builder, call build(), and pass marshaller() to the request, which writes the required fields
 * first and then each optional one that was defined.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class CreateConversationInput {
  private final @Nonnull String schoolId;

  private final @Nonnull String id;

  /**
   * An Input field has two states the marshaller cares about: absent, where nothing is written,
   * and defined, where the value is written even if it is null.
   */
  private final Input<String> title;

  private final Input<String> description;

  private final Input<String> displayPictureUrl;

  private final Input<Boolean> isGroup;

  private final Input<Boolean> deleted;

  CreateConversationInput(@Nonnull String schoolId, @Nonnull String id, Input<String> title,
      Input<String> description, Input<String> displayPictureUrl, Input<Boolean> isGroup,
      Input<Boolean> deleted) {
    this.schoolId = schoolId;
    this.id = id;
    this.title = title;
    this.description = description;
    this.displayPictureUrl = displayPictureUrl;
    this.isGroup = isGroup;
    this.deleted = deleted;

  }

  public @Nonnull String schoolId() {
    return this.schoolId;
  }

  public @Nonnull String id() {
    return this.id;
  }

  /**
   * Returns null both when the title was never set and when it was set to null; only the
   * marshaller sees the difference through defined.
   */
  public @Nullable String title() {
    return this.title.value;
  }

  public @Nullable String description() {
    return this.description.value;
  }

  public @Nullable String displayPictureUrl() {
    return this.displayPictureUrl.value;
  }

  public @Nullable Boolean isGroup() {
    return this.isGroup.value;
  }

  public @Nullable Boolean deleted() {
    return this.deleted.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("schoolId", schoolId);

        writer.writeString("id", id);

        // Example: builder().schoolId("s").id("c").title(null).build() writes schoolId, id and
        // title as null, and writes no description, displayPictureUrl, isGroup or deleted key at
        // all.
        if (title.defined) {
          writer.writeString("title", title.value);
        }

        if (description.defined) {
          writer.writeString("description", description.value);
        }

        if (displayPictureUrl.defined) {
          writer.writeString("displayPictureUrl", displayPictureUrl.value);
        }

        if (isGroup.defined) {
          writer.writeBoolean("isGroup", isGroup.value);
        }

        if (deleted.defined) {
          writer.writeBoolean("deleted", deleted.value);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String schoolId;

    private @Nonnull String id;

    /**
     * Optional fields start absent, so any setter left uncalled keeps its key out of the
     * marshalled input.
     */
    private Input<String> title = Input.absent();

    private Input<String> description = Input.absent();

    private Input<String> displayPictureUrl = Input.absent();

    private Input<Boolean> isGroup = Input.absent();

    private Input<Boolean> deleted = Input.absent();

    Builder() {
    }

    public Builder schoolId(@Nonnull String schoolId) {
      this.schoolId = schoolId;
      return this;
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public Builder title(@Nullable String title) {
      // fromNullable marks the input as defined even for null, so calling this with null sends an
      // explicit null instead of omitting the field.
      this.title = Input.<String>fromNullable(title);
      return this;
    }

    public Builder description(@Nullable String description) {
      this.description = Input.<String>fromNullable(description);
      return this;
    }

    public Builder displayPictureUrl(@Nullable String displayPictureUrl) {
      this.displayPictureUrl = Input.<String>fromNullable(displayPictureUrl);
      return this;
    }

    public Builder isGroup(@Nullable Boolean isGroup) {
      this.isGroup = Input.<Boolean>fromNullable(isGroup);
      return this;
    }

    public Builder deleted(@Nullable Boolean deleted) {
      this.deleted = Input.<Boolean>fromNullable(deleted);
      return this;
    }

    public CreateConversationInput build() {
      Utils.checkNotNull(schoolId, "schoolId == null");
      Utils.checkNotNull(id, "id == null");
      return new CreateConversationInput(schoolId, id, title, description, displayPictureUrl, isGroup, deleted);
    }
  }
}
