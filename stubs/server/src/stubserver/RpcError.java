package stubserver;

/** An error reply: {"error":{"canShowInClient":1,"errorCode":..,"errorTitle":..,"errorMessage":..}}. */
public class RpcError extends Exception {
    public final String errorCode;
    public final String title;

    /**
     * message becomes errorMessage through getMessage.
     */
    public RpcError(String errorCode, String title, String message) {
        super(message);
        this.errorCode = errorCode;
        this.title = title;
    }
}
