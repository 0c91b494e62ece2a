package stubserver;

import org.json.JSONObject;

/** One JSON-RPC method: returns the value of "result", computed from the store and the params. */
public interface Rpc {
    Object call(Store store, JSONObject params) throws Exception;
}
