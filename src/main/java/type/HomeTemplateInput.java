/*
 * Holds the arguments of a home template input for one school code and marshals them as GraphQL
 * input fields. Only schoolCode is required and null-checked in build(); template, version and the
 * two minimum build numbers are Apollo Input wrappers, so each is either omitted from the output
 * or written, possibly as null, depending on whether its setter was called.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class HomeTemplateInput {
  private final @Nonnull String schoolCode;

  private final Input<String> template;

  private final Input<String> version;

  /**
   * Both minimum build numbers are boxed Integer values wrapped in Input, giving three outcomes
   * per field: no key, a null value, or a number.
   */
  private final Input<Integer> iosMinBuild;

  private final Input<Integer> androidMinBuild;

  HomeTemplateInput(@Nonnull String schoolCode, Input<String> template, Input<String> version,
      Input<Integer> iosMinBuild, Input<Integer> androidMinBuild) {
    this.schoolCode = schoolCode;
    this.template = template;
    this.version = version;
    this.iosMinBuild = iosMinBuild;
    this.androidMinBuild = androidMinBuild;

  }

  public @Nonnull String schoolCode() {
    return this.schoolCode;
  }

  public @Nullable String template() {
    return this.template.value;
  }

  public @Nullable String version() {
    return this.version.value;
  }

  public @Nullable Integer iosMinBuild() {
    return this.iosMinBuild.value;
  }

  public @Nullable Integer androidMinBuild() {
    return this.androidMinBuild.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // schoolCode is always written first and is non-null, since build() rejects a missing one.
        writer.writeString("schoolCode", schoolCode);

        if (template.defined) {
          writer.writeString("template", template.value);
        }

        if (version.defined) {
          writer.writeString("version", version.value);
        }

        // Example: iosMinBuild(42) writes iosMinBuild: 42, iosMinBuild(null) writes iosMinBuild as
        // null, and never calling the setter writes no iosMinBuild key.
        if (iosMinBuild.defined) {
          writer.writeInt("iosMinBuild", iosMinBuild.value);
        }

        if (androidMinBuild.defined) {
          writer.writeInt("androidMinBuild", androidMinBuild.value);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String schoolCode;

    /**
     * Starts absent, so an untouched template stays out of the marshalled input.
     */
    private Input<String> template = Input.absent();

    private Input<String> version = Input.absent();

    private Input<Integer> iosMinBuild = Input.absent();

    private Input<Integer> androidMinBuild = Input.absent();

    Builder() {
    }

    public Builder schoolCode(@Nonnull String schoolCode) {
      this.schoolCode = schoolCode;
      return this;
    }

    public Builder template(@Nullable String template) {
      this.template = Input.<String>fromNullable(template);
      return this;
    }

    /**
     * fromNullable marks the value as defined even when null, so version(null) sends an explicit
     * null instead of skipping the field.
     */
    public Builder version(@Nullable String version) {
      this.version = Input.<String>fromNullable(version);
      return this;
    }

    public Builder iosMinBuild(@Nullable Integer iosMinBuild) {
      this.iosMinBuild = Input.<Integer>fromNullable(iosMinBuild);
      return this;
    }

    public Builder androidMinBuild(@Nullable Integer androidMinBuild) {
      this.androidMinBuild = Input.<Integer>fromNullable(androidMinBuild);
      return this;
    }

    public HomeTemplateInput build() {
      Utils.checkNotNull(schoolCode, "schoolCode == null");
      return new HomeTemplateInput(schoolCode, template, version, iosMinBuild, androidMinBuild);
    }
  }
}
