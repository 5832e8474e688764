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
     * Sends an OTP to the number (the real backend sends it by SMS; this one prints it in its log)
     * and says whether the number belongs to a registered user. The reply carries neither the OTP
     * nor a token: RegisterUser checks the OTP and opens the session.
     */
    private static String sendOtp(Store store, Map<?, ?> details) {
        String mobileNo = String.valueOf(details.get("mobileNo"));
        if (!mobileNo.matches("[6789]\\d{9}")) {
            return StandInServer.message("Invalid mobile number", false);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (store) {
            String otp = store.digits(6);
            store.otps.put(mobileNo, otp);
            System.out.println("Login OTP for " + mobileNo + ": " + otp);
            reply.put("message", "");
            reply.put("otpSent", true);
            reply.put("success", store.users.containsKey(mobileNo));
        }
        return StandInServer.GSON.toJson(reply);
    }

    /**
     * Checks the OTP last sent to the number (each is good once), registers the number if it is
     * new and opens a session with a new access token.
     */
    private static String registerUser(Store store, Map<?, ?> details) {
        String mobileNo = String.valueOf(details.get("mobileNumber"));
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (store) {
            String otp = store.otps.get(mobileNo);
            if (otp == null || !otp.equals(details.get("otp"))) {
                return StandInServer.message("OTP does not match", false);
            }
            store.otps.remove(mobileNo);
            Store.User user = store.users.get(mobileNo);
            if (user == null) {
                user = new Store.User();
                user.mobileNo = mobileNo;
                store.users.put(mobileNo, user);
            }
            user.accessToken = store.newToken();
            reply.put("message", "Registered");
            reply.put("success", true);
            reply.put("accessToken", user.accessToken);
        }
        return StandInServer.GSON.toJson(reply);
    }
}
