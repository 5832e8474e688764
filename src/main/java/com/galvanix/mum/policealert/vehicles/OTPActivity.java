/*
 * Second step of adding a vehicle: shows the OTP prompt with the session mobile number masked,
 * then posts the trimmed OTP and the vehicle number received as "vehi_num" to the verify endpoint.
 * The request reuses AddVehicleRequest and the "AddVehicleStr" form field and goes through the
 * same URL checks as the add step. A successful reply shows the server message in a dialog, and
 * its OK button opens VehicleListActivity. Back, by key or by title-bar image, restarts
 * AddNewVehicalActivity with "otpBack" so the saved numbers reappear, then finishes this screen.
 */
package com.galvanix.mum.policealert.vehicles;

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

import cz.msebera.android.httpclient.Header;

import unnamed.AddVehicleRequest;
import unnamed.ApiResponse;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;

/**
 * onCreate fills these fields, and the submit handler and HTTP callbacks read them later.
 */
public class OTPActivity extends AppCompatActivity {
    public Activity activity;
    public TextView titleText;
    public EditText otpField;
    public Button submitButton;
    /**
     * Holds the trimmed OTP from the last submit click. verifyOtp reads the field again and does
     * not use this value.
     */
    public String enteredOtp;
    /**
     * vehicleNumber comes from the "vehi_num" extra and is null if the activity was started
     * without it. maskedMobileNo is derived from mobileNo.
     */
    public String mobileNo, vehicleNumber, maskedMobileNo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_otpactivity);
        activity = this;
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        LinearLayout actionBar = (LinearLayout) getSupportActionBar().getCustomView();
        final ImageView backImage = (ImageView) actionBar.getChildAt(0);
        TextView headerText = (TextView) actionBar.getChildAt(1);
        headerText.setText(R.string.my_added_vehicles);
        submitButton = (Button) findViewById(R.id.btn_submit);
        otpField = (EditText) findViewById(R.id.edt_Otp);
        titleText = (TextView) findViewById(R.id.txt_otp_title);
        vehicleNumber = getIntent().getStringExtra("vehi_num");
        // mobileNo must be non-null here, because replaceAll is called on it straight away.
        mobileNo = SessionPrefs.getMobileNumber(this);
        // show only the last two digits of the mobile number
        maskedMobileNo = mobileNo.replaceAll(".(?=.{2})", "*");
        // The regex replaces every character that still has two after it with '*', so "1234567890"
        // becomes "********90". A number of two characters or fewer stays unchanged. The masked
        // number follows the otp_msg text after a space.
        titleText.setText(getResources().getString(R.string.otp_msg) + " " + maskedMobileNo);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new AddNewVehicalActivity is started because that screen finished itself
                // before opening this one. The "otpBack" extra makes it refill the numbers from
                // SessionPrefs.
                Intent iVehical = new Intent(OTPActivity.this, AddNewVehicalActivity.class);
                iVehical.putExtra("otpBack",true);
                startActivity(iVehical);
                finish();
            }
        });
        submitButton.setOnClickListener(this::onSubmitClick);

    }

    @Override
    public void onBackPressed() {
        // Same route as the title-bar back image, so the back key and the image behave alike.
        Intent iVehical = new Intent(OTPActivity.this, AddNewVehicalActivity.class);
        iVehical.putExtra("otpBack",true);
        startActivity(iVehical);
        finish();
    }

    /**
     * An empty entry gets the otp_not_match text. Any other value, including a non-numeric one,
     * goes on to verifyOtp for the server to judge.
     */
    private void onSubmitClick(View view) {
        try {
            enteredOtp = otpField.getText().toString().trim();
            // Only emptiness is checked after trimming. The trimmed OTP is the one sent.
            if (TextUtils.isEmpty(enteredOtp)) {
                Utility.showToast(activity, activity.getString(R.string.otp_not_match));
            } else {
                verifyOtp();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same request type as the add step, with the OTP in otpno and the vehicle number
     * taken from the intent rather than from a field. A URL that fails Utility.isOwnServerUrl gets
     * the "Invalid Certificate !" toast instead of a request.
     */
    public final void verifyOtp() {
        // Same gate as addVehicle: an https URL with a path, or Utility.allowInsecureUrl.
        if (ApiUrls.verifyOtpUrl.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {
            if (Utility.isOwnServerUrl(this, ApiUrls.verifyOtpUrl)) {
                final ProgressDialog p = Utility.showTimedProgressDialog(this);
                AddVehicleRequest obj = new AddVehicleRequest();
                obj.setMobileNo(Utility.nullToEmpty(SessionPrefs.getMobileNumber(this)));
                obj.setAccessToken(SessionPrefs.getAccessToken(this));
                obj.setLang(LocaleHelper.getLanguage(this));
                // The OTP is read from the field and trimmed again at send time rather than taken
                // from enteredOtp.
                obj.setOtpno(otpField.getText().toString().trim());
                obj.setVehicleNo(vehicleNumber);
                // msgFor is "Mum" only when the package name matches this app's package, ignoring
                // case; otherwise it is "Maha".
                obj.setMsgFor(getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert") ? "Mum":"Maha");

                RequestParams rp = new RequestParams();
                rp.put("AddVehicleStr", Utility.toJson(obj));
                AsyncHttpClient client = new AsyncHttpClient();
                // The timeout is 60 seconds, given in milliseconds.
                client.setTimeout(60 * 1000);
                client.post(ApiUrls.verifyOtpUrl, rp, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        p.dismiss();
                        // Reached on transport errors and non-2xx status. The user stays on this
                        // screen and can submit again.
                        Utility.showConnectionError(OTPActivity.this, p, statusCode);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            p.dismiss();
                            ApiResponse d = Utility.fromJson(responseString, ApiResponse.class);
                            // Unlike the add step, the success flag is checked first. An
                            // unsuccessful reply shows its message as a toast, unless that message
                            // is "Invalid Token", which asks the user to log in again.
                            if (d.getSuccess()) {
                                // A successful reply is still checked for "Invalid Token". A null
                                // message here throws and ends in the catch below with the
                                // try-again toast.
                                if (d.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(OTPActivity.this);
                                } else {
                                    try {
                                        // Back and outside touches cannot close this dialog, so
                                        // leaving it always goes through OK.
                                        final Dialog dialog = new Dialog(activity);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog);
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                        TextView text = (TextView) dialog.findViewById(R.id.msg_content);
                                        text.setText(d.getMessage());
                                        // OK closes the dialog and opens the vehicle list
                                        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(OTPActivity.this,VehicleListActivity.class);
                                                // With CLEAR_TOP, if VehicleListActivity is already
                                                // in the task, the activities above it are removed
                                                // and it is brought forward.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                        // The reply can arrive after the screen has closed. In
                                        // that case the dialog is cancelled instead of shown.
                                        if (!activity.isFinishing()) {
                                            //show dialog
                                            dialog.show();
                                        } else dialog.cancel();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else if ("Invalid Token".equalsIgnoreCase(d.getMessage())) {
                                Utility.showInvalidTokenDialog(OTPActivity.this);
                            } else {
                                // The server's message is shown as it is, and the user stays here
                                // to enter the OTP again.
                                Utility.showToast(OTPActivity.this, d.getMessage());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();

                            // Reparsed to catch an "Invalid Token" reply after the normal path
                            // threw; any other failure, such as an empty or malformed body, asks
                            // the user to try again.
                            ApiResponse d = Utility.fromJson(responseString, ApiResponse.class);

                            if (d != null && "Invalid Token".equalsIgnoreCase(d.getMessage())) {
                                Utility.showInvalidTokenDialog(OTPActivity.this);
                            } else {
                                Utility.showToast(OTPActivity.this, getString(R.string.please_try_again_sometime));
                            }
                        }
                        p.dismiss();
                    }
                });
            } else {
                Utility.showToast(this, "Invalid Certificate !");
            }
        }
    }
}
