package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The traffic alerts' reply: a message, a success flag and the alerts near the asked position. */
public class TrafficAlertResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private ArrayList<TrafficAlert> data;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<TrafficAlert> getData() {
        return data;
    }
}
