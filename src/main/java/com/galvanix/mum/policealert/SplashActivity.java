/*
 * Runs the launch screen: it checks for a network, asks the version endpoint whether a message or
 * a newer version applies, and then moves on to the next screen. With a network, onCreate calls
 * checkVersion, whose success callback shows the server message dialog, shows the update dialog or
 * calls startNextActivity. startNextActivity picks the e-challans, main or login/register screen
 * from the stored login flag and the launch intent's extras. Without a network, a no-internet
 * dialog lets the user retry or close. The callbacks and the background thread reach the activity
 * through currentActivity.
 */
package com.galvanix.mum.policealert;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.credentials.Credential;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.challans.MyEChallansActivity;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;

import cz.msebera.android.httpclient.Header;

import unnamed.ParamEncoder;
import unnamed.VersionResponse;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate before any network call, since callbacks read it; null until
     * then.
     */
    public Activity currentActivity;

    /**
     * Runs when OK is pressed on the no-internet dialog. The dialog is dismissed first; a network
     * that is still missing closes the splash, while a restored one repeats the version check.
     */
    private void retryOrFinish(Dialog dialog_internet_failure, Activity activity, View v) {
        dialog_internet_failure.dismiss();
        if(Utility.hasActiveNetwork(activity)) {
            checkVersion();
        } else {
            finish();
        }
    }

    /**
     * OK handler for the server message dialog. Access denied ends the activity after a toast;
     * otherwise the version gets the same check as in checkVersion, which skipped it to show the
     * message. The dialog is dismissed after either branch.
     */
    private void onMessageDialogOk(boolean access_denied, Activity activity, String version, Dialog dialog_message, View v) {
        if(access_denied){
            Utility.showToast(this, "Access Denied");
            activity.finish();
        }
        else {
            // Dots are stripped and the digits are compared as one number: "5.1.0" becomes 510,
            // which beats 503 from the fixed "5.0.3", so the update dialog shows; "5.0.3" itself
            // gives 503, which is not greater, so the app moves on.
            if (Long.parseLong(version.replaceAll("\\.", "")) > Long.parseLong("5.0.3".replaceAll("\\.", ""))) {
                showUpdateDialog(version, activity);
            } else {
                startNextActivity();
            }
        }
        dialog_message.dismiss();
    }

    /**
     * Opens the app's store page through a market: URI; if no activity can handle that, it retries
     * with the web page for the same package name.
     */
    public static void openPlayStore(Activity activity, View view) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getApplication().getPackageName())));
        }
        catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
        }
    }

    /**
     * The base context is wrapped by LocaleHelper before it reaches super, so resources this
     * activity loads come from the wrapped context.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    public void checkVersion() {
        final ProgressDialog progressDialog  = Utility.showTimedProgressDialog(this);

        RequestParams params = new RequestParams();
        // versionFor is "MUM_ANDROID" when the package name matches this one, ignoring case, and
        // "MH_ANDROID" for any other package; the value is passed through ParamEncoder before
        // sending.
        params.put( "versionFor" , ParamEncoder.encode(getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert") ? "MUM_ANDROID" : "MH_ANDROID") );

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);

        client.get(ApiUrls.CHECK_VERSION_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(
                    int statusCode,
                    Header[] headers,
                    String responseString,
                    Throwable t
            ) {
                // On failure the dialog is dismissed only while it is showing and the activity is
                // not finishing. The response text appears as a toast and no next screen starts,
                // so the splash stays open.
                if (progressDialog.isShowing() && !SplashActivity.this.isFinishing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(SplashActivity.this, responseString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A version that is missing or not a number lands in the catch below and, like a
                // reply that does not parse, goes straight on.
                try {
                    VersionResponse versionResponse = Utility.fromJson(responseString, VersionResponse.class);

                    // A reply that parses to null skips both checks and goes straight to the next
                    // screen.
                    if (versionResponse != null) {
                        // The message flag takes precedence over the version. The version is
                        // handed to the message dialog so that onMessageDialogOk can run the
                        // comparison after OK is pressed.
                        if (versionResponse.isMsg_flag()) {
                            SplashActivity.this.showMessageDialog(versionResponse.getMsg_content(), SplashActivity.this.currentActivity, versionResponse.isAccess_denied(), versionResponse.getVersion());
                            return;
                        } else if (Long.parseLong(versionResponse.getVersion().replaceAll("\\.", "")) > Long.parseLong("5.0.3".replaceAll("\\.", ""))) {
                            SplashActivity.this.showUpdateDialog(versionResponse.getVersion(), SplashActivity.this.currentActivity);
                            return;
                        }
                    }
                    SplashActivity.this.startNextActivity();
                } catch (Throwable th) {
                    th.printStackTrace();
                    SplashActivity.this.startNextActivity();
                }
            }
        });
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so its OK button is the only way
     * out. If the activity is already finishing, the dialog is cancelled instead of shown, and any
     * exception while building it is only printed.
     */
    public void showNoInternetDialog(final Activity activity) {
        try {
            final Dialog dialog_internet_failure = new Dialog(activity);
            dialog_internet_failure.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_internet_failure.setContentView(R.layout.custom_dialog);
            dialog_internet_failure.setCancelable(false);
            dialog_internet_failure.setCanceledOnTouchOutside(false);
            ((TextView) dialog_internet_failure.findViewById(R.id.msg_content)).setText("Please check internet connection and try again.");
            ((Button) dialog_internet_failure.findViewById(R.id.ok_btn)).setOnClickListener(
                    v -> {
                        retryOrFinish(dialog_internet_failure, activity, v);
                    }
            );
            if (!activity.isFinishing()) {
                dialog_internet_failure.show();
                return;
            }
            dialog_internet_failure.cancel();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Shows the server text with an OK button handled by onMessageDialogOk, which receives the
     * captured activity, access flag and version.
     */
    public void showMessageDialog(final String msg_content, final Activity activity, final boolean access_denied, final String version) {
        try {
            final Dialog dialog_message = new Dialog(activity);
            dialog_message.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_message.setContentView(R.layout.msg_notitle_dialog);
            dialog_message.setCancelable(false);
            dialog_message.setCanceledOnTouchOutside(false);
            ((TextView) dialog_message.findViewById(R.id.msg_content)).setText(msg_content);
            Button ok_btn = (Button) dialog_message.findViewById(R.id.ok_btn);
            ok_btn.setText(R.string.ok_str);
            ok_btn.setOnClickListener(v ->{
                onMessageDialogOk(access_denied, activity, version, dialog_message, v);
            });
            if (!activity.isFinishing()) {
                dialog_message.show();
                return;
            }
            dialog_message.cancel();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The update button opens the store but leaves this non-cancelable dialog up, so from here the
     * splash does not call startNextActivity.
     */
    public final void showUpdateDialog(String version, final Activity activity) {
        try {
            String app_name = activity.getResources().getString(R.string.app_name);
            final Dialog dialog_update = new Dialog(activity);
            dialog_update.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_update.setContentView(R.layout.msg_dialog);
            dialog_update.setCancelable(false);
            dialog_update.setCanceledOnTouchOutside(false);

            TextView title_content = (TextView) dialog_update.findViewById(R.id.title_content);
            TextView msg_content = (TextView) dialog_update.findViewById(R.id.msg_content);
            title_content.setText(app_name + " Update");
            msg_content.setText(app_name + " new version available" + System.getProperty("line.separator") + "(" + version + ")" + System.getProperty("line.separator") + "Please download new version of " + app_name + " to have the latest features & updates.");

            Button update_btn = (Button) dialog_update.findViewById(R.id.ok_btn);
            update_btn.setText("UPDATE");
            update_btn.setOnClickListener(
                    (View v) -> {
                        openPlayStore(activity, v);
                    }
            );
            if (!activity.isFinishing()) {
                dialog_update.show();
                return;
            }
            dialog_update.cancel();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Chooses the next screen on a new background thread. A stored login flag equal to the string
     * "true" leads to MainActivity, or to MyEChallansActivity when the launch intent carries both
     * "title" and "body". Any other flag value leads to LoginRegisterActivity. The splash finishes
     * after starting the next screen, and exceptions are only printed.
     */
    public void startNextActivity() {
        new Thread() {
            public void run() {
                try {
                    Class activityClass;
                    Intent intent;
                    if ("true".equals(SessionPrefs.getLoggedInFlag(SplashActivity.this.currentActivity))) {
                        Bundle bundle = SplashActivity.this.getIntent().getExtras();
                        String message;
                        String title;
                        if (SplashActivity.this.getIntent() != null
                                && SplashActivity.this.getIntent().hasExtra("title")
                                && SplashActivity.this.getIntent().hasExtra("body")) {
                            // Because hasExtra passed for both keys, the extras bundle exists and
                            // holds them. The "body" extra is handed on under the key "message".
                            title = (String) bundle.get("title");
                            message = (String) bundle.get("body");
                            intent = new Intent(SplashActivity.this, MyEChallansActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("message", message);
                            SplashActivity.this.startActivity(intent);
                            SplashActivity.this.finish();
                            return;
                        }
                        activityClass = MainActivity.class;
                    } else {
                        activityClass = LoginRegisterActivity.class;
                    }
                    // Only this path sets CLEAR_TOP and CLEAR_TASK, so the main or login screen
                    // starts in a cleared task; the e-challans path above returns without these
                    // flags.
                    intent = new Intent(SplashActivity.this.currentActivity, activityClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Handles only request code 1008, reading the Credential parcelable from the result when
     * resultCode is RESULT_OK; other codes do nothing beyond super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1008:
                if ((resultCode == RESULT_OK)) {
                    // Obtain the credential from the result intent
                    Credential phoneCredential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");

                    phoneCredential.getId();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utility.setSecureWindow(this);

        setContentView(R.layout.activity_splash);
        currentActivity = this;

        if(Utility.hasActiveNetwork(this)) {
            checkVersion();
        } else {
            showNoInternetDialog(currentActivity);
        }

        // The network is checked again, apart from the branch above. The baseline values go into
        // static fields on Utility, so they outlive this activity.
        if(Utility.hasActiveNetwork(currentActivity)) {
            // record baseline traffic counters and start time
            Utility.lastRxBytes = TrafficStats.getTotalRxBytes();
            Utility.lastTxBytes = TrafficStats.getTotalTxBytes();
            Utility.lastSampleTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroy() {
        ProgressDialog progressDialog = Utility.showTimedProgressDialog(this);
        if (progressDialog.isShowing()) {
            Utility.showTimedProgressDialog(this).dismiss();
        }
        super.onDestroy();
    }

}
