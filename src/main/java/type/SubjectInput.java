/*
 * An immutable GraphQL input value built through Builder. build() rejects a missing id.
 * marshaller() always writes id but writes name only when it is non-null, so an unset name is left
 * out of the request rather than sent as null.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A message's subject: required id, optional name. */
public final class SubjectInput {
  private final @Nonnull String id;
  private final @Nullable String name;

  /**
   * Package-private, so code outside the package gets instances only through Builder, whose
   * build() checks id.
   */
  SubjectInput(@Nonnull String id, @Nullable String name) {
    this.id = id;
    this.name = name;
  }

  public @Nonnull String id() {
    return this.id;
  }

  public @Nullable String name() {
    return this.name;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("id", id);
        // A null name is omitted, not written as an explicit null.
        if (name != null) {
          writer.writeString("name", name);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String id;
    private @Nullable String name;

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }

    public SubjectInput build() {
      // A null id fails here with the message id == null, before any instance exists.
      Utils.checkNotNull(id, "id == null");
      return new SubjectInput(id, name);
    }
  }
}
