// Part of the stand-in for the traffic police backend (see StandInServer).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Grievances, kept per vehicle number, with the web form that raises them, and the receipts of
 * paid challans. Also the /Citizen endpoint, which the app uses for two requests: the grievance
 * list (GET) and the vehicle-OTP check (POST with VerifyVehicleOtpStr).
 */
public final class GrievanceApi {

    /** One grievance; the field names are the JSON keys the app reads. */
    public static class Grievance {
        public String grievanceId;
        public String grievanceNo;
        public String vehicleNo;
        public String challanNo;
        public String mobileNo;
        public String emailId = "";
        public String grievanceReason;
        public String remark = "";
        /** "Inprocess", "Declined" or "Resolved"; given in Marathi to a Marathi request. */
        public String status;
        public String rejectReason = "";
        public String addedOn;
    }

    /** One challan paid on a receipt. */
    public static class ChallanFee {
        public String challanNo;
        public String fee;
    }

    /** The towing charges on a receipt of a towed vehicle. */
    public static class TowingCharges {
        public String towing_service_fee;
        public String service_charge;
    }

    /** The receipt of one payment; the field names are the JSON keys the app reads. */
    public static class Receipt {
        public String recieptNo;
        public String recieptDate;
        public List<ChallanFee> odtls = new ArrayList<>();
        public TowingCharges viplDetails;
        public String paidThrough;
        public boolean impountFlag;
        public String impoundMessage = "";
        public String generalMessage = "";
    }

    /** The area's state, hung off the Store: grievances by vehicle number and receipts by number. */
    public static class State {
        public final Map<String, List<Grievance>> byVehicle = new LinkedHashMap<>();
        public final Map<String, Receipt> receipts = new LinkedHashMap<>();
        private int lastId;

        static State load() throws IOException {
            State state = new State();
            List<Grievance> grievances = Store.read("grievances.json", new TypeToken<List<Grievance>>() { }.getType());
            for (Grievance grievance : grievances) {
                state.add(grievance);
                state.lastId = Math.max(state.lastId, Integer.parseInt(grievance.grievanceId));
            }
            List<Receipt> receipts = Store.read("grievances-receipts.json", new TypeToken<List<Receipt>>() { }.getType());
            for (Receipt receipt : receipts) {
                state.receipts.put(receipt.recieptNo, receipt);
            }
            return state;
        }

        /** Files the grievance under its vehicle number. */
        public synchronized void add(Grievance grievance) {
            byVehicle.computeIfAbsent(vehicleKey(grievance.vehicleNo), k -> new ArrayList<>()).add(grievance);
        }

        /** The next grievance id, one past the highest so far. */
        synchronized String nextId() {
            return String.valueOf(++lastId);
        }

        /** The grievances of the given vehicles, in the order the vehicles are asked. */
        public synchronized List<Grievance> ofVehicles(String vehicleNumbers) {
            List<Grievance> found = new ArrayList<>();
            for (String vehicle : vehicleNumbers.split(",")) {
                found.addAll(byVehicle.getOrDefault(vehicleKey(vehicle), List.of()));
            }
            return found;
        }

        /** The grievance with this id, or null. */
        public synchronized Grievance byId(String grievanceId) {
            for (List<Grievance> grievances : byVehicle.values()) {
                for (Grievance grievance : grievances) {
                    if (grievance.grievanceId.equals(grievanceId)) {
                        return grievance;
                    }
                }
            }
            return null;
        }
    }

    /** The status texts a Marathi request gets; the app shows the reject reason for "नकार दिला". */
    private static final Map<String, String> MARATHI_STATUS = Map.of(
            "Inprocess", "प्रक्रियेत", "Declined", "नकार दिला", "Resolved", "निकाली काढली");


