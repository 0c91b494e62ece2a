/*
 * Defines a GraphQL query that fetches a list of lesson planner records, each with a nested list
 * of progress records, for an optional groupId and userId. It also defines the immutable types the
 * JSON response is mapped into. A caller builds the query through the constructor or Builder,
 * which stores both arguments in Variables. The Apollo client reads queryDocument, variables and
 * operationId to send the request, then parses the response through responseFieldMapper:
 * Data.Mapper reads the top-level list and hands each item to
 * GetMyLessaonPlannerForSubject.Mapper, which hands each progress item to Progress.Mapper. Each
 * type's marshaller writes the fields back in the same positional order used for reading, so the
 * $responseFields arrays, constructors, marshallers and mappers must stay aligned.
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

public final class GetMyLessaonPlannerForSubjectQuery implements Query<GetMyLessaonPlannerForSubjectQuery.Data, GetMyLessaonPlannerForSubjectQuery.Data, GetMyLessaonPlannerForSubjectQuery.Variables> {
  /**
   * Text sent as the query. Its selection set lists the same fields, under the same names, as the
   * $responseFields arrays of GetMyLessaonPlannerForSubject and Progress. Adding or removing a
   * field here needs a matching change in those arrays and in the constructors, marshallers and
   * mappers. __typename is requested at each object level and is read back as field 0.
   */
  public static final String OPERATION_DEFINITION = "query GetMyLessaonPlannerForSubject($groupId: String, $userId: String) {\n" +
      "  getMyLessaonPlannerForSubject(groupId: $groupId, userId: $userId) {\n" +
      "    __typename\n" +
      "    id\n" +
      "    groupId\n" +
      "    parentId\n" +
      "    schoolId\n" +
      "    classId\n" +
      "    subjectId\n" +
      "    title\n" +
      "    description\n" +
      "    order\n" +
      "    level\n" +
      "    createdBy\n" +
      "    createdAt\n" +
      "    updatedBy\n" +
      "    updatedAt\n" +
      "    deleted\n" +
      "    progress {\n" +
      "      __typename\n" +
      "      id\n" +
      "      groupId\n" +
      "      lessonPlannerId\n" +
      "      userId\n" +
      "      description\n" +
      "      startTime\n" +
      "      completedTime\n" +
      "      status\n" +
      "      updatedBy\n" +
      "      updatedAt\n" +
      "      divisionId\n" +
      "    }\n" +
      "  }\n" +
      "}";

  /**
   * Same string as OPERATION_DEFINITION with nothing appended; queryDocument returns this value.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared, stateless instance. name returns the operation name exactly as written in the
   * definition, spelling included.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetMyLessaonPlannerForSubject";
    }
  };

  /**
   * Built once in the constructor and never replaced, so a query object always sends the arguments
   * it was created with.
   */
  private final GetMyLessaonPlannerForSubjectQuery.Variables variables;

  /**
   * Both arguments may be null. They are passed to Variables unchanged, with no checks.
   */
  public GetMyLessaonPlannerForSubjectQuery(@Nullable String groupId, @Nullable String userId) {
    this.variables = new GetMyLessaonPlannerForSubjectQuery.Variables(groupId, userId);
  }

  @Override
  public String operationId() {
    // Fixed identifier for this operation. It does not depend on the variables, so every instance
    // of this query returns the same value.
    return "759857a5cb257af2a2ed320fbbc69f058d03fea18b19013d8d501f11bde88d23";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetMyLessaonPlannerForSubjectQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetMyLessaonPlannerForSubjectQuery.Data> responseFieldMapper() {
    // Returns a new mapper on each call. Data.Mapper owns a mapper for list items, and that mapper
    // owns one for progress items.
    return new GetMyLessaonPlannerForSubjectQuery.Data.Mapper();
  }

  /**
   * The response type and the wrapped type are both Data, so the parsed data is returned as is.
   */
  @Override
  public GetMyLessaonPlannerForSubjectQuery.Data wrapData(GetMyLessaonPlannerForSubjectQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Alternative to the constructor. The setters can be called in any order, and any argument left
   * unset stays null.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two arguments before building. Its constructor is package-private, so code
   * outside this package goes through builder().
   */
  public static final class Builder {
    @Nullable
    private String groupId;

    @Nullable
    private String userId;

    Builder() {
    }

    public Builder groupId(@Nullable String groupId) {
      this.groupId = groupId;
      return this;
    }

    public Builder userId(@Nullable String userId) {
      this.userId = userId;
      return this;
    }

    /**
     * Can be called with no setter used, which gives a query whose groupId and userId are both
     * null. Each call returns a new query built from the current field values.
     */
    public GetMyLessaonPlannerForSubjectQuery build() {
      return new GetMyLessaonPlannerForSubjectQuery(groupId, userId);
    }
  }

  /**
   * Holds the query arguments in two forms: typed fields for the accessors and the marshaller, and
   * an ordered map for valueMap. Both are filled together in the constructor and do not change
   * afterwards.
   */
  public static final class Variables extends Operation.Variables {
    @Nullable
    private final String groupId;

    @Nullable
    private final String userId;

    /**
     * LinkedHashMap keeps groupId before userId in iteration order and accepts null values, so a
     * null argument still appears as a key. transient leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so outside this package Variables come only from the query constructor.
     */
    Variables(@Nullable String groupId, @Nullable String userId) {
      this.groupId = groupId;
      this.userId = userId;
      // These keys must match the variable names $groupId and $userId in the operation definition
      // and the variableName entries in Data.$responseFields.
      this.valueMap.put("groupId", groupId);
      this.valueMap.put("userId", userId);
    }

    @Nullable
    public String groupId() {
      return groupId;
    }

    @Nullable
    public String userId() {
      return userId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view of the map: callers cannot add or remove entries, and the view reflects the
      // backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes both arguments in the same order as valueMap. Each is passed to the writer even
          // when it is null.
          writer.writeString("groupId", groupId);

          writer.writeString("userId", userId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Single field read from the top of the response. It is an optional list (the fourth argument
     * is true) whose groupId and userId arguments are bound to the query variables of the same
     * names rather than to literal values. Both marshaller and Mapper reach it as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("getMyLessaonPlannerForSubject", "getMyLessaonPlannerForSubject", new UnmodifiableMapBuilder<String, Object>(2)
        .put("groupId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "groupId")
          .build())
        .put("userId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "userId")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no list. An empty list and null are different values, and
     * equals treats them as unequal.
     */
    @Nullable
    final List<GetMyLessaonPlannerForSubject> getMyLessaonPlannerForSubject;

    /**
     * Cache for toString. It is filled on the first call and reused on every later call.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Set only after $hashCode has been written. Because both fields are volatile, a thread that
     * reads true here also sees the stored hash.
     */
    private volatile boolean $hashCodeMemoized;

    /**
     * Stores the list reference as given, without a copy or a null check.
     */
    public Data(@Nullable List<GetMyLessaonPlannerForSubject> getMyLessaonPlannerForSubject) {
      this.getMyLessaonPlannerForSubject = getMyLessaonPlannerForSubject;
    }

    @Nullable
    public List<GetMyLessaonPlannerForSubject> getMyLessaonPlannerForSubject() {
      return this.getMyLessaonPlannerForSubject;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each element is cast to GetMyLessaonPlannerForSubject, so the list must hold only that
          // type. Each element is then written through its own marshaller.
          writer.writeList($responseFields[0], getMyLessaonPlannerForSubject, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((GetMyLessaonPlannerForSubject) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // The text is built from the list on the first call only; later calls return the cached
      // string.
      if ($toString == null) {
        $toString = "Data{" +
          "getMyLessaonPlannerForSubject=" + getMyLessaonPlannerForSubject +
          "}";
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
        // Null-safe: two nulls are equal. Otherwise List.equals compares the lists element by
        // element, in order, using each element's equals.
        return (this.getMyLessaonPlannerForSubject == null) ? (that.getMyLessaonPlannerForSubject == null) : this.getMyLessaonPlannerForSubject.equals(that.getMyLessaonPlannerForSubject);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1 and mixes in the list hash. With a null list, h becomes 1 * 1000003 =
        // 1000003, and XOR with 0 leaves it at 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (getMyLessaonPlannerForSubject == null) ? 0 : getMyLessaonPlannerForSubject.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every list element. It holds its own Progress
       * mapper.
       */
      final GetMyLessaonPlannerForSubject.Mapper getMyLessaonPlannerForSubjectFieldMapper = new GetMyLessaonPlannerForSubject.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader calls this ListReader once per element. Each element is read as a nested
        // object and mapped by the shared field mapper.
        final List<GetMyLessaonPlannerForSubject> getMyLessaonPlannerForSubject = reader.readList($responseFields[0], new ResponseReader.ListReader<GetMyLessaonPlannerForSubject>() {
          @Override
          public GetMyLessaonPlannerForSubject read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetMyLessaonPlannerForSubject>() {
              @Override
              public GetMyLessaonPlannerForSubject read(ResponseReader reader) {
                return getMyLessaonPlannerForSubjectFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(getMyLessaonPlannerForSubject);
      }
    }
  }

  /**
   * One lesson planner record from the response list. It is immutable after construction, and
   * equality and hashing cover all seventeen fields.
   */
  public static class GetMyLessaonPlannerForSubject {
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
      ResponseField.forBoolean("deleted", "deleted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("progress", "progress", null, true, Collections.<ResponseField.Condition>emptyList())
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
     * Primitive int, so this field has no null state. equals compares it with ==, and hashCode
     * mixes in the value directly.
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
     * Boxed Boolean, so it can be null as well as true or false. equals treats two nulls as equal.
     */
    @Nullable
    final Boolean deleted;

    /**
     * Nested progress records. Null and an empty list are different values here too.
     */
    @Nullable
    final List<Progress> progress;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public GetMyLessaonPlannerForSubject(@Nonnull String __typename, @Nonnull String id,
        @Nonnull String groupId, @Nullable String parentId, @Nonnull String schoolId,
        @Nonnull String classId, @Nonnull String subjectId, @Nonnull String title,
        @Nullable String description, int order, int level, @Nullable String createdBy,
        @Nullable String createdAt, @Nullable String updatedBy, @Nullable String updatedAt,
        @Nullable Boolean deleted, @Nullable List<Progress> progress) {
      // Each required field is checked for null and rejected with a message that names it. The
      // nullable fields and the two ints are stored without checks. Mapper passes on whatever the
      // reader returned, so a null read for a required field fails here.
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
      this.progress = progress;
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

    @Nullable
    public List<Progress> progress() {
      return this.progress;
    }

    /**
     * Writes fields in the same index order as $responseFields. Each progress element is cast to
     * Progress and written through its own marshaller.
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
          // order and level are written from primitive values, so they are never written as null.
          writer.writeInt($responseFields[9], order);
          writer.writeInt($responseFields[10], level);
          writer.writeString($responseFields[11], createdBy);
          writer.writeString($responseFields[12], createdAt);
          writer.writeString($responseFields[13], updatedBy);
          writer.writeString($responseFields[14], updatedAt);
          writer.writeBoolean($responseFields[15], deleted);
          writer.writeList($responseFields[16], progress, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Progress) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built from all seventeen fields on the first call and cached. It includes the toString of
      // each progress element, so the text grows with the list.
      if ($toString == null) {
        $toString = "GetMyLessaonPlannerForSubject{"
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
          + "deleted=" + deleted + ", "
          + "progress=" + progress
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMyLessaonPlannerForSubject) {
        GetMyLessaonPlannerForSubject that = (GetMyLessaonPlannerForSubject) o;
        // Required fields are compared directly because the constructor guarantees they are
        // non-null. Nullable fields use the null-safe form, and the two ints use ==.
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
         && ((this.deleted == null) ? (that.deleted == null) : this.deleted.equals(that.deleted))
         && ((this.progress == null) ? (that.progress == null) : this.progress.equals(that.progress));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same scheme as Data.hashCode, repeated once per field in the order equals checks them:
        // multiply by 1000003, then XOR the field's hash, using 0 for null. For order the int
        // itself is mixed in, so an order of 2 contributes h ^ 2.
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
        h *= 1000003;
        h ^= (progress == null) ? 0 : progress.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMyLessaonPlannerForSubject> {
      /**
       * Shared by every progress element of every record this mapper reads.
       */
      final Progress.Mapper progressFieldMapper = new Progress.Mapper();

      @Override
      public GetMyLessaonPlannerForSubject map(ResponseReader reader) {
        // Reads run in $responseFields index order, and the locals are passed to the constructor
        // in that same order.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String groupId = reader.readString($responseFields[2]);
        final String parentId = reader.readString($responseFields[3]);
        final String schoolId = reader.readString($responseFields[4]);
        final String classId = reader.readString($responseFields[5]);
        final String subjectId = reader.readString($responseFields[6]);
        final String title = reader.readString($responseFields[7]);
        final String description = reader.readString($responseFields[8]);
        // Read into a primitive int, which matches the non-optional entry for this field.
        final int order = reader.readInt($responseFields[9]);
        final int level = reader.readInt($responseFields[10]);
        final String createdBy = reader.readString($responseFields[11]);
        final String createdAt = reader.readString($responseFields[12]);
        final String updatedBy = reader.readString($responseFields[13]);
        final String updatedAt = reader.readString($responseFields[14]);
        final Boolean deleted = reader.readBoolean($responseFields[15]);
        // Each element is read as a nested object and mapped through progressFieldMapper.
        final List<Progress> progress = reader.readList($responseFields[16], new ResponseReader.ListReader<Progress>() {
          @Override
          public Progress read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Progress>() {
              @Override
              public Progress read(ResponseReader reader) {
                return progressFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetMyLessaonPlannerForSubject(__typename, id, groupId, parentId, schoolId, classId, subjectId, title, description, order, level, createdBy, createdAt, updatedBy, updatedAt, deleted, progress);
      }
    }
  }

  /**
   * One progress entry nested under a lesson planner record. Unlike the parent type, description
   * is required here; only updatedBy, updatedAt and divisionId may be null.
   */
  public static class Progress {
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

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nonnull
    final String groupId;

    @Nonnull
    final String lessonPlannerId;

    @Nonnull
    final String userId;

    @Nonnull
    final String description;

    @Nonnull
    final String startTime;

    @Nonnull
    final String completedTime;

    @Nonnull
    final String status;

    @Nullable
    final String updatedBy;

    @Nullable
    final String updatedAt;

    @Nullable
    final String divisionId;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Progress(@Nonnull String __typename, @Nonnull String id, @Nonnull String groupId,
        @Nonnull String lessonPlannerId, @Nonnull String userId, @Nonnull String description,
        @Nonnull String startTime, @Nonnull String completedTime, @Nonnull String status,
        @Nullable String updatedBy, @Nullable String updatedAt, @Nullable String divisionId) {
      // The nine required fields are null-checked; the last three nullable fields are stored as
      // given.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.groupId = Utils.checkNotNull(groupId, "groupId == null");
      this.lessonPlannerId = Utils.checkNotNull(lessonPlannerId, "lessonPlannerId == null");
      this.userId = Utils.checkNotNull(userId, "userId == null");
      this.description = Utils.checkNotNull(description, "description == null");
      this.startTime = Utils.checkNotNull(startTime, "startTime == null");
      this.completedTime = Utils.checkNotNull(completedTime, "completedTime == null");
      this.status = Utils.checkNotNull(status, "status == null");
      this.updatedBy = updatedBy;
      this.updatedAt = updatedAt;
      this.divisionId = divisionId;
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

    @Nonnull
    public String lessonPlannerId() {
      return this.lessonPlannerId;
    }

    @Nonnull
    public String userId() {
      return this.userId;
    }

    @Nonnull
    public String description() {
      return this.description;
    }

    @Nonnull
    public String startTime() {
      return this.startTime;
    }

    @Nonnull
    public String completedTime() {
      return this.completedTime;
    }

    @Nonnull
    public String status() {
      return this.status;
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
    public String divisionId() {
      return this.divisionId;
    }

    /**
     * All twelve fields are written as strings in index order; there is no nested list at this
     * level.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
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
      if ($toString == null) {
        // Built on the first call and cached, in the same way as the other types.
        $toString = "Progress{"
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
      if (o instanceof Progress) {
        Progress that = (Progress) o;
        // Same comparison pattern as the parent type: direct equals for the nine required strings
        // and null-safe comparison for the other three.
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
        // Twelve multiply-and-XOR rounds, one per field in the order equals checks them; a
        // nullable field contributes 0 when it is null.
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

    /**
     * Keeps no state: Progress has no nested objects, so this mapper holds no child mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Progress> {
      @Override
      public Progress map(ResponseReader reader) {
        // Every field is read with readString, since all twelve fields are strings.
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
        // A null read for any of the nine required fields makes the constructor reject this
        // progress entry.
        return new Progress(__typename, id, groupId, lessonPlannerId, userId, description, startTime, completedTime, status, updatedBy, updatedAt, divisionId);
      }
    }
  }
}
