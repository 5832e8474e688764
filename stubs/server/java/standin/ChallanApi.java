// Part of the stand-in for the traffic police backend (see StandInServer).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * E-challans, offences and payment: the vehicle OTP for a challan lookup and its check, the
 * challans of the asked vehicles with their payment gateways, a challan's offences, the
 * challan summary of the user's vehicles, the pending offences of a vehicle, and the payment
 * pages that stand in for the gateway (they never mark a challan paid).
 */
public final class ChallanApi {

    /** One challan, under the keys the app reads (ChallanDetail). */
    public static class Challan {
        public String vehiclenumber;
        public String challanno;
        public String offencedate;
        public String offencetime;
        public String paymentstatus;
        public String totalamount;
        public String licensenumber;
        public String offendername;
        public String resourceids;
        public Integer challantypes;
        public Long pkid;
        public String recieptno = "";
        public boolean isGrievience;
        public String grievienceId;
        public String grievienceStatus;
        public String grieviencerejectreason;
        public String locationCode;
        public String locationname;
        public String latitude;
        public String longitude;
        public Boolean isclamp = false;
        public boolean isinprocess;
        public String towedFrom;
        public String towedTo;

        boolean isPaid() {
            return "Paid".equalsIgnoreCase(paymentstatus);
        }

        boolean isUnpaid() {
            return "Unpaid".equalsIgnoreCase(paymentstatus);
        }
    }

    /** One offence of a challan. */
    public static class Offence {
        public String offensename;
        public String offenseamount;
    }

    /** A payment gateway. */
    public static class Vendor {
        public String vendorName;
        public Long pkId;
    }

    /** The area's state, seeded from challans.json. */
    public static class State {
        public List<Vendor> vendors = new ArrayList<>();
        /** Grouped by vehicle, as the server sends them. */
        public List<Challan> challans = new ArrayList<>();
        /** Offences by the challan's pkid. */
        public Map<String, List<Offence>> offences = new HashMap<>();
        /** The vehicle OTP last sent, by mobile number and vehicle ("9876543210|MH01AB1234"). */
        public final Map<String, String> vehicleOtps = new HashMap<>();

        static State load() throws IOException {
            return Store.read("challans.json", State.class);
        }

        /** The challans of {@code vehicleNo}, in their order. */
        public synchronized List<Challan> of(String vehicleNo) {
            List<Challan> out = new ArrayList<>();
            for (Challan challan : challans) {
                if (challan.vehiclenumber.equalsIgnoreCase(vehicleNo.trim())) {
                    out.add(challan);
                }
            }
            return out;
        }
    }

