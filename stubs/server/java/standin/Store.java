// Part of the stand-in for the traffic police backend (see StandInServer).
package standin;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's state, kept in memory: users with their access tokens and the OTPs
 * sent to them, seeded from stubs/server/data/.
 */
public class Store {

    /** Where the seed files are; the build runs from the project root. */
    public static final Path DATA = Paths.get(System.getProperty("standin.data", "stubs/server/data"));

    /** A registered user of the app. */
    public static class User {
        public String mobileNo;
        public String userName = "";
        public String image = "";
        public String accessToken = "";
        /** The numbers of the vehicles the user has added, oldest first. */
        public List<String> vehicles = new ArrayList<>();
    }

    /** The version the server reports to the splash screen, and its message. */
    public static class Version {
        public boolean msg_flag;
        public String msg_content = "";
        public boolean access_denied;
        public String version = "";
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last login OTP sent to each mobile number, until it is used. */
    public final Map<String, String> otps = new HashMap<>();
    public Version version;
    public ParkingAlertsNoticesApi.State parkingAlertsNotices;
    public GrievanceApi.State grievances;
    public ChallanApi.State echallans;

    /** A vehicle the server knows: its registration number, chassis number and owner. */
    public static class Vehicle {
        public String vehicleNo;
        public String chassisNo;
        public String ownerName;
    }

    /** A towing or clamping challan of a vehicle, with its charges. */
    public static class TowingChallan {
        public String vehicleNo;
        public String challanNo;
        public boolean towed;
        public String amount;
        public String date;
        public String location;
        public String towedLocation;
        public String towedAmount;
        public String clampedAmount;
        public List<ChallanItem> challanItems;
    }

    /** One charge on a towing or clamping challan. */
    public static class ChallanItem {
        public String description;
        public String amount;
    }

    /** A vehicle a user asked to add, waiting for the OTP sent to the user. */
    public static class PendingVehicle {
        public String vehicleNo;
        public String otp;
    }

    /** The vehicles the server knows, by number (vehicles.json). */
    public final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    /** Towing and clamping challans, by challan number (towing_clamping.json). */
    public final Map<String, TowingChallan> towingChallans = new LinkedHashMap<>();
    /** The vehicle each mobile number last asked to add, with its OTP. */
    public final Map<String, PendingVehicle> pendingVehicles = new HashMap<>();
    /** True while the vehicle register cannot be read: vehicle lists then fail. */
    public boolean vehicleRegisterDown;

    /** The fine list, the contacts and the help content. */
    public InformationApi.State information;
    /** Who may report, the reports sent (seeded and posted) and their photos. */
    public CivilianReportsApi.State civilianReports;

    private final SecureRandom random = new SecureRandom();

    static Store load() throws IOException {
        Store store = new Store();
        List<User> users = read("users.json", new TypeToken<List<User>>() { }.getType());
        for (User user : users) {
            store.users.put(user.mobileNo, user);
        }
        store.version = read("version.json", Version.class);
        store.grievances = GrievanceApi.State.load();
        List<Vehicle> vehicles = read("vehicles.json", new TypeToken<List<Vehicle>>() { }.getType());
        for (Vehicle vehicle : vehicles) {
            store.vehicles.put(vehicle.vehicleNo, vehicle);
        }
        List<TowingChallan> challans = read("towing_clamping.json", new TypeToken<List<TowingChallan>>() { }.getType());
        for (TowingChallan challan : challans) {
            store.towingChallans.put(challan.challanNo, challan);
        }
        store.echallans = ChallanApi.State.load();
        store.parkingAlertsNotices = read("parking_alerts_notices.json", ParkingAlertsNoticesApi.State.class);
        store.information = InformationApi.load();
        store.civilianReports = read("civilianreports.json", CivilianReportsApi.State.class);
        return store;
    }

    /** Reads one seed file. */
    public static <T> T read(String file, Type type) throws IOException {
        try (Reader in = Files.newBufferedReader(DATA.resolve(file), StandardCharsets.UTF_8)) {
            return StandInServer.GSON.fromJson(in, type);
        }
    }

    /** A fresh random number of {@code digits} digits (OTPs). */
    public synchronized String digits(int digits) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            out.append(random.nextInt(10));
        }
        return out.toString();
    }

    /** A fresh access token. */
    public synchronized String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** The registered user whose mobile number and access token these are; null if they don't match. */
    public synchronized User user(String mobileNo, String accessToken) {
        User user = users.get(mobileNo);
        return user != null && !accessToken.isEmpty() && accessToken.equals(user.accessToken) ? user : null;
    }

    /**
     * The known vehicle with this registration number whose chassis number ends with
     * {@code last4} (letters in either case); null when there is none. Adding a vehicle and
     * paying its challans both prove ownership this way.
     */
    public synchronized Vehicle knownVehicle(String number, String last4) {
        Vehicle vehicle = vehicles.get(number.toUpperCase());
        return vehicle != null && last4.length() == 4
                && vehicle.chassisNo.toUpperCase().endsWith(last4.toUpperCase()) ? vehicle : null;
    }
}
