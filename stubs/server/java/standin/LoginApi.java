// Part of the stand-in for the traffic police backend (see StandInServer).
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/** The version check, the login OTP and registration. */
public final class LoginApi {

    private LoginApi() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.json("CheckVersion", request -> StandInServer.GSON.toJson(store.version));
        server.json("GetOtp", request -> sendOtp(store, request.json("GetMobileDetailsStr", Map.class)));
        server.json("RegisterUser", request -> registerUser(store, request.json("UserRegisterationStr", Map.class)));
    }

    /**
     * Sends an OTP to the number: the reply carries it (the app compares what the user types),
     * whether the number belongs to a registered user, and the access token of the new session.
     */
    private static String sendOtp(Store store, Map<?, ?> details) {
        String mobileNo = String.valueOf(details.get("mobileNo"));
        if (!mobileNo.matches("[6789]\\d{9}")) {
            return StandInServer.message("Invalid mobile number", false);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (store) {
            String otp = store.digits(6);
            String token = store.newToken();
            store.otps.put(mobileNo, otp);
            Store.User user = store.users.get(mobileNo);
            if (user != null) {
                user.accessToken = token;
            } else {
                store.pendingTokens.put(mobileNo, token);
            }
            reply.put("message", "");
            reply.put("otp", otp);
            reply.put("success", user != null);
            reply.put("accessToken", token);
        }
        return StandInServer.GSON.toJson(reply);
    }

    /** Registers a number that has been sent an OTP, keeping the token issued with it. */
    private static String registerUser(Store store, Map<?, ?> details) {
        String mobileNo = String.valueOf(details.get("mobileNumber"));
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (store) {
            String token = store.pendingTokens.remove(mobileNo);
            if (token == null && !store.users.containsKey(mobileNo)) {
                return StandInServer.message("No OTP was sent to this number", false);
            }
            Store.User user = store.users.get(mobileNo);
            if (user == null) {
                user = new Store.User();
                user.mobileNo = mobileNo;
                store.users.put(mobileNo, user);
            }
            if (token != null) {
                user.accessToken = token;
            }
            reply.put("message", "Registered");
            reply.put("success", true);
            reply.put("accessToken", user.accessToken);
        }
        return StandInServer.GSON.toJson(reply);
    }
}
