/*
 * Defines one GraphQL query for the Apollo client: it sends one optional string variable and turns
 * the response into a list of immutable record objects. A query is built either directly or
 * through Builder, and in both cases it wraps the value in Variables. Apollo reads the query text
 * and the variables' marshaller to form the request. It then uses responseFieldMapper to parse the
 * reply: Data.Mapper reads the list and hands each element to GetAllHomeTemplatesForSchool.Mapper.
 * Each $responseFields array fixes the field order, and the matching readers and writers index
 * into it by that order.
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

public final class GetAllHomeTemplatesForSchoolQuery implements Query<GetAllHomeTemplatesForSchoolQuery.Data, GetAllHomeTemplatesForSchoolQuery.Data, GetAllHomeTemplatesForSchoolQuery.Variables> {
  /**
   * The field selection here must match the six entries of
   * GetAllHomeTemplatesForSchool.$responseFields, because the mapper reads only those keys, by
   * position.
   */
  public static final String OPERATION_DEFINITION = "query GetAllHomeTemplatesForSchool($schoolCode: String) {\n"
      + "  getAllHomeTemplatesForSchool(schoolCode: $schoolCode) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    schoolCode\n"
      + "    version\n"
      + "    iosMinBuild\n"
      + "    androidMinBuild\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance serves every query object; its name matches the name that follows "query"
   * in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetAllHomeTemplatesForSchool";
    }
  };

  /**
   * Set once in the constructor and never null, even when schoolCode is null.
   */
  private final GetAllHomeTemplatesForSchoolQuery.Variables variables;

  /**
   * A null schoolCode is accepted and passed straight into Variables.
   */
  public GetAllHomeTemplatesForSchoolQuery(@Nullable String schoolCode) {
    variables = new GetAllHomeTemplatesForSchoolQuery.Variables(schoolCode);
  }

  @Override
  public String operationId() {
    // Returns a fixed constant that is not computed from QUERY_DOCUMENT, so editing the query text
    // leaves this value unchanged.
    return "32ec0b4d04ec049d3bab6edf7867fead576968855a4100eed2a1d7f31a83660d";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetAllHomeTemplatesForSchoolQuery.Data wrapData(GetAllHomeTemplatesForSchoolQuery.Data data) {
    return data;
  }

  @Override
  public GetAllHomeTemplatesForSchoolQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetAllHomeTemplatesForSchoolQuery.Data> responseFieldMapper() {
    // Each call returns a fresh mapper, and each mapper holds its own element mapper.
    return new GetAllHomeTemplatesForSchoolQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable and unsynchronized; every build() call creates a new query from the current
   * schoolCode, which is null if never set.
   */
  public static final class Builder {
    @Nullable
    private String schoolCode;

    Builder() {
    }

    public Builder schoolCode(@Nullable String schoolCode) {
      this.schoolCode = schoolCode;
      return this;
    }

    public GetAllHomeTemplatesForSchoolQuery build() {
      return new GetAllHomeTemplatesForSchoolQuery(schoolCode);
    }
  }

  public static final class Variables extends Operation.Variables {
    @Nullable
    private final String schoolCode;

    /**
     * Insertion-ordered map that is filled only by the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nullable String schoolCode) {
      this.schoolCode = schoolCode;
      // The key is stored even when the value is null, so valueMap always has exactly one entry.
      this.valueMap.put("schoolCode", schoolCode);
    }

    @Nullable
    public String schoolCode() {
      return schoolCode;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the backing map rather than a copy.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(final InputFieldWriter writer) throws IOException {
          // The name written here has to match the $schoolCode variable declared in
          // OPERATION_DEFINITION, and a null value is handed to the writer unchanged.
          writer.writeString("schoolCode", schoolCode);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One list field. Its argument map {"schoolCode": {"kind": "Variable", "variableName":
     * "schoolCode"}} makes Apollo fill the argument from the query variable, and the true flag
     * marks the field as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("getAllHomeTemplatesForSchool", "getAllHomeTemplatesForSchool", new UnmodifiableMapBuilder<String, Object>(1)
        .put("schoolCode", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "schoolCode")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries null for the field.
     */
    @Nullable
    final List<GetAllHomeTemplatesForSchool> getAllHomeTemplatesForSchool;

    /**
     * These cache fields are volatile so values computed on one thread are visible on others; if
     * two threads race, both compute the same result, so no lock is used.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash and cannot serve as a "not yet computed"
     * marker.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<GetAllHomeTemplatesForSchool> getAllHomeTemplatesForSchool) {
      this.getAllHomeTemplatesForSchool = getAllHomeTemplatesForSchool;
    }

    @Nullable
    public List<GetAllHomeTemplatesForSchool> getAllHomeTemplatesForSchool() {
      return this.getAllHomeTemplatesForSchool;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The writer walks the list and serializes each element through that element's own
          // marshaller.
          writer.writeList($responseFields[0], getAllHomeTemplatesForSchool, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((GetAllHomeTemplatesForSchool) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // The text is built on the first call and the same string is returned afterward.
      if ($toString == null) {
        $toString = "Data{"
          + "getAllHomeTemplatesForSchool=" + getAllHomeTemplatesForSchool
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetAllHomeTemplatesForSchoolQuery.Data) {
        GetAllHomeTemplatesForSchoolQuery.Data that = (GetAllHomeTemplatesForSchoolQuery.Data) o;
        // Handles null on both sides; two non-null lists are compared element by element with
        // equals.
        return (this.getAllHomeTemplatesForSchool == null) ? (that.getAllHomeTemplatesForSchool == null) : this.getAllHomeTemplatesForSchool.equals(that.getAllHomeTemplatesForSchool);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: for a null list, h = 1 × 1000003 XOR 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (getAllHomeTemplatesForSchool == null) ? 0 : getAllHomeTemplatesForSchool.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetAllHomeTemplatesForSchoolQuery.Data> {
      /**
       * Created once per Data.Mapper and reused for every element of the list.
       */
      final GetAllHomeTemplatesForSchoolQuery.GetAllHomeTemplatesForSchool.Mapper getAllHomeTemplatesForSchoolFieldMapper = new GetAllHomeTemplatesForSchoolQuery.GetAllHomeTemplatesForSchool.Mapper();

      @Override
      public GetAllHomeTemplatesForSchoolQuery.Data map(ResponseReader reader) {
        // readList calls this ListReader once per element, and each call reads one nested object
        // through the shared element mapper.
        final List<GetAllHomeTemplatesForSchool> getAllHomeTemplatesForSchool = reader.readList($responseFields[0], new ResponseReader.ListReader<GetAllHomeTemplatesForSchool>() {
          @Override
          public GetAllHomeTemplatesForSchool read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetAllHomeTemplatesForSchool>() {
              @Override
              public GetAllHomeTemplatesForSchool read(ResponseReader reader) {
                return getAllHomeTemplatesForSchoolFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetAllHomeTemplatesForSchoolQuery.Data(getAllHomeTemplatesForSchool);
      }
    }
  }

  public static class GetAllHomeTemplatesForSchool {
    /**
     * Index order matters because the marshaller and the Mapper both address fields by position.
     * The first three are required (the false flag), and the last three may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("schoolCode", "schoolCode", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("version", "version", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("iosMinBuild", "iosMinBuild", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("androidMinBuild", "androidMinBuild", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nonnull
    final String schoolCode;

    @Nullable
    final String version;

    @Nullable
    final Integer iosMinBuild;

    @Nullable
    final Integer androidMinBuild;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public GetAllHomeTemplatesForSchool(@Nonnull String __typename, @Nonnull String id, @Nonnull String schoolCode,
        @Nullable String version, @Nullable Integer iosMinBuild, @Nullable Integer androidMinBuild) {
      // checkNotNull throws if a value is null, so a response missing a required field fails here
      // instead of leaving a null in a @Nonnull field.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.schoolCode = Utils.checkNotNull(schoolCode, "schoolCode == null");
      this.version = version;
      this.iosMinBuild = iosMinBuild;
      this.androidMinBuild = androidMinBuild;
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
    public String schoolCode() {
      return this.schoolCode;
    }

    @Nullable
    public String version() {
      return this.version;
    }

    @Nullable
    public Integer iosMinBuild() {
      return this.iosMinBuild;
    }

    @Nullable
    public Integer androidMinBuild() {
      return this.androidMinBuild;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Fields are written in the same order as $responseFields, using the string writer for
          // text fields and the int writer for the two build numbers.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], schoolCode);
          writer.writeString($responseFields[3], version);
          writer.writeInt($responseFields[4], iosMinBuild);
          writer.writeInt($responseFields[5], androidMinBuild);
        }
      };
    }

    @Override
    public String toString() {
      // Built once from all six fields and reused on later calls.
      if ($toString == null) {
        $toString = "GetAllHomeTemplatesForSchool{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "schoolCode=" + schoolCode + ", "
          + "version=" + version + ", "
          + "iosMinBuild=" + iosMinBuild + ", "
          + "androidMinBuild=" + androidMinBuild
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetAllHomeTemplatesForSchool) {
        GetAllHomeTemplatesForSchool that = (GetAllHomeTemplatesForSchool) o;
        // The required fields are compared directly, because the constructor guarantees they are
        // non-null. The optional fields use the same null-safe pattern as Data.equals.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.schoolCode.equals(that.schoolCode)
         && ((this.version == null) ? (that.version == null) : this.version.equals(that.version))
         && ((this.iosMinBuild == null) ? (that.iosMinBuild == null) : this.iosMinBuild.equals(that.iosMinBuild))
         && ((this.androidMinBuild == null) ? (that.androidMinBuild == null) : this.androidMinBuild.equals(that.androidMinBuild));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field multiplies the running value by 1000003 and then XORs in that field's hash,
        // so the order of fields affects the result. A null optional field XORs 0, but the
        // multiply still runs. Integer overflow wraps without error.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= schoolCode.hashCode();
        h *= 1000003;
        h ^= (version == null) ? 0 : version.hashCode();
        h *= 1000003;
        h ^= (iosMinBuild == null) ? 0 : iosMinBuild.hashCode();
        h *= 1000003;
        h ^= (androidMinBuild == null) ? 0 : androidMinBuild.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetAllHomeTemplatesForSchoolQuery.GetAllHomeTemplatesForSchool> {
      @Override
      public GetAllHomeTemplatesForSchoolQuery.GetAllHomeTemplatesForSchool map(ResponseReader reader) {
        // Each value is read by its index in $responseFields; a required field that comes back
        // null makes the constructor below throw.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String schoolCode = reader.readString($responseFields[2]);
        final String version = reader.readString($responseFields[3]);
        final Integer iosMinBuild = reader.readInt($responseFields[4]);
        final Integer androidMinBuild = reader.readInt($responseFields[5]);
        return new GetAllHomeTemplatesForSchoolQuery.GetAllHomeTemplatesForSchool(__typename, id, schoolCode, version, iosMinBuild, androidMinBuild);
      }
    }
  }
}
