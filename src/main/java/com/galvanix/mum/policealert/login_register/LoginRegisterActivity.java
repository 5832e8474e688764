/*
 * Runs phone-number sign-in in two steps. The user sends either the saved number or a typed one;
 * requestOtp posts it with device details to the OTP endpoint, and a positive reply swaps the
 * mobile layout for the OTP layout and starts a ten-minute countdown. The OTP can be typed or
 * filled from an SMS through the SMS User Consent flow: initSdk starts it, onStart registers the
 * receiver, and onActivityResult passes the message to fillOtpFromMessage. verifyOtp then calls
 * registerUser, whose success stores login state and the access token in SessionPrefs and opens
 * MainActivity. The fields mobileNumber, otp and otpTimer carry state between these steps, and
 * both requests go out only for HTTPS URLs (unless Utility.allowInsecureUrl is set) that
 * Utility.isOwnServerUrl accepts.
 */
package com.galvanix.mum.policealert.login_register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.MainActivity;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.SmsBroadcastReceiver;
import com.galvanix.mum.policealert.apputils.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActivityRegisterBinding;
import unnamed.LocaleHelper;
import unnamed.MessageResponse;
import unnamed.RegistrationRequest;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;
import unnamed.UserRegistrationRequest;

public class LoginRegisterActivity extends AppCompatActivity {

