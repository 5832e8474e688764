package unnamed;

import com.google.gson.annotations.SerializedName;

/** The version check's reply: the newest app version and an optional message to show. */
public class VersionResponse {
    @SerializedName("msg_flag")
    private boolean msgFlag;

    @SerializedName("msg_content")
    private String msgContent;

    @SerializedName("access_denied")
    private boolean accessDenied;

    @SerializedName("version")
    private String version;

    public boolean isMsg_flag() {
        return msgFlag;
    }

    public String getMsg_content() {
        return msgContent;
    }

    public boolean isAccess_denied() {
        return accessDenied;
    }

    public String getVersion() {
        return version;
    }
}
