/*
 * Builds one GraphQL query that fetches the new messages of a conversation from a conversation id
 * and a date, and turns the JSON reply into immutable Java objects. A caller builds the query
 * through the constructor or the Builder, which fixes both variables into a Variables object. The
 * Apollo client then reads the query text, variables and operation name from the query, and uses
 * responseFieldMapper() to parse the reply. Data.Mapper reads the top-level list and hands each
 * element to GetAllNewMessagesForConversation.Mapper, which in turn hands the nested subject to
 * Subject.Mapper. Each result class keeps a static array of field descriptors whose indices are
 * shared by its mapper and its marshaller, so reading and writing use the same field order.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import type.CustomType;

public final class GetAllNewMessagesForConversationQuery implements Query<GetAllNewMessagesForConversationQuery.Data, GetAllNewMessagesForConversationQuery.Data, GetAllNewMessagesForConversationQuery.Variables> {
  /**
   * Holds the same text as QUERY_DOCUMENT: two optional String variables passed as arguments to a
   * field that returns a list of messages, each with a nested subject.
   */
  public static final String OPERATION_DEFINITION = "query GetAllNewMessagesForConversation($conversationId: String, $date: String) {\n"
      + "  getAllNewMessagesForConversation(conversationId: $conversationId, date: $date) {\n"
      + "    __typename\n"
      + "    conversationId\n"
      + "    createdTime\n"
      + "    id\n"
      + "    title\n"
      + "    description\n"
      + "    notification\n"
      + "    attachments\n"
      + "    subject {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "    }\n"
      + "    options\n"
      + "    isGroup\n"
      + "    createdById\n"
      + "    createdByName\n"
      + "    toUserId\n"
      + "    schoolId\n"
      + "  }\n"
      + "}";

  /**
   * Returned by queryDocument() as the text sent to the server. The fields selected here must stay
   * in step with the $responseFields arrays below, because the mappers read the reply only through
   * those descriptors; a field added here alone is never read into Java.
   */
  public static final String QUERY_DOCUMENT = "query GetAllNewMessagesForConversation($conversationId: String, $date: String) {\n"
      + "  getAllNewMessagesForConversation(conversationId: $conversationId, date: $date) {\n"
      + "    __typename\n"
      + "    conversationId\n"
      + "    createdTime\n"
      + "    id\n"
      + "    title\n"
      + "    description\n"
      + "    notification\n"
      + "    attachments\n"
      + "    subject {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "    }\n"
      + "    options\n"
      + "    isGroup\n"
      + "    createdById\n"
      + "    createdByName\n"
      + "    toUserId\n"
      + "    schoolId\n"
      + "  }\n"
      + "}";

  /**
   * One shared, stateless instance; the name it returns matches the operation name declared in the
   * query text.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetAllNewMessagesForConversation";
    }
  };

  /**
   * Set once by the constructor and never replaced, so the variables of a query instance cannot
   * change after it is built.
   */
  private final GetAllNewMessagesForConversationQuery.Variables variables;

  /**
   * Either argument may be null; the values are stored as given and sent as the query's variables.
   */
  public GetAllNewMessagesForConversationQuery(@Nullable String conversationId, @Nullable String date) {
    variables = new GetAllNewMessagesForConversationQuery.Variables(conversationId, date);
  }

  @Override
  public String operationId() {
    // A fixed identifier that does not depend on the variables, so every instance of this query
    // reports the same id.
    return "da939ca4ce85ceefbea33d36054fbf1ae85c75970e7c9d9aefce6379c4ce64b0";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetAllNewMessagesForConversationQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetAllNewMessagesForConversationQuery.Data> responseFieldMapper() {
    // Gives a new mapper on each call; that mapper builds the nested mappers it needs for list
    // elements and subjects.
    return new GetAllNewMessagesForConversationQuery.Data.Mapper();
  }

  @Override
  public GetAllNewMessagesForConversationQuery.Data wrapData(GetAllNewMessagesForConversationQuery.Data data) {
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
   * Mutable helper whose setters return this for chaining. A setter that is never called leaves
   * its variable null, the same as passing null to the constructor; if a setter is called twice,
   * the last value wins.
   */
  public static final class Builder {
    private @Nullable String conversationId;

    private @Nullable String date;

    /**
     * Package-private, so code outside this package gets a Builder only through builder().
     */
    Builder() {
    }

    public Builder conversationId(@Nullable String conversationId) {
      this.conversationId = conversationId;
      return this;
    }

    public Builder date(@Nullable String date) {
      this.date = date;
      return this;
    }

    /**
     * Creates a new query from the current values on each call, so one Builder can produce several
     * queries.
     */
    public GetAllNewMessagesForConversationQuery build() {
      return new GetAllNewMessagesForConversationQuery(conversationId, date);
    }
  }

  /**
   * Keeps the two query variables in two forms: fields read by the typed getters, and a
   * name-to-value map for the client.
   */
  public static final class Variables extends Operation.Variables {
    @Nullable
    private final String conversationId;

    @Nullable
    private final String date;

    /**
     * A LinkedHashMap keeps conversationId ahead of date when iterated. Both keys are present even
     * when their values are null; transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nullable String conversationId, @Nullable String date) {
      this.conversationId = conversationId;
      this.date = date;
      // The order of these puts sets the map's iteration order.
      this.valueMap.put("conversationId", conversationId);
      this.valueMap.put("date", date);
    }

    public @Nullable String conversationId() {
      return conversationId;
    }

    public @Nullable String date() {
      return date;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add, remove or replace variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same two names as valueMap, in the same order, each time the client serializes
      // the variables.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("conversationId", conversationId);
          writer.writeString("date", date);
        }
      };
    }
  }

  /**
   * Root of the parsed reply: holds the list returned by the query's single top-level field.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forList("getAllNewMessagesForConversation", "getAllNewMessagesForConversation", new UnmodifiableMapBuilder<String, Object>(2)
        .put("date", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "date")
        .build())
        .put("conversationId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "conversationId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Stored as passed in; the constructor neither copies nor checks the list.
     */
    final @Nullable List<GetAllNewMessagesForConversation> getAllNewMessagesForConversation;

    /**
     * Cached result of toString(), built on the first call.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because zero is a valid hash code and so cannot mean "not yet
     * computed".
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<GetAllNewMessagesForConversation> getAllNewMessagesForConversation) {
      this.getAllNewMessagesForConversation = getAllNewMessagesForConversation;
    }

    public @Nullable List<GetAllNewMessagesForConversation> getAllNewMessagesForConversation() {
      return this.getAllNewMessagesForConversation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each element is written through its own marshaller. The cast requires every list
          // element to be a GetAllNewMessagesForConversation.
          writer.writeList($responseFields[0], getAllNewMessagesForConversation, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((GetAllNewMessagesForConversation) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Concurrent first calls may each build the string; volatile makes the stored string visible
      // to other threads, and later calls reuse it.
      if ($toString == null) {
        $toString = "Data{"
          + "getAllNewMessagesForConversation=" + getAllNewMessagesForConversation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetAllNewMessagesForConversationQuery.Data) {
        GetAllNewMessagesForConversationQuery.Data that = (GetAllNewMessagesForConversationQuery.Data) o;
        return ((this.getAllNewMessagesForConversation == null) ? (that.getAllNewMessagesForConversation == null) : this.getAllNewMessagesForConversation.equals(that.getAllNewMessagesForConversation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Tests the flag rather than $hashCode == 0, so a hash that really is zero is still cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Worked example: with a null list, h becomes 1 * 1000003 = 1000003, then 1000003 ^ 0 =
        // 1000003.
        h *= 1000003;
        h ^= (getAllNewMessagesForConversation == null) ? 0 : getAllNewMessagesForConversation.hashCode();
        $hashCode = h;
        // The flag is written after the value. Because both fields are volatile, a thread that
        // sees true also sees the stored hash; with the order reversed it could return a stale
        // zero.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetAllNewMessagesForConversationQuery.Data> {
      /**
       * One element mapper is created per Data.Mapper and reused for every element of the list.
       */
      final GetAllNewMessagesForConversation.Mapper getAllNewMessagesForConversationFieldMapper = new GetAllNewMessagesForConversation.Mapper();

      @Override
      public GetAllNewMessagesForConversationQuery.Data map(ResponseReader reader) {
        // The list reader calls the inner ListReader once per element; each element is read as an
        // object and parsed by the shared element mapper.
        final List<GetAllNewMessagesForConversation> getAllNewMessagesForConversation = reader.readList($responseFields[0], new ResponseReader.ListReader<GetAllNewMessagesForConversation>() {
          @Override
          public GetAllNewMessagesForConversation read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetAllNewMessagesForConversation>() {
              @Override
              public GetAllNewMessagesForConversation read(ResponseReader reader) {
                return getAllNewMessagesForConversationFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetAllNewMessagesForConversationQuery.Data(getAllNewMessagesForConversation);
      }
    }
  }

  /**
   * One message in the reply. Six fields are required and checked in the constructor; the other
   * nine may be null.
   */
  public static class GetAllNewMessagesForConversation {
    /**
     * Fifteen descriptors in query order. Each index is the position that both the marshaller and
     * the mapper use. A false flag marks the required fields (__typename, conversationId,
     * createdTime, id, title and schoolId), and these are the fields the constructor checks for
     * null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("conversationId", "conversationId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdTime", "createdTime", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("notification", "notification", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("attachments", "attachments", null, true, CustomType.AWSJSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("subject", "subject", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("options", "options", null, true, CustomType.AWSJSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isGroup", "isGroup", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdById", "createdById", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdByName", "createdByName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("toUserId", "toUserId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("schoolId", "schoolId", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String conversationId;

    final @Nonnull String createdTime;

    final @Nonnull String id;

    final @Nonnull String title;

    final @Nullable String description;

    final @Nullable String notification;

    /**
     * Declared with the AWSJSON custom type but kept as a String; the class does not parse it.
     */
    final @Nullable String attachments;

    /**
     * Nested object, built by Subject.Mapper when the reply holds one.
     */
    final @Nullable Subject subject;

    final @Nullable String options;

    final @Nullable Boolean isGroup;

    final @Nullable String createdById;

    final @Nullable String createdByName;

    final @Nullable String toUserId;

    final @Nonnull String schoolId;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * The parameter order matches the descriptor order, which the mapper relies on when it calls
     * this constructor.
     */
    public GetAllNewMessagesForConversation(@Nonnull String __typename, @Nonnull String conversationId,
        @Nonnull String createdTime, @Nonnull String id, @Nonnull String title,
        @Nullable String description, @Nullable String notification,
        @Nullable String attachments, @Nullable Subject subject, @Nullable String options,
        @Nullable Boolean isGroup, @Nullable String createdById, @Nullable String createdByName,
        @Nullable String toUserId, @Nonnull String schoolId) {
      // Each required field is checked and rejected with a message naming it if null; nullable
      // fields are stored without checks.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.conversationId = Utils.checkNotNull(conversationId, "conversationId == null");
      this.createdTime = Utils.checkNotNull(createdTime, "createdTime == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.description = description;
      this.notification = notification;
      this.attachments = attachments;
      this.subject = subject;
      this.options = options;
      this.isGroup = isGroup;
      this.createdById = createdById;
      this.createdByName = createdByName;
      this.toUserId = toUserId;
      this.schoolId = Utils.checkNotNull(schoolId, "schoolId == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String conversationId() {
      return this.conversationId;
    }

    public @Nonnull String createdTime() {
      return this.createdTime;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nonnull String title() {
      return this.title;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable String notification() {
      return this.notification;
    }

    public @Nullable String attachments() {
      return this.attachments;
    }

    public @Nullable Subject subject() {
      return this.subject;
    }

    public @Nullable String options() {
      return this.options;
    }

    public @Nullable Boolean isGroup() {
      return this.isGroup;
    }

    public @Nullable String createdById() {
      return this.createdById;
    }

    public @Nullable String createdByName() {
      return this.createdByName;
    }

    public @Nullable String toUserId() {
      return this.toUserId;
    }

    public @Nonnull String schoolId() {
      return this.schoolId;
    }

    /**
     * Writes all fifteen fields by descriptor index, in the same order the mapper reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], conversationId);
          writer.writeString($responseFields[2], createdTime);
          writer.writeString($responseFields[3], id);
          writer.writeString($responseFields[4], title);
          writer.writeString($responseFields[5], description);
          writer.writeString($responseFields[6], notification);
          // The cast is needed because writeCustom takes a CustomTypeField; it holds only while
          // index 7 is built with forCustomType, so reordering the array would break it. The same
          // applies to index 9 below.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], attachments);
          // A null subject is passed as a null marshaller instead of calling a method on null.
          writer.writeObject($responseFields[8], subject != null ? subject.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], options);
          writer.writeBoolean($responseFields[10], isGroup);
          writer.writeString($responseFields[11], createdById);
          writer.writeString($responseFields[12], createdByName);
          writer.writeString($responseFields[13], toUserId);
          writer.writeString($responseFields[14], schoolId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetAllNewMessagesForConversation{"
          + "__typename=" + __typename + ", "
          + "conversationId=" + conversationId + ", "
          + "createdTime=" + createdTime + ", "
          + "id=" + id + ", "
          + "title=" + title + ", "
          + "description=" + description + ", "
          + "notification=" + notification + ", "
          + "attachments=" + attachments + ", "
          + "subject=" + subject + ", "
          + "options=" + options + ", "
          + "isGroup=" + isGroup + ", "
          + "createdById=" + createdById + ", "
          + "createdByName=" + createdByName + ", "
          + "toUserId=" + toUserId + ", "
          + "schoolId=" + schoolId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetAllNewMessagesForConversation) {
        GetAllNewMessagesForConversation that = (GetAllNewMessagesForConversation) o;
        // Required fields are compared directly because the constructor guarantees they are
        // non-null. Nullable fields use the null-safe form, in which two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && this.conversationId.equals(that.conversationId)
         && this.createdTime.equals(that.createdTime)
         && this.id.equals(that.id)
         && this.title.equals(that.title)
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.notification == null) ? (that.notification == null) : this.notification.equals(that.notification))
         && ((this.attachments == null) ? (that.attachments == null) : this.attachments.equals(that.attachments))
         && ((this.subject == null) ? (that.subject == null) : this.subject.equals(that.subject))
         && ((this.options == null) ? (that.options == null) : this.options.equals(that.options))
         && ((this.isGroup == null) ? (that.isGroup == null) : this.isGroup.equals(that.isGroup))
         && ((this.createdById == null) ? (that.createdById == null) : this.createdById.equals(that.createdById))
         && ((this.createdByName == null) ? (that.createdByName == null) : this.createdByName.equals(that.createdByName))
         && ((this.toUserId == null) ? (that.toUserId == null) : this.toUserId.equals(that.toUserId))
         && this.schoolId.equals(that.schoolId);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field in turn multiplies h by 1000003 and XORs in that field's hash, with a null
      // contributing 0. Int overflow wraps around, and field order matters, so swapping two field
      // values usually changes the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        // After the first two steps h is 1000003 ^ __typename.hashCode(); every later field
        // repeats the same multiply-then-XOR step.
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.conversationId.hashCode();
        h *= 1000003;
        h ^= this.createdTime.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (notification == null) ? 0 : notification.hashCode();
        h *= 1000003;
        h ^= (attachments == null) ? 0 : attachments.hashCode();
        h *= 1000003;
        h ^= (subject == null) ? 0 : subject.hashCode();
        h *= 1000003;
        h ^= (options == null) ? 0 : options.hashCode();
        h *= 1000003;
        h ^= (isGroup == null) ? 0 : isGroup.hashCode();
        h *= 1000003;
        h ^= (createdById == null) ? 0 : createdById.hashCode();
        h *= 1000003;
        h ^= (createdByName == null) ? 0 : createdByName.hashCode();
        h *= 1000003;
        h ^= (toUserId == null) ? 0 : toUserId.hashCode();
        h *= 1000003;
        h ^= this.schoolId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetAllNewMessagesForConversation> {
      /**
       * One subject mapper per message mapper, reused for each subject it reads.
       */
      final Subject.Mapper subjectFieldMapper = new Subject.Mapper();

      @Override
      public GetAllNewMessagesForConversation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String conversationId = reader.readString($responseFields[1]);
        final String createdTime = reader.readString($responseFields[2]);
        final String id = reader.readString($responseFields[3]);
        final String title = reader.readString($responseFields[4]);
        final String description = reader.readString($responseFields[5]);
        final String notification = reader.readString($responseFields[6]);
        // The cast requires the adapter set up for the AWSJSON type to return a String; any other
        // type fails with ClassCastException. The same applies to options below.
        final String attachments = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        // The nested subject is parsed by the subject mapper through an object reader.
        final Subject subject = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Subject>() {
          @Override
          public Subject read(ResponseReader reader) {
            return subjectFieldMapper.map(reader);
          }
        });
        final String options = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final Boolean isGroup = reader.readBoolean($responseFields[10]);
        final String createdById = reader.readString($responseFields[11]);
        final String createdByName = reader.readString($responseFields[12]);
        final String toUserId = reader.readString($responseFields[13]);
        final String schoolId = reader.readString($responseFields[14]);
        // A null in any required field of the reply reaches the constructor's checks and fails
        // there, so no half-filled object is returned.
        return new GetAllNewMessagesForConversation(__typename, conversationId, createdTime, id, title, description, notification, attachments, subject, options, isGroup, createdById, createdByName, toUserId, schoolId);
      }
    }
  }

  /**
   * Nested subject of a message: a type name and an id, both required, plus an optional name.
   */
  public static class Subject {
    /**
     * Three descriptors, with only name marked optional; the marshaller and mapper both use these
     * indices.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nullable String name;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * __typename and id are checked for null; name may be null.
     */
    public Subject(@Nonnull String __typename, @Nonnull String id, @Nullable String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Subject{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Subject) {
        Subject that = (Subject) o;
        // The two required fields are compared directly, and name with a null-safe comparison.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example with a null name: h = ((1000003 ^ typeHash) * 1000003 ^ idHash) * 1000003,
      // and the last XOR with 0 leaves it unchanged.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds no state, so one instance can read any number of subjects.
     */
    public static final class Mapper implements ResponseFieldMapper<Subject> {
      @Override
      public Subject map(ResponseReader reader) {
        // Reads the fields in descriptor order and passes them to the constructor, which applies
        // the null checks.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        return new Subject(__typename, id, name);
      }
    }
  }
}
