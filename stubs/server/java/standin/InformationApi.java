// Part of the stand-in for the traffic police backend (see StandInServer).
package standin;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The fine list, the contacts and the help content, each in the asked language. */
public final class InformationApi {

    private InformationApi() {
    }

    /** One offence of the fine list; its reason is kept in each language ("en", "mr"). */
    public static class Fine {
        public String code;
        public Map<String, String> fineReason;
        public String fineAmount;
    }

    /** One district's contact, for the Mumbai ("MUM") or Maharashtra ("MH") app. */
    public static class Contact {
        public String contactFor;
        public Map<String, String> district_name;
        public String contact_no;
        public String email_id;
    }

    /** One help topic, for the Mumbai ("MUM") or Maharashtra ("MH") app. */
    public static class Help {
        public String helpContentFor;
        public Map<String, String> title;
        public Map<String, String> description;
    }

    /** This area's state: what the seed files hold. */
    public static class State {
        public final List<Fine> fines;
        public final List<Contact> contacts;
        public final List<Help> help;

        State() throws IOException {
            fines = Store.read("information-fines.json", new TypeToken<List<Fine>>() { }.getType());
            contacts = Store.read("information-contacts.json", new TypeToken<List<Contact>>() { }.getType());
            help = Store.read("information-help.json", new TypeToken<List<Help>>() { }.getType());
        }
    }

    static State load() throws IOException {
        return new State();
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.json("Fines", request -> signedIn(store, request) ? fines(store, request) : StandInServer.INVALID_TOKEN);
        server.json("ContactUs", request -> signedIn(store, request) ? contacts(store, request) : StandInServer.INVALID_TOKEN);
        server.json("HelpContent", request -> signedIn(store, request) ? help(store, request) : StandInServer.INVALID_TOKEN);
    }


    /** True when the request's mobile number and access token are a registered user's. */
    private static boolean signedIn(Store store, StandInServer.Request request) {
        return store.user(request.get("mobileNo"), request.get("accessToken")) != null;
    }

    /** Every fine, its reason in the asked language. */
    private static String fines(Store store, StandInServer.Request request) {
        String lang = request.get("lang");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Fine fine : store.information.fines) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("code", fine.code);
            row.put("fineReason", text(fine.fineReason, lang));
            row.put("fineAmount", fine.fineAmount);
            list.add(row);
        }
        return reply("listOfFineDetails", list);
    }

    /** The contacts of the asked app ("contactFor"), district names in the asked language. */
    private static String contacts(Store store, StandInServer.Request request) {
        String lang = request.get("lang");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Contact contact : store.information.contacts) {
            if (contact.contactFor.equals(request.get("contactFor"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("district_name", text(contact.district_name, lang));
                row.put("contact_no", contact.contact_no);
                row.put("email_id", contact.email_id);
                list.add(row);
            }
        }
        return reply("contactUsList", list);
    }

    /** The help topics of the asked app ("helpContentFor") in the asked language. */
    private static String help(Store store, StandInServer.Request request) {
        String lang = request.get("lang");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Help help : store.information.help) {
            if (help.helpContentFor.equals(request.get("helpContentFor"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", text(help.title, lang));
                row.put("description", text(help.description, lang));
                list.add(row);
            }
        }
        return reply("contentReposeLists", list);
    }

    /** The text in {@code lang}, English when there is none in it. */
    private static String text(Map<String, String> texts, String lang) {
        return texts.getOrDefault(lang, texts.get("en"));
    }

    private static String reply(String listKey, List<Map<String, Object>> list) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", list.isEmpty() ? "No records found" : "Success");
        reply.put("success", !list.isEmpty());
        reply.put(listKey, list);
        return StandInServer.GSON.toJson(reply);
    }
}
