/*
 * Defines a typed GraphQL subscription that asks for each message created in one conversation and
 * turns every pushed payload into immutable Java objects. The outer class implements Apollo's
 * Subscription contract by supplying the document text, a fixed operation id, the operation name
 * and a Variables object that holds the optional conversationId argument. Variables writes that
 * argument into the request through its InputFieldMarshaller. On the way back, Data.Mapper reads
 * the root field and hands the nested object to OnCreateMessageForConversation.Mapper, which hands
 * the subject object to Subject.Mapper. Each value class keeps a static $responseFields table
 * whose index order must match both its marshaller and its mapper, and it caches toString and
 * hashCode after their first use.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import type.CustomType;

/**
 * Data serves as both the raw and the wrapped result type because wrapData returns its argument
 * unchanged; Variables holds the single argument.
 */
public final class OnCreateMessageForConversationSubscription implements Subscription<OnCreateMessageForConversationSubscription.Data, OnCreateMessageForConversationSubscription.Data, OnCreateMessageForConversationSubscription.Variables> {
  /**
   * The selection set here must list the same fields as the $responseFields tables of the nested
   * classes, because the mappers read only what those tables name. A field added only to this text
   * is never read, and a field added only to a table asks the reader for a key the document never
   * requested.
   */
  public static final String OPERATION_DEFINITION = "subscription OnCreateMessageForConversation($conversationId: String) {\n"
      + "  onCreateMessageForConversation(conversationId: $conversationId) {\n"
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
   * Same string, under the name that queryDocument() returns.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One instance is shared by every subscription object; the returned text equals the operation
   * name inside OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnCreateMessageForConversation";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() returns the same object for
   * the life of an instance.
   */
  private final OnCreateMessageForConversationSubscription.Variables variables;

  /**
   * A null conversationId is accepted and passed through; Variables still records the key, with a
   * null value.
   */
  public OnCreateMessageForConversationSubscription(@Nullable String conversationId) {
    this.variables = new OnCreateMessageForConversationSubscription.Variables(conversationId);
  }

