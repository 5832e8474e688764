// Part of the stand-in for the traffic police backend (see StandInServer).
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Civilian reports: whether reporting is open, violation and incident reports with their
 * photos and position, the user's paged history of them, and the stored photos.
 *
 * <p>The app sends a user id with each report and history request, but it never stores a real
 * one (every writer of it stores ""), so reports are kept under the id they were sent with and
 * the history shows those sent with the asked id. The access token sent with a report must be
 * a registered user's.
 */
public final class CivilianReportsApi {

    /** Reports on one history page. */
    static final int PAGE_SIZE = 5;

    private CivilianReportsApi() {
    }

    /** This area's state, seeded from civilianreports.json. */
    public static class State {
        /** The districts ("checkFor") where civilians may report. */
        public List<String> openDistricts = new ArrayList<>();
        /** The report types (incidenceId) that are traffic violations; the others are incidents. */
        public List<Long> violationTypes = new ArrayList<>();
        public List<Long> incidentTypes = new ArrayList<>();
        /** Status text by language ("en", "mr") and status key (OPEN, UNDERREVIEW, CLOSE). */
        public Map<String, Map<String, String>> statusText = new LinkedHashMap<>();
        /** Police divisions; a report goes to the one nearest to where it was made. */
        public List<Division> divisions = new ArrayList<>();
        /** Stored photos: resource id to Base64 JPEG. */
        public Map<String, String> images = new LinkedHashMap<>();
        /** Every report, oldest first. */
        public List<Report> reports = new ArrayList<>();
    }

    /** A police division and the office it forwards reports to. */
    public static class Division {
        public String name;
        public String office;
        public double latitude;
        public double longitude;
    }

    /** One report as stored. */
    public static class Report {
        public long id;
        /** The user id the report was sent with. */
        public String citizenUserId = "";
        public String citizenUserName = "";
        public long incidenceId;
        /** The type's name as the reporter saw it. */
        public String incidentName = "";
        public String description = "";
        public String vehicleNo = "";
        public double latitude;
        public double longitude;
        public String reportDate = "";
        /** OPEN, UNDERREVIEW or CLOSE. */
        public String status = "OPEN";
        public String division = "";
        public String forwarded = "";
        /** The photos' resource ids in {@link State#images}. */
        public List<String> resourceIds = new ArrayList<>();
    }

    /** The report the app posts (its IncidenceRequest). */
    static class IncidenceRequest {
        String description = "";
        String vehicleNo = "";
        double latitude;
        double longitude;
        long incidenceId;
        String incidenceType = "";
        String userId = "";
        List<String> images = new ArrayList<>();
        String accessToken = "";
        String lang = "";
    }

