package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ThreadLocalRandom;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * Sign-up and login on the account manager, over the "parents" of the core area. A parent with
 * "pending": true has registered but not yet entered the code; "inactive": true is switched off.
 * The code a parent must enter is the "verification_code" the store holds (registerUser makes one,
 * as if it had been e-mailed); sign-in is not rebuilt beyond that.
 */
public final class RegistrationArea {

    public static void register(Routes routes) {
        routes.rpc("checkWSemail", (store, params) -> {
            JSONObject parent = byEmail(store, params);
            String status = parent == null ? "NEW_USER"
                    : parent.optBoolean("inactive") ? "INACTIVE_USER"
                    : parent.optBoolean("pending") ? "PENDING_USER" : "ACTIVE_USER";
            return new JSONObject().put("status", status);
        });
        routes.rpc("registerUser", (store, params) -> {
            JSONObject parent = byEmail(store, params);
            boolean update = "true".equals(params.optString("update"));
            if (parent != null && !update) {
                throw new RpcError("EMAIL_ALREADY_EXIST", "Already registered", "An account with this e-mail address exists.");
            }
            if (parent == null) {
                JSONArray parents = store.array("parents");
                int id = 0;
                for (int i = 0; i < parents.length(); i++) id = Math.max(id, parents.getJSONObject(i).optInt("id"));
                parent = new JSONObject().put("id", id + 1).put("email", params.optString("email_id")).put("pending", true);
                parents.put(parent);
            }
            parent.put("first_name", params.optString("first_name")).put("last_name", params.optString("last_name"))
                    .put("mobile_number", params.optString("mobile_no")).put("isd_code", params.optString("isd_code"))
                    .put("verification_code", String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000)));
            return new JSONObject().put("status", "SUCCESS");
        });
        routes.rpc("resendVerificationCode", (store, params) -> {
            JSONObject parent = known(store, params);
            parent.put("codes_sent", parent.optInt("codes_sent") + 1);
            return new JSONObject().put("status", "SUCCESS");
        });
        routes.rpc("loginEmailVerification", (store, params) -> {
            JSONObject parent = known(store, params);
            if (!parent.optString("verification_code").equals(params.optString("code"))) {
                return new JSONObject().put("verification", "EMAIL_VERFICATION_FAILED");
            }
            String verification = parent.optBoolean("pending") ? "EMAIL_VERIFIED_SUCESSFULLY" : "USER_ALREADY_VERIFIED";
            parent.remove("pending");
            JSONObject user = new JSONObject().put("id", parent.getInt("id"))
                    .put("first_name", parent.optString("first_name")).put("last_name", parent.optString("last_name"))
                    .put("email_id", parent.optString("email")).put("push_identifier", "pin-" + parent.getInt("id"))
                    .put("country", parent.optString("country", "India")).put("country_id", parent.optInt("country_id", 91));
            return new JSONObject().put("verification", verification).put("user", user);
        });
    }

    private static JSONObject byEmail(Store store, JSONObject params) {
        String email = params.optString("email_id").trim();
        JSONArray parents = store.array("parents");
        for (int i = 0; i < parents.length(); i++) {
            JSONObject p = parents.optJSONObject(i);
            if (p != null && !email.isEmpty() && email.equalsIgnoreCase(p.optString("email"))) return p;
        }
        return null;
    }

    private static JSONObject known(Store store, JSONObject params) throws RpcError {
        JSONObject parent = byEmail(store, params);
        if (parent == null) throw new RpcError("USER_NOT_FOUND", "Account not found", "No account is registered with this e-mail address.");
        return parent;
    }
}
