/*
 * Describes a GraphQL mutation that asks the server to delete one lesson planner by an optional
 * string id and returns that record's fields. A caller creates it through the constructor or the
 * Builder, and either way the id ends up in a Variables object that offers both a map view and a
 * marshaller writing the id as a string input. When a response arrives, Data.Mapper reads the
 * single object field and hands its contents to DeleteLessonPlanner.Mapper, which reads sixteen
 * fields by position in its $responseFields array. The marshaller uses the same positions to write
 * them back. Data and DeleteLessonPlanner keep only final fields and compute toString and hashCode
 * once, on first use.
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

public final class DeleteLessonPlannerMutation implements Mutation<DeleteLessonPlannerMutation.Data, DeleteLessonPlannerMutation.Data, DeleteLessonPlannerMutation.Variables> {
  public static final String OPERATION_DEFINITION = "mutation DeleteLessonPlanner($id: String) {\n"
      + "  deleteLessonPlanner(id: $id) {\n"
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
   * queryDocument returns this alias, so the text sent and OPERATION_DEFINITION are always the
   * same string.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance. The name it returns matches the operation name written in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteLessonPlanner";
    }
  };

  private final DeleteLessonPlannerMutation.Variables variables;

  /**
   * The id may be null and is passed straight into Variables. No setter exists, so the variables
   * stay fixed for the life of this object.
   */
  public DeleteLessonPlannerMutation(@Nullable String id) {
    variables = new DeleteLessonPlannerMutation.Variables(id);
  }

  @Override
  public String operationId() {
    // A fixed constant. Nothing in this class derives it from QUERY_DOCUMENT, so editing the
    // document text leaves this value unchanged unless it is edited too.
    return "35f05ef0bff0527c318dcd20dc77cef7cb8225d12e3d109b49e1744d7f8a30d6";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public DeleteLessonPlannerMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeleteLessonPlannerMutation.Data> responseFieldMapper() {
    // Returns a new mapper on each call. The mapper holds only a nested mapper and keeps no state
    // between responses.
    return new DeleteLessonPlannerMutation.Data.Mapper();
  }

  @Override
  public DeleteLessonPlannerMutation.Data wrapData(DeleteLessonPlannerMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The Builder is an alternative to the constructor and ends up calling it with whatever id was
   * set.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Marked transient, so Java serialization skips it. The map is filled once in the constructor
     * and never written to again.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @Nullable
    private final String id;

    Variables(@Nullable String id) {
      this.id = id;
      // The key is stored even when id is null. For example, new Variables(null).valueMap() gives
      // {id=null}, one entry whose value is null, so the map always has exactly one entry.
      this.valueMap.put("id", id);
    }

    @Nullable
    public String id() {
      return id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view and cannot add or change entries. Since the backing map is
      // never modified after construction, the view stays constant.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes only the id input, using the same name as the valueMap key and the $id variable in
      // the document.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("id", id);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("deleteLessonPlanner", "deleteLessonPlanner", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final DeleteLessonPlannerMutation.DeleteLessonPlanner deleteLessonPlanner;

    /**
     * Cached text for toString. Volatile makes a value computed on one thread visible to the
     * others. Two threads may both compute it, but they produce equal strings because every field
     * is final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag, instead of testing $hashCode against zero, means a hash that happens to
     * equal 0 is still cached rather than recomputed on every call.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable DeleteLessonPlannerMutation.DeleteLessonPlanner deleteLessonPlanner) {
      this.deleteLessonPlanner = deleteLessonPlanner;
    }

    @Nullable
    public DeleteLessonPlannerMutation.DeleteLessonPlanner deleteLessonPlanner() {
      return this.deleteLessonPlanner;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes a null marshaller when deleteLessonPlanner is null; otherwise the nested object
          // writes its own sixteen fields.
          writer.writeObject($responseFields[0], deleteLessonPlanner != null ? deleteLessonPlanner.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call only. The cached text stays accurate because deleteLessonPlanner is
      // final, and it embeds the nested object's own toString.
      if ($toString == null) {
        $toString = "Data{"
          + "deleteLessonPlanner=" + deleteLessonPlanner
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteLessonPlannerMutation.Data) {
        DeleteLessonPlannerMutation.Data that = (DeleteLessonPlannerMutation.Data) o;
        // Null-safe comparison: two Data objects with null children are equal, and a null child
        // never equals a non-null one.
        return ((this.deleteLessonPlanner == null) ? (that.deleteLessonPlanner == null) : this.deleteLessonPlanner.equals(that.deleteLessonPlanner));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1 and multiplies by 1000003 before folding in the child's hash. With a null
        // child the result is 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (deleteLessonPlanner == null) ? 0 : deleteLessonPlanner.hashCode();
        $hashCode = h;
        // $hashCode is written before the volatile flag, so a thread that sees the flag as true
        // also sees the finished hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteLessonPlannerMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for each nested object this mapper reads.
       */
      final DeleteLessonPlannerMutation.DeleteLessonPlanner.Mapper deleteLessonPlannerFieldMapper = new DeleteLessonPlannerMutation.DeleteLessonPlanner.Mapper();

      @Override
      public DeleteLessonPlannerMutation.Data map(ResponseReader reader) {
        // The anonymous reader hands the nested reader to deleteLessonPlannerFieldMapper, so the
        // inner object is parsed against DeleteLessonPlanner.$responseFields.
        final DeleteLessonPlannerMutation.DeleteLessonPlanner deleteLessonPlanner = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteLessonPlannerMutation.DeleteLessonPlanner>() {
          @Override
          public DeleteLessonPlannerMutation.DeleteLessonPlanner read(ResponseReader reader) {
            return deleteLessonPlannerFieldMapper.map(reader);
          }
        });
        return new DeleteLessonPlannerMutation.Data(deleteLessonPlanner);
      }
    }
  }

  public static class DeleteLessonPlanner {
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

    @Nonnull
    final String __typename;

    /**
     * The ID of the object
     */
    @Nonnull
    final String id;

    @Nonnull
    final String groupId;

    @Nullable
    final String parentId;

    /**
     * The school ID this lesson planner belongs to.
     */
    @Nonnull
    final String schoolId;

    /**
     * The class ID this lesson planner belongs to.
     */
    @Nonnull
    final String classId;

    /**
     * The subject ID this lesson planner belongs to.
     */
    @Nonnull
    final String subjectId;

    /**
     * The title of the lesson planner.
     */
    @Nonnull
    final String title;

    /**
     * A description of the lesson planner.
     */
    @Nullable
    final String description;

    /**
     * Primitive int, so it can never be null. Its response field at index 9 is marked non-optional
     * to match. The same holds for level at index 10.
     */
    final int order;

    final int level;

    /**
     * Who created this object.
     */
    @Nullable
    final String createdBy;

    /**
     * When this object is created.
     */
    @Nullable
    final String createdAt;

    /**
     * Who last updated this object.
     */
    @Nullable
    final String updatedBy;

    /**
     * When this object is last updated.
     */
    @Nullable
    final String updatedAt;

    /**
     * Whether this item is deleted or not.
     */
    @Nullable
    final Boolean deleted;

    /**
     * Same lazy caching scheme as in Data, covering all sixteen fields.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public DeleteLessonPlanner(@Nonnull String __typename, @Nonnull String id,
        @Nonnull String groupId, @Nullable String parentId, @Nonnull String schoolId,
        @Nonnull String classId, @Nonnull String subjectId, @Nonnull String title,
        @Nullable String description, int order, int level, @Nullable String createdBy,
        @Nullable String createdAt, @Nullable String updatedBy, @Nullable String updatedAt,
        @Nullable Boolean deleted) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.groupId = Utils.checkNotNull(groupId, "groupId == null");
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

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    /**
     * The ID of the object
     */
    @Nonnull
    public String id() {
      return this.id;
    }

    @Nonnull
    public String groupId() {
      return this.groupId;
    }

    @Nullable
    public String parentId() {
      return this.parentId;
    }

    /**
     * The school ID this lesson planner belongs to.
     */
    @Nonnull
    public String schoolId() {
      return this.schoolId;
    }

    /**
     * The class ID this lesson planner belongs to.
     */
    @Nonnull
    public String classId() {
      return this.classId;
    }

    /**
     * The subject ID this lesson planner belongs to.
     */
    @Nonnull
    public String subjectId() {
      return this.subjectId;
    }

    /**
     * The title of the lesson planner.
     */
    @Nonnull
    public String title() {
      return this.title;
    }

    /**
     * A description of the lesson planner.
     */
    @Nullable
    public String description() {
      return this.description;
    }

    public int order() {
      return this.order;
    }

    public int level() {
      return this.level;
    }

    /**
     * Who created this object.
     */
    @Nullable
    public String createdBy() {
      return this.createdBy;
    }

    /**
     * When this object is created.
     */
    @Nullable
    public String createdAt() {
      return this.createdAt;
    }

    /**
     * Who last updated this object.
     */
    @Nullable
    public String updatedBy() {
      return this.updatedBy;
    }

    /**
     * When this object is last updated.
     */
    @Nullable
    public String updatedAt() {
      return this.updatedAt;
    }

    /**
     * Whether this item is deleted or not.
     */
    @Nullable
    public Boolean deleted() {
      return this.deleted;
    }

    /**
     * Writes each field at the same array index the Mapper reads it from, so mapping a response
     * and then marshalling it emits the same fields in the same order.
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
          // order and level are written as plain ints, while deleted at index 15 is a Boolean that
          // may be null.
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
        // Includes all sixteen fields in declaration order. Null fields appear as the text "null",
        // because string concatenation in Java renders a null reference that way.
        $toString = "DeleteLessonPlanner{"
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
      if (o instanceof DeleteLessonPlannerMutation.DeleteLessonPlanner) {
        DeleteLessonPlannerMutation.DeleteLessonPlanner that = (DeleteLessonPlannerMutation.DeleteLessonPlanner) o;
        // Non-null fields are compared with equals directly, which relies on the constructor's
        // null checks. Nullable fields use the null-safe pattern, and the two ints are compared
        // with ==. Evaluation stops at the first mismatch.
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
        // Folds every field in declaration order, multiplying by 1000003 and then XOR-ing in the
        // field's hash. Null contributes 0, and int overflow wraps silently. It covers the same
        // sixteen fields equals compares, so equal objects hash alike. The first step gives 1 *
        // 1000003 = 1000003 before __typename is mixed in.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= groupId.hashCode();
        h *= 1000003;
        h ^= (parentId == null) ? 0 : parentId.hashCode();
        h *= 1000003;
        h ^= schoolId.hashCode();
        h *= 1000003;
        h ^= classId.hashCode();
        h *= 1000003;
        h ^= subjectId.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        // The int is XOR-ed in as its raw value, so an order of 0 leaves h exactly as the
        // multiplication left it.
        h ^= order;
        h *= 1000003;
        h ^= level;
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteLessonPlannerMutation.DeleteLessonPlanner> {
      @Override
      public DeleteLessonPlannerMutation.DeleteLessonPlanner map(ResponseReader reader) {
        // Reads proceed in index order 0 to 15. A null read for __typename, id, groupId, schoolId,
        // classId, subjectId or title reaches the constructor, whose checks then reject it.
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
        // Arguments follow the constructor's parameter order, which matches the index order of
        // $responseFields.
        return new DeleteLessonPlannerMutation.DeleteLessonPlanner(__typename, id, groupId, parentId, schoolId, classId, subjectId, title, description, order, level, createdBy, createdAt, updatedBy, updatedAt, deleted);
      }
    }
  }

  /**
   * Holds an id that starts as null. Calling build without setting id gives a mutation whose id
   * variable is null.
   */
  public static final class Builder {
    @Nullable
    private String id;

    /**
     * Package-private, so code outside the package obtains a Builder through
     * DeleteLessonPlannerMutation.builder().
     */
    Builder() {
    }

    /**
     * Returns this so calls can be chained. A later call overwrites the earlier value.
     */
    public Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }

    public DeleteLessonPlannerMutation build() {
      // Each call creates a new mutation from the current id, so one Builder can produce several
      // mutations.
      return new DeleteLessonPlannerMutation(id);
    }
  }
}