    private GrievanceApi() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.json("Citizen", request -> {
            if (request.method.equals("POST") && request.params.containsKey("VerifyVehicleOtpStr")) {
                return ChallanApi.verifyVehicleOtp(store, request.json("VerifyVehicleOtpStr", Map.class));
            }
            return grievanceList(store, request);
        });
        server.json("GrievanceDetails", request -> grievanceDetails(store, request));
        server.json("Receipt", request -> receipt(store, request));
        server.page("GrievanceForm.htm", request -> request.method.equals("POST")
                ? submitGrievance(store, request) : grievanceForm(store, request, ""));
    }

    /** The grievances of the asked vehicle numbers (a comma list). */
    private static String grievanceList(Store store, StandInServer.Request request) {
        if (store.user(request.get("mobileNo"), request.get("accessToken")) == null) {
            return StandInServer.INVALID_TOKEN;
        }
        List<Grievance> found = new ArrayList<>();
        for (Grievance grievance : store.grievances.ofVehicles(request.get("vehicleNumbers"))) {
            found.add(inLanguage(grievance, request.get("lang")));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", found.isEmpty() ? "No Data Found" : "Success");
        reply.put("success", !found.isEmpty());
        reply.put("grievanceHeader", found);
        return StandInServer.GSON.toJson(reply);
    }

    /** One grievance by id, alone in the list. */
    private static String grievanceDetails(Store store, StandInServer.Request request) {
        if (store.user(request.get("mobileNo"), request.get("accessToken")) == null) {
            return StandInServer.INVALID_TOKEN;
        }
        Grievance grievance = store.grievances.byId(request.get("grievanceId"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", grievance == null ? "No grievance found" : "Success");
        reply.put("success", grievance != null);
        reply.put("grievanceHeader", grievance == null ? List.of() : List.of(inLanguage(grievance, request.get("lang"))));
        return StandInServer.GSON.toJson(reply);
    }

    /** The receipt with the asked number. */
    private static String receipt(Store store, StandInServer.Request request) {
        if (store.user(request.get("mobileNo"), request.get("accessToken")) == null) {
            return StandInServer.INVALID_TOKEN;
        }
        Receipt receipt;
        synchronized (store.grievances) {
            receipt = store.grievances.receipts.get(request.get("receiptNo"));
        }
        if (receipt == null) {
            return StandInServer.GSON.toJson(Map.of("message", "No receipt found for " + request.get("receiptNo"),
                    "success", false));
        }
        JsonObject reply = StandInServer.GSON.toJsonTree(receipt).getAsJsonObject();
        reply.addProperty("message", "Success");
        reply.addProperty("success", true);
        return reply.toString();
    }

    /** A copy of the grievance with its status in the asked language. */
    private static Grievance inLanguage(Grievance grievance, String lang) {
        Grievance copy = StandInServer.GSON.fromJson(StandInServer.GSON.toJson(grievance), Grievance.class);
        if (lang.equals("mr")) {
            copy.status = MARATHI_STATUS.getOrDefault(copy.status, copy.status);
        }
        return copy;
    }

    /**
     * The grievance form: chno, vehno, mobno, acToken, con and lang as the app sends them. The
     * challan and vehicle come filled in when given (raising for a challan) and are asked for
     * otherwise (adding from the list). It posts back to this page, which stores the grievance.
     */
    private static String grievanceForm(Store store, StandInServer.Request request, String error) {
        if (store.user(request.get("mobno"), request.get("acToken")) == null) {
            return page("<p>Invalid Token</p>");
        }
        StringBuilder form = new StringBuilder();
        form.append("<h3>Raise Grievance</h3>");
        if (!error.isEmpty()) {
            form.append("<p style=\"color:#B91C1C\">").append(escape(error)).append("</p>");
        }
        form.append("<form method=\"post\" action=\"GrievanceForm.htm\">");
        for (String hidden : new String[]{"mobno", "acToken", "con", "lang"}) {
            form.append("<input type=\"hidden\" name=\"").append(hidden).append("\" value=\"")
                    .append(escape(request.get(hidden))).append("\">");
        }
        form.append(field("Challan No.", "chno", request.get("chno")));
        form.append(field("Vehicle No.", "vehno", request.get("vehno")));
        form.append("<p><label>Email<br><input type=\"email\" name=\"emailId\" value=\"")
                .append(escape(request.get("emailId"))).append("\"></label></p>");
        form.append("<p><label>Reason<br><textarea name=\"grievanceReason\" rows=\"4\" required>")
                .append(escape(request.get("grievanceReason"))).append("</textarea></label></p>");
        form.append("<p><button type=\"submit\">Submit</button></p></form>");
        return page(form.toString());
    }

    /** A text field, read-only when the app already gave its value. */
    private static String field(String label, String name, String value) {
        return "<p><label>" + label + "<br><input name=\"" + name + "\" value=\"" + escape(value) + "\" required"
                + (value.isEmpty() ? "" : " readonly") + "></label></p>";
    }

    /** Stores the grievance the form sent, as in process, under its vehicle number. */
    private static String submitGrievance(Store store, StandInServer.Request request) {
        if (store.user(request.get("mobno"), request.get("acToken")) == null) {
            return page("<p>Invalid Token</p>");
        }
        if (request.get("chno").isBlank() || request.get("vehno").isBlank() || request.get("grievanceReason").isBlank()) {
            return grievanceForm(store, request, "Please give the challan number, the vehicle number and the reason.");
        }
        Grievance grievance = new Grievance();
        grievance.grievanceId = store.grievances.nextId();
        grievance.grievanceNo = "GR" + grievance.grievanceId;
        grievance.vehicleNo = vehicleKey(request.get("vehno"));
        grievance.challanNo = request.get("chno").trim();
        grievance.mobileNo = request.get("mobno");
        grievance.emailId = request.get("emailId").trim();
        grievance.grievanceReason = request.get("grievanceReason").trim();
        grievance.status = "Inprocess";
        grievance.addedOn = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
        store.grievances.add(grievance);
        return page("<p>Your grievance " + grievance.grievanceNo + " for challan " + escape(grievance.challanNo)
                + " has been registered.</p>");
    }

    /** Vehicle numbers are compared without spaces and in capitals. */
    private static String vehicleKey(String vehicleNo) {
        return vehicleNo.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>Grievance</title></head><body>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
