// Part of the stand-in for the traffic police backend (see StandInServer).
package standin;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/** The user's profile: name and photo, read and updated. */
public final class ProfileApi {

    /** One profile update as the app posts it in "userDetails". */
    static class UserDetails {
        String mobileNo = "";
        String userName = "";
        String imageType = "";
        String image = "";
        String lang = "";
        String accessToken = "";
    }

    private ProfileApi() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.json("GetUserProfile", request -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            synchronized (store) {
                Store.User user = store.user(request.get("mobileNo"), request.get("accessToken"));
                if (user == null) {
                    return StandInServer.GSON.toJson(Map.of("message", "Invalid Token", "status", false));
                }
                reply.put("message", "");
                reply.put("status", true);
                reply.put("userName", user.userName);
                // The address changes with each stored picture, so the app never shows a cached
                // copy of an earlier one.
                reply.put("image", user.image.isEmpty() ? "" : server.url() + "ProfileImage?mobileNo=" + user.mobileNo
                        + "&v=" + user.image.hashCode());
            }
            return StandInServer.GSON.toJson(reply);
        });
        server.json("UpdateProfile", request -> {
            UserDetails details = request.json("userDetails", UserDetails.class);
            synchronized (store) {
                Store.User user = store.user(details.mobileNo, details.accessToken);
                if (user == null) {
                    return StandInServer.INVALID_TOKEN;
                }
                // An update carries either a name or an image (the other is empty).
                if (!details.userName.isEmpty()) {
                    user.userName = details.userName;
                }
                if (!details.image.isEmpty()) {
                    user.image = details.image;
                }
            }
            return StandInServer.GSON.toJson(Map.of("message",
                    "mr".equals(details.lang) ? "प्रोफाइल अद्ययावत केले" : "Profile updated", "success", true));
        });
        server.file("ProfileImage", "image/jpeg", request -> {
            synchronized (store) {
                Store.User user = store.users.get(request.get("mobileNo"));
                return user == null ? new byte[0] : Base64.getMimeDecoder().decode(user.image);
            }
        });
    }
}
