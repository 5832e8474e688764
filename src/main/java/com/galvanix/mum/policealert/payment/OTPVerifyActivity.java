/*
 * Shows an OTP entry screen for a vehicle, posts the typed OTP with the stored mobile number,
 * access token, language and vehicle number to the citizen endpoint, and turns the returned
 * challans into per-vehicle groups. A successful reply goes to processChallans, which fills
 * vehicleGroups, saves the first group's challans and several flags in SessionPrefs, and opens
 * PendingOffenseNewActivity. An unsuccessful reply shows either a blocking dialog leading back to
 * EchallanPayment or a toast. An "Invalid Token" message opens a dialog whose button clears the
 * stored session and opens the login screen. The back key and the action-bar back icon both return
 * to EchallanPayment with the "otpBack" extra.
 */
package com.galvanix.mum.policealert.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;
import com.galvanix.mum.policealert.offence.PendingOffenseNewActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.ChallanDetail;
import unnamed.ChallanResponse;
import unnamed.Challan;
import unnamed.PaymentVendor;
import unnamed.VehicleChallanGroup;
import unnamed.AddVehicleRequest;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;

public class OTPVerifyActivity extends AppCompatActivity {
    public Activity activity;
    /**
     * vehicleNumber comes from the "vehi_num" intent extra, otp is refreshed on every submit, and
     * maskedMobile is used only for the on-screen prompt.
     */
    public String vehicleNumber, otp, mobileNo,maskedMobile;
    public TextView otpTitle;
    public EditText otpInput;
    public Button submitButton;
    /**
     * Created once in onCreate and only appended to by processChallans, so groups from a second
     * call would follow those of the first.
     */
    public ArrayList<VehicleChallanGroup> vehicleGroups;
    /**
     * Set from the server reply just before processChallans runs, because processChallans writes
     * this field to SessionPrefs.
     */
    public ArrayList<PaymentVendor> paymentVendors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_otpactivity);
        activity = this;

        // Custmizing Action Bar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        // The custom view is cast to LinearLayout and read by child index, so the order of views
        // in custom_title must stay back icon first, title second.
        LinearLayout action_bar_layout = (LinearLayout) getSupportActionBar().getCustomView();

        ImageView backBtn = (ImageView) action_bar_layout.getChildAt(0);
        TextView title = (TextView) action_bar_layout.getChildAt(1);
        title.setText(R.string.echallan_payment);

        submitButton = (Button) findViewById(R.id.btn_submit);
        otpInput = (EditText) findViewById(R.id.edt_Otp);
        otpTitle = (TextView) findViewById(R.id.txt_otp_title);
        vehicleNumber = getIntent().getStringExtra("vehi_num");
        mobileNo = SessionPrefs.getMobileNumber(OTPVerifyActivity.this);
        // Every character followed by at least two more characters becomes '*', so "9876543210"
        // shows as "********10"; the stored mobile number must be non-null here or onCreate
        // throws.
        maskedMobile = mobileNo.replaceAll(".(?=.{2})", "*");
        vehicleGroups = new ArrayList<>();

        otpTitle.setText(getResources().getString(R.string.otp_msg) + " " + maskedMobile);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OTPVerifyActivity.this, EchallanPayment.class);
                intent.putExtra("otpBack",true);
                startActivity(intent);
                finish();
            }
        });
        // Only this handler starts verification; there is no automatic submit when the OTP field
        // fills.
        submitButton.setOnClickListener(this::onSubmit);
    }

    private void onSubmit(View v) {
        try {
            // Trimmed first, so input of only spaces counts as empty and shows the otp_not_match
            // toast instead of sending a request.
            otp = otpInput.getText().toString().trim();
            if (!TextUtils.isEmpty(otp)) {
                verifyOtp();
            } else
                Utility.showToast(activity, activity.getString(R.string.otp_not_match));
        } catch (Throwable t) {
            // Any exception thrown while reading the field or building the request is printed and
            // swallowed, leaving the user on this screen without a message.
            t.printStackTrace();
        }
    }
    /**
     * Method to verify the Payment VerifyOTP
     */
    public final void verifyOtp() {
        // A request is sent only when the base URL is https with at least one '/' after the host,
        // or when Utility.allowInsecureUrl is set. Otherwise nothing happens and no message is shown.
        if (ApiUrls.CITIZEN_URL.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {
            // Second gate after the URL-scheme check; when Utility.isOwnServerUrl returns false
            // the request is skipped and the toast at the end is shown.
            if (Utility.isOwnServerUrl(this,ApiUrls.CITIZEN_URL)) {
                // The dialog is dismissed in both the success and the failure callbacks, so every
                // sent request closes it.
                ProgressDialog progressDialog = Utility.showTimedProgressDialog(this);
                AddVehicleRequest otpRequest = new AddVehicleRequest();
                // Only the mobile number goes through nullToEmpty; the token, language, OTP and
                // vehicle number are sent exactly as read.
                otpRequest.setMobileNo(Utility.nullToEmpty(SessionPrefs.getMobileNumber(OTPVerifyActivity.this)));
                otpRequest.setAccessToken(SessionPrefs.getAccessToken(OTPVerifyActivity.this));
                otpRequest.setLang(LocaleHelper.getLanguage(this));
                otpRequest.setOtpno(otp);
                otpRequest.setVehicleNo(vehicleNumber);

                RequestParams requestParams = new RequestParams();
                // The whole request is serialised to JSON and sent as one form field named
                // VerifyVehicleOtpStr.
                requestParams.put("VerifyVehicleOtpStr", Utility.toJson(otpRequest));
                AsyncHttpClient client = new AsyncHttpClient();
                // Timeout in milliseconds, so 60000 is sixty seconds.
                client.setTimeout(60000);
                client.post(ApiUrls.CITIZEN_URL, requestParams, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        try {

                            // Dismissed before parsing so the dialog closes even when parsing or
                            // processing throws; it is dismissed again after the try block.
                            progressDialog.dismiss();
                            ChallanResponse responseData = Utility.fromJson(response, ChallanResponse.class);
                            // A reply can report success and still carry "Invalid Token", compared
                            // without regard to case, in which case Utility's invalid-token dialog
                            // is shown and no challans are processed.
                            if (responseData.isSuccess()) {
                                if (responseData.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(OTPVerifyActivity.this);
                                } else {
                                    // Must run before processChallans, which stores paymentVendors
                                    // and then finishes the activity.
                                    paymentVendors = responseData.getPaymentVendorMasters();
                                    processChallans(responseData.getChallanDetails());
                                    // processChallans already stored the vendors whatever their
                                    // value; this second store happens only when they are
                                    // non-null.
                                    if (paymentVendors != null) {
                                        SessionPrefs.setPaymentVendors(OTPVerifyActivity.this, paymentVendors);
                                        System.out.println("vendor==" + paymentVendors);
                                    }
                                }
                            } else {
                                // A failed reply whose message contains either no-challan phrase,
                                // matched case-sensitively, gets a blocking dialog; every other
                                // failure message is shown as a toast.
                                if (responseData.getMessage().contains("चलन नाही") || responseData.getMessage().contains("no challan")) {
                                    try {
                                        final Dialog dialog = new Dialog(activity);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog);
                                        // Neither the back key nor a touch outside closes it, so
                                        // the OK button is the only way out, and it opens
                                        // EchallanPayment without the "otpBack" extra.
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                        // set the custom dialog components - text, image and button

                                        TextView text = (TextView) dialog.findViewById(R.id.msg_content);
                                        text.setText(responseData.getMessage());
                                        Button dialogButton = (Button) dialog.findViewById(R.id.ok_btn);
                                        // if button is clicked, close the custom dialog
                                        dialogButton.setOnClickListener(v -> {
                                            dialog.dismiss();
                                            Intent intent = new Intent(OTPVerifyActivity.this, EchallanPayment.class);
                                            startActivity(intent);
                                            finish();
                                        });
                                        // A dialog is shown only while the activity is still
                                        // active, since the reply may arrive after the user has
                                        // left the screen.
                                        if (!activity.isFinishing()) {
                                            dialog.show();
                                        } else {
                                            dialog.cancel();
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                } else
                                    Utility.showToast(OTPVerifyActivity.this, responseData.getMessage());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // Reached when anything above threw, including a bad total amount
                            // inside processChallans; the reply is parsed again only to look for
                            // an "Invalid Token" message.
                            ChallanResponse payAllData;
                            payAllData = Utility.fromJson(response, ChallanResponse.class);

                            // Both checks are needed because the first attempt may have failed on
                            // a null parse result or a null message.
                            if (payAllData != null && payAllData.getMessage() != null) {
                                if (payAllData.getMessage().equalsIgnoreCase("Invalid Token")) {

                                    showInvalidTokenDialog();

                                }
                            }
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                        progressDialog.dismiss();
                        // Receives the progress dialog and the HTTP status code so Utility can
                        // choose the error shown.
                        Utility.showConnectionError(OTPVerifyActivity.this, progressDialog, statusCode);
                    }

                });
            } else
            {
                // Reached only when the URL passed the scheme check but not isOwnServerUrl.
                Utility.showToast(this, "Invalid Certificate !");
            }
        }
    }
    /**
     * Local invalid-token dialog built from msg_notitle_dialog with the invalid_token string; its
     * OK button logs out via logoutToLogin.
     */
    public   void  showInvalidTokenDialog(){

        try {
            final Dialog openInvalidDialog = new Dialog(activity);
            openInvalidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            openInvalidDialog.setContentView(R.layout.msg_notitle_dialog);
            openInvalidDialog.setCancelable(false);
            openInvalidDialog.setCanceledOnTouchOutside(false);
            // set the custom dialog components - text, image and button

            TextView text = (TextView) openInvalidDialog.findViewById(R.id.msg_content);

            Button dialogButton = (Button) openInvalidDialog.findViewById(R.id.ok_btn);
            text.setText(activity.getString(R.string.invalid_token));

            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(v -> logoutToLogin(openInvalidDialog, v));

            if (!activity.isFinishing()) {
                openInvalidDialog.show();
            } else
                openInvalidDialog.cancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Overwrites eight stored session values with empty strings, then starts the login screen as a
     * new task with the old task cleared, so back cannot return to this screen.
     */
    private void logoutToLogin(Dialog openInvalidDialog, View v) {
        openInvalidDialog.dismiss();
        SessionPrefs.setUserId(activity, "");
        SessionPrefs.setUserName(activity,"");
        SessionPrefs.setMobileNumber(activity,"");
        SessionPrefs.setAccessToken(activity,"");
        SessionPrefs.setUserEmail(activity,"");
        SessionPrefs.setUserAddress(activity,"");
        SessionPrefs.setDeviceToken(activity,"");
        SessionPrefs.setUserImage(activity,"");
        Intent intent = new Intent(activity, LoginRegisterActivity.class);
        // setFlags replaces any earlier flags before the two task flags are added; Android applies
        // CLEAR_TASK only together with NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        activity.finish();
    }
    /**
     * Process of challans data: groups consecutive challans by vehicle number
     * and counts paid and unpaid challans of each group.
     */
    public void processChallans(ArrayList<ChallanDetail> challanDetails) {
        // challanDetails must be non-null and non-empty, since element 0 is read before the loop.
        // Grouping joins only adjacent entries whose vehicle numbers match ignoring case, so an
        // order of A, B, A gives three groups.
        int paidChallans = 0;
        int pendingChallans = 0;
        boolean isCompoundable;
        boolean isPaid;
        String currentVehicleNumber;
        // Starts empty so that a single-element list differs from its only vehicle number and is
        // flushed by the check at the end of the first pass.
        String nextVehicleNumber = "";
        ArrayList<Challan> challans = new ArrayList<>();
        currentVehicleNumber = challanDetails.get(0).getVehiclenumber();
        for (int i = 0, len = challanDetails.size(); i < len; i++) {

            if (currentVehicleNumber.equalsIgnoreCase(challanDetails.get(i).getVehiclenumber())) {

                ChallanDetail challanDetail = challanDetails.get(i);

                Challan challan = new Challan();
                challan.setChallanNo(challanDetail.getChallanno());
                challan.setDate(challanDetail.getOffencedate());
                challan.setTime(challanDetail.getOffencetime());
                challan.setVehicleNumber(challanDetail.getVehiclenumber());
                challan.setPaymentStatus(challanDetail.getPaymentstatus());
                // The amount string must parse as a double; a non-numeric or null value throws out
                // of the method and is handled by the onSuccess catch block.
                challan.setTotalAmount(Double.parseDouble(challanDetail.getTotalamount()));
                challan.setLicenseNumber(challanDetail.getLicensenumber());
                challan.setOffenderName(challanDetail.getOffendername());
                challan.setResourceIds(challanDetail.getResourceids());
                challan.setChallanTypes(challanDetail.getChallantypes());
                challan.setPkid(challanDetail.getPkid());
                challan.setReceiptNo(challanDetail.getRecieptno());
                challan.setGrievience(challanDetail.isGrievience());
                challan.setGrievienceId(challanDetail.getGrievienceId());
                challan.setGrievienceStatus(challanDetail.getGrievienceStatus());

                challan.setLocationCode(challanDetail.getLocationCode());
                challan.setLocationname(challanDetail.getLocationname());
                challan.setLatitude(challanDetail.getLatitude());
                challan.setLongitude(challanDetail.getLongitude());
                challan.setIsclamp(challanDetail.getIsclamp());
                challan.setGrieviencerejectreason(challanDetail.getGrieviencerejectreason());
                challan.setIsinprocess(challanDetail.isIsinprocess());
                challan.setTowedFrom(challanDetail.getTowedFrom());
                challan.setTowedTo(challanDetail.getTowedTo());
                // Hyphens and spaces are removed and the whole string must match ignoring case, so
                // "Paid" matches here while "Unpaid" falls to the next branch.
                if(challanDetail.getPaymentstatus().replaceAll("-", "").replaceAll(" ", "").trim().matches("(?i)(Paid|भरलेले|\u092b\u0947\u0921\u0932\u0947\u0947\u0932\u0947|पेड)")){
                    isPaid = true;
                    isCompoundable = true;
                    ++paidChallans;
                    challan.setCompoundable(isCompoundable);
                    challan.setPayStatus(isPaid);
                }else if(challanDetail.getPaymentstatus().replaceAll("-", "").replaceAll(" ", "").trim().matches("(?i)(Unpaid|नभरलेले|\u0928\u092b\u0947\u0921\u0932\u0947\u0947\u0932\u0947|अनपेड)")){
                    isPaid = false;
                    isCompoundable = true;
                    ++pendingChallans;
                    // Each of the three matched branches increments paidChallans and only the
                    // unpaid branch increments pendingChallans, so one paid plus one unpaid
                    // challan gives counts of 2 and 1.
                    ++paidChallans;
                    challan.setCompoundable(isCompoundable);
                    challan.setPayStatus(isPaid);
                } else if(challanDetail.getPaymentstatus().replaceAll("-", "").replaceAll(" ", "").trim().matches("(?i)(Paidatcourt|कोर्टातभरलेआहे)") ||
                        challanDetail.getPaymentstatus().replaceAll("-", "").replaceAll(" ", "").trim().matches("(?i)(Senttocourt|कोर्टातपाठवलेआहे)") ||
                        challanDetail.getPaymentstatus().replaceAll("-", "").replaceAll(" ", "").trim().matches("(?i)(Clampingnotrelease|कॅलॅम्पिंगनाहीसोडले)")){
                    isPaid = false;
                    isCompoundable = false;
                    ++paidChallans;
                    challan.setCompoundable(isCompoundable);
                    challan.setPayStatus(isPaid);
                }
                // On the last index nextVehicleNumber keeps the value from the previous pass,
                // which equals the current vehicle for lists longer than one.
                if (i != challanDetails.size() - 1) {
                    nextVehicleNumber = challanDetails.get(i + 1).getVehiclenumber();
                }
                currentVehicleNumber = challanDetails.get(i).getVehiclenumber();
                challans.add(challan);

            }

            // Flushes the group when the next entry belongs to another vehicle. Tracing A, A, B:
            // at index 1 next is B, so group A gets two challans and the counters reset; at index
            // 2 the check does not fire and the block below adds group B.
            if (!nextVehicleNumber.equalsIgnoreCase(currentVehicleNumber)) {
                VehicleChallanGroup group = new VehicleChallanGroup();
                group.setPaidCount(paidChallans + "");
                group.setUnPaidCount(pendingChallans + "");
                group.setVehicleNO(currentVehicleNumber);
                group.setChallanDtlss(challans);
                vehicleGroups.add(group);
                currentVehicleNumber = nextVehicleNumber;
                challans = new ArrayList<>();
                paidChallans = 0;
                pendingChallans = 0;
            }

            // Closes the final group for lists of two or more; a one-element list was already
            // flushed by the check above, so it is skipped to avoid a duplicate.
            if (i == challanDetails.size() - 1 && challanDetails.size() > 1) {
                VehicleChallanGroup group = new VehicleChallanGroup();
                group.setPaidCount(paidChallans + "");
                group.setUnPaidCount(pendingChallans + "");
                group.setVehicleNO(currentVehicleNumber);
                group.setChallanDtlss(challans);
                vehicleGroups.add(group);
            }

        }
        // An extra group with zero counts and no challans is always appended for the vehicle
        // number the screen was opened with.
        challans = new ArrayList<>();
        VehicleChallanGroup vehicleChallanGroup = new VehicleChallanGroup();
        vehicleChallanGroup.setPaidCount("0");
        vehicleChallanGroup.setUnPaidCount("0");
        vehicleChallanGroup.setVehicleNO(vehicleNumber);
        vehicleChallanGroup.setChallanDtlss(challans);
        vehicleGroups.add(vehicleChallanGroup);

            SessionPrefs.setFromPayment(this, true);
            SessionPrefs.setVehicleNumber(this, vehicleNumber);
            SessionPrefs.setFromPendingOffense(this,true);
            SessionPrefs.setPaymentVendors(this,paymentVendors);

        // Only the first group's challans are saved, which is the first run of consecutive entries
        // for one vehicle.
        SessionPrefs.setChallanList(this, vehicleGroups.get(0).getChallanDtlss());
        Intent intent = new Intent(this, PendingOffenseNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The next screen receives "myChallan" as true, alongside the flags and vehicle number
        // already saved in SessionPrefs.
        intent.putExtra("myChallan",true);
        startActivity(intent);
        finish();
    }

    @Override
    public  void onBackPressed(){
        // Same result as the action-bar back icon: EchallanPayment opens with "otpBack" set and
        // this activity finishes.
        Intent intent = new Intent(OTPVerifyActivity.this, EchallanPayment.class);
        intent.putExtra("otpBack",true);
        startActivity(intent);
        finish();
    }
}
