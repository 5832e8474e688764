// Part of the stand-in for the traffic police backend (see StandInServer).
package standin;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

/**
 * Parking places and traffic alerts near the asked position, public notices valid in the asked
 * date range, and the notices' attached files.
 */
public final class ParkingAlertsNoticesApi {

    /** How near (in km) a parking place or an alert must be to the asked position. */
    static final double NEAR_KM = 5;

    /** A parking place; every value is text, as the app reads it. */
    public static class ParkingPlace {
        public String latitude;
        public String longitude;
        public String locationname;
        public String address;
        public String twowheelercapacity;
        public String fourwheelercapacity;
    }

    /** A traffic alert at a position, with the dates it is valid between (shown as given). */
    public static class TrafficAlert {
        public double latitude;
        public double longitude;
        public String title;
        public String description;
        public String validFrom;
        public String validTo;
    }

    /**
     * A public notice: shown fields, the comma-separated names of its files (under
     * data/notices/{id}/) and the days it is valid, yyyy-MM-dd.
     */
    public static class Notice {
        public String id;
        public String noticeid;
        public String noticedate;
        public String noticesubject;
        public String notice;
        public String filepath = "";
        public String validFrom;
        public String validTo;
    }

    /** This area's state, seeded from data/parking_alerts_notices.json. */
    public static class State {
        public List<ParkingPlace> parkingPlaces = new ArrayList<>();
        public List<TrafficAlert> trafficAlerts = new ArrayList<>();
        public List<Notice> notices = new ArrayList<>();
    }

    private ParkingAlertsNoticesApi() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.json("GetParkingLocations", request -> StandInServer.encode(parkingLocations(store, request)));
        server.json("TrafficAlerts", request -> trafficAlerts(store, request));
        server.json("PublicNotices", request -> publicNotices(store, request));
        server.page("GetPublicNotice", request -> noticeFile(store, request.path));
    }

    /** A list reply: success with the items under {@code key}, or the {@code none} message when there are none. */
    private static String listReply(List<?> items, String key, String none) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", items.isEmpty() ? none : "");
        reply.put("success", !items.isEmpty());
        reply.put(key, items);
        return StandInServer.GSON.toJson(reply);
    }

    /** The parking places within NEAR_KM of the asked position, nearest first; "No Data Found" when none. */
    private static String parkingLocations(Store store, StandInServer.Request request) {
        if (store.user(request.get("mobileNo"), request.get("accessToken")) == null) {
            return StandInServer.INVALID_TOKEN;
        }
        List<ParkingPlace> near = near(store, store.parkingAlertsNotices.parkingPlaces, request,
                place -> Double.parseDouble(place.latitude), place -> Double.parseDouble(place.longitude));
        return listReply(near, "parkingLocations", "No Data Found");
    }

    /** The alerts within NEAR_KM of the asked position, nearest first. */
    private static String trafficAlerts(Store store, StandInServer.Request request) {
        if (store.user(request.get("mobileNo"), request.get("accessToken")) == null) {
            return StandInServer.INVALID_TOKEN;
        }
        List<TrafficAlert> near = near(store, store.parkingAlertsNotices.trafficAlerts, request,
                alert -> alert.latitude, alert -> alert.longitude);
        return listReply(near, "data", "No traffic alerts near you");
    }

    /** The items within NEAR_KM of the request's latitude and longitude, nearest first. */
    private static <T> List<T> near(Store store, List<T> items, StandInServer.Request request,
                                    ToDoubleFunction<T> latitude, ToDoubleFunction<T> longitude) {
        double lat = Double.parseDouble(request.get("latitude"));
        double lng = Double.parseDouble(request.get("longitude"));
        ToDoubleFunction<T> distance = item -> km(lat, lng, latitude.applyAsDouble(item), longitude.applyAsDouble(item));
        List<T> near = new ArrayList<>();
        synchronized (store) {
            for (T item : items) {
                if (distance.applyAsDouble(item) <= NEAR_KM) {
                    near.add(item);
                }
            }
        }
        near.sort(Comparator.comparingDouble(distance));
        return near;
    }

    /** The notices valid on some day between validFrom and validTo (yyyy-MM-dd, both included). */
    private static String publicNotices(Store store, StandInServer.Request request) {
        if (store.user(request.get("mobileNo"), request.get("accessToken")) == null) {
            return StandInServer.INVALID_TOKEN;
        }
        String from = request.get("validFrom");
        String to = request.get("validTo");
        List<Notice> valid = new ArrayList<>();
        synchronized (store) {
            for (Notice notice : store.parkingAlertsNotices.notices) {
                if (notice.validFrom.compareTo(to) <= 0 && notice.validTo.compareTo(from) >= 0) {
                    valid.add(notice);
                }
            }
        }
        return listReply(valid, "data", "No notices for these dates");
    }

    /** The file at /GetPublicNotice/{id}/{name}, if the notice with that id lists it. */
    private static String noticeFile(Store store, String path) throws Exception {
        String[] parts = path.split("/");
        if (parts.length == 4) {
            synchronized (store) {
                for (Notice notice : store.parkingAlertsNotices.notices) {
                    if (notice.id.equals(parts[2]) && Arrays.asList(notice.filepath.split(",")).contains(parts[3])) {
                        return new String(Files.readAllBytes(Store.DATA.resolve("notices").resolve(notice.id).resolve(parts[3])),
                                StandardCharsets.UTF_8);
                    }
                }
            }
        }
        throw new FileNotFoundException(path);
    }

    /** Distance in km between two positions (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
