/*
 * Holds the two required strings for creating an album and writes them out as GraphQL input fields
 * through Apollo's InputFieldMarshaller. Instances come from Builder, whose build() rejects a
 * missing school id or album name, so both marshalled values are non-null.
 */
package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;

public final class CreateAlbumInput {
  private final @Nonnull String schoolId;
  private final @Nonnull String albumName;

  /**
   * Package-private, so code outside the package must go through Builder and its null checks.
   */
  CreateAlbumInput(@Nonnull String schoolId, @Nonnull String albumName) {
    this.schoolId = schoolId;
    this.albumName = albumName;

  }

  public @Nonnull String schoolId() {
    return this.schoolId;
  }

  public @Nonnull String albumName() {
    return this.albumName;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("schoolId", schoolId);

        writer.writeString("albumName", albumName);
      }
    };
  }

  public static final class Builder {
    private @Nonnull String schoolId;
    private @Nonnull String albumName;

    Builder() {
    }

    public Builder schoolId(@Nonnull String schoolId) {
      this.schoolId = schoolId;
      return this;
    }

    public Builder albumName(@Nonnull String albumName) {
      this.albumName = albumName;
      return this;
    }

    public CreateAlbumInput build() {
      // Fails fast with the given message if either setter was never called, before any object
      // exists.
      Utils.checkNotNull(schoolId, "schoolId == null");
      Utils.checkNotNull(albumName, "albumName == null");
      return new CreateAlbumInput(schoolId, albumName);
    }
  }
}
