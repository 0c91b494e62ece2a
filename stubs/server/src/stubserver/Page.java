package stubserver;

/** A web page under /web/: its HTML computed from the store and the request's query parameter. */
public interface Page {
    String html(Store store, java.util.function.Function<String, String> query) throws Exception;
}