    private ChallanApi() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.json("SendVehicleOtp", request -> sendVehicleOtp(store, request.json("SendVehicleOtpStr", Map.class)));
        server.json("RefreshChallans", request -> challans(store, request.json("RefreshPageStr", Map.class)));
        server.json("GetChallanDetails", request -> challans(store, request.json("GetChallanDetailsStr", Map.class)));
        server.json("ViolationDetails", request -> offences(store, request));
        server.json("VehicleDetails", request -> vehicleSummary(store, request));
        server.json("PendingOffences", request -> pendingOffences(store, request));
        server.page("CitizenPaymentUrl.htm", request -> paymentPage(store, request, false));
        server.page("bulkPayment.htm", request -> paymentPage(store, request, true));
    }

    private static String text(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** Replies carry every key, null ones too, as the real server sends them. */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static String reply(Object... keysAndValues) {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            reply.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return GSON.toJson(reply);
    }


    /**
     * Sends an OTP for a known vehicle whose chassis number ends with the 4 characters given.
     * The OTP goes to the user's phone (here: the server's log and its state).
     */
    private static String sendVehicleOtp(Store store, Map<?, ?> body) {
        String mobileNo = text(body, "mobileNo");
        if (store.user(mobileNo, text(body, "accessToken")) == null) {
            return StandInServer.INVALID_TOKEN;
        }
        String vehicleNo = text(body, "vehicleNo").toUpperCase(Locale.ROOT);
        String chassisNo = text(body, "chassisNo");
        if (store.knownVehicle(vehicleNo, chassisNo) == null) {
            return reply("message", "Vehicle number and chassis number do not match", "success", false);
        }
        String otp = store.digits(6);
        synchronized (store.echallans) {
            store.echallans.vehicleOtps.put(mobileNo + "|" + vehicleNo, otp);
        }
        System.out.println("Vehicle OTP for " + vehicleNo + " sent to " + mobileNo + ": " + otp);
        return reply("message", "OTP sent to your registered mobile number", "success", true);
    }

    /**
     * Checks the vehicle OTP (POST to /Citizen) and answers with the vehicle's challans, or with
     * "no challan" when it has none.
     */
    static String verifyVehicleOtp(Store store, Map<?, ?> body) {
        String mobileNo = text(body, "mobileNo");
        if (store.user(mobileNo, text(body, "accessToken")) == null) {
            return StandInServer.INVALID_TOKEN;
        }
        String vehicleNo = text(body, "vehicleNo").toUpperCase(Locale.ROOT);
        String sent;
        synchronized (store.echallans) {
            sent = store.echallans.vehicleOtps.get(mobileNo + "|" + vehicleNo);
            if (sent == null || !sent.equals(text(body, "otpno"))) {
                return reply("message", "Invalid OTP", "success", false);
            }
            store.echallans.vehicleOtps.remove(mobileNo + "|" + vehicleNo);
        }
        List<Challan> challans = store.echallans.of(vehicleNo);
        if (challans.isEmpty()) {
            String message = "mr".equals(text(body, "lang")) ? "या वाहनावर चलन नाही" : "There is no challan on this vehicle";
            return reply("message", message, "success", false);
        }
        return reply("message", "", "success", true, "challanDetails", challans,
                "paymentVendorMasters", store.echallans.vendors);
    }

    /** The challans of the comma-separated vehicles asked, vehicle by vehicle. */
    private static String challans(Store store, Map<?, ?> body) {
        if (store.user(text(body, "mobileNumber"), text(body, "accessToken")) == null) {
            return StandInServer.INVALID_TOKEN;
        }
        List<Challan> challans = new ArrayList<>();
        for (String vehicleNo : text(body, "vehicleNo").split(",")) {
            challans.addAll(store.echallans.of(vehicleNo));
        }
        return reply("message", challans.isEmpty() ? "No challans found" : "", "success", !challans.isEmpty(),
                "challanDetails", challans, "paymentVendorMasters", store.echallans.vendors);
    }

    /** The offences of one challan (by its pkid). */
    private static String offences(Store store, StandInServer.Request request) {
        if (store.user(request.get("mobileNo"), request.get("accessToken")) == null) {
            return StandInServer.INVALID_TOKEN;
        }
        List<Offence> offences = store.echallans.offences.getOrDefault(request.get("challanPkId"), new ArrayList<>());
        return reply("message", offences.isEmpty() ? "No offence details" : "", "success", !offences.isEmpty(),
                "offensedetailslist", offences);
    }

    /** Per vehicle of the user: the owner, the unpaid count and the count of all challans. */
    private static String vehicleSummary(Store store, StandInServer.Request request) {
        Store.User user = store.users.get(request.get("mobileNo"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String vehicleNo : user == null ? new ArrayList<String>() : user.vehicles) {
            int unpaid = 0;
            List<Challan> challans = store.echallans.of(vehicleNo);
            for (Challan challan : challans) {
                unpaid += challan.isUnpaid() ? 1 : 0;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("vehicleNO", vehicleNo);
            row.put("ownerName", store.vehicles.containsKey(vehicleNo) ? store.vehicles.get(vehicleNo).ownerName : "");
            row.put("unPaidCount", String.valueOf(unpaid));
            row.put("paidCount", String.valueOf(challans.size()));
            rows.add(row);
        }
        return reply("message", rows.isEmpty() ? "No vehicles added" : "", "success", true, "vehiLicCnt", rows,
                "vendorResponse", Map.of("vendorList", store.echallans.vendors));
    }

    /** The challans of a vehicle (or the one challan asked) that are not paid, as app challans. */
    private static String pendingOffences(Store store, StandInServer.Request request) {
        if (store.user(request.get("mobileNo"), request.get("accessToken")) == null) {
            return reply("message", "Invalid Token", "result", false);
        }
        List<Map<String, Object>> pending = new ArrayList<>();
        for (Challan challan : store.echallans.of(request.get("categoryNumber"))) {
            boolean asked = request.get("category").isEmpty() || request.get("category").equals(challan.challanno);
            if (asked && !challan.isPaid()) {
                pending.add(appChallan(challan));
            }
        }
        return reply("message", pending.isEmpty() ? "No pending offences" : "", "result", !pending.isEmpty(),
                "listOfPendingOffences", pending);
    }

    /** A challan under the keys of the app's own Challan. */
    private static Map<String, Object> appChallan(Challan challan) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("vehicleNumber", challan.vehiclenumber);
        out.put("challanNo", challan.challanno);
        out.put("date", challan.offencedate);
        out.put("time", challan.offencetime);
        out.put("offenderName", challan.offendername);
        out.put("licenseNumber", challan.licensenumber);
        out.put("totalAmount", Double.parseDouble(challan.totalamount));
        out.put("paymentStatus", challan.paymentstatus);
        out.put("payStatus", challan.isPaid());
        out.put("isCompoundable", challan.isPaid() || challan.isUnpaid());
        out.put("challanTypes", challan.challantypes);
        out.put("pkid", challan.pkid);
        out.put("resourceIds", challan.resourceids);
        out.put("isGrievience", challan.isGrievience);
        out.put("grievienceId", challan.grievienceId);
        out.put("grievienceStatus", challan.grievienceStatus);
        out.put("grieviencerejectreason", challan.grieviencerejectreason);
        out.put("locationname", challan.locationname);
        out.put("latitude", challan.latitude);
        out.put("longitude", challan.longitude);
        out.put("isinprocess", challan.isinprocess);
        out.put("towedFrom", challan.towedFrom);
        out.put("towedTo", challan.towedTo);
        return out;
    }

    /**
     * The gateway's page for the asked challans (by number, or all unpaid ones of a vehicle, or
     * in bulk those of the user's vehicles): what is to be paid, and that the payment is not
     * completed. Nothing is marked paid.
     */
    private static String paymentPage(Store store, StandInServer.Request request, boolean bulk) {
        String mobileNo = request.get("mobileNo");
        if (store.user(mobileNo, request.get("accessToken")) == null) {
            return "<html><body><p>Invalid Token</p></body></html>";
        }
        List<Challan> toPay = new ArrayList<>();
        if (bulk) {
            for (String vehicleNo : store.users.get(mobileNo).vehicles) {
                toPay.addAll(unpaid(store.echallans.of(vehicleNo)));
            }
        } else if ("true".equals(request.get("isvno"))) {
            toPay.addAll(unpaid(store.echallans.of(request.get("categoryno"))));
        } else {
            List<String> numbers = List.of(request.get("categoryno").split(","));
            synchronized (store.echallans) {
                for (Challan challan : store.echallans.challans) {
                    if (numbers.contains(challan.challanno)) {
                        toPay.add(challan);
                    }
                }
            }
        }
        String gateway = "";
        for (Vendor vendor : store.echallans.vendors) {
            if (String.valueOf(vendor.pkId).equals(request.get("vendorid"))) {
                gateway = vendor.vendorName;
            }
        }
        StringBuilder page = new StringBuilder("<html><body><h3>Pay through ").append(gateway).append("</h3><ul>");
        double total = 0;
        for (Challan challan : toPay) {
            total += Double.parseDouble(challan.totalamount);
            page.append("<li>").append(challan.challanno).append(" ").append(challan.vehiclenumber)
                    .append(" Rs. ").append(String.format(Locale.ROOT, "%.2f", Double.parseDouble(challan.totalamount)))
                    .append("</li>");
        }
        page.append("</ul><p>Total Rs. ").append(String.format(Locale.ROOT, "%.2f", total)).append("</p>");
        page.append("<p>Payment not completed.</p></body></html>");
        return page.toString();
    }

    private static List<Challan> unpaid(List<Challan> challans) {
        List<Challan> out = new ArrayList<>();
        for (Challan challan : challans) {
            if (challan.isUnpaid()) {
                out.add(challan);
            }
        }
        return out;
    }
}
