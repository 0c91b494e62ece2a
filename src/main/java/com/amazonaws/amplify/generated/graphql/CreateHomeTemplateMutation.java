/*
 * Defines a GraphQL mutation that sends one HomeTemplateInput variable and turns the server's
 * createHomeTemplate result into immutable Java objects. A caller creates it through the
 * constructor or the Builder, and either way the input is wrapped in Variables. The client then
 * sends queryDocument, variables and the Variables marshaller. When the reply arrives, Data.Mapper
 * reads the top-level object and hands it to CreateHomeTemplate.Mapper, which reads seven scalar
 * fields by position in its $responseFields array. Data and CreateHomeTemplate can be written back
 * out through marshallers that use the same field arrays, and both cache toString and hashCode
 * after first use.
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

import type.HomeTemplateInput;

public final class CreateHomeTemplateMutation implements Mutation<CreateHomeTemplateMutation.Data, CreateHomeTemplateMutation.Data, CreateHomeTemplateMutation.Variables> {
  /**
   * The selection set here has to line up with CreateHomeTemplate.$responseFields, because the
   * Mapper reads only the fields listed in that array.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateHomeTemplate($input: HomeTemplateInput!) {\n"
      + "  createHomeTemplate(input: $input) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    schoolCode\n"
      + "    template\n"
      + "    version\n"
      + "    iosMinBuild\n"
      + "    androidMinBuild\n"
      + "  }\n"
      + "}";

  /**
   * The sent document is exactly the operation definition, with no fragments appended.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance, returned by name() for every mutation object.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateHomeTemplate";
    }
  };

  private final CreateHomeTemplateMutation.Variables variables;

  /**
   * A null input fails here, before any Variables object exists, so a constructed mutation always
   * carries an input.
   */
  public CreateHomeTemplateMutation(@Nonnull HomeTemplateInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new CreateHomeTemplateMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // The same fixed identifier is returned for every instance, whatever its variables.
    return "7194bca72b1bb4c8113eca37bede33b62f04df326c91bed230e6633a58344d5a";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreateHomeTemplateMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateHomeTemplateMutation.Data> responseFieldMapper() {
    // Each call builds a fresh Mapper, and with it a fresh nested CreateHomeTemplate mapper.
    return new CreateHomeTemplateMutation.Data.Mapper();
  }

  @Override
  public CreateHomeTemplateMutation.Data wrapData(CreateHomeTemplateMutation.Data data) {
    // Data serves as both the raw and the wrapped type, so wrapping returns the same object
    // unchanged.
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * input() may be called more than once, and the last value wins. A Builder that never received
   * input fails at build() rather than when it is created.
   */
  public static final class Builder {
    private @Nonnull HomeTemplateInput input;

    Builder() {
    }

    public Builder input(@Nonnull HomeTemplateInput input) {
      this.input = input;
      return this;
    }

    public CreateHomeTemplateMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new CreateHomeTemplateMutation(input);
    }
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Keeps the input in two forms: a typed field for input(), and a name-keyed map for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull HomeTemplateInput input;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull HomeTemplateInput input) {
      this.input = input;
      // The key "input" matches $input in OPERATION_DEFINITION.
      this.valueMap.put("input", input);
    }

    public @Nonnull HomeTemplateInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or replace variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The outer name comes from here, while the nested fields are written by
          // HomeTemplateInput's own marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createHomeTemplate", "createHomeTemplate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable CreateHomeTemplate createHomeTemplate;

    public Data(@Nullable CreateHomeTemplate createHomeTemplate) {
      this.createHomeTemplate = createHomeTemplate;
    }

    public @Nullable CreateHomeTemplate createHomeTemplate() {
      return this.createHomeTemplate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as a null object rather than being skipped.
          writer.writeObject($responseFields[0], createHomeTemplate != null ? createHomeTemplate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The string is built on first use and then cached. Two threads may both build it, but they
      // produce equal strings.
      if ($toString == null) {
        $toString = "Data{"
          + "createHomeTemplate=" + createHomeTemplate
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
        // Compares null-safely, so two Data objects with null results are equal.
        return (this.createHomeTemplate == null) ? (that.createHomeTemplate == null) : this.createHomeTemplate.equals(that.createHomeTemplate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1 and multiplies by 1000003 before XOR-ing in the field hash. With a null
      // result, h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createHomeTemplate == null) ? 0 : createHomeTemplate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is kept because 0 is a valid hash and cannot mean "not yet computed".
     */
    private volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final CreateHomeTemplate.Mapper createHomeTemplateFieldMapper = new CreateHomeTemplate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested ObjectReader passes the sub-object's reader to the shared field mapper, which
        // builds the CreateHomeTemplate.
        final CreateHomeTemplate createHomeTemplate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateHomeTemplate>() {
          @Override
          public CreateHomeTemplate read(ResponseReader reader) {
            return createHomeTemplateFieldMapper.map(reader);
          }
        });
        return new Data(createHomeTemplate);
      }
    }
  }

  public static class CreateHomeTemplate {
    /**
     * Marshaller and Mapper both address these by index 0 to 6, so their order must not change.
     * The first three are marked non-optional (false), matching the constructor's null checks.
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

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nonnull String schoolCode;

    final @Nullable String template;

    final @Nullable String version;

    final @Nullable Integer iosMinBuild;

    final @Nullable Integer androidMinBuild;

    public CreateHomeTemplate(@Nonnull String __typename, @Nonnull String id,
        @Nonnull String schoolCode, @Nullable String template, @Nullable String version,
        @Nullable Integer iosMinBuild, @Nullable Integer androidMinBuild) {
      // Only the three required fields are checked. The four optional ones are stored as given,
      // including null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.schoolCode = Utils.checkNotNull(schoolCode, "schoolCode == null");
      this.template = template;
      this.version = version;
      this.iosMinBuild = iosMinBuild;
      this.androidMinBuild = androidMinBuild;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nonnull String schoolCode() {
      return this.schoolCode;
    }

    public @Nullable String template() {
      return this.template;
    }

    public @Nullable String version() {
      return this.version;
    }

    public @Nullable Integer iosMinBuild() {
      return this.iosMinBuild;
    }

    public @Nullable Integer androidMinBuild() {
      return this.androidMinBuild;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Fields are written in array order, one writer call per index.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], schoolCode);
          writer.writeString($responseFields[3], template);
          writer.writeString($responseFields[4], version);
          writer.writeInt($responseFields[5], iosMinBuild);
          writer.writeInt($responseFields[6], androidMinBuild);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateHomeTemplate{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "schoolCode=" + schoolCode + ", "
          + "template=" + template + ", "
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
      if (o instanceof CreateHomeTemplate) {
        CreateHomeTemplate that = (CreateHomeTemplate) o;
        // The three required fields are compared directly, since the constructor guarantees they
        // are non-null. The optional ones are compared null-safely.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.schoolCode.equals(that.schoolCode)
         && ((this.template == null) ? (that.template == null) : this.template.equals(that.template))
         && ((this.version == null) ? (that.version == null) : this.version.equals(that.version))
         && ((this.iosMinBuild == null) ? (that.iosMinBuild == null) : this.iosMinBuild.equals(that.iosMinBuild))
         && ((this.androidMinBuild == null) ? (that.androidMinBuild == null) : this.androidMinBuild.equals(that.androidMinBuild));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each of the seven fields gets a multiply-then-XOR step, and int overflow simply wraps. A
        // null optional field contributes 0, but the multiplication still shifts the running
        // value, so field position affects the result.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= schoolCode.hashCode();
        h *= 1000003;
        h ^= (template == null) ? 0 : template.hashCode();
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

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<CreateHomeTemplate> {
      @Override
      public CreateHomeTemplate map(ResponseReader reader) {
        // If the reply carries null for __typename, id or schoolCode, the constructor's checks
        // throw, so a partly filled object is never returned.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String schoolCode = reader.readString($responseFields[2]);
        final String template = reader.readString($responseFields[3]);
        final String version = reader.readString($responseFields[4]);
        // readInt returns a boxed Integer, so a missing build number stays null instead of
        // becoming 0.
        final Integer iosMinBuild = reader.readInt($responseFields[5]);
        final Integer androidMinBuild = reader.readInt($responseFields[6]);
        return new CreateHomeTemplate(__typename, id, schoolCode, template, version, iosMinBuild, androidMinBuild);
      }
    }
  }
}
