package stubserver;

import java.util.HashMap;
import java.util.Map;

/** The handlers every area registers: JSON-RPC methods (both RPC paths) and GraphQL operations. */
public final class Routes {
    final Map<String, Rpc> rpc = new HashMap<>();
    final Map<String, Gql> gql = new HashMap<>();
    final Map<String, Page> pages = new HashMap<>();

    public void rpc(String method, Rpc handler) {
        rpc.put(method, handler);
    }

    public void gql(String operationName, Gql handler) {
        gql.put(operationName, handler);
    }

    /** GET /web/&lt;name&gt; answers this page. */
    public void page(String name, Page handler) {
        pages.put(name, handler);
    }
}
