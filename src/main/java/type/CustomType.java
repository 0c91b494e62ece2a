package type;

import com.apollographql.apollo.api.ScalarType;

/** The schema's custom scalars; AWSJSON values are carried as JSON text. */
public enum CustomType implements ScalarType {
  AWSJSON {
    @Override
    public String typeName() {
      // Must equal the scalar's name in the GraphQL schema exactly.
      return "AWSJSON";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  }
}