  /**
   * Returns a fixed identifier string that does not depend on the variables, so every instance
   * reports the same one whatever conversationId it was built with.
   */
  @Override
  public String operationId() {
    return "941d80867f9e49ac1ccf6ba3c05c4733628833637d7c139a69a9269c70df5c3e";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OnCreateMessageForConversationSubscription.Variables variables() {
    return variables;
  }

  /**
   * Builds a fresh Data.Mapper on every call, and that mapper builds its own nested mappers, so
   * separate parses share no mapper objects.
   */
  @Override
  public ResponseFieldMapper<OnCreateMessageForConversationSubscription.Data> responseFieldMapper() {
    return new OnCreateMessageForConversationSubscription.Data.Mapper();
  }

  @Override
  public OnCreateMessageForConversationSubscription.Data wrapData(OnCreateMessageForConversationSubscription.Data data) {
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
   * Mutable helper that collects conversationId and passes it to the public constructor; if the
   * setter is never called, build() produces a subscription whose argument is null.
   */
  public static final class Builder {
    private @Nullable String conversationId;

    Builder() {
    }

    /**
     * Returns this so calls can be chained; calling it twice keeps only the last value.
     */
    public Builder conversationId(@Nullable String conversationId) {
      this.conversationId = conversationId;
      return this;
    }

    public OnCreateMessageForConversationSubscription build() {
      return new OnCreateMessageForConversationSubscription(conversationId);
    }
  }

  /**
   * Immutable holder of the one operation argument, exposed two ways: as a read-only map and as a
   * marshaller that writes it into the request.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nullable String conversationId;

    /**
     * Insertion-ordered map that only the constructor fills; transient keeps it out of Java
     * serialization of this object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nullable String conversationId) {
      this.conversationId = conversationId;
      // The key is stored even when the value is null, so valueMap() always has exactly one entry,
      // for example {conversationId=null} after builder().build().
      this.valueMap.put("conversationId", conversationId);
    }

    public @Nullable String conversationId() {
      return conversationId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view over the internal map, so callers cannot add or remove entries.
      return Collections.<String, Object>unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the field even when the value is null; how a null is encoded is left to the
          // writer.
          writer.writeString("conversationId", conversationId);
        }
      };
    }
  }

  /**
   * Root of a parsed event, wrapping the single top-level field. The field table marks that field
   * optional, so a Data with a null payload is valid.
   */
  public static class Data implements Operation.Data {
    /**
     * The one entry names the root field and describes its conversationId argument as a reference
     * to the operation variable of that name rather than a literal, matching the $conversationId
     * use in OPERATION_DEFINITION. The true flag marks the field optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("onCreateMessageForConversation", "onCreateMessageForConversation", new UnmodifiableMapBuilder<String, Object>(1)
        .put("conversationId", new UnmodifiableMapBuilder<>(2).put("kind", "Variable").put("variableName", "conversationId").build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable OnCreateMessageForConversation onCreateMessageForConversation;

    /**
     * Lazily filled caches, made volatile so a value written by one thread is visible to others.
     * Two threads may both compute a value, which only repeats the same result, because every
     * field they read is final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable OnCreateMessageForConversation onCreateMessageForConversation) {
      this.onCreateMessageForConversation = onCreateMessageForConversation;
    }

    public @Nullable OnCreateMessageForConversation onCreateMessageForConversation() {
      return this.onCreateMessageForConversation;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes a null marshaller when there is no payload, so the writer gets the field with
          // no nested object to write.
          writer.writeObject($responseFields[0], onCreateMessageForConversation != null ? onCreateMessageForConversation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "onCreateMessageForConversation=" + onCreateMessageForConversation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OnCreateMessageForConversationSubscription.Data) {
        OnCreateMessageForConversationSubscription.Data that = (OnCreateMessageForConversationSubscription.Data) o;
        // Equality depends on the payload alone, so two Data objects that both have null payloads
        // are equal.
        return ((this.onCreateMessageForConversation == null) ? (that.onCreateMessageForConversation == null) : this.onCreateMessageForConversation.equals(that.onCreateMessageForConversation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCode is written before the flag and both are volatile, so a thread that sees the flag
      // set also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        // With a null payload, h becomes 1 * 1000003 = 1000003 and the XOR with 0 leaves it
        // unchanged, so every empty Data hashes to 1000003.
        h *= 1000003;
        h ^= (onCreateMessageForConversation == null) ? 0 : onCreateMessageForConversation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnCreateMessageForConversationSubscription.Data> {
      /**
       * Created once per Data.Mapper and reused by every map call, so a parse chain does not build
       * a new nested mapper for each event.
       */
      final OnCreateMessageForConversationSubscription.OnCreateMessageForConversation.Mapper onCreateMessageForConversationFieldMapper = new OnCreateMessageForConversationSubscription.OnCreateMessageForConversation.Mapper();

      @Override
      public OnCreateMessageForConversationSubscription.Data map(ResponseReader reader) {
        // The reader runs the callback only for the nested object it finds under the root field's
        // key. The callback delegates to the nested mapper, which reads its own fields relative to
        // that object.
        final OnCreateMessageForConversationSubscription.OnCreateMessageForConversation onCreateMessageForConversation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnCreateMessageForConversationSubscription.OnCreateMessageForConversation>() {
          @Override
          public OnCreateMessageForConversationSubscription.OnCreateMessageForConversation read(ResponseReader reader) {
            return onCreateMessageForConversationFieldMapper.map(reader);
          }
        });
        return new OnCreateMessageForConversationSubscription.Data(onCreateMessageForConversation);
      }
    }
  }

  /**
   * One created message as received. conversationId, createdTime, id, title, schoolId and
   * __typename are required, the other fields may be null, and subject is a nested object.
   */
  public static class OnCreateMessageForConversation {
    /**
     * Index order here is a contract, because the marshaller writes and the mapper reads by
     * position. Index 7 must stay attachments and index 9 must stay options, since those two
     * entries are cast to CustomTypeField. The fourth argument is the optional flag, and its false
     * values match the checkNotNull calls in the constructor.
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
     * Holds whatever String the reader returns for a custom JSON scalar declared in CustomType;
     * this class does not parse it further.
     */
    final @Nullable String attachments;

    final @Nullable OnCreateMessageForConversationSubscription.Subject subject;

    final @Nullable String options;

    /**
     * Boxed so that an absent value stays distinct from false.
     */
    final @Nullable Boolean isGroup;

    final @Nullable String createdById;

    final @Nullable String createdByName;

    final @Nullable String toUserId;

