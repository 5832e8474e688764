package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The notice list's reply: a message, a success flag and the notices in the asked date range. */
public class NoticeResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private ArrayList<Notice> data;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Notice> getData() {
        return data;
    }
}
