/*
 * Defines a GraphQL mutation that creates a user-conversation record and turns the server's reply
 * into immutable Java objects for the Apollo client. A caller builds the operation with a non-null
 * input, either directly or through Builder. The operation then gives the client its query text, a
 * fixed operation id, and a Variables object that writes that input under the name input. When a
 * response arrives, Data.Mapper reads the single nullable createUserConversation object and hands
 * its nine scalar fields to CreateUserConversation.Mapper. Each result class caches its toString
 * and hashCode after first use, which holds up because every field they read is final.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import type.CreateUserConversationInput;

public final class CreateUserConversationMutation implements Mutation<CreateUserConversationMutation.Data, CreateUserConversationMutation.Data, CreateUserConversationMutation.Variables> {
  /**
   * The nine selected fields correspond to CreateUserConversation.$responseFields; a field added
   * here is only read back if it is also added to that array, the constructor and the Mapper.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateUserConversation($input: CreateUserConversationInput!) {\n"
      + "  createUserConversation(input: $input) {\n"
      + "    __typename\n"
      + "    userId\n"
      + "    conversationId\n"
      + "    isAdmin\n"
      + "    notification\n"
      + "    lastMessageAt\n"
      + "    lastMessageText\n"
      + "    totalMessages\n"
      + "    readCount\n"
      + "  }\n"
      + "}";

  /**
   * The document sent is the definition itself, with no fragment text appended.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance, returned by name() for every operation object.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateUserConversation";
    }
  };

  private final CreateUserConversationMutation.Variables variables;

  /**
   * Fails fast with a NullPointerException carrying the message input == null, so Variables never
   * holds a null input.
   */
  public CreateUserConversationMutation(@Nonnull CreateUserConversationInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new CreateUserConversationMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // Fixed identifier returned unchanged for every instance; it does not vary with the input
    // value.
    return "8b36d4710b49ebe84a0bc56287866437b7b9d4265aa832b56d8909d9a9b2f83f";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreateUserConversationMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateUserConversationMutation.Data> responseFieldMapper() {
    // A fresh mapper per call; it carries its own nested mapper for the createUserConversation
    // object.
    return new CreateUserConversationMutation.Data.Mapper();
  }

  @Override
  public CreateUserConversationMutation.Data wrapData(CreateUserConversationMutation.Data data) {
    // The wrapped type and the data type are the same here, so the data passes through untouched.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The input setter accepts null; the only check is in build(), and the constructor repeats it.
   */
  public static final class Builder {
    private @Nonnull CreateUserConversationInput input;

    Builder() {
    }

    public Builder input(@Nonnull CreateUserConversationInput input) {
      this.input = input;
      return this;
    }

    public CreateUserConversationMutation build() {
      // Catches a builder whose input was never set at build time, rather than later during
      // serialization.
      Utils.checkNotNull(input, "input == null");
      return new CreateUserConversationMutation(input);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Ordered map from variable name to value, filled once in the constructor; transient, so Java
     * serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @Nonnull CreateUserConversationInput input;

    Variables(@Nonnull CreateUserConversationInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public @Nonnull CreateUserConversationInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot add or remove variables, though it still reflects the
      // same underlying map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes input as a nested object, delegating its field-by-field output to the input
          // type's own marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Single top-level field; its argument map binds the argument input to the operation variable
     * input, and the true flag marks the field optional, so a null result is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createUserConversation", "createUserConversation", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable CreateUserConversation createUserConversation;

    public Data(@Nullable CreateUserConversation createUserConversation) {
      this.createUserConversation = createUserConversation;
    }

    public @Nullable CreateUserConversation createUserConversation() {
      return this.createUserConversation;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing object is written as null instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], createUserConversation != null ? createUserConversation.marshaller() : null);
        }
      };
    }

    private volatile String $toString;

    @Override
    public String toString() {
      // Built on first call and reused; two threads racing here compute the same string, since the
      // field it prints is final.
      if ($toString == null) {
        $toString = "Data{"
          + "createUserConversation=" + createUserConversation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe comparison: two Data objects with no createUserConversation are equal.
        return ((this.createUserConversation == null) ? (that.createUserConversation == null) : this.createUserConversation.equals(that.createUserConversation));
      }
      return false;
    }

    private volatile int $hashCode;
    private volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      // $hashCode is written before the flag, so a thread that sees the volatile flag true also
      // sees the stored hash. With a null object the result is 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createUserConversation == null) ? 0 : createUserConversation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreateUserConversation.Mapper createUserConversationFieldMapper = new CreateUserConversation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader supplies the object's own reader to the nested mapper; the value it produces,
        // possibly null, becomes Data's only field.
        final CreateUserConversation createUserConversation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateUserConversation>() {
          @Override
          public CreateUserConversation read(ResponseReader reader) {
            return createUserConversationFieldMapper.map(reader);
          }
        });
        return new Data(createUserConversation);
      }
    }
  }

  public static class CreateUserConversation {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userId", "userId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("conversationId", "conversationId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isAdmin", "isAdmin", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("notification", "notification", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastMessageAt", "lastMessageAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastMessageText", "lastMessageText", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalMessages", "totalMessages", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("readCount", "readCount", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String userId;

    final @Nonnull String conversationId;

    final boolean isAdmin;

    final boolean notification;

    final @Nullable String lastMessageAt;

    final @Nullable String lastMessageText;

    final @Nullable Integer totalMessages;

    final @Nullable Integer readCount;

    /**
     * The three required strings are checked and throw NullPointerException with a named message;
     * the booleans are primitives and cannot be null, and the four optional values are stored as
     * given.
     */
    public CreateUserConversation(@Nonnull String __typename, @Nonnull String userId,
        @Nonnull String conversationId, boolean isAdmin, boolean notification,
        @Nullable String lastMessageAt, @Nullable String lastMessageText,
        @Nullable Integer totalMessages, @Nullable Integer readCount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.userId = Utils.checkNotNull(userId, "userId == null");
      this.conversationId = Utils.checkNotNull(conversationId, "conversationId == null");
      this.isAdmin = isAdmin;
      this.notification = notification;
      this.lastMessageAt = lastMessageAt;
      this.lastMessageText = lastMessageText;
      this.totalMessages = totalMessages;
      this.readCount = readCount;
    }

    public @Nonnull String __typename() {
      return this.__typename;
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

    public @Nullable String lastMessageAt() {
      return this.lastMessageAt;
    }

    public @Nullable String lastMessageText() {
      return this.lastMessageText;
    }

    public @Nullable Integer totalMessages() {
      return this.totalMessages;
    }

    public @Nullable Integer readCount() {
      return this.readCount;
    }

    /**
     * Writes fields in the same index order as $responseFields, so each value goes out under its
     * matching field; null optional strings and integers are written as null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], userId);
          writer.writeString($responseFields[2], conversationId);
          writer.writeBoolean($responseFields[3], isAdmin);
          writer.writeBoolean($responseFields[4], notification);
          writer.writeString($responseFields[5], lastMessageAt);
          writer.writeString($responseFields[6], lastMessageText);
          writer.writeInt($responseFields[7], totalMessages);
          writer.writeInt($responseFields[8], readCount);
        }
      };
    }

    private volatile String $toString;

    @Override
    public String toString() {
      // Built once on first call; null optional fields print as the text null.
      if ($toString == null) {
        $toString = "CreateUserConversation{"
          + "__typename=" + __typename + ", "
          + "userId=" + userId + ", "
          + "conversationId=" + conversationId + ", "
          + "isAdmin=" + isAdmin + ", "
          + "notification=" + notification + ", "
          + "lastMessageAt=" + lastMessageAt + ", "
          + "lastMessageText=" + lastMessageText + ", "
          + "totalMessages=" + totalMessages + ", "
          + "readCount=" + readCount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateUserConversation) {
        CreateUserConversation that = (CreateUserConversation) o;
        // Required strings are compared directly because the constructor rejected null for them;
        // each optional field is compared null-safely, so two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && this.userId.equals(that.userId)
         && this.conversationId.equals(that.conversationId)
         && this.isAdmin == that.isAdmin
         && this.notification == that.notification
         && ((this.lastMessageAt == null) ? (that.lastMessageAt == null) : this.lastMessageAt.equals(that.lastMessageAt))
         && ((this.lastMessageText == null) ? (that.lastMessageText == null) : this.lastMessageText.equals(that.lastMessageText))
         && ((this.totalMessages == null) ? (that.totalMessages == null) : this.totalMessages.equals(that.totalMessages))
         && ((this.readCount == null) ? (that.readCount == null) : this.readCount.equals(that.readCount));
      }
      return false;
    }

    private volatile int $hashCode;
    private volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      // Each step multiplies by 1000003 and xors in one field's hash, so field order affects the
      // result; Boolean hashes are 1231 for true and 1237 for false, and a null optional
      // contributes 0. The flag is set after $hashCode for the same visibility reason as in Data.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= userId.hashCode();
        h *= 1000003;
        h ^= conversationId.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(isAdmin).hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(notification).hashCode();
        h *= 1000003;
        h ^= (lastMessageAt == null) ? 0 : lastMessageAt.hashCode();
        h *= 1000003;
        h ^= (lastMessageText == null) ? 0 : lastMessageText.hashCode();
        h *= 1000003;
        h ^= (totalMessages == null) ? 0 : totalMessages.hashCode();
        h *= 1000003;
        h ^= (readCount == null) ? 0 : readCount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateUserConversation> {
      @Override
      public CreateUserConversation map(ResponseReader reader) {
        // Reads by the same indices the marshaller writes; if the response lacks __typename,
        // userId or conversationId, the constructor call below throws NullPointerException.
        final String __typename = reader.readString($responseFields[0]);
        final String userId = reader.readString($responseFields[1]);
        final String conversationId = reader.readString($responseFields[2]);
        final boolean isAdmin = reader.readBoolean($responseFields[3]);
        final boolean notification = reader.readBoolean($responseFields[4]);
        final String lastMessageAt = reader.readString($responseFields[5]);
        final String lastMessageText = reader.readString($responseFields[6]);
        // Optional counts stay boxed so an absent value remains null instead of becoming 0.
        final Integer totalMessages = reader.readInt($responseFields[7]);
        final Integer readCount = reader.readInt($responseFields[8]);
        return new CreateUserConversation(__typename, userId, conversationId, isAdmin, notification, lastMessageAt, lastMessageText, totalMessages, readCount);
      }
    }
  }
}
