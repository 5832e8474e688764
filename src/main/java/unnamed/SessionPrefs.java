package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's session, kept in SharedPreferences: one key for each stored value,
 * whatever screen writes or reads it.
 */
public final class SessionPrefs {

    private static final String PREFS = "session";

    private static final String MOBILE_NUMBER = "mobileNumber";
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String OTP = "otp";
    private static final String OTP_REQUESTED = "otpRequested";
    private static final String LOGGED_IN = "loggedIn";
    private static final String REGISTERED = "registered";
    private static final String VERIFIED = "verified";
    private static final String UNIQUE_NUMBER = "uniqueNumber";
    private static final String USER_NAME = "userName";
    private static final String USER_IMAGE = "userImage";
    private static final String USER_ID = "userId";
    private static final String USER_EMAIL = "userEmail";
    private static final String USER_ADDRESS = "userAddress";
    private static final String USER_TYPE = "userType";
    private static final String DEVICE_TOKEN = "deviceToken";
    private static final String REFRESH_TOKEN = "refreshToken";
    private static final String PASSWORD = "password";
    private static final String LICENSE_NUMBER = "licenseNumber";
    private static final String DATE_OF_BIRTH = "dateOfBirth";
    private static final String GENDER = "gender";
    private static final String LANGUAGE = "language";
    private static final String CITY = "city";
    private static final String VEHICLE_NUMBERS = "vehicleNumbers";
    private static final String VEHICLE_NUMBER = "vehicleNumber";
    private static final String CHASSIS_NUMBER = "chassisNumber";
    private static final String PROFILE_REFRESH = "profileRefreshRequired";

    private SessionPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The user's mobile number, "" when nobody has logged in. */
    public static String getMobileNumber(Context context) {
        return get(context, MOBILE_NUMBER);
    }

    public static void setMobileNumber(Context context, String value) {
        put(context, MOBILE_NUMBER, value);
    }

    /** The access token the server gave at login (or rotated since); sent with each request. */
    public static String getAccessToken(Context context) {
        return get(context, ACCESS_TOKEN);
    }

    public static void setAccessToken(Context context, String value) {
        put(context, ACCESS_TOKEN, value);
    }

    public static void setOtp(Context context, String value) {
        put(context, OTP, value);
    }

    public static void setOtpRequested(Context context, String value) {
        put(context, OTP_REQUESTED, value);
    }

    /** "true" once the user has logged in; the splash screen then skips the login screen. */
    public static String getLoggedInFlag(Context context) {
        return get(context, LOGGED_IN);
    }

    public static void setLoggedIn(Context context, String value) {
        put(context, LOGGED_IN, value);
    }

    public static void setRegistered(Context context, Boolean value) {
        prefs(context).edit().putBoolean(REGISTERED, value).apply();
    }

    public static void setVerified(Context context, String value) {
        put(context, VERIFIED, value);
    }

    /** A number identifying this installation to the server; "" until one is stored. */
    public static String getUniqueNumber(Context context) {
        return get(context, UNIQUE_NUMBER);
    }

    public static String getUserName(Context context) {
        return get(context, USER_NAME);
    }

    public static void setUserName(Context context, String value) {
        put(context, USER_NAME, value);
    }

    /** The URL of the user's profile picture. */
    public static String getUserImage(Context context) {
        return get(context, USER_IMAGE);
    }

    public static void setUserImage(Context context, String value) {
        put(context, USER_IMAGE, value);
    }

    public static String getUserId(Context context) {
        return get(context, USER_ID);
    }

    public static void setUserId(Context context, String value) {
        put(context, USER_ID, value);
    }

    public static void setUserEmail(Context context, String value) {
        put(context, USER_EMAIL, value);
    }

    public static void setUserAddress(Context context, String value) {
        put(context, USER_ADDRESS, value);
    }

    public static void setUserType(Context context, String value) {
        put(context, USER_TYPE, value);
    }

    public static void setDeviceToken(Context context, String value) {
        put(context, DEVICE_TOKEN, value);
    }

    public static void setRefreshToken(Context context, String value) {
        put(context, REFRESH_TOKEN, value);
    }

    public static void setPassword(Context context, String value) {
        put(context, PASSWORD, value);
    }

    public static void setLicenseNumber(Context context, String value) {
        put(context, LICENSE_NUMBER, value);
    }

    public static void setDateOfBirth(Context context, String value) {
        put(context, DATE_OF_BIRTH, value);
    }

    public static void setGender(Context context, String value) {
        put(context, GENDER, value);
    }

    /** The session's copy of the language; the screens' language itself is LocaleHelper's. */
    public static void setLanguage(Context context, String value) {
        put(context, LANGUAGE, value);
    }

    public static void clearCity(Context context, String value) {
        put(context, CITY, value);
    }

