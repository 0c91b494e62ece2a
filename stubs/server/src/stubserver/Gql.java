package stubserver;

import org.json.JSONObject;

/** One GraphQL operation by name: returns the reply's "data" object. */
public interface Gql {
    JSONObject data(Store store, JSONObject variables) throws Exception;
}
