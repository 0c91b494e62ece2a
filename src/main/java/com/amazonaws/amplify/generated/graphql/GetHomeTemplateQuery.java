/*
 * Describes one GraphQL query for the Apollo client that fetches a single home template by a
 * required id. It holds the query text, a Variables holder for id, and immutable response types,
 * with Data holding a nullable GetHomeTemplate. The id is checked for null when the query is
 * built, then sent through variables() and marshaller(). The reply is parsed by Data.Mapper, which
 * delegates the nested object to GetHomeTemplate.Mapper, and marshaller() on each type writes the
 * same fields back in the same order. Both response types override toString() to print every
 * field.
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
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class GetHomeTemplateQuery implements Query<GetHomeTemplateQuery.Data, GetHomeTemplateQuery.Data, GetHomeTemplateQuery.Variables> {
  /**
   * The id variable is declared ID!, a required value, which the constructor enforces. The seven
   * selected fields match GetHomeTemplate.$responseFields one for one and must be kept in step
   * with it.
   */
  public static final String OPERATION_DEFINITION = "query GetHomeTemplate($id: ID!) {\n"
      + "  getHomeTemplate(id: $id) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    schoolCode\n"
      + "    template\n"
      + "    version\n"
      + "    iosMinBuild\n"
      + "    androidMinBuild\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Uses the same name string as operationId().
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetHomeTemplate";
    }
  };

  private final GetHomeTemplateQuery.Variables variables;

  /**
   * Checked here because Variables stores id without a check; a null id throws before any request
   * can be built.
   */
  public GetHomeTemplateQuery(@Nonnull String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new GetHomeTemplateQuery.Variables(id);
  }

  @Override
  public String operationId() {
    return "GetHomeTemplate";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is both the raw and the wrapped result type, so it is returned unchanged.
   */
  @Override
  public GetHomeTemplateQuery.Data wrapData(GetHomeTemplateQuery.Data data) {
    return data;
  }

  @Override
  public GetHomeTemplateQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetHomeTemplateQuery.Data> responseFieldMapper() {
    // A new Mapper, with its nested GetHomeTemplate mapper, is built on each call.
    return new GetHomeTemplateQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * id starts null, so build() throws from the query constructor unless id(...) was called with a
   * non-null value.
   */
  public static final class Builder {
    private String id;

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public GetHomeTemplateQuery build() {
      return new GetHomeTemplateQuery(id);
    }
  }

  public static final class Variables extends Operation.Variables {
    @Nonnull
    private final String id;

    /**
     * Holds only the id entry, in insertion order; transient keeps it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    @Nonnull
    public String id() {
      return id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only wrapper, so callers cannot change the variables sent.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(final InputFieldWriter writer) throws IOException {
          // Written under the key "id", the variable name that the response field's argument map
          // refers to.
          writer.writeString("id", id);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("getHomeTemplate", "getHomeTemplate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final GetHomeTemplate getHomeTemplate;

    public Data(@Nullable GetHomeTemplate getHomeTemplate) {
      this.getHomeTemplate = getHomeTemplate;
    }

    @Nullable
    public GetHomeTemplate getHomeTemplate() {
      return this.getHomeTemplate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The null check is needed because a missing template has no marshaller to call;
          // writeObject then receives null.
          writer.writeObject($responseFields[0], getHomeTemplate != null ? getHomeTemplate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Prints the nested object through GetHomeTemplate.toString(), or null.
      return "Data{getHomeTemplate=" + getHomeTemplate + "}";
    }

    public static final class Mapper implements ResponseFieldMapper<GetHomeTemplateQuery.Data> {
      /**
       * Created once per Data.Mapper and reused on each map call.
       */
      final GetHomeTemplateQuery.GetHomeTemplate.Mapper getHomeTemplateFieldMapper = new GetHomeTemplateQuery.GetHomeTemplate.Mapper();

      @Override
      public GetHomeTemplateQuery.Data map(ResponseReader reader) {
        // readObject hands the nested reader to the shared GetHomeTemplate mapper and returns its
        // result as the field value.
        final GetHomeTemplate getHomeTemplate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetHomeTemplate>() {
          @Override
          public GetHomeTemplate read(ResponseReader reader) {
            return getHomeTemplateFieldMapper.map(reader);
          }
        });
        return new GetHomeTemplateQuery.Data(getHomeTemplate);
      }
    }
  }

  public static class GetHomeTemplate {
    /**
     * Index 0 is __typename, 1 id and 2 schoolCode (all required, false), then 3 template, 4
     * version, 5 iosMinBuild and 6 androidMinBuild (all optional, true). The marshaller and Mapper
     * address fields by these positions, with 5 and 6 read and written as ints.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("schoolCode", "schoolCode", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("template", "template", null, true, Collections.<ResponseField.Condition>emptyList()),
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
    final String template;

    @Nullable
    final String version;

    @Nullable
    final Integer iosMinBuild;

    @Nullable
    final Integer androidMinBuild;

    /**
     * Only the first three values are checked: a null __typename, id or schoolCode makes
     * Utils.checkNotNull throw with its message, while the other four may be null.
     */
    public GetHomeTemplate(@Nonnull String __typename, @Nonnull String id, @Nonnull String schoolCode,
        @Nullable String template, @Nullable String version, @Nullable Integer iosMinBuild,
        @Nullable Integer androidMinBuild) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.schoolCode = Utils.checkNotNull(schoolCode, "schoolCode == null");
      this.template = template;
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
    public String template() {
      return this.template;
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
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], schoolCode);
          writer.writeString($responseFields[3], template);
          writer.writeString($responseFields[4], version);
          // The two build numbers are written as boxed Integer values, so a null is passed through
          // as is.
          writer.writeInt($responseFields[5], iosMinBuild);
          writer.writeInt($responseFields[6], androidMinBuild);
        }
      };
    }

    @Override
    public String toString() {
      // Nullable fields print as the word null.
      return "GetHomeTemplate{__typename=" + __typename + ", id=" + id + ", schoolCode=" + schoolCode
        + ", template=" + template + ", version=" + version + ", iosMinBuild=" + iosMinBuild
        + ", androidMinBuild=" + androidMinBuild + "}";
    }

    public static final class Mapper implements ResponseFieldMapper<GetHomeTemplateQuery.GetHomeTemplate> {
      @Override
      public GetHomeTemplateQuery.GetHomeTemplate map(ResponseReader reader) {
        // Reads all seven fields by index in array order. readInt gives a boxed Integer, so a null
        // build number stays null instead of becoming 0.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String schoolCode = reader.readString($responseFields[2]);
        final String template = reader.readString($responseFields[3]);
        final String version = reader.readString($responseFields[4]);
        final Integer iosMinBuild = reader.readInt($responseFields[5]);
        final Integer androidMinBuild = reader.readInt($responseFields[6]);
        // The argument order must match the constructor: the required strings first, then
        // template, version and the two build numbers.
        return new GetHomeTemplateQuery.GetHomeTemplate(__typename, id, schoolCode, template, version, iosMinBuild, androidMinBuild);
      }
    }
  }
}