    /** Forgets the whole session, as a logout does. */
    public static void clearSession(Context context, String unused) {
        prefs(context).edit().clear().apply();
    }

    /** The user's saved vehicles as a comma-separated list. */
    public static String getVehicleNumbers(Context context) {
        return get(context, VEHICLE_NUMBERS);
    }

    public static void setVehicleNumbers(Context context, String value) {
        put(context, VEHICLE_NUMBERS, value);
    }

    /** The vehicle number last typed for a challan or vehicle OTP, refilled on the way back. */
    public static String getVehicleNumber(Context context) {
        return get(context, VEHICLE_NUMBER);
    }

    public static void setVehicleNumber(Context context, String value) {
        put(context, VEHICLE_NUMBER, value);
    }

    /** The chassis digits typed with {@link #getVehicleNumber(Context)}. */
    public static String getChassisNumber(Context context) {
        return get(context, CHASSIS_NUMBER);
    }

    public static void setChassisNumber(Context context, String value) {
        put(context, CHASSIS_NUMBER, value);
    }

    /** True when the home screen should load the profile from the server: once after each login. */
    public static boolean isProfileRefreshRequired(Context context) {
        return prefs(context).getBoolean(PROFILE_REFRESH, true);
    }

    public static void setProfileRefreshRequired(Context context, boolean value) {
        prefs(context).edit().putBoolean(PROFILE_REFRESH, value).apply();
    }

    // ---- e-challans, offences, payment ----

    private static final String CHALLAN_LIST = "challanList";
    private static final String PAID_CHALLANS = "paidChallans";
    private static final String OTHER_CHALLANS = "otherChallans";
    private static final String PAYMENT_VENDORS = "paymentVendors";
    private static final String FROM_PAYMENT = "fromPayment";
    private static final String FROM_PENDING_OFFENSE = "fromPendingOffense";

    /** Keeps null fields as null, so that a stored list reads back as it was written. */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Type CHALLANS = new TypeToken<ArrayList<Challan>>() { }.getType();
    private static final Type VENDORS = new TypeToken<ArrayList<PaymentVendor>>() { }.getType();

    /** A list stored as JSON under {@code key}; empty when nothing is stored. */
    private static <T> ArrayList<T> getList(Context context, String key, Type type) {
        ArrayList<T> list = GSON.fromJson(prefs(context).getString(key, "[]"), type);
        return list == null ? new ArrayList<>() : list;
    }

    private static void putList(Context context, String key, List<?> list) {
        put(context, key, GSON.toJson(list));
    }

    /**
     * The challans of the vehicle whose tabs are shown: all of them as the OTP check or the
     * My e-Challans row hands them over, then only the unpaid ones once the tabs are built.
     */
    public static ArrayList<Challan> getChallanList(Context context) {
        return getList(context, CHALLAN_LIST, CHALLANS);
    }

    public static void setChallanList(Context context, List<Challan> value) {
        putList(context, CHALLAN_LIST, value);
    }

    /** The paid challans of the vehicle whose tabs are shown. */
    public static ArrayList<Challan> getPaidChallans(Context context) {
        return getList(context, PAID_CHALLANS, CHALLANS);
    }

    public static void setPaidChallans(Context context, List<Challan> value) {
        putList(context, PAID_CHALLANS, value);
    }

    /** The court and clamping challans of the vehicle whose tabs are shown. */
    public static ArrayList<Challan> getOtherChallans(Context context) {
        return getList(context, OTHER_CHALLANS, CHALLANS);
    }

    public static void setOtherChallans(Context context, List<Challan> value) {
        putList(context, OTHER_CHALLANS, value);
    }

    /** The payment gateways the server offered with the challans. */
    public static ArrayList<PaymentVendor> getPaymentVendors(Context context) {
        return getList(context, PAYMENT_VENDORS, VENDORS);
    }

    public static void setPaymentVendors(Context context, List<PaymentVendor> value) {
        putList(context, PAYMENT_VENDORS, value);
    }

    /** True while the challan tabs were reached by the vehicle OTP, so back returns there. */
    public static Boolean getFromPayment(Context context) {
        return prefs(context).getBoolean(FROM_PAYMENT, false);
    }

    public static void setFromPayment(Context context, boolean value) {
        prefs(context).edit().putBoolean(FROM_PAYMENT, value).apply();
    }

    /** True once challans were paid from the tabs, so back from payment returns to them. */
    public static boolean isFromPendingOffense(Context context) {
        return prefs(context).getBoolean(FROM_PENDING_OFFENSE, false);
    }

    public static void setFromPendingOffense(Context context, boolean value) {
        prefs(context).edit().putBoolean(FROM_PENDING_OFFENSE, value).apply();
    }
}
