/*
 * Builds a GraphQL mutation that sends one LessonPlannerInput and turns the createLessonPlanner
 * result into immutable value objects. A caller creates the operation through the constructor or
 * the Builder. Variables holds the input and writes it under the key "input", and queryDocument
 * supplies the text that refers to it as $input. On response, Data.Mapper reads the single
 * top-level field and hands the nested object to CreateLessonPlanner.Mapper. That mapper reads
 * sixteen fields by their position in $responseFields, and the marshallers write them back through
 * the same positions. The query text, the descriptor arrays, the reads and the writes must
 * therefore stay in the same order.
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

import type.LessonPlannerInput;

public final class CreateLessonPlannerMutation implements Mutation<CreateLessonPlannerMutation.Data, CreateLessonPlannerMutation.Data, CreateLessonPlannerMutation.Variables> {
  /**
   * The $input variable named here must match the "input" key used by Variables and by the
   * argument map in Data.$responseFields. The selected fields appear in the same order as
   * CreateLessonPlanner.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateLessonPlanner($input: LessonPlannerInput!) {\n"
      + "  createLessonPlanner(input: $input) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    groupId\n"
      + "    parentId\n"
      + "    schoolId\n"
      + "    classId\n"
      + "    subjectId\n"
      + "    title\n"
      + "    description\n"
      + "    order\n"
      + "    level\n"
      + "    createdBy\n"
      + "    createdAt\n"
      + "    updatedBy\n"
      + "    updatedAt\n"
      + "    deleted\n"
      + "  }\n"
      + "}";

  /**
   * Holds the same string reference as OPERATION_DEFINITION, so queryDocument returns the full
   * mutation text.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance serves every call to name(). Its value must match the operation name
   * written in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateLessonPlanner";
    }
  };

  private final CreateLessonPlannerMutation.Variables variables;

  public CreateLessonPlannerMutation(@Nonnull LessonPlannerInput input) {
    // A null input fails here, before any Variables object exists, so a built operation always
    // carries an input.
    Utils.checkNotNull(input, "input == null");
    variables = new CreateLessonPlannerMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // Returns a fixed constant that does not depend on the variables, so every instance reports
    // the same id.
    return "2d24b82872c4b02106e8e02901f9ea87d94c86f582dccd4c93469cc36a351614";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreateLessonPlannerMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateLessonPlannerMutation.Data> responseFieldMapper() {
    // Each call creates a new mapper, and that mapper creates its own nested CreateLessonPlanner
    // mapper.
    return new CreateLessonPlannerMutation.Data.Mapper();
  }

  @Override
  public CreateLessonPlannerMutation.Data wrapData(CreateLessonPlannerMutation.Data data) {
    // Data serves as both the raw and the wrapped type, so the parsed object passes through
    // unchanged.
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
   * The input field starts as null even though it is annotated non-null. build() checks it, so a
   * Builder whose input was never set fails at build time. Calling input again replaces the
   * earlier value.
   */
  public static final class Builder {
    private @Nonnull LessonPlannerInput input;

    Builder() {
    }

    public Builder input(@Nonnull LessonPlannerInput input) {
      this.input = input;
      return this;
    }

    public CreateLessonPlannerMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new CreateLessonPlannerMutation(input);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map {input: {kind: Variable, variableName: input}} binds the field's input
     * argument to the operation's $input variable. The true flag marks the field as optional, so a
     * null result is allowed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createLessonPlanner", "createLessonPlanner", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no createLessonPlanner object.
     */
    final @Nullable CreateLessonPlanner createLessonPlanner;

    public Data(@Nullable CreateLessonPlanner createLessonPlanner) {
      this.createLessonPlanner = createLessonPlanner;
    }

    public @Nullable CreateLessonPlanner createLessonPlanner() {
      return this.createLessonPlanner;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When the object is absent, null is written in place of a nested marshaller.
          writer.writeObject($responseFields[0], createLessonPlanner != null ? createLessonPlanner.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The string is built once and cached. Two threads that race here both build equal strings,
      // because every field it reads is final.
      if ($toString == null) {
        $toString = "Data{"
          + "createLessonPlanner=" + createLessonPlanner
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
        // Compares null-safely, so two Data objects that both hold null are equal.
        return (this.createLessonPlanner == null) ? (that.createLessonPlanner == null) : this.createLessonPlanner.equals(that.createLessonPlanner);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate flag records whether the hash is cached, because a computed hash of 0 could not
      // be told apart from "not yet computed". $hashCode is written before the flag, so a thread
      // that sees the flag set also sees the value.
      if (!$hashCodeMemoized) {
        int h = 1000003;
        // A null field contributes 0, so Data(null) hashes to the seed 1000003.
        h ^= (createLessonPlanner == null) ? 0 : createLessonPlanner.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * This nested mapper is created once per Data.Mapper and reused on every call to map.
       */
      final CreateLessonPlanner.Mapper createLessonPlannerFieldMapper = new CreateLessonPlanner.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object is parsed by a reader positioned on that object, which delegates to
        // the shared nested mapper.
        final CreateLessonPlanner createLessonPlanner = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateLessonPlanner>() {
          @Override
          public CreateLessonPlanner read(ResponseReader reader) {
            return createLessonPlannerFieldMapper.map(reader);
          }
        });
        return new Data(createLessonPlanner);
      }
    }
  }

  public static class CreateLessonPlanner {
    /**
     * Each descriptor's index is the position used by marshal() and Mapper.map(), so a field added
     * or reordered here must change in all three places and in the query text. The flag is false
     * for exactly the fields the constructor null-checks, plus the two int fields.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("groupId", "groupId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("parentId", "parentId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("schoolId", "schoolId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("classId", "classId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subjectId", "subjectId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("order", "order", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("level", "level", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdBy", "createdBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdAt", "createdAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("updatedBy", "updatedBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("updatedAt", "updatedAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("deleted", "deleted", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nonnull String groupId;

    final @Nullable String parentId;

    final @Nonnull String schoolId;

    final @Nonnull String classId;

    final @Nonnull String subjectId;

    final @Nonnull String title;

    final @Nullable String description;

    /**
     * Stored as a primitive, so equals compares it with == and hashCode folds the raw value in
     * directly.
     */
    final int order;

    final int level;

    final @Nullable String createdBy;

    final @Nullable String createdAt;

    final @Nullable String updatedBy;

    final @Nullable String updatedAt;

    /**
     * Boxed, so a missing value stays null instead of reading as false.
     */
    final @Nullable Boolean deleted;

    public CreateLessonPlanner(@Nonnull String __typename, @Nonnull String id, @Nonnull String groupId,
        @Nullable String parentId, @Nonnull String schoolId, @Nonnull String classId,
        @Nonnull String subjectId, @Nonnull String title, @Nullable String description, int order,
        int level, @Nullable String createdBy, @Nullable String createdAt,
        @Nullable String updatedBy, @Nullable String updatedAt, @Nullable Boolean deleted) {
      // Each required string that is missing throws here. As a result, a response lacking
      // __typename, id, groupId, schoolId, classId, subjectId or title fails during mapping.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.groupId = Utils.checkNotNull(groupId, "groupId == null");
      // Optional fields are stored as given, null included.
      this.parentId = parentId;
      this.schoolId = Utils.checkNotNull(schoolId, "schoolId == null");
      this.classId = Utils.checkNotNull(classId, "classId == null");
      this.subjectId = Utils.checkNotNull(subjectId, "subjectId == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.description = description;
      this.order = order;
      this.level = level;
      this.createdBy = createdBy;
      this.createdAt = createdAt;
      this.updatedBy = updatedBy;
      this.updatedAt = updatedAt;
      this.deleted = deleted;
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

    public @Nullable String parentId() {
      return this.parentId;
    }

    public @Nonnull String schoolId() {
      return this.schoolId;
    }

    public @Nonnull String classId() {
      return this.classId;
    }

    public @Nonnull String subjectId() {
      return this.subjectId;
    }

    public @Nonnull String title() {
      return this.title;
    }

    public @Nullable String description() {
      return this.description;
    }

    public int order() {
      return this.order;
    }

    public int level() {
      return this.level;
    }

    public @Nullable String createdBy() {
      return this.createdBy;
    }

    public @Nullable String createdAt() {
      return this.createdAt;
    }

    public @Nullable String updatedBy() {
      return this.updatedBy;
    }

    public @Nullable String updatedAt() {
      return this.updatedAt;
    }

    public @Nullable Boolean deleted() {
      return this.deleted;
    }

    /**
     * Writes each field under the descriptor at the same index that Mapper reads from, so
     * marshalling and then mapping gives back an equal object. A new marshaller is returned on
     * each call and reads the final fields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], groupId);
          writer.writeString($responseFields[3], parentId);
          writer.writeString($responseFields[4], schoolId);
          writer.writeString($responseFields[5], classId);
          writer.writeString($responseFields[6], subjectId);
          writer.writeString($responseFields[7], title);
          writer.writeString($responseFields[8], description);
          writer.writeInt($responseFields[9], order);
          writer.writeInt($responseFields[10], level);
          writer.writeString($responseFields[11], createdBy);
          writer.writeString($responseFields[12], createdAt);
          writer.writeString($responseFields[13], updatedBy);
          writer.writeString($responseFields[14], updatedAt);
          writer.writeBoolean($responseFields[15], deleted);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateLessonPlanner{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "groupId=" + groupId + ", "
          + "parentId=" + parentId + ", "
          + "schoolId=" + schoolId + ", "
          + "classId=" + classId + ", "
          + "subjectId=" + subjectId + ", "
          + "title=" + title + ", "
          + "description=" + description + ", "
          + "order=" + order + ", "
          + "level=" + level + ", "
          + "createdBy=" + createdBy + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedBy=" + updatedBy + ", "
          + "updatedAt=" + updatedAt + ", "
          + "deleted=" + deleted
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateLessonPlanner) {
        CreateLessonPlanner that = (CreateLessonPlanner) o;
        // Required fields are compared with equals directly, because the constructor guarantees
        // they are non-null. Optional fields use the null-safe form, where two nulls count as
        // equal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.groupId.equals(that.groupId)
         && ((this.parentId == null) ? (that.parentId == null) : this.parentId.equals(that.parentId))
         && this.schoolId.equals(that.schoolId)
         && this.classId.equals(that.classId)
         && this.subjectId.equals(that.subjectId)
         && this.title.equals(that.title)
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && this.order == that.order
         && this.level == that.level
         && ((this.createdBy == null) ? (that.createdBy == null) : this.createdBy.equals(that.createdBy))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedBy == null) ? (that.updatedBy == null) : this.updatedBy.equals(that.updatedBy))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.deleted == null) ? (that.deleted == null) : this.deleted.equals(that.deleted));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts from the seed 1000003. For each field in declaration order, it XORs in that
        // field's hash (0 for null) and then multiplies by 1000003, with int overflow wrapping
        // silently. The first steps are h = 1000003 ^ __typename.hashCode(), then h *= 1000003,
        // then the same for id, so swapping two fields' values changes the result.
        int h = 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.groupId.hashCode();
        h *= 1000003;
        h ^= (parentId == null) ? 0 : parentId.hashCode();
        h *= 1000003;
        h ^= this.schoolId.hashCode();
        h *= 1000003;
        h ^= this.classId.hashCode();
        h *= 1000003;
        h ^= this.subjectId.hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        // The int value is XORed in as is. For example, an order of 3 flips the two lowest bits of
        // h before the next multiply.
        h ^= this.order;
        h *= 1000003;
        h ^= this.level;
        h *= 1000003;
        h ^= (createdBy == null) ? 0 : createdBy.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (updatedBy == null) ? 0 : updatedBy.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (deleted == null) ? 0 : deleted.hashCode();
        // The value is stored before the flag, for the same visibility reason as in Data.hashCode.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<CreateLessonPlanner> {
      @Override
      public CreateLessonPlanner map(ResponseReader reader) {
        // Reads by index in descriptor order. A required field that comes back null reaches the
        // constructor checks and fails there.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String groupId = reader.readString($responseFields[2]);
        final String parentId = reader.readString($responseFields[3]);
        final String schoolId = reader.readString($responseFields[4]);
        final String classId = reader.readString($responseFields[5]);
        final String subjectId = reader.readString($responseFields[6]);
        final String title = reader.readString($responseFields[7]);
        final String description = reader.readString($responseFields[8]);
        final int order = reader.readInt($responseFields[9]);
        final int level = reader.readInt($responseFields[10]);
        final String createdBy = reader.readString($responseFields[11]);
        final String createdAt = reader.readString($responseFields[12]);
        final String updatedBy = reader.readString($responseFields[13]);
        final String updatedAt = reader.readString($responseFields[14]);
        final Boolean deleted = reader.readBoolean($responseFields[15]);
        // The argument order must match the constructor's parameter order. Several of the
        // parameters are Strings, so a swap would compile and silently misplace values.
        return new CreateLessonPlanner(__typename, id, groupId, parentId, schoolId, classId, subjectId, title, description, order, level, createdBy, createdAt, updatedBy, updatedAt, deleted);
      }
    }
  }

  /**
   * Carries the single operation variable, both as a map for the request and as a marshaller that
   * writes it.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull LessonPlannerInput input;

    /**
     * Marked transient, so it is skipped by Java serialization. The LinkedHashMap keeps insertion
     * order, and it holds only the one "input" entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull LessonPlannerInput input) {
      this.input = input;
      // The key "input" must equal the $input variable name in OPERATION_DEFINITION.
      this.valueMap.put("input", input);
    }

    public @Nonnull LessonPlannerInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view: callers cannot add or remove entries, though the view tracks the
      // backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Delegates to the input's own marshaller and writes the result under "input". Any
          // IOException from the writer propagates to the caller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }
}
