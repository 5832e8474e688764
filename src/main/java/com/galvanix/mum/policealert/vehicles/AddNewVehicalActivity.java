/*
 * Collects a vehicle number and a four-character chassis number and sends them, with the session's
 * mobile number, access token and language, to the add-vehicle endpoint. On success it stores both
 * values in SessionPrefs and moves on to OTPActivity, passing the vehicle number as the "vehi_num"
 * extra. onCreate wires the input filters, the submit validation and the back handling. Back, the
 * title-bar back image and the home item all lead to showCancelDialog, which ends the screen with
 * the Addvechile result code only on Yes. When opened with the "otpBack" extra, the fields are
 * refilled from the values saved on the last successful add.
 */
package com.galvanix.mum.policealert.vehicles;

import android.app.Activity;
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
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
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

import unnamed.ResultCode;
import unnamed.AddVehicleRequest;
import unnamed.ApiResponse;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;

/**
 * The views and the activity reference live in fields because the submit listener, the dialogs and
 * the HTTP callbacks read them later, after onCreate has returned.
 */
public class AddNewVehicalActivity extends AppCompatActivity {

    public EditText vehicleNumberField, chassisNumberField;
    public CheckBox checkBox;
    /**
     * Set to this in onCreate. The error dialog in addVehicle is built on it and checks its
     * isFinishing before showing.
     */
    public Activity activity;
    public Button submitButton;
    /**
     * True only when the activity was started with the "otpBack" extra, which OTPActivity sets
     * when the user backs out of OTP entry. It defaults to false.
     */
    public Boolean isOtpBack;

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource lookup of this activity goes through the context returned by
        // LocaleHelper.wrapContext, not the raw base context.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    /**
     * Posts the entered numbers as one JSON request. If the URL gate fails, the method returns
     * with no request and no message. A URL that passes the gate but fails Utility.isOwnServerUrl
     * gets the "Invalid Certificate !" toast instead of a request.
     */
    public final void addVehicle() {
        if (ApiUrls.addVehicleUrl.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {
            if (Utility.isOwnServerUrl(this, ApiUrls.addVehicleUrl)) {
                // This dialog is dismissed in both callbacks before any result is shown to the
                // user.
                final ProgressDialog p = Utility.showTimedProgressDialog(this);
                AddVehicleRequest obj = new AddVehicleRequest();
                obj.setMobileNo(Utility.nullToEmpty(SessionPrefs.getMobileNumber(this)));
                obj.setAccessToken(SessionPrefs.getAccessToken(this));
                obj.setLang(LocaleHelper.getLanguage(this));
                // The field text is read at send time, and read again in onSuccess to save it and
                // to pass it on.
                obj.setVehicleNo(vehicleNumberField.getText().toString());
                obj.setChassisNo(chassisNumberField.getText().toString());
                // msgFor is "Mum" only when the running package name equals this app's package,
                // ignoring case. Any other package sends "Maha".
                obj.setMsgFor(getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert") ? "Mum":"Maha");

                RequestParams rp = new RequestParams();
                // The whole request object travels as a single JSON string in the form field
                // "AddVehicleStr", not as separate parameters.
                rp.put("AddVehicleStr", Utility.toJson(obj));
                AsyncHttpClient client = new AsyncHttpClient();
                // The timeout is given in milliseconds, so 60 * 1000 is 60 seconds.
                client.setTimeout(60 * 1000);
                client.post(ApiUrls.addVehicleUrl, rp, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        p.dismiss();
                        // Reached on transport errors and on non-2xx HTTP status. The status code
                        // and the dialog are handed to Utility.showConnectionError.
                        Utility.showConnectionError(AddNewVehicalActivity.this, p, statusCode);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            p.dismiss();
                            ApiResponse d = Utility.fromJson(responseString, ApiResponse.class);
                            // A reply whose message is null shows nothing: the progress dialog
                            // closes and the screen stays as it is.
                            if (d.getMessage() != null) {
                                // The token check comes before the success flag, so an "Invalid
                                // Token" message takes precedence whatever success says.
                                if (d.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(AddNewVehicalActivity.this);
                                } else if (d.getSuccess()) {
                                    // The numbers are saved before leaving so that a return from
                                    // OTPActivity with "otpBack" can refill both fields.
                                    SessionPrefs.setVehicleNumber(AddNewVehicalActivity.this, vehicleNumberField.getText().toString());
                                    SessionPrefs.setChassisNumber(AddNewVehicalActivity.this, chassisNumberField.getText().toString());

                                    Utility.showToast(AddNewVehicalActivity.this, d.getMessage());
                                    Intent in = new Intent(AddNewVehicalActivity.this, OTPActivity.class);
                                    // OTPActivity reads this "vehi_num" extra as the vehicle
                                    // number it verifies.
                                    in.putExtra("vehi_num", vehicleNumberField.getText().toString());
                                    startActivity(in);
                                    // This screen is finished here, so going back from OTP entry
                                    // starts a new instance of it.
                                    finish();
                                } else {
                                    // An unsuccessful reply shows its message in a dialog that
                                    // back and outside touches cannot close, so the user must
                                    // press OK.
                                    try {
                                        final Dialog dialog = new Dialog(activity);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog);
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                        TextView text = (TextView) dialog.findViewById(R.id.msg_content);
                                        text.setText(d.getMessage());
                                        // OK closes the dialog and clears the entered numbers
                                        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                vehicleNumberField.setText("");
                                                chassisNumberField.setText("");
                                            }
                                        });
                                        // The reply can arrive after the user has left the screen.
                                        // In that case the dialog is cancelled instead of shown.
                                        if (!activity.isFinishing()) {
                                            //show dialog
                                            dialog.show();
                                        } else dialog.cancel();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();

                            // Parsing is retried here to spot an "Invalid Token" reply after
                            // something in the normal path threw; any other failure, such as an
                            // empty or malformed body, asks the user to try again.
                            ApiResponse d = Utility.fromJson(responseString, ApiResponse.class);

                            if (d != null && "Invalid Token".equalsIgnoreCase(d.getMessage())) {
                                Utility.showInvalidTokenDialog(AddNewVehicalActivity.this);
                            } else {
                                Utility.showToast(AddNewVehicalActivity.this, getString(R.string.please_try_again_sometime));
                            }
                        }
                        p.dismiss();
                    }
                });
            } else {
                // The URL passed the https test but failed Utility.isOwnServerUrl, so no request
                // is sent.
                Utility.showToast(this, "Invalid Certificate !");
            }
        }
    }

    /**
     * Asks whether to cancel. No only closes the dialog, while Yes sets the ResultCode.Addvechile
     * code with an empty intent and finishes. Back and outside touches are disabled, so one of the
     * two buttons must be pressed.
     */
    public void showCancelDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.two_option_no_title_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView text = (TextView) dialog.findViewById(R.id.msg_content1);
            text.append("\n");
            text.setText(getString(R.string.payment_want_to_cancel));
            Button no_btn = (Button) dialog.findViewById(R.id.btn1);
            no_btn.setText(getString(R.string.no));
            Button yes_btn = (Button) dialog.findViewById(R.id.btn2);
            yes_btn.setText(getString(R.string.yes));

            no_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            yes_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // A starter that used startActivityForResult receives this custom code, not
                    // RESULT_OK or RESULT_CANCELED, and an intent with no extras.
                    setResult(ResultCode.Addvechile.getCode(), intent);
                    finish();
                }
            });
            if (!isFinishing()) {
                //show dialog
                dialog.show();
            } else dialog.cancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always goes through the confirmation dialog.
        showCancelDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_add_new_vehical);
        activity = this;
        // The custom title layout must be a LinearLayout whose first child is the back ImageView
        // and whose second is the title TextView. The casts below rely on that order.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        LinearLayout actionBar = (LinearLayout) getSupportActionBar().getCustomView();
        final ImageView backImage = (ImageView) actionBar.getChildAt(0);
        TextView titleText = (TextView) actionBar.getChildAt(1);
        titleText.setText(R.string.my_added_vehicles);
        // strips whitespace from the typed text
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds only source[start, end) without whitespace, so "A B" becomes "AB". An
                // all-whitespace insertion yields "", and nothing is inserted.
                String checkMe = source.toString();
                String noSpaceStr = "";
                for (int i = start; i < end; i++) {

                    if (Character.isWhitespace(checkMe.charAt(i))) {
                        noSpaceStr += "";
                    } else {
                        noSpaceStr += checkMe.charAt(i);
                    }

                }
                return noSpaceStr;
            }
        };
        // Accepts an insertion only if every character is a letter, a digit or a space. One bad
        // character rejects the whole chunk, so pasting "AB-12" inserts nothing.
        InputFilter alphaNumericFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A deletion arrives as an empty source and is passed through unchanged so that
                // backspace keeps working.
                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[a-zA-Z 0-9]+")) {
                    return source;
                }
                return "";

            }
        };
        submitButton = (Button) findViewById(R.id.btn_submit);
        vehicleNumberField = (EditText) findViewById(R.id.edt_vehi_number);
        vehicleNumberField.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Filters run in this order, and each one receives the previous one's output. Typed "ab
        // 12" becomes "AB 12" through AllCaps, fits the 10-character limit, passes the
        // letter/digit/space test, and then loses its space to give "AB12".
        vehicleNumberField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10), alphaNumericFilter, filter});
        chassisNumberField = (EditText) findViewById(R.id.edt_eng_chassis);
        chassisNumberField.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The chassis field is capped at 4 characters and submit requires at least 4, so only
        // exactly four letters or digits get through.
        chassisNumberField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(4), alphaNumericFilter, filter});
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        // getBooleanExtra returns false when the extra is absent, so a fresh start leaves both
        // fields empty.
        isOtpBack = getIntent().getBooleanExtra("otpBack",false);
        if (isOtpBack){
            vehicleNumberField.setText(SessionPrefs.getVehicleNumber(this));
            // Puts the cursor at the end of the restored vehicle number.
            vehicleNumberField.setSelection(vehicleNumberField.length());
            chassisNumberField.setText(SessionPrefs.getChassisNumber(this));

        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failure is toasted: vehicle number
                // format, then chassis length, then the checkbox.
                if (!Utility.isValidVehicleNumber(vehicleNumberField.getText().toString(), false)) {
                    Toast.makeText(AddNewVehicalActivity.this, R.string.vehi_num_validation, Toast.LENGTH_SHORT).show();
                } else if (chassisNumberField.getText().toString().isEmpty() || chassisNumberField.getText().length() < 4) {
                    Toast.makeText(AddNewVehicalActivity.this, R.string.chass_validation, Toast.LENGTH_SHORT).show();
                } else if (checkBox.isChecked()) {
                    if (Utility.isValidVehicleNumber(vehicleNumberField.getText().toString(), false)) {
                        addVehicle();
                    }

                } else {
                    Toast.makeText(AddNewVehicalActivity.this, R.string.check_validation, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The back image calls onBackPressed, so it shows the same cancel confirmation as the back
        // key.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item also opens the cancel confirmation instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            showCancelDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
