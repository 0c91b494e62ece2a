/*
 * Carries the four values that link a user to a conversation and writes all of them as GraphQL
 * input fields. User id and conversation id are required and null-checked in build(); the two
 * flags are primitive booleans, so they have no absent state and are always written.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;

public final class CreateUserConversationInput {
  private final @Nonnull String userId;

  private final @Nonnull String conversationId;

  /**
   * Primitive boolean: there is no way to omit this field or send null, only true or false.
   */
  private final boolean isAdmin;

  private final boolean notification;

  CreateUserConversationInput(@Nonnull String userId, @Nonnull String conversationId,
      boolean isAdmin, boolean notification) {
    this.userId = userId;
    this.conversationId = conversationId;
    this.isAdmin = isAdmin;
    this.notification = notification;

  }

  public @Nonnull String userId() {
    return this.userId;
  }

  public @Nonnull String conversationId() {
    return this.conversationId;
  }

  public boolean isAdmin() {
    return this.isAdmin;
  }

  public boolean notification() {
    return this.notification;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("userId", userId);

        writer.writeString("conversationId", conversationId);

        writer.writeBoolean("isAdmin", isAdmin);

        writer.writeBoolean("notification", notification);
      }
    };
  }

  public static final class Builder {
    private @Nonnull String userId;

    private @Nonnull String conversationId;

    /**
     * Defaults to false in the builder when isAdmin() is never called, and that false is still
     * sent.
     */
    private boolean isAdmin;

    /**
     * Like isAdmin, an uncalled notification setter leaves false, which the marshaller writes.
     */
    private boolean notification;

    Builder() {
    }

    public Builder userId(@Nonnull String userId) {
      this.userId = userId;
      return this;
    }

    public Builder conversationId(@Nonnull String conversationId) {
      this.conversationId = conversationId;
      return this;
    }

    public Builder isAdmin(boolean isAdmin) {
      this.isAdmin = isAdmin;
      return this;
    }

    public Builder notification(boolean notification) {
      this.notification = notification;
      return this;
    }

    /**
     * Only the two strings are checked; the flags need no check because primitives cannot be null.
     */
    public CreateUserConversationInput build() {
      Utils.checkNotNull(userId, "userId == null");
      Utils.checkNotNull(conversationId, "conversationId == null");
      return new CreateUserConversationInput(userId, conversationId, isAdmin, notification);
    }
  }
}
