/*
 * Gson target for the help reply, with the topic class nested inside; HelpContentAdapter reads the
 * list that getContentReposeLists returns.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The server's help content reply: the help topics, each a title and its text. */
public class HelpResponse {

    /** One help topic. */
    public static class HelpContent {
        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private boolean success;

    /**
     * The key must match the server's text exactly; if it is absent, Gson leaves the list null.
     */
    @SerializedName("contentReposeLists")
    private List<HelpContent> contentReposeLists;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<HelpContent> getContentReposeLists() {
        return contentReposeLists;
    }
}
