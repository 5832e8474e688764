/*
 * Collects a vehicle number and a 4-character chassis value, asks the server to send an OTP for
 * that vehicle and, on success, saves both values and moves on to OTPVerifyActivity. Input filters
 * restrict what can be typed, the button handler validates, and sendOtpRequest posts the JSON
 * request and branches on the response message. When started with otpBack true, the fields are
 * refilled from the values saved after an earlier successful request. The back key, the custom
 * back image and the home item all go through a confirmation dialog that finishes with the PAYMENT
 * result code.
 */
package com.galvanix.mum.policealert.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import cz.msebera.android.httpclient.Header;

import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.LocaleHelper;
import unnamed.ResultCode;
import unnamed.SessionPrefs;
import unnamed.AddVehicleRequest;

public class EchallanPayment extends AppCompatActivity {
    public EditText vehicleNumberEdit, chassisNumberEdit;
    public Button generateOtpButton;
    /**
     * Read from the "otpBack" extra in onCreate; true prefills both fields from SessionPrefs.
     */
    public Boolean otpBack;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(EchallanPayment.this);
        setContentView(R.layout.activity_web_payment);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        ViewGroup parent = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView back_img = (ImageView) parent.getChildAt(0);
        TextView title_txt = (TextView) parent.getChildAt(1);
        title_txt.setText(getResources().getString(R.string.echallan_payment));