    final @Nonnull String schoolId;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Required arguments are checked one by one in declaration order, and the first null among
     * them fails construction with a message naming that field. Optional arguments are stored as
     * given.
     */
    public OnCreateMessageForConversation(@Nonnull String __typename, @Nonnull String conversationId,
        @Nonnull String createdTime, @Nonnull String id, @Nonnull String title, @Nullable String description,
        @Nullable String notification, @Nullable String attachments,
        @Nullable OnCreateMessageForConversationSubscription.Subject subject,
        @Nullable String options, @Nullable Boolean isGroup, @Nullable String createdById,
        @Nullable String createdByName, @Nullable String toUserId, @Nonnull String schoolId) {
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

    public @Nullable OnCreateMessageForConversationSubscription.Subject subject() {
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
          // The casts are needed because writeCustom takes the CustomTypeField subtype that
          // forCustomType created for indexes 7 and 9.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], attachments);
          // Delegates to Subject's own marshaller, or writes the field with no nested marshaller
          // when subject is null.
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
      // Built once. The nested subject appears through Subject.toString, which is cached too.
      if ($toString == null) {
        $toString = "OnCreateMessageForConversation{"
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
      if (o instanceof OnCreateMessageForConversationSubscription.OnCreateMessageForConversation) {
        OnCreateMessageForConversationSubscription.OnCreateMessageForConversation that = (OnCreateMessageForConversationSubscription.OnCreateMessageForConversation) o;
        // Required fields are compared directly because the constructor guarantees they are
        // non-null. Optional fields get a null check first, so a null equals only a null.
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
      // Each step multiplies the running value by 1000003 and XORs in the next field's hash, using
      // 0 for a null optional field, in the same order that equals compares the fields. Overflow
      // wraps around as Java int arithmetic defines.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= conversationId.hashCode();
        h *= 1000003;
        h ^= createdTime.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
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
        h ^= schoolId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnCreateMessageForConversationSubscription.OnCreateMessageForConversation> {
      /**
       * Reused by all map calls of this mapper for the nested subject object.
       */
      final OnCreateMessageForConversationSubscription.Subject.Mapper subjectFieldMapper = new OnCreateMessageForConversationSubscription.Subject.Mapper();

      @Override
      public OnCreateMessageForConversationSubscription.OnCreateMessageForConversation map(
          ResponseReader reader) {
        // Each read uses the table entry at the same index the marshaller uses. If the reader
        // returns null for a required field, the constructor rejects it.
        final String __typename = reader.readString($responseFields[0]);
        final String conversationId = reader.readString($responseFields[1]);
        final String createdTime = reader.readString($responseFields[2]);
        final String id = reader.readString($responseFields[3]);
        final String title = reader.readString($responseFields[4]);
        final String description = reader.readString($responseFields[5]);
        final String notification = reader.readString($responseFields[6]);
        // readCustomType is generic and its result is assigned to a String here. The adapter
        // registered for the scalar must therefore yield a String, or the assignment fails with a
        // ClassCastException.
        final String attachments = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        // Delegates to subjectFieldMapper for the nested object, which reads its three fields from
        // the reader it is handed.
        final OnCreateMessageForConversationSubscription.Subject subject = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<OnCreateMessageForConversationSubscription.Subject>() {
          @Override
          public OnCreateMessageForConversationSubscription.Subject read(ResponseReader reader) {
            return subjectFieldMapper.map(reader);
          }
        });
        final String options = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final Boolean isGroup = reader.readBoolean($responseFields[10]);
        final String createdById = reader.readString($responseFields[11]);
        final String createdByName = reader.readString($responseFields[12]);
        final String toUserId = reader.readString($responseFields[13]);
        final String schoolId = reader.readString($responseFields[14]);
        // Arguments are positional. Swapping two of the many String arguments here would still
        // compile but would silently mix the values.
        return new OnCreateMessageForConversationSubscription.OnCreateMessageForConversation(__typename, conversationId, createdTime, id, title, description, notification, attachments, subject, options, isGroup, createdById, createdByName, toUserId, schoolId);
      }
    }
  }

  /**
   * The nested subject object, with required __typename and id and an optional name. It uses the
   * same table, marshaller, mapper and caching layout as the other value classes.
   */
  public static class Subject {
    /**
     * Indexes 0 to 2 are shared by marshal and map below; only name is marked optional.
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

    public Subject(@Nonnull String __typename, @Nonnull String id, @Nullable String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      // name is stored unchecked, so a Subject with no name is valid.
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
      if (o instanceof OnCreateMessageForConversationSubscription.Subject) {
        OnCreateMessageForConversationSubscription.Subject that = (OnCreateMessageForConversationSubscription.Subject) o;
        // __typename and id are compared directly because the constructor rejected nulls for them;
        // name is compared only after a null check.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The result is ((1000003 ^ h(__typename)) * 1000003 ^ h(id)) * 1000003 ^ h(name), with 0
        // used for a null name, and intermediate overflow wraps.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds no state, so one instance can serve any number of parses.
     */
    public static final class Mapper implements ResponseFieldMapper<OnCreateMessageForConversationSubscription.Subject> {
      @Override
      public OnCreateMessageForConversationSubscription.Subject map(ResponseReader reader) {
        // A null from the reader for __typename or id makes the constructor fail; a null name is
        // kept as is.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        return new OnCreateMessageForConversationSubscription.Subject(__typename, id, name);
      }
    }
  }
}
