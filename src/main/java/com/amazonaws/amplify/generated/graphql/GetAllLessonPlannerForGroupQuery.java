/*
 * Defines a GraphQL query that asks for every lesson planner entry of one group and turns the
 * response into immutable Java objects. A caller builds the query through the constructor or the
 * Builder, and the single nullable groupId is held in Variables, which serializes it into the
 * request. When a response arrives, the client calls responseFieldMapper(): Data.Mapper reads the
 * top-level list and hands each element to GetAllLessonPlannerForGroup.Mapper, which reads sixteen
 * fields by index from a static ResponseField table. The marshallers write the same fields back
 * through the same table indices, so the query text, the table, the mappers and the marshallers
 * must stay aligned.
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

public final class GetAllLessonPlannerForGroupQuery implements Query<GetAllLessonPlannerForGroupQuery.Data, GetAllLessonPlannerForGroupQuery.Data, GetAllLessonPlannerForGroupQuery.Variables> {
  /**
   * The selection set here must match the $responseFields table of GetAllLessonPlannerForGroup,
   * because the mapper asks the reader only for the fields listed there; a field added to the text
   * but not to the table is never read.
   */
  public static final String OPERATION_DEFINITION = "query GetAllLessonPlannerForGroup($groupId: String) {\n"
      + "  getAllLessonPlannerForGroup(groupId: $groupId) {\n"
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
   * The query needs no fragments, so the document sent is just the operation text.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared anonymous instance, because the name is constant for every query object.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetAllLessonPlannerForGroup";
    }
  };

  private final GetAllLessonPlannerForGroupQuery.Variables variables;

  /**
   * groupId may be null; it is still passed through to Variables, which records it under its key
   * either way.
   */
  public GetAllLessonPlannerForGroupQuery(@Nullable String groupId) {
    variables = new GetAllLessonPlannerForGroupQuery.Variables(groupId);
  }

  @Override
  public String operationId() {
    // A fixed identifier string returned as is; it is not derived from QUERY_DOCUMENT at runtime,
    // so editing the query text leaves it unchanged.
    return "ba80b846d7811cd3e11f889054ca5a7f2a1137334f9fa1497654ed1fd462eee9";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetAllLessonPlannerForGroupQuery.Data wrapData(GetAllLessonPlannerForGroupQuery.Data data) {
    return data;
  }

  @Override
  public GetAllLessonPlannerForGroupQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetAllLessonPlannerForGroupQuery.Data> responseFieldMapper() {
    // A fresh mapper is made on each call, and each one creates its own nested item mapper.
    return new GetAllLessonPlannerForGroupQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the optional groupId; if groupId(...) is never called, build() yields a query whose
   * groupId variable is null.
   */
  public static final class Builder {
    @Nullable
    private String groupId;

    /**
     * Package-private, so outside code gets a Builder through the static builder() method.
     */
    Builder() {
    }

    public Builder groupId(@Nullable String groupId) {
      this.groupId = groupId;
      return this;
    }

    public GetAllLessonPlannerForGroupQuery build() {
      return new GetAllLessonPlannerForGroupQuery(groupId);
    }
  }

  public static final class Variables extends Operation.Variables {
    @Nullable
    private final String groupId;

    /**
     * A LinkedHashMap keeps variables in insertion order, and transient leaves the map out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nullable String groupId) {
      this.groupId = groupId;
      // The key is stored even when the value is null, so valueMap() always contains "groupId".
      this.valueMap.put("groupId", groupId);
    }

    @Nullable
    public String groupId() {
      return groupId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables sent with the request.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the value under the same name the query declares as $groupId, so the server
          // binds it to the argument.
          writer.writeString("groupId", groupId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single top-level field is a nullable list (the true flag) whose groupId argument is a
     * variable reference, not a literal: the kind/variableName map tells the client to take the
     * value from the operation variable groupId.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("getAllLessonPlannerForGroup", "getAllLessonPlannerForGroup", new UnmodifiableMapBuilder<String, Object>(1)
        .put("groupId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "groupId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final List<GetAllLessonPlannerForGroup> getAllLessonPlannerForGroup;

    /**
     * Lazily built string cache; volatile so a value set by one thread is seen by others, and a
     * race only rebuilds the same string.
     */
    private volatile String $toString;

    /**
     * The memoized flag is kept separately because zero is itself a valid hash and cannot mark
     * "not yet computed".
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<GetAllLessonPlannerForGroup> getAllLessonPlannerForGroup) {
      this.getAllLessonPlannerForGroup = getAllLessonPlannerForGroup;
    }

    @Nullable
    public List<GetAllLessonPlannerForGroup> getAllLessonPlannerForGroup() {
      return this.getAllLessonPlannerForGroup;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each list element is cast to GetAllLessonPlannerForGroup and written through its own
          // marshaller, so every item must be of that type.
          writer.writeList($responseFields[0], getAllLessonPlannerForGroup, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
                listItemWriter.writeObject(((GetAllLessonPlannerForGroup) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built at most once per instance, which relies on the field being final.
      if ($toString == null){
        $toString = "Data{"
          + "getAllLessonPlannerForGroup=" + getAllLessonPlannerForGroup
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
        // Null-safe comparison; two Data objects with null lists are equal, and non-null lists
        // compare element by element through the item equals.
        return ((this.getAllLessonPlannerForGroup == null) ? (that.getAllLessonPlannerForGroup == null) : this.getAllLessonPlannerForGroup.equals(that.getAllLessonPlannerForGroup));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Seed 1 times 1000003, then XOR with the list hash; a null list therefore hashes to
        // 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (getAllLessonPlannerForGroup == null) ? 0 : getAllLessonPlannerForGroup.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One item mapper per Data.Mapper, reused for every element of the list.
       */
      final GetAllLessonPlannerForGroup.Mapper getAllLessonPlannerForGroupFieldMapper = new GetAllLessonPlannerForGroup.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the list field and, for each element, opens a nested object reader and delegates
        // to the shared item mapper; a null list field yields a null list in Data.
        final List<GetAllLessonPlannerForGroup> getAllLessonPlannerForGroup = reader.readList($responseFields[0], new ResponseReader.ListReader<GetAllLessonPlannerForGroup>() {
          @Override
          public GetAllLessonPlannerForGroup read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<GetAllLessonPlannerForGroup>() {
              @Override
              public GetAllLessonPlannerForGroup read(ResponseReader reader) {
                return getAllLessonPlannerForGroupFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(getAllLessonPlannerForGroup);
      }
    }
  }

  public static class GetAllLessonPlannerForGroup {
    /**
     * Indices 0 to 15 in this table are used by both the marshaller and the Mapper; the boolean
     * flag marks nullability, false for the fields the constructor rejects as null and true for
     * those it accepts.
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

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nonnull
    final String groupId;

    @Nullable
    final String parentId;

    @Nonnull
    final String schoolId;

    @Nonnull
    final String classId;

    @Nonnull
    final String subjectId;

    @Nonnull
    final String title;

    @Nullable
    final String description;

    /**
     * order and level are primitive ints, matching their non-nullable entries in the table.
     */
    final int order;

    final int level;

    @Nullable
    final String createdBy;

    @Nullable
    final String createdAt;

    @Nullable
    final String updatedBy;

    @Nullable
    final String updatedAt;

    /**
     * A boxed Boolean, so a missing or null value stays distinct from false.
     */
    @Nullable
    final Boolean deleted;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public GetAllLessonPlannerForGroup(@Nonnull String __typename, @Nonnull String id,
        @Nonnull String groupId, @Nullable String parentId,
        @Nonnull String schoolId, @Nonnull String classId,
        @Nonnull String subjectId, @Nonnull String title,
        @Nullable String description, int order,
        int level, @Nullable String createdBy,
        @Nullable String createdAt, @Nullable String updatedBy,
        @Nullable String updatedAt, @Nullable Boolean deleted) {
      // Required fields are checked here, so a response lacking one of them fails inside
      // Mapper.map instead of producing a half-filled object.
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

    @Nonnull
    public String schoolId() {
      return this.schoolId;
    }

    @Nonnull
    public String classId() {
      return this.classId;
    }

    @Nonnull
    public String subjectId() {
      return this.subjectId;
    }

    @Nonnull
    public String title() {
      return this.title;
    }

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

    @Nullable
    public String createdBy() {
      return this.createdBy;
    }

    @Nullable
    public String createdAt() {
      return this.createdAt;
    }

    @Nullable
    public String updatedBy() {
      return this.updatedBy;
    }

    @Nullable
    public String updatedAt() {
      return this.updatedAt;
    }

    @Nullable
    public Boolean deleted() {
      return this.deleted;
    }

    /**
     * Writes each field through the same table index the Mapper reads it from, using the writer
     * method that matches the field type.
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
      // Computed once and then reused; every field it reads is final.
      if ($toString == null) {
        $toString = "GetAllLessonPlannerForGroup{"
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
      if (o instanceof GetAllLessonPlannerForGroup) {
        GetAllLessonPlannerForGroup that = (GetAllLessonPlannerForGroup) o;
        // Required fields are compared directly since the constructor guarantees they are
        // non-null; nullable fields use the null-safe form, where two nulls count as equal.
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
        // Each of the sixteen fields is folded in by multiplying by 1000003 and then XOR-ing its
        // hash, with int overflow wrapping; for example, the first step gives 1 × 1000003 =
        // 1000003 before __typename is XOR-ed in.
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
        // Primitive ints are XOR-ed in directly, with no hashCode call.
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

    public static final class Mapper implements ResponseFieldMapper<GetAllLessonPlannerForGroup> {
      @Override
      public GetAllLessonPlannerForGroup map(ResponseReader reader) {
        // Each read uses the table entry at the matching index, so reordering the table without
        // reordering these reads would put values into the wrong variables.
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
        // Arguments follow the constructor's parameter order, which matches the table order.
        return new GetAllLessonPlannerForGroup(__typename, id, groupId, parentId, schoolId, classId, subjectId, title, description, order, level, createdBy, createdAt, updatedBy, updatedAt, deleted);
      }
    }
  }
}
