/*
 * Sends the updateUserConversation GraphQL mutation through the Apollo client and turns its JSON
 * reply into typed objects. A caller supplies one required input, either to the constructor or
 * through Builder. Variables stores that input both as a one-entry map and as a marshaller that
 * writes it under the name "input". For the response, Data.Mapper reads the single root field and
 * hands the nested object to UpdateUserConversation.Mapper. Both layers address fields by fixed
 * positions in their $responseFields arrays. The response objects are immutable and compute
 * toString and hashCode lazily, once.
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

public final class UpdateUserConversationMutation implements Mutation<UpdateUserConversationMutation.Data, UpdateUserConversationMutation.Data, UpdateUserConversationMutation.Variables> {
  /**
   * Keep the selected fields in step with UpdateUserConversation: adding one here also needs a
   * descriptor, a field, a constructor argument and matching marshal and map lines. The mapper
   * reads only what its descriptors name.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateUserConversation($input: CreateUserConversationInput!) {\n"
      + "  updateUserConversation(input: $input) {\n"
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
   * The same text under a second name; queryDocument returns this constant.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance whose name matches the operation name declared in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateUserConversation";
    }
  };

  private final UpdateUserConversationMutation.Variables variables;

  /**
   * A null input is rejected here, before any Variables object is built, so variables is never
   * created around a missing input.
   */
  public UpdateUserConversationMutation(@Nonnull CreateUserConversationInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new UpdateUserConversationMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // The same fixed identifier for every instance, whatever input was given.
    return "56983ffd8f422669f279a0ac9564fdd93a2086bd746d61a3a517fa81e5d8ffaf";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateUserConversationMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateUserConversationMutation.Data> responseFieldMapper() {
    // A fresh mapper per call; it keeps no state between responses except its own nested mapper.
    return new UpdateUserConversationMutation.Data.Mapper();
  }

  @Override
  public UpdateUserConversationMutation.Data wrapData(UpdateUserConversationMutation.Data data) {
    // The mutation declares Data as both the raw and the wrapped type, so wrapping passes the
    // object through unchanged.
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
   * Holds the input until build. The field starts null and stays null until input is called.
   */
  public static final class Builder {
    private @Nonnull CreateUserConversationInput input;

    Builder() {
    }

    public Builder input(@Nonnull CreateUserConversationInput input) {
      this.input = input;
      return this;
    }

    /**
     * Fails when input was never set or was set to null, so a half-built mutation cannot escape.
     */
    public UpdateUserConversationMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new UpdateUserConversationMutation(input);
    }
  }

  /**
   * Carries the request variables in two forms: a map for inspection and a marshaller for writing
   * the request body.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull CreateUserConversationInput input;

    /**
     * Transient, so Java serialization skips it. LinkedHashMap keeps insertion order, though only
     * the single key "input" is ever put.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull CreateUserConversationInput input) {
      this.input = input;
      // The key must equal the $input variable of OPERATION_DEFINITION and the "variableName" in
      // Data.$responseFields, or the argument would not resolve.
      this.valueMap.put("input", input);
    }

    public @Nonnull CreateUserConversationInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view: callers cannot add or remove entries, but the view reflects the internal
      // map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Serialization of the input's own fields is delegated to its marshaller, nested under
          // the same "input" name.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * Immutable value for the object the mutation returns, one instance per response.
   */
  public static class UpdateUserConversation {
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
     * Cached toString text. It is volatile so a value built by one thread is visible to others; a
     * race only builds an equal string twice.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateUserConversation(@Nonnull String __typename, @Nonnull String userId,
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
     * Writes the fields back out in descriptor order, passing null straight through for the
     * nullable ones.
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

    @Override
    public String toString() {
      // Built on first use only. All fields are final, so the cached text never goes stale.
      if ($toString == null) {
        $toString = "UpdateUserConversation{"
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
      if (o instanceof UpdateUserConversation) {
        UpdateUserConversation that = (UpdateUserConversation) o;
        // All nine fields take part. A nullable field matches when both sides are null or both are
        // equal by equals.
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

    @Override
    public int hashCode() {
      // $hashCode is written before the volatile flag, so a thread that sees the flag true also
      // sees the finished hash.
      if (!$hashCodeMemoized) {
        // Each field first multiplies h by 1000003, then XORs in its hash, and int overflow simply
        // wraps. The first step gives h = 1 * 1000003 = 1000003 before the __typename hash is
        // mixed in. Booleans contribute Boolean.hashCode, which is 1231 for true and 1237 for
        // false, and null fields contribute 0.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.userId.hashCode();
        h *= 1000003;
        h ^= this.conversationId.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(this.isAdmin).hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(this.notification).hashCode();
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

    public static final class Mapper implements ResponseFieldMapper<UpdateUserConversation> {
      @Override
      public UpdateUserConversation map(ResponseReader reader) {
        // Reads follow descriptor order. A null __typename, userId or conversationId from the
        // reader is refused by the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String userId = reader.readString($responseFields[1]);
        final String conversationId = reader.readString($responseFields[2]);
        // isAdmin and notification are declared required in the descriptors, so their readings are
        // stored as primitive booleans.
        final boolean isAdmin = reader.readBoolean($responseFields[3]);
        final boolean notification = reader.readBoolean($responseFields[4]);
        final String lastMessageAt = reader.readString($responseFields[5]);
        final String lastMessageText = reader.readString($responseFields[6]);
        final Integer totalMessages = reader.readInt($responseFields[7]);
        final Integer readCount = reader.readInt($responseFields[8]);
        return new UpdateUserConversation(__typename, userId, conversationId, isAdmin, notification, lastMessageAt, lastMessageText, totalMessages, readCount);
      }
    }
  }

  /**
   * Root of the response: one nullable field holding the updated object.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map binds the field's "input" argument to the request variable named "input"
     * (kind "Variable"), rather than to a literal. The true flag marks the field as nullable, so
     * the server may return null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateUserConversation", "updateUserConversation", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable UpdateUserConversation updateUserConversation;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateUserConversation updateUserConversation) {
      this.updateUserConversation = updateUserConversation;
    }

    public @Nullable UpdateUserConversation updateUserConversation() {
      return this.updateUserConversation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes a null object when the field is absent; otherwise it delegates to the nested
          // object's marshaller.
          writer.writeObject($responseFields[0], updateUserConversation != null ? updateUserConversation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateUserConversation=" + updateUserConversation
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
        // Two Data objects are equal when both hold null or hold equal nested objects.
        return (this.updateUserConversation == null) ? (that.updateUserConversation == null) : this.updateUserConversation.equals(that.updateUserConversation);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With a null field the hash is 1000003 ^ 0 = 1000003; otherwise the nested object's
        // memoized hash is mixed in.
        h ^= (updateUserConversation == null) ? 0 : updateUserConversation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused on every map call.
       */
      final UpdateUserConversation.Mapper updateUserConversationFieldMapper = new UpdateUserConversation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader hands the nested reader to the shared mapper, so the nested
        // fields are decoded with UpdateUserConversation's own descriptors.
        final UpdateUserConversation updateUserConversation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateUserConversation>() {
          @Override
          public UpdateUserConversation read(ResponseReader reader) {
            return updateUserConversationFieldMapper.map(reader);
          }
        });
        return new Data(updateUserConversation);
      }
    }
  }
}
