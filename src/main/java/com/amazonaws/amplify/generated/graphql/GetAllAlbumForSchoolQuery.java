/*
 * Describes one GraphQL query for the Apollo client. It holds the query text, a single nullable
 * schoolId variable, and a tree of immutable response types: Data holds a nullable list of
 * GetAllAlbumForSchool entries, and each entry holds a nullable list of Image entries. A caller
 * builds the query through the constructor or Builder, and the client sends queryDocument() with
 * variables(). The reply is parsed by responseFieldMapper(), whose Mapper reads the list and hands
 * each element to GetAllAlbumForSchool.Mapper, which in turn hands each image to Image.Mapper.
 * Each type's marshaller() walks the same tree the other way to write it back out.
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

/** The albums of one school (CreateAlbumInput's schoolId), each with its images' file paths. */
public final class GetAllAlbumForSchoolQuery implements Query<GetAllAlbumForSchoolQuery.Data, GetAllAlbumForSchoolQuery.Data, GetAllAlbumForSchoolQuery.Variables> {
  /**
   * The selection set here and the $responseFields arrays below must list the same fields, since
   * the mappers read only what those arrays name. The variable is typed String without '!', so a
   * null schoolId is a valid request.
   */
  public static final String OPERATION_DEFINITION = "query GetAllAlbumForSchool($schoolId: String) {\n"
      + "  getAllAlbumForSchool(schoolId: $schoolId) {\n"
      + "    __typename\n"
      + "    albumName\n"
      + "    images {\n"
      + "      __typename\n"
      + "      filePath\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returns the same name string as operationId().
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetAllAlbumForSchool";
    }
  };

  private final GetAllAlbumForSchoolQuery.Variables variables;

  /**
   * Accepts null and stores it unchanged in Variables; no check is made here.
   */
  public GetAllAlbumForSchoolQuery(@Nullable String schoolId) {
    variables = new GetAllAlbumForSchoolQuery.Variables(schoolId);
  }

  @Override
  public String operationId() {
    return "GetAllAlbumForSchool";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetAllAlbumForSchoolQuery.Data wrapData(GetAllAlbumForSchoolQuery.Data data) {
    return data;
  }

  @Override
  public GetAllAlbumForSchoolQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetAllAlbumForSchoolQuery.Data> responseFieldMapper() {
    // Builds a fresh Mapper on each call, along with its nested element mappers.
    return new GetAllAlbumForSchoolQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calling build() without schoolId(...) is allowed and yields a query whose schoolId variable is
   * null.
   */
  public static final class Builder {
    @Nullable
    private String schoolId;

    Builder() {
    }

    public Builder schoolId(@Nullable String schoolId) {
      this.schoolId = schoolId;
      return this;
    }

    public GetAllAlbumForSchoolQuery build() {
      return new GetAllAlbumForSchoolQuery(schoolId);
    }
  }

  public static final class Variables extends Operation.Variables {
    @Nullable
    private final String schoolId;

    /**
     * Filled once in the constructor. LinkedHashMap keeps the entries in insertion order, and
     * transient leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nullable String schoolId) {
      this.schoolId = schoolId;
      this.valueMap.put("schoolId", schoolId);
    }

    @Nullable
    public String schoolId() {
      return schoolId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wraps the map read-only so callers cannot alter the variables sent with the request.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(final InputFieldWriter writer) throws IOException {
          // Writes the schoolId variable, null included, under the same key that valueMap uses.
          writer.writeString("schoolId", schoolId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forList("getAllAlbumForSchool", "getAllAlbumForSchool", new UnmodifiableMapBuilder<String, Object>(1)
        .put("schoolId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "schoolId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final List<GetAllAlbumForSchool> getAllAlbumForSchool;

    public Data(@Nullable List<GetAllAlbumForSchool> getAllAlbumForSchool) {
      this.getAllAlbumForSchool = getAllAlbumForSchool;
    }

    @Nullable
    public List<GetAllAlbumForSchool> getAllAlbumForSchool() {
      return this.getAllAlbumForSchool;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Every element is cast to GetAllAlbumForSchool and written through its own marshaller,
          // so the list must hold only that type.
          writer.writeList($responseFields[0], getAllAlbumForSchool, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((GetAllAlbumForSchool) value).marshaller());
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<GetAllAlbumForSchoolQuery.Data> {
      /**
       * Created once per Data.Mapper and reused for every element of the list.
       */
      final GetAllAlbumForSchoolQuery.GetAllAlbumForSchool.Mapper getAllAlbumForSchoolFieldMapper = new GetAllAlbumForSchoolQuery.GetAllAlbumForSchool.Mapper();

      @Override
      public GetAllAlbumForSchoolQuery.Data map(ResponseReader reader) {
        // readList invokes the inner reader once per element, so the resulting list keeps the
        // response's element order.
        final List<GetAllAlbumForSchool> getAllAlbumForSchool = reader.readList($responseFields[0], new ResponseReader.ListReader<GetAllAlbumForSchool>() {
          @Override
          public GetAllAlbumForSchool read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetAllAlbumForSchool>() {
              @Override
              public GetAllAlbumForSchool read(ResponseReader reader) {
                return getAllAlbumForSchoolFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetAllAlbumForSchoolQuery.Data(getAllAlbumForSchool);
      }
    }
  }

  public static class GetAllAlbumForSchool {
    /**
     * Index 0 is __typename, 1 albumName and 2 images. marshaller() and Mapper both address fields
     * by these positions, so reordering the array means updating both. Only images is optional
     * (true).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("albumName", "albumName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("images", "images", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String albumName;

    @Nullable
    final List<Image> images;

    /**
     * Utils.checkNotNull throws with the given message when __typename or albumName is null, so a
     * response missing either fails here, while a null images list is kept.
     */
    public GetAllAlbumForSchool(@Nonnull String __typename, @Nonnull String albumName, @Nullable List<Image> images) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.albumName = Utils.checkNotNull(albumName, "albumName == null");
      this.images = images;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String albumName() {
      return this.albumName;
    }

    @Nullable
    public List<Image> images() {
      return this.images;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], albumName);
          // Each image is written with its own marshaller; a null images list is passed straight
          // to writeList.
          writer.writeList($responseFields[2], images, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Image) value).marshaller());
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<GetAllAlbumForSchool> {
      /**
       * One Image mapper, shared by every image this mapper reads.
       */
      final Image.Mapper imageFieldMapper = new Image.Mapper();

      @Override
      public GetAllAlbumForSchool map(ResponseReader reader) {
        // Reads in the array's order and passes the values to the constructor, which rejects a
        // null __typename or albumName.
        final String __typename = reader.readString($responseFields[0]);
        final String albumName = reader.readString($responseFields[1]);
        final List<Image> images = reader.readList($responseFields[2], new ResponseReader.ListReader<Image>() {
          @Override
          public Image read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Image>() {
              @Override
              public Image read(ResponseReader reader) {
                return imageFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetAllAlbumForSchool(__typename, albumName, images);
      }
    }
  }

  public static class Image {
    /**
     * Index 0 is __typename and 1 is filePath; both are marked required (false).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("filePath", "filePath", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String filePath;

    /**
     * Both values are required: a null in either makes checkNotNull throw.
     */
    public Image(@Nonnull String __typename, @Nonnull String filePath) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.filePath = Utils.checkNotNull(filePath, "filePath == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String filePath() {
      return this.filePath;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], filePath);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Image> {
      @Override
      public Image map(ResponseReader reader) {
        // Fields are read by the same indexes the marshaller writes, then checked by the
        // constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String filePath = reader.readString($responseFields[1]);
        return new Image(__typename, filePath);
      }
    }
  }
}
