/*
 * Defines a single GraphQL mutation that creates a lesson planner progress record and turns the
 * server's reply into typed Java objects for the Apollo runtime. A caller builds the mutation with
 * one required input object, held in Variables, which Apollo serializes under the variable name
 * "input" when it sends the request. On reply, Apollo asks responseFieldMapper for a Data.Mapper,
 * which reads the single top-level object field and hands it to
 * CreateLessonPlannerProgress.Mapper, which reads twelve string fields by position. The response
 * classes are immutable once built and cache their toString and hashCode results on first use.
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

import type.LessonPlannerProgressInput;

public final class CreateLessonPlannerProgressMutation implements Mutation<CreateLessonPlannerProgressMutation.Data, CreateLessonPlannerProgressMutation.Data, CreateLessonPlannerProgressMutation.Variables> {
  /**
   * The selection set here must list the same fields, in the same order, as
   * CreateLessonPlannerProgress.$responseFields, because the mapper and marshaller address fields
   * by array index. The variable is declared non-null with "!", which matches the null checks in
   * the constructor and the Builder.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateLessonPlannerProgress($input: LessonPlannerProgressInput!) {\n"
      + "  createLessonPlannerProgress(input: $input) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    groupId\n"
      + "    lessonPlannerId\n"
      + "    userId\n"
      + "    description\n"
      + "    startTime\n"
      + "    completedTime\n"
      + "    status\n"
      + "    updatedBy\n"
      + "    updatedAt\n"
      + "    divisionId\n"
      + "  }\n"
      + "}";

  /**
   * The definition contains no fragment spreads, so the full document sent is exactly the
   * definition text.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance serves every mutation object; the returned name must match the operation
   * name written in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateLessonPlannerProgress";
    }
  };

  private final CreateLessonPlannerProgressMutation.Variables variables;

  /**
   * The input is rejected before Variables is built, so every instance carries a non-null input
   * that cannot be replaced afterwards.
   */
  public CreateLessonPlannerProgressMutation(@Nonnull LessonPlannerProgressInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new CreateLessonPlannerProgressMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // The same constant is returned for every instance, whatever input the instance carries.
    return "2de25e860959fc3690c1919d4ca5a136e913a53a90959637735c3ac29f37f6d2";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreateLessonPlannerProgressMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateLessonPlannerProgressMutation.Data> responseFieldMapper() {
    // A new Data.Mapper is created on each call, and with it a new nested
    // CreateLessonPlannerProgress.Mapper.
    return new CreateLessonPlannerProgressMutation.Data.Mapper();
  }

  @Override
  public CreateLessonPlannerProgressMutation.Data wrapData(CreateLessonPlannerProgressMutation.Data data) {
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
   * Builder collects the input before construction; nothing is checked until build is called.
   */
  public static final class Builder {
    private @Nonnull LessonPlannerProgressInput input;

    Builder() {
    }

    public Builder input(@Nonnull LessonPlannerProgressInput input) {
      this.input = input;
      return this;
    }

    public CreateLessonPlannerProgressMutation build() {
      // Calling build without ever calling input fails here with the message "input == null"; the
      // constructor then repeats the same check.
      Utils.checkNotNull(input, "input == null");
      return new CreateLessonPlannerProgressMutation(input);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * The map holds exactly one entry, keyed "input", added in the constructor. It is transient,
     * so Java serialization leaves it out, and LinkedHashMap keeps the insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @Nonnull LessonPlannerProgressInput input;

    Variables(@Nonnull LessonPlannerProgressInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public @Nonnull LessonPlannerProgressInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers receive a read-only view: writes through it are rejected, though it still reflects
      // the backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key "input" must equal the $input variable name in the operation text, or the
          // server will not bind the value; the input object's own marshaller writes its fields.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * Data wraps the single top-level field of the reply and can write itself back out through
   * marshaller.
   */
  public static class Data implements Operation.Data {
    /**
     * The arguments map binds the field's "input" argument to the operation variable named "input"
     * instead of a literal value; the true flag marks the field as nullable, so a reply without
     * the object still parses.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createLessonPlannerProgress", "createLessonPlannerProgress", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * This is null when the server returns null for the created object.
     */
    final @Nullable CreateLessonPlannerProgress createLessonPlannerProgress;

    /**
     * Together with the two fields below, this lazily caches the results of toString and hashCode;
     * volatile makes a value written by one thread visible to other threads.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable CreateLessonPlannerProgress createLessonPlannerProgress) {
      this.createLessonPlannerProgress = createLessonPlannerProgress;
    }

    public @Nullable CreateLessonPlannerProgress createLessonPlannerProgress() {
      return this.createLessonPlannerProgress;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When the object is absent, a null marshaller is passed so the writer records an
          // explicit null for the field.
          writer.writeObject($responseFields[0], createLessonPlannerProgress != null ? createLessonPlannerProgress.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The cache can never go stale because the only field is final. Two threads may each build
      // the string at once, but both produce the same text.
      if ($toString == null) {
        $toString = "Data{"
          + "createLessonPlannerProgress=" + createLessonPlannerProgress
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
        // Two Data objects are equal when both fields are null or when the nested objects are
        // equal.
        return (this.createLessonPlannerProgress == null) ? (that.createLessonPlannerProgress == null) : this.createLessonPlannerProgress.equals(that.createLessonPlannerProgress);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with a null field, h = 1 * 1000003 ^ 0 = 1000003; otherwise the nested object's
        // hash is XORed into 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (createLessonPlannerProgress == null) ? 0 : createLessonPlannerProgress.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * This field mapper is created once per Data.Mapper and reused on every map call.
       */
      final CreateLessonPlannerProgress.Mapper createLessonPlannerProgressFieldMapper = new CreateLessonPlannerProgress.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader passes the nested reader to the shared field mapper, which
        // builds the CreateLessonPlannerProgress.
        final CreateLessonPlannerProgress createLessonPlannerProgress = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateLessonPlannerProgress>() {
          @Override
          public CreateLessonPlannerProgress read(ResponseReader reader) {
            return createLessonPlannerProgressFieldMapper.map(reader);
          }
        });
        return new Data(createLessonPlannerProgress);
      }
    }
  }

  /**
   * CreateLessonPlannerProgress holds the record returned by the mutation, with every value kept
   * as a string.
   */
  public static class CreateLessonPlannerProgress {
    /**
     * An array index identifies each field in the marshaller and the Mapper, so reordering this
     * array without also changing them would put values in the wrong fields. The first nine
     * entries are marked non-optional (false), and the last three are optional (true).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("groupId", "groupId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lessonPlannerId", "lessonPlannerId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userId", "userId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("startTime", "startTime", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("completedTime", "completedTime", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("updatedBy", "updatedBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("updatedAt", "updatedAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("divisionId", "divisionId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nonnull String groupId;

    final @Nonnull String lessonPlannerId;

    final @Nonnull String userId;

    final @Nonnull String description;

    final @Nonnull String startTime;

    final @Nonnull String completedTime;

    final @Nonnull String status;

    final @Nullable String updatedBy;

    final @Nullable String updatedAt;

    final @Nullable String divisionId;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CreateLessonPlannerProgress(@Nonnull String __typename, @Nonnull String id,
        @Nonnull String groupId, @Nonnull String lessonPlannerId, @Nonnull String userId,
        @Nonnull String description, @Nonnull String startTime, @Nonnull String completedTime,
        @Nonnull String status, @Nullable String updatedBy, @Nullable String updatedAt,
        @Nullable String divisionId) {
      // The checks run in declaration order, and the first null found throws with a message that
      // names the field. A reply missing, for example, status therefore fails here, not later.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.groupId = Utils.checkNotNull(groupId, "groupId == null");
      this.lessonPlannerId = Utils.checkNotNull(lessonPlannerId, "lessonPlannerId == null");
      this.userId = Utils.checkNotNull(userId, "userId == null");
      this.description = Utils.checkNotNull(description, "description == null");
      this.startTime = Utils.checkNotNull(startTime, "startTime == null");
      this.completedTime = Utils.checkNotNull(completedTime, "completedTime == null");
      this.status = Utils.checkNotNull(status, "status == null");
      // The three optional fields are stored as given, null included.
      this.updatedBy = updatedBy;
      this.updatedAt = updatedAt;
      this.divisionId = divisionId;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nonnull String groupId() {
      return this.groupId;
    }

    public @Nonnull String lessonPlannerId() {
      return this.lessonPlannerId;
    }

    public @Nonnull String userId() {
      return this.userId;
    }

    public @Nonnull String description() {
      return this.description;
    }

    public @Nonnull String startTime() {
      return this.startTime;
    }

    public @Nonnull String completedTime() {
      return this.completedTime;
    }

    public @Nonnull String status() {
      return this.status;
    }

    public @Nullable String updatedBy() {
      return this.updatedBy;
    }

    public @Nullable String updatedAt() {
      return this.updatedAt;
    }

    public @Nullable String divisionId() {
      return this.divisionId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each index must match the entry's position in $responseFields; writeString receives
          // null for an absent optional field.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], groupId);
          writer.writeString($responseFields[3], lessonPlannerId);
          writer.writeString($responseFields[4], userId);
          writer.writeString($responseFields[5], description);
          writer.writeString($responseFields[6], startTime);
          writer.writeString($responseFields[7], completedTime);
          writer.writeString($responseFields[8], status);
          writer.writeString($responseFields[9], updatedBy);
          writer.writeString($responseFields[10], updatedAt);
          writer.writeString($responseFields[11], divisionId);
        }
      };
    }

    @Override
    public String toString() {
      // The cache is built once; later calls return the same string, since all fields are final.
      if ($toString == null) {
        $toString = "CreateLessonPlannerProgress{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "groupId=" + groupId + ", "
          + "lessonPlannerId=" + lessonPlannerId + ", "
          + "userId=" + userId + ", "
          + "description=" + description + ", "
          + "startTime=" + startTime + ", "
          + "completedTime=" + completedTime + ", "
          + "status=" + status + ", "
          + "updatedBy=" + updatedBy + ", "
          + "updatedAt=" + updatedAt + ", "
          + "divisionId=" + divisionId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateLessonPlannerProgress) {
        CreateLessonPlannerProgress that = (CreateLessonPlannerProgress) o;
        // The nine required fields are compared directly because the constructor forbids null. The
        // three optional ones use a null-safe comparison, so two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.groupId.equals(that.groupId)
         && this.lessonPlannerId.equals(that.lessonPlannerId)
         && this.userId.equals(that.userId)
         && this.description.equals(that.description)
         && this.startTime.equals(that.startTime)
         && this.completedTime.equals(that.completedTime)
         && this.status.equals(that.status)
         && ((this.updatedBy == null) ? (that.updatedBy == null) : this.updatedBy.equals(that.updatedBy))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.divisionId == null) ? (that.divisionId == null) : this.divisionId.equals(that.divisionId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each step multiplies h by 1000003 and then XORs in the next field's hash, so field order
        // affects the result; a null optional field contributes 0. Example: before the first
        // field, h = 1 * 1000003 = 1000003, and the product may overflow int, which is harmless
        // for hashing.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= groupId.hashCode();
        h *= 1000003;
        h ^= lessonPlannerId.hashCode();
        h *= 1000003;
        h ^= userId.hashCode();
        h *= 1000003;
        h ^= description.hashCode();
        h *= 1000003;
        h ^= startTime.hashCode();
        h *= 1000003;
        h ^= completedTime.hashCode();
        h *= 1000003;
        h ^= status.hashCode();
        h *= 1000003;
        h ^= (updatedBy == null) ? 0 : updatedBy.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (divisionId == null) ? 0 : divisionId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateLessonPlannerProgress> {
      @Override
      public CreateLessonPlannerProgress map(ResponseReader reader) {
        // Fields are read in array order; any field that is absent comes back as null.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String groupId = reader.readString($responseFields[2]);
        final String lessonPlannerId = reader.readString($responseFields[3]);
        final String userId = reader.readString($responseFields[4]);
        final String description = reader.readString($responseFields[5]);
        final String startTime = reader.readString($responseFields[6]);
        final String completedTime = reader.readString($responseFields[7]);
        final String status = reader.readString($responseFields[8]);
        final String updatedBy = reader.readString($responseFields[9]);
        final String updatedAt = reader.readString($responseFields[10]);
        final String divisionId = reader.readString($responseFields[11]);
        // The constructor enforces non-null for the first nine values, so a reply that leaves one
        // of them null makes map throw instead of returning a partial object.
        return new CreateLessonPlannerProgress(__typename, id, groupId, lessonPlannerId, userId, description, startTime, completedTime, status, updatedBy, updatedAt, divisionId);
      }
    }
  }
}
