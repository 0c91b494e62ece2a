/*
 * Packages an update to a school's home template as an immutable Apollo GraphQL input object.
 * Builder setters collect the values, build() requires id and schoolCode to be non-null, and
 * marshaller() always writes those two keys while writing template, version and the two
 * minimum-build numbers only when their setters were called.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Use to update home template
 */
public final class UpdateHomeTemplateInput {
  private final @Nonnull String id;

  private final @Nonnull String schoolCode;

  private final Input<String> template;

  private final Input<String> version;

  private final Input<Integer> iosMinBuild;

  private final Input<Integer> androidMinBuild;

  /**
   * Package-private; only build() validates what reaches it.
   */
  UpdateHomeTemplateInput(@Nonnull String id, @Nonnull String schoolCode,
      Input<String> template, Input<String> version, Input<Integer> iosMinBuild,
      Input<Integer> androidMinBuild) {
    this.id = id;
    this.schoolCode = schoolCode;
    this.template = template;
    this.version = version;
    this.iosMinBuild = iosMinBuild;
    this.androidMinBuild = androidMinBuild;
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
    return this.template.value;
  }

  @Nullable
  public String version() {
    return this.version.value;
  }

  /**
   * Null when iosMinBuild was never set or was set to null; the difference survives only in the
   * Input's defined flag.
   */
  @Nullable
  public Integer iosMinBuild() {
    return this.iosMinBuild.value;
  }

  @Nullable
  public Integer androidMinBuild() {
    return this.androidMinBuild.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("id", id);
        writer.writeString("schoolCode", schoolCode);
        // Absent optional fields are skipped, so an update carrying only id and schoolCode writes
        // just those two keys.
        if (template.defined) {
          writer.writeString("template", template.value);
        }
        if (version.defined) {
          writer.writeString("version", version.value);
        }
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
    private @Nonnull String id;

    private @Nonnull String schoolCode;

    private Input<String> template = Input.absent();

    private Input<String> version = Input.absent();

    /**
     * Starts absent; iosMinBuild(...) swaps in Input.fromNullable, marking it defined even when
     * the argument is null.
     */
    private Input<Integer> iosMinBuild = Input.absent();

    private Input<Integer> androidMinBuild = Input.absent();

    Builder() {
    }

    /**
     * Stores the id unchecked; a null fails only in build().
     */
    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public Builder schoolCode(@Nonnull String schoolCode) {
      this.schoolCode = schoolCode;
      return this;
    }

    public Builder template(@Nullable String template) {
      this.template = Input.fromNullable(template);
      return this;
    }

    public Builder version(@Nullable String version) {
      this.version = Input.fromNullable(version);
      return this;
    }

    public Builder iosMinBuild(@Nullable Integer iosMinBuild) {
      this.iosMinBuild = Input.fromNullable(iosMinBuild);
      return this;
    }

    public Builder androidMinBuild(@Nullable Integer androidMinBuild) {
      this.androidMinBuild = Input.fromNullable(androidMinBuild);
      return this;
    }

    public UpdateHomeTemplateInput build() {
      // id is checked before schoolCode, so if both are missing the failure reports "id == null".
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(schoolCode, "schoolCode == null");
      return new UpdateHomeTemplateInput(id, schoolCode, template, version, iosMinBuild, androidMinBuild);
    }
  }
}