    static void register(StandInServer server) {
        State state = server.store.civilianReports;
        server.page("CheckCivilianReport", request -> StandInServer.encode(
                String.valueOf(state.openDistricts.contains(request.get("checkFor")))));
        server.json("AddCitizenIncidence", request -> addReport(server.store,
                request.json("AddCitizenIncidenceStr", IncidenceRequest.class)));
        server.json("ViolationHistory", request -> history(server, request));
        server.json("IncidentImage", request -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("base64IncodedImage", image(state, request.get("resourceId")));
            return StandInServer.GSON.toJson(reply);
        });
        server.file("EvidenceImage", "image/jpeg", request -> Base64.getMimeDecoder().decode(
                image(state, request.get("resourceId"))));
    }

    /** A stored photo's Base64 text; fails for an unknown id. */
    private static String image(State state, String resourceId) {
        synchronized (state) {
            String image = state.images.get(resourceId);
            if (image == null) {
                throw new IllegalArgumentException("no image " + resourceId);
            }
            return image;
        }
    }

    /** Stores a report from a registered user, of a known type and with at least one photo. */
    private static String addReport(Store store, IncidenceRequest sent) {
        State state = store.civilianReports;
        boolean marathi = "mr".equals(sent.lang);
        Store.User user = null;
        synchronized (store) {
            for (Store.User candidate : store.users.values()) {
                if (!sent.accessToken.isEmpty() && sent.accessToken.equals(candidate.accessToken)) {
                    user = candidate;
                }
            }
        }
        if (user == null) {
            return StandInServer.INVALID_TOKEN;
        }
        if (!state.violationTypes.contains(sent.incidenceId) && !state.incidentTypes.contains(sent.incidenceId)) {
            return StandInServer.message(marathi ? "तक्रारीचा प्रकार ओळखता आला नाही" : "Unknown report type", false);
        }
        if (sent.images.isEmpty() || sent.description.trim().isEmpty()) {
            return StandInServer.message(marathi ? "फोटो आणि वर्णन आवश्यक आहे" : "A photo and a description are needed", false);
        }
        synchronized (state) {
            Report report = new Report();
            report.id = state.reports.isEmpty() ? 1 : state.reports.get(state.reports.size() - 1).id + 1;
            report.citizenUserId = sent.userId;
            report.citizenUserName = user.userName.isEmpty() ? user.mobileNo : user.userName;
            report.incidenceId = sent.incidenceId;
            report.incidentName = sent.incidenceType;
            report.description = sent.description;
            report.vehicleNo = sent.vehicleNo;
            report.latitude = sent.latitude;
            report.longitude = sent.longitude;
            report.reportDate = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH).format(new Date());
            Division division = nearest(state.divisions, sent.latitude, sent.longitude);
            report.division = division.name;
            report.forwarded = division.office;
            for (String image : sent.images) {
                String resourceId = "IMG" + report.id + "-" + (report.resourceIds.size() + 1);
                state.images.put(resourceId, image);
                report.resourceIds.add(resourceId);
            }
            state.reports.add(report);
            return StandInServer.message(String.format(marathi ? "धन्यवाद. तुमची तक्रार क्र. %d मिळाली आहे."
                    : "Thank you. Your report no. %d has been received.", report.id), true);
        }
    }

    private static Division nearest(List<Division> divisions, double latitude, double longitude) {
        Division best = divisions.get(0);
        for (Division division : divisions) {
            if (distance(division, latitude, longitude) < distance(best, latitude, longitude)) {
                best = division;
            }
        }
        return best;
    }

    private static double distance(Division division, double latitude, double longitude) {
        return Math.hypot(division.latitude - latitude, division.longitude - longitude);
    }

    /**
     * One page (offset = page index) of the violations ("isViolations" = "true") or incidents
     * sent with the asked user id, newest first, with the count of all of them.
     */
    private static String history(StandInServer server, StandInServer.Request request) {
        State state = server.store.civilianReports;
        boolean violations = request.get("isViolations").equalsIgnoreCase("true");
        String lang = "mr".equals(request.get("lang")) ? "mr" : "en";
        int offset = request.get("offset").isEmpty() ? 0 : Integer.parseInt(request.get("offset"));
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (state) {
            for (int i = state.reports.size() - 1; i >= 0; i--) {
                Report report = state.reports.get(i);
                if (report.citizenUserId.equals(request.get("citizenUserId"))
                        && state.violationTypes.contains(report.incidenceId) == violations) {
                    rows.add(row(server, state, report, lang));
                }
            }
        }
        int from = Math.min(offset * PAGE_SIZE, rows.size());
        List<Map<String, Object>> page = rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", !page.isEmpty());
        reply.put("message", page.isEmpty() ? ("mr".equals(lang) ? "नोंदी आढळल्या नाहीत" : "No records found") : "");
        reply.put("violationList", page);
        reply.put("totalcount", rows.size());
        return StandInServer.GSON.toJson(reply);
    }

    /** A report as a history row: its photos by resource id and by URL, its status in {@code lang}. */
    private static Map<String, Object> row(StandInServer server, State state, Report report, String lang) {
        List<String> urls = new ArrayList<>();
        for (String resourceId : report.resourceIds) {
            urls.add(server.url() + "EvidenceImage?resourceId=" + resourceId);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("incidentName", report.incidentName);
        row.put("incidence_Status", state.statusText.get(lang).get(report.status));
        row.put("incidence_status_name", report.status);
        row.put("citizenUserName", report.citizenUserName);
        row.put("locationAddress", String.format(Locale.ENGLISH, "%.5f, %.5f", report.latitude, report.longitude));
        row.put("description", report.description);
        row.put("forwarded", report.forwarded);
        row.put("reportDate", report.reportDate);
        row.put("resourceIds", String.join(",", report.resourceIds));
        row.put("resourceIdsImage", String.join(",", urls));
        row.put("division", report.division);
        return row;
    }

}
