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
    }

    /** The version the server reports to the splash screen, and its message. */
    public static class Version {
        public boolean msg_flag;
        public String msg_content = "";
        public boolean access_denied;
        public String version = "";
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last OTP sent to each mobile number, and the token that came with it. */
    public final Map<String, String> otps = new HashMap<>();
    public final Map<String, String> pendingTokens = new HashMap<>();
    public Version version;
    // e-challans, offences, payment
    public ChallanApi.State echallans;

    private final SecureRandom random = new SecureRandom();

    static Store load() throws IOException {
        Store store = new Store();
        List<User> users = read("users.json", new TypeToken<List<User>>() { }.getType());
        for (User user : users) {
            store.users.put(user.mobileNo, user);
        }
        store.version = read("version.json", Version.class);
        store.echallans = ChallanApi.State.load();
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
}
