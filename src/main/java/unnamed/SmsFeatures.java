/*
 * Defines four Google Play services Feature descriptors, each a name with a version number, and
 * gathers them into FEATURES.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class SmsFeatures {
    public static final Feature SMS_CODE_AUTOFILL;
    public static final Feature SMS_CODE_BROWSER;
    public static final Feature SMS_RETRIEVE;
    public static final Feature USER_CONSENT;
    public static final Feature[] FEATURES;

    static {
        SMS_CODE_AUTOFILL = new Feature("sms_code_autofill", 2L);
        SMS_CODE_BROWSER = new Feature("sms_code_browser", 2L);
        SMS_RETRIEVE = new Feature("sms_retrieve", 1L);
        USER_CONSENT = new Feature("user_consent", 3L);
        // This must follow the four assignments above, or the array would hold nulls.
        FEATURES = new Feature[] {SmsFeatures.SMS_CODE_AUTOFILL, SmsFeatures.SMS_CODE_BROWSER, SmsFeatures.SMS_RETRIEVE, SmsFeatures.USER_CONSENT};
    }
}
