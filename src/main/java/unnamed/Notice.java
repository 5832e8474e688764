package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One public notice of the notice list: its number, date, subject, text (HTML) and the names of
 * its attached files, comma-separated, served under "GetPublicNotice/{id}/".
 */
public class Notice {
    @SerializedName("id")
    private String id;

    @SerializedName("noticeid")
    private String noticeid;

    @SerializedName("noticedate")
    private String noticedate;

    @SerializedName("noticesubject")
    private String noticesubject;

    @SerializedName("notice")
    private String notice;

    @SerializedName("filepath")
    private String filepath;

    public String getId() {
        return id;
    }

    public String getNoticeid() {
        return noticeid;
    }

    public String getNoticedate() {
        return noticedate;
    }

    public String getNoticesubject() {
        return noticesubject;
    }

    public String getNotice() {
        return notice;
    }

    public String getFilepath() {
        return filepath;
    }
}