        // Passes a typed or pasted chunk only if every character is a letter, digit or space;
        // otherwise the whole chunk is dropped, so pasting "MH-12" inserts nothing.
        InputFilter noSpecialCharsFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[a-zA-Z 0-9]+")) { // reject special characters
                    return source;
                }
                return "";
            }
        };

        InputFilter noSpacesFilter = new InputFilter() { // this will remove the white space provided in middle of vehical number or chasis number
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the result from source characters start to end only, so a chunk "AB 12"
                // becomes "AB12"; spaces let through by the previous filter are removed here.
                String filtered = "";
                for (int i = start; i < end; i++) {
                    char character = source.charAt(i);
                    if (!Character.isWhitespace(character)) {
                        filtered += character;
                    }
                }
                return filtered;
            }
        };
        generateOtpButton = (Button) findViewById(R.id.btn_gene_otp);
        vehicleNumberEdit = (EditText) findViewById(R.id.edt_vehi_number);
        vehicleNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Filters run in array order, each receiving the previous one's output: upper-casing, then
        // the 10-character cap, then the character checks; typing "mh12ab1234x" ends as
        // "MH12AB1234".
        vehicleNumberEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10), noSpecialCharsFilter, noSpacesFilter});
        chassisNumberEdit = (EditText) findViewById(R.id.edt_eng_chassis);
        chassisNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Same chain as the vehicle field but capped at 4 characters, which with the length check
        // in the click handler means only exactly 4 characters pass.
        chassisNumberEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(4), noSpecialCharsFilter, noSpacesFilter});


        otpBack = getIntent().getBooleanExtra("otpBack", false);

        if (otpBack) {
            vehicleNumberEdit.setText(SessionPrefs.getVehicleNumber(this));
            // Moves the cursor to the end of the restored number instead of the start.
            vehicleNumberEdit.setSelection(vehicleNumberEdit.length());
            chassisNumberEdit.setText(SessionPrefs.getChassisNumber(this));
        }

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        generateOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so at most one toast appears
                // and sendOtpRequest runs only when both pass.
                boolean isVehicleNo = Utility.isValidVehicleNumber(vehicleNumberEdit.getText().toString(), false);
                if (!isVehicleNo) {
                    Toast.makeText(EchallanPayment.this, R.string.vehi_num_validation, Toast.LENGTH_SHORT).show();
                } else if (chassisNumberEdit.getText().toString().isEmpty() || chassisNumberEdit.getText().length() < 4) {
                    Toast.makeText(EchallanPayment.this, R.string.chass_validation, Toast.LENGTH_SHORT).show();
                } else {
                    sendOtpRequest();
                }
            }
        });
    }

    public final void sendOtpRequest() {
        // only HTTPS endpoints are used unless insecure URLs are explicitly allowed
        if (ApiUrls.sendVehicleOtpUrl.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {
            // When this second check fails only the "Invalid Certificate !" toast appears and no
            // request is sent.
            if (Utility.isOwnServerUrl(this, ApiUrls.sendVehicleOtpUrl)) {
                final ProgressDialog progressDialog = Utility.showTimedProgressDialog(this);

                final AddVehicleRequest vehicleOtpRequest = new AddVehicleRequest();
                vehicleOtpRequest.setMobileNo(Utility.nullToEmpty(SessionPrefs.getMobileNumber(this)));
                vehicleOtpRequest.setAccessToken(SessionPrefs.getAccessToken(this));
                vehicleOtpRequest.setLang(LocaleHelper.getLanguage(EchallanPayment.this));
                vehicleOtpRequest.setVehicleNo(vehicleNumberEdit.getText().toString());
                vehicleOtpRequest.setChassisNo(chassisNumberEdit.getText().toString());
                // The message flavor depends on the installed package name: exactly this app's
                // package, ignoring case, sends "Mum", any other package sends "Maha".
                vehicleOtpRequest.setMsgFor(getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert") ? "Mum" : "Maha");

                RequestParams requestParams = new RequestParams();
                // The whole request goes as one form field holding the JSON text, not as separate
                // parameters.
                requestParams.put("SendVehicleOtpStr", Utility.toJson(vehicleOtpRequest));

                AsyncHttpClient client = new AsyncHttpClient();
                // 60 * 1000 = 60000 ms, a one-minute timeout.
                client.setTimeout(60 * 1000);
                client.post(ApiUrls.sendVehicleOtpUrl, requestParams, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        progressDialog.dismiss();
                        Utility.showConnectionError(EchallanPayment.this, progressDialog, statusCode);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            progressDialog.dismiss();
                            final ApiResponse response = Utility.fromJson(responseString, ApiResponse.class);

                            // A response without a message is ignored: the progress dialog closes
                            // and nothing else is shown.
                            if (response.getMessage() != null) {
                                // "Invalid Token" is checked before the success flag, so that
                                // message is handled the same way whatever the flag says.
                                if (response.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(EchallanPayment.this);
                                } else {
                                    if (response.getSuccess()) {
                                        // These saved values are what the otpBack path in onCreate
                                        // restores when this screen is opened again.
                                        SessionPrefs.setVehicleNumber(EchallanPayment.this, vehicleNumberEdit.getText().toString());
                                        SessionPrefs.setChassisNumber(EchallanPayment.this, chassisNumberEdit.getText().toString());
                                        Utility.showToast(EchallanPayment.this, response.getMessage());
                                        Intent intent = new Intent(EchallanPayment.this, OTPVerifyActivity.class);
                                        intent.putExtra("vehi_num", vehicleNumberEdit.getText().toString());
                                        startActivity(intent);
                                        // finish removes this form from the back stack, so leaving
                                        // the OTP screen does not come back here unless it is
                                        // started again.
                                        finish();
                                    } else {
                                        try {
                                            final Dialog dialog = new Dialog(EchallanPayment.this);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.custom_dialog);
                                            dialog.setCancelable(false);
                                            dialog.setCanceledOnTouchOutside(false);

                                            TextView message_tv = (TextView) dialog.findViewById(R.id.msg_content);
                                            message_tv.setText(response.getMessage());

                                            Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);

                                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            // Showing a dialog for an activity that is finishing
                                            // can fail with a window error, so it is cancelled
                                            // instead.
                                            if (!isFinishing()) {
                                                dialog.show();
                                            } else {
                                                dialog.cancel();
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // If anything above threw, the body is parsed again only to detect
                            // "Invalid Token"; every other error is just logged.
                            ApiResponse response = Utility.fromJson(responseString, ApiResponse.class);
                            if (response != null && response.getMessage() != null) {
                                if (response.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(EchallanPayment.this);
                                }
                            }
                        }
                        // Runs after both the normal path and the catch, so the progress dialog is
                        // closed on every path that reaches here.
                        progressDialog.dismiss();
                    }
                });
            } else {
                Utility.showToast(this, "Invalid Certificate !");
            }
        }
    }

    /**
     * Confirmation shown for every back action; btn1 is labeled No and only closes the dialog,
     * btn2 is labeled Yes and closes the screen.
     */
    public void showCancelDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.two_option_no_title_dialog);
            // Neither the back key nor an outside touch closes it, so the user must pick one of
            // the two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView message_tv = (TextView) dialog.findViewById(R.id.msg_content1);
            message_tv.setText(getString(R.string.payment_want_to_cancel));
            Button button1 = (Button) dialog.findViewById(R.id.btn1);
            button1.setText(getString(R.string.no));
            Button button2 = (Button) dialog.findViewById(R.id.btn2);
            button2.setText(getString(R.string.yes));

            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Reports ResultCode.PAYMENT to the caller with no data intent before closing.
                    setResult(ResultCode.PAYMENT.getCode(), null);
                    EchallanPayment.this.finish();
                }
            });

            if (!this.isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the confirmation dialog; the activity closes only
        // through its Yes button.
        showCancelDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item routes to the same confirmation as the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
