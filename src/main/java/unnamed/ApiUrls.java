package unnamed;

import com.galvanix.mum.policealert.apputils.Utility;

/**
 * Every address the app talks to, built from one base URL.
 *
 * <p>The base URL is a setting, not a constant: the system property {@code policealert.baseUrl}
 * gives it at start, and {@link #setBaseUrl(String)} changes it (the tests and the start command
 * point it at the stand-in server on this machine). A plain-http base, as the local stand-in
 * has, also switches on {@link Utility#allowInsecureUrl}, the one "allow plain http" flag.
 */
public final class ApiUrls {

    /** The base every URL below is built from; ends with "/". Also the payment pages' base. */
    public static String BASE_URL;
    public static String CHECK_VERSION_URL;
    public static String otpUrl;
    public static String registerUrl;
    public static String GET_VEHICLE_LICENCE_LIST;
    public static String DELETE_URL;
    public static String addVehicleUrl;
    public static String verifyOtpUrl;
    public static String GET_PARKING_LOCATIONS;
    public static String GET_USER_PROFILE;
    public static String UPDATE_PROFILE_URL;
    public static String CHECK_CIVILIAN_REPORT;
    public static String trafficAlert;
    public static String challansUrl;
    public static String CHALLAN_DETAILS;
    public static String violationDetails;
    public static String sendVehicleOtpUrl;
    /** One endpoint for two requests: the vehicle-OTP check (POST) and the grievance list (GET). */
    public static String CITIZEN_URL;
    public static String GRIEVANCE_DETAILS_URL;
    public static String RECEIPT_URL;
    public static String PENDING_OFFENCES_URL;
    public static String VEHICLE_DETAILS_URL;
    public static String FINE_URL;
    public static String helpContentUrl;
    public static String contactUsUrl;
    public static String incidenceUrl;
    public static String VIOLATION_HISTORY;
    public static String INCIDENT_IMAGE_URL;
    public static String VEHICLE_LIST_URL;
    public static String CHALLAN_DETAILS_URL;
    public static String NOTICE_LIST_URL;
    /** Web form for a grievance; the caller appends "chno=...&vehno=..." directly. */
    public static String RAISE_GRIEVANCE_URL;

    static {
        setBaseUrl(System.getProperty("policealert.baseUrl", ""));
    }

    private ApiUrls() {
    }

    /**
     * Points every URL at the server under {@code base} and sets the plain-http flag from its
     * scheme, so that only a server named in the setting can be reached over http.
     */
    public static void setBaseUrl(String base) {
        if (!base.isEmpty() && !base.endsWith("/")) {
            base = base + "/";
        }
        BASE_URL = base;
        Utility.allowInsecureUrl = base.toLowerCase().startsWith("http://");
        CHECK_VERSION_URL = base + "CheckVersion";
        otpUrl = base + "GetOtp";
        registerUrl = base + "RegisterUser";
        GET_VEHICLE_LICENCE_LIST = base + "GetVehicleLicenceList";
        DELETE_URL = base + "DeleteVehicle";
        addVehicleUrl = base + "AddVehicle";
        verifyOtpUrl = base + "VerifyVehicleOtp";
        GET_PARKING_LOCATIONS = base + "GetParkingLocations";
        GET_USER_PROFILE = base + "GetUserProfile";
        UPDATE_PROFILE_URL = base + "UpdateProfile";
        CHECK_CIVILIAN_REPORT = base + "CheckCivilianReport";
        trafficAlert = base + "TrafficAlerts";
        challansUrl = base + "RefreshChallans";
        CHALLAN_DETAILS = base + "GetChallanDetails";
        violationDetails = base + "ViolationDetails";
        sendVehicleOtpUrl = base + "SendVehicleOtp";
        CITIZEN_URL = base + "Citizen";
        GRIEVANCE_DETAILS_URL = base + "GrievanceDetails";
        RECEIPT_URL = base + "Receipt";
        PENDING_OFFENCES_URL = base + "PendingOffences";
        VEHICLE_DETAILS_URL = base + "VehicleDetails";
        FINE_URL = base + "Fines";
        helpContentUrl = base + "HelpContent";
        contactUsUrl = base + "ContactUs";
        incidenceUrl = base + "AddCitizenIncidence";
        VIOLATION_HISTORY = base + "ViolationHistory";
        INCIDENT_IMAGE_URL = base + "IncidentImage";
        VEHICLE_LIST_URL = base + "TowingClampingList";
        CHALLAN_DETAILS_URL = base + "TowingClampingDetails";
        NOTICE_LIST_URL = base + "PublicNotices";
        RAISE_GRIEVANCE_URL = base + "GrievanceForm.htm?";
    }
}