    /**
     * Request code sent with the consent intent in startActivityForResult, and checked in
     * onActivityResult to pick out the SMS consent result from any other result.
     */
    private static final int REQ_OTP = 200;
    public ActivityRegisterBinding binding;
    public SmsBroadcastReceiver smsReceiver;
    /**
     * Stays null until an OTP is sent. requestOtp cancels and clears a running timer before a new
     * request, so two countdowns never write to statusText at once.
     */
    public CountDownTimer otpTimer = null;
    public Activity activity;
    /**
     * mobileNumber is set by both send handlers and read again in registerUser's success branch.
     * otp is set by verifyOtp and sent by registerUser.
     */
    public String mobileNumber, otp;
    /**
     * Registered while the field is initialised, because registerForActivityResult must be called
     * before the activity is started. A grant shows a toast; a denial shows an indefinite snackbar
     * whose action opens this app's notification settings.
     */
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        try {
            if (isGranted) {
                Toast.makeText(LoginRegisterActivity.this, "Notifications permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Snackbar Sbar = Snackbar.make(getCurrentFocus(), String.format(getString(R.string.notification_permission_msg), getString(R.string.app_name)), Snackbar.LENGTH_INDEFINITE);
                Sbar.setAction(getString(R.string.go_to_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The notification settings screen is only opened on API 33 and later, so
                        // on older versions the action does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The action and extra key are the string values of
                            // Settings.ACTION_APP_NOTIFICATION_SETTINGS and
                            // Settings.EXTRA_APP_PACKAGE.
                            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                            startActivity(intent);
                        }
                    }
                });
                Sbar.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    });

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping here, before any resource is loaded, makes every string in this screen resolve
        // in the language chosen through LocaleHelper.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    public final void requestNotificationPermission() {
        // Notification permission is a runtime permission only from API 33 on. Older versions, or
        // an existing grant, skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }

    private void sendOtpToStoredNumber(View view) {
        // Reuses the number that requestOtp saved after an earlier successful request, and also
        // stores it in the field that registerUser reads later.
        mobileNumber = SessionPrefs.getMobileNumber(activity);
        if (!TextUtils.isEmpty(mobileNumber) && isValidMobile(mobileNumber)) {
            requestOtp(mobileNumber);
        } else {
            Utility.showToast(activity, activity.getString(R.string.enter_valid_mobile_no));
        }
    }

    private void sendOtpToEnteredNumber(View view) {
        // Trimming keeps leading or trailing spaces from failing the ten-digit pattern in
        // isValidMobile.
        mobileNumber = binding.mobileInput.getText().toString().trim();
        if (!TextUtils.isEmpty(mobileNumber) && isValidMobile(mobileNumber)) {
            requestOtp(mobileNumber);
        } else {
            Utility.showToast(activity, activity.getString(R.string.enter_valid_mobile_no));
        }
    }

    public final void requestOtp(String mobileNumber) {
        boolean isUrlOk = ApiUrls.otpUrl.toLowerCase().matches("(?i)(^https://.*/.*$)");
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // A failed check returns without a toast or any other feedback, unless insecure URLs are
        // allowed.
        if (!isUrlOk && !Utility.allowInsecureUrl) {
            return;
        }

        // Any URL that Utility.isOwnServerUrl rejects ends in the "Invalid Certificate !" toast in
        // the else branch instead of a request.
        if (Utility.isOwnServerUrl(this, ApiUrls.otpUrl)) {
            if (otpTimer != null) {
                otpTimer.cancel();
                otpTimer = null;
            }

            final ProgressDialog progressDialog = Utility.showTimedProgressDialog(this);
            // FCM token saved under the "Fcmid" key. It is an empty string when nothing has been
            // stored yet.
            String fcmId = getSharedPreferences("Fcmid", Context.MODE_PRIVATE).getString("Fcmid", "");

            RegistrationRequest otpRequest = new RegistrationRequest();
            otpRequest.setUnqNo(SessionPrefs.getUniqueNumber(this.activity));
            // The package name is compared without regard to case. Any other application id gets
            // the second label.
            otpRequest.setMsgFor(getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert") ? "Mum" : "Maha");
            otpRequest.setMobileNo(mobileNumber);
            otpRequest.setApkVersion("5.0.3");
            otpRequest.setFcmId(fcmId);
            otpRequest.setIsAndroid("true");
            otpRequest.setDeviceId(deviceId);
            otpRequest.setLang(LocaleHelper.getLanguage(this));

            RequestParams params = new RequestParams();
            // The whole request is serialised to JSON and sent as one query parameter of a GET
            // request.
            params.put("GetMobileDetailsStr", Utility.toJson(otpRequest));

            AsyncHttpClient client = new AsyncHttpClient();
            // 60000 ms, so a request can wait up to one minute before onFailure runs.
            client.setTimeout(60000);

            client.get(ApiUrls.otpUrl, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utility.showConnectionError(LoginRegisterActivity.this, progressDialog, statusCode);
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        MessageResponse response = Utility.fromJson(responseString, MessageResponse.class);

                        // A reply that cannot be parsed shows a retry toast and returns to number
                        // entry. A parsed reply with a null message changes nothing but the
                        // dialog.
                        if (response != null) {
                            if (response.getMessage() != null) {
                                if (response.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(activity);
                                } else {
                                    if (Utility.defaultIfBlank(response.getMessage(), "").length() > 0) {
                                        Utility.showToast(activity, response.getMessage());
                                    }
                                    // Only a reply reporting that the OTP was sent saves the
                                    // number, sets the requested flag, switches to the OTP layout
                                    // and starts the countdown.
                                    if (response.isOtpSent()) {
                                        SessionPrefs.setMobileNumber(activity, mobileNumber);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.add(Calendar.MINUTE, 10);
                                        SessionPrefs.setOtpRequested(activity, "true");
                                        binding.otpLayout.setVisibility(View.VISIBLE);
                                        // Clears the text and error left over from an earlier
                                        // attempt, so a resent OTP starts from an empty field.
                                        binding.otpInput.setText("");
                                        binding.otpInput.setError(null);
                                        binding.mobileLayout.setVisibility(View.GONE);
                                        binding.statusText.setText(activity.getString(R.string.otp_will_valid_in_10_minutes));
                                        startOtpCountdown();
                                    }
                                }
                            }
                        } else {
                            Utility.showToast(activity, getString(R.string.please_try_again_sometime));
                            binding.otpLayout.setVisibility(View.GONE);
                            binding.mobileLayout.setVisibility(View.VISIBLE);
                        }

                        // The dismiss is skipped while the activity is finishing, so the dialog's
                        // window is not touched after the screen closes.
                        if (!activity.isFinishing() && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // After an exception the reply is parsed again only to detect an invalid
                        // token.
                        MessageResponse response = Utility.fromJson(responseString, MessageResponse.class);

                        if (response != null && response.getMessage() != null && response.getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utility.showInvalidTokenDialog(activity);
                        }
                    }

                    // Runs after both the normal and the exception path, so the dialog closes even
                    // when the try block threw. When the first dismiss already ran, isShowing is
                    // false and nothing happens.
                    if (!activity.isFinishing() && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            Utility.showToast(this, "Invalid Certificate !");
        }
    }

    public final boolean isValidMobile(String phone) {
        // Exactly ten digits, the first one 6 to 9. "9876543210" passes; "5876543210" and
        // "+919876543210" fail.
        return phone.matches("^[6789]\\d{9}$");
    }

    // Takes the last run of digits in the SMS text as the OTP
    @SuppressLint("SetTextI18n")
    public final void fillOtpFromMessage(String otp) {
        try {
            // For "Use 4821 to sign in", the only match is "4821". When the text holds several
            // numbers, each find overwrites the last, so only the final run of digits is kept.
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(otp);
            String detecodeOtp = null;
            while (m.find()) {
                detecodeOtp = m.group();
            }
            binding.otpInput.setText(detecodeOtp + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void registerSmsReceiver() {
        // Replaces the receiver created in onCreate, so onStop unregisters the same object that is
        // registered here.
        smsReceiver = new SmsBroadcastReceiver();
        smsReceiver.listener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onConsentIntent(Intent consentIntent) {
                // The consent intent shows a system prompt asking the user to share a single SMS.
                // Its result returns through onActivityResult with REQ_OTP.
                startActivityForResult(consentIntent, REQ_OTP);
            }

            @Override
            public void onTimeout() {
                // SMS Consent timeout
            }
        };

        // The string value of SmsRetriever.SMS_RETRIEVED_ACTION, which Play services broadcasts
        // when a message arrives or the wait times out.
        IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

        // Exported, because the broadcast comes from the Play services process rather than from
        // this app.
        registerReceiver(smsReceiver,filter,Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK arrives only when the user allows sharing the SMS. A refusal leaves the field
        // empty for manual entry.
        if (requestCode == REQ_OTP && resultCode == RESULT_OK && data != null) {
            fillOtpFromMessage(data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back during the OTP step returns to number entry instead of closing the screen. A second
        // Back then finishes it.
        if (binding.otpLayout.getVisibility() == View.VISIBLE) {
            binding.otpLayout.setVisibility(View.GONE);
            binding.mobileLayout.setVisibility(View.VISIBLE);
            binding.statusText.setText("");
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utility.setSecureWindow(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        activity = this;

        // Gives onStop a non-null receiver to unregister even when onStart registered none (below
        // API 33). In that case unregisterReceiver throws, and the exception is caught there.
        smsReceiver = new SmsBroadcastReceiver();
        binding.otpLayout.setVisibility(View.GONE);
        binding.mobileLayout.setVisibility(View.VISIBLE);
        binding.statusText.setText("");
        binding.versionText.setText(getResources().getString(R.string.version) + " 5.0.3");
        // Starts listening for a consent SMS as soon as the screen opens, before any OTP is
        // requested.
        initSdk();
        requestNotificationPermission();
        binding.savedNumberButton.setOnClickListener(view -> sendOtpToStoredNumber(view));
        binding.sendOtpButton.setOnClickListener(view -> sendOtpToEnteredNumber(view));
        binding.verifyOtpButton.setOnClickListener(view -> verifyOtp(view));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The receiver is registered only on API 33 and later, where the RECEIVER_EXPORTED
                // flag used by registerSmsReceiver is defined.
                registerSmsReceiver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Pairs with onStart. unregisterReceiver throws IllegalArgumentException for a
            // receiver that is not registered, and the catch absorbs it.
            unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void registerUser() {
        // Same URL rule as requestOtp. When the check fails the method silently does nothing.
        boolean isHttps = ApiUrls.registerUrl.toLowerCase().matches("(?i)(^https://.*/.*$)");
        if (isHttps || Utility.allowInsecureUrl) {
            if (Utility.isOwnServerUrl(this, ApiUrls.registerUrl)) {
                final ProgressDialog progressDialog = Utility.showTimedProgressDialog(this);
                String fcmId =  activity.getSharedPreferences("Fcmid", Context.MODE_PRIVATE).getString("Fcmid", "");
                // This local hides the field. The number sent comes from SessionPrefs, where
                // requestOtp saved it after the OTP was sent.
                String mobileNumber = SessionPrefs.getMobileNumber(this.activity);

                UserRegistrationRequest registrationRequest = new UserRegistrationRequest();
                registrationRequest.setMobileNumber(mobileNumber);
                registrationRequest.setOtp(otp);
                registrationRequest.setApkVersion("5.0.3");
                registrationRequest.setFcmId(fcmId);
                registrationRequest.setIsAndroid("true");
                registrationRequest.setLang(LocaleHelper.getLanguage(this));

                RequestParams params = new RequestParams();
                params.put("UserRegisterationStr", Utility.toJson(registrationRequest));
                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(60000);
                httpClient.get(ApiUrls.registerUrl, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Utility.showConnectionError(LoginRegisterActivity.this, progressDialog, statusCode);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            MessageResponse response = Utility.fromJson(responseString, MessageResponse.class);
                            if (response != null) {
                                if (response.getMessage() != null) {
                                    if (response.getMessage().equalsIgnoreCase("Invalid Token")) {
                                        Utility.showInvalidTokenDialog(activity);
                                    } else if (response.getSuccess()) {
                                        // Stopping the countdown keeps its onFinish from changing
                                        // layouts or showing the expiry toast after the user has
                                        // moved on.
                                        otpTimer.cancel();
                                        // Only a ten-character value in the field is saved again
                                        // as the session number.
                                        if (LoginRegisterActivity.this.mobileNumber != null && LoginRegisterActivity.this.mobileNumber.length() == 10) {
                                            SessionPrefs.setMobileNumber(activity, LoginRegisterActivity.this.mobileNumber);
                                        }
                                        SessionPrefs.setLoggedIn(activity.getApplicationContext(), "true");
                                        SessionPrefs.setRegistered(activity.getApplicationContext(), Boolean.TRUE);
                                        SessionPrefs.setVerified(activity, "yes");
                                        SessionPrefs.setAccessToken(activity, response.getAccessToken());
                                        startActivity(new Intent(activity, MainActivity.class));
                                        // Finishing takes this screen out of the back stack, so
                                        // Back from MainActivity does not return to sign-in.
                                        activity.finish();
                                    } else {
                                        binding.otpInput.setError(activity.getString(R.string.enter_correct_otp));
                                        Utility.showToast(activity, activity.getString(R.string.otp_not_match));
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            MessageResponse response = Utility.fromJson(responseString, MessageResponse.class);
                            if (response != null && response.getMessage() != null && response.getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utility.showInvalidTokenDialog(activity);
                            }
                        }
                        if (!activity.isFinishing() && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            } else {
                Utility.showToast(this, "Invalid Certificate !");
            }
        }
    }

    private void verifyOtp(View v) {
        try {
            // The trimmed value is kept in the field because registerUser reads otp from it rather
            // than from a parameter.
            otp = binding.otpInput.getText().toString().trim();
            // The server checks the OTP; registerUser's reply opens the session of a new or an
            // existing user, or says that the OTP did not match.
            if (!TextUtils.isEmpty(otp)) {
                registerUser();
            } else {
                binding.otpInput.setError(activity.getString(R.string.enter_correct_otp));
                Utility.showToast(activity, activity.getString(R.string.otp_not_match));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void startOtpCountdown() {
        // 600000 ms is ten minutes, with a tick each second. With 125000 ms left, seconds is 125,
        // which shows "2:5" plus the minute label; with 45000 ms left it shows "45" plus the
        // seconds label.
        otpTimer = new CountDownTimer(600000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                String timeLeft;
                long seconds = millisUntilFinished / 1000;
                if (seconds < 60) {
                    timeLeft = seconds + " " + getString(R.string.seconds);
                } else {
                    long secs = seconds % 60;
                    long mins = seconds / 60;
                    timeLeft = mins + ":" + secs + " " + getString(R.string.minute);
                }
                binding.statusText.setText(String.format(getString(R.string.otp_will_be_expire_in), timeLeft));
            }

            @Override
            public void onFinish() {
                // When the time runs out, the screen returns to number entry, and the user must
                // request a new OTP.
                binding.otpLayout.setVisibility(View.GONE);
                binding.mobileLayout.setVisibility(View.VISIBLE);
                binding.statusText.setText("");
                Utility.showToast(activity, activity.getString(R.string.otp_expired));
            }
        }.start();
    }

    public final void initSdk() {
        // A null sender means an SMS from any sender can trigger the consent prompt. Play services
        // waits up to five minutes for one matching message.
        SmsRetriever.getClient(this).startSmsUserConsent(null);
    }
}
