/*
 * Collects the arguments for posting a message into a conversation and marshals them as GraphQL
 * input fields. Conversation id, school id and title are required and null-checked in build(); the
 * nine other fields are Apollo Input wrappers that are either absent and skipped, or defined and
 * written even when null. The optional subject is itself an input object, so marshalling it hands
 * off to that object's own marshaller and nests the result. Outside the package, Builder is the
 * only way to create an instance because the constructor is package-private.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class CreateMessageInput {
  private final @Nonnull String conversationId;

  private final @Nonnull String schoolId;

  /**
   * Unlike the conversation input, the title here is required and kept as a plain String, so it is
   * always written.
   */
  private final @Nonnull String title;

  private final Input<String> description;

  private final Input<String> attachments;

  /**
   * Subject holds another input type rather than a scalar, so marshalling it writes a nested
   * object.
   */
  private final Input<SubjectInput> subject;

  private final Input<String> options;

  private final Input<Boolean> isGroup;

  private final Input<String> createdById;

  private final Input<String> createdByName;

  private final Input<String> toUserId;

  private final Input<Integer> totalMessages;

  /**
   * Arguments are taken by position in this exact order, and build() passes them in the same
   * order; several share the type Input<String>, so a swap would still compile and assign values
   * to the wrong fields.
   */
  CreateMessageInput(@Nonnull String conversationId, @Nonnull String schoolId, @Nonnull String title,
      Input<String> description, Input<String> attachments, Input<SubjectInput> subject,
      Input<String> options, Input<Boolean> isGroup, Input<String> createdById,
      Input<String> createdByName, Input<String> toUserId, Input<Integer> totalMessages) {
    this.conversationId = conversationId;
    this.schoolId = schoolId;
    this.title = title;
    this.description = description;
    this.attachments = attachments;
    this.subject = subject;
    this.options = options;
    this.isGroup = isGroup;
    this.createdById = createdById;
    this.createdByName = createdByName;
    this.toUserId = toUserId;
    this.totalMessages = totalMessages;

  }

  public @Nonnull String conversationId() {
    return this.conversationId;
  }

  public @Nonnull String schoolId() {
    return this.schoolId;
  }

  public @Nonnull String title() {
    return this.title;
  }

  public @Nullable String description() {
    return this.description.value;
  }

  public @Nullable String attachments() {
    return this.attachments.value;
  }

  /**
   * Returns null both when subject was never set and when it was set to null; the getter cannot
   * tell the two apart.
   */
  public @Nullable SubjectInput subject() {
    return this.subject.value;
  }

  public @Nullable String options() {
    return this.options.value;
  }

  public @Nullable Boolean isGroup() {
    return this.isGroup.value;
  }

  public @Nullable String createdById() {
    return this.createdById.value;
  }

  public @Nullable String createdByName() {
    return this.createdByName.value;
  }

  public @Nullable String toUserId() {
    return this.toUserId.value;
  }

  public @Nullable Integer totalMessages() {
    return this.totalMessages.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Required fields are written first, then each optional field in declaration order, each only if
   * its Input is defined.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("conversationId", conversationId);

        writer.writeString("schoolId", schoolId);

        writer.writeString("title", title);

        if (description.defined) {
          writer.writeString("description", description.value);
        }

        if (attachments.defined) {
          writer.writeString("attachments", attachments.value);
        }

        if (subject.defined) {
          // A defined subject set to null is written as a null object; otherwise the nested
          // SubjectInput's marshaller writes its own fields under the subject key.
          writer.writeObject("subject", subject.value != null ? subject.value.marshaller() : null);
        }

        if (options.defined) {
          writer.writeString("options", options.value);
        }

        if (isGroup.defined) {
          writer.writeBoolean("isGroup", isGroup.value);
        }

        if (createdById.defined) {
          writer.writeString("createdById", createdById.value);
        }

        if (createdByName.defined) {
          writer.writeString("createdByName", createdByName.value);
        }

        if (toUserId.defined) {
          writer.writeString("toUserId", toUserId.value);
        }

        // totalMessages is a boxed Integer: defined with a value of 5 writes totalMessages: 5,
        // while defined with null writes an explicit null.
        if (totalMessages.defined) {
          writer.writeInt("totalMessages", totalMessages.value);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String conversationId;

    private @Nonnull String schoolId;

    private @Nonnull String title;

    /**
     * All optional fields begin absent, so a message built with only the three required setters
     * marshals exactly three keys.
     */
    private Input<String> description = Input.absent();

    private Input<String> attachments = Input.absent();

    private Input<SubjectInput> subject = Input.absent();

    private Input<String> options = Input.absent();

    private Input<Boolean> isGroup = Input.absent();

    private Input<String> createdById = Input.absent();

    private Input<String> createdByName = Input.absent();

    private Input<String> toUserId = Input.absent();

    private Input<Integer> totalMessages = Input.absent();

    Builder() {
    }

    public Builder conversationId(@Nonnull String conversationId) {
      this.conversationId = conversationId;
      return this;
    }

    public Builder schoolId(@Nonnull String schoolId) {
      this.schoolId = schoolId;
      return this;
    }

    public Builder title(@Nonnull String title) {
      this.title = title;
      return this;
    }

    public Builder description(@Nullable String description) {
      this.description = Input.<String>fromNullable(description);
      return this;
    }

    public Builder attachments(@Nullable String attachments) {
      this.attachments = Input.<String>fromNullable(attachments);
      return this;
    }

    public Builder subject(@Nullable SubjectInput subject) {
      // fromNullable makes the input defined even for a null argument, so subject(null) sends an
      // explicit null rather than leaving the field out.
      this.subject = Input.<SubjectInput>fromNullable(subject);
      return this;
    }

    public Builder options(@Nullable String options) {
      this.options = Input.<String>fromNullable(options);
      return this;
    }

    public Builder isGroup(@Nullable Boolean isGroup) {
      this.isGroup = Input.<Boolean>fromNullable(isGroup);
      return this;
    }

    public Builder createdById(@Nullable String createdById) {
      this.createdById = Input.<String>fromNullable(createdById);
      return this;
    }

    public Builder createdByName(@Nullable String createdByName) {
      this.createdByName = Input.<String>fromNullable(createdByName);
      return this;
    }

    public Builder toUserId(@Nullable String toUserId) {
      this.toUserId = Input.<String>fromNullable(toUserId);
      return this;
    }

    public Builder totalMessages(@Nullable Integer totalMessages) {
      this.totalMessages = Input.<Integer>fromNullable(totalMessages);
      return this;
    }

    /**
     * Each required check throws with its own message, naming the first missing field among
     * conversationId, schoolId and title in that order.
     */
    public CreateMessageInput build() {
      Utils.checkNotNull(conversationId, "conversationId == null");
      Utils.checkNotNull(schoolId, "schoolId == null");
      Utils.checkNotNull(title, "title == null");
      return new CreateMessageInput(conversationId, schoolId, title, description, attachments, subject, options, isGroup, createdById, createdByName, toUserId, totalMessages);
    }
  }
}
