/*
 * Builds a query URL for one of four web pages (grievance form, single payment, multi payment or
 * bulk payment) from intent extras and stored session values, then shows that page in a WebView.
 * onCreate reads the extras, picks the page, appends the language, logs the URL with its token
 * masked, sets the download listener and calls loadWebView. loadWebView reads the url field inside
 * a posted runnable, so url must be assigned before it runs. The back key and the title-bar icon
 * both lead to showCancelDialog, which asks for confirmation before finishing with
 * RESULT_CANCELED.
 */
package com.galvanix.mum.policealert.grievance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.net.URLEncoder;

import unnamed.LocaleHelper;
import unnamed.ParamEncoder;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;

public class RaiseGrievanceActivity extends AppCompatActivity {
    public String url;
    public WebView webView;
    /**
     * Stays null in grievance mode because initProgressDialog is skipped there; onPageFinished
     * checks for that.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds an empty string when the caller sends no "challanNo" extra.
     */
    public String challanNo;

    /**
     * Only the URL is passed on: whichever app handles ACTION_VIEW for it performs the download.
     */
    private void openDownloadLink(String url, String userAgent, String contentDisposition, String mimetype,
                                  long contentLength) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped through LocaleHelper before any resource lookup, the same
        // way ViewReciptActivity does.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    /**
     * Called only from onCreate in the non-grievance branch; the dialog is kept in a field so
     * onPageFinished can dismiss it.
     */
    public final void initProgressDialog() {
        // set action bar title
        Utility.setActionBarTitle(this, "Online Payment");
        // custom progress dialog
        progressDialog = Utility.showTimedProgressDialog(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadWebView() {
        // Enables Javascript in Webview
        try {
            // Settings, client and load all run inside one posted runnable, so they happen on the
            // UI thread in this order; if webView is still null, post throws and the outer catch
            // only prints it.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setSupportZoom(true);
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setAllowFileAccess(true);
                    webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                    webView.getSettings().setLoadWithOverviewMode(true);

                    webView.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            try {
                                // The grievance form has no progress dialog.
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                // Passes the page's html innerHTML, wrapped in head tags, to
                                // processHTML on the JavaScript object named HTMLOUT.
                                webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {

                            super.onPageStarted(view, url, favicon);

                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode,
                                                    String description, String failingUrl) {
                            // Handle the error
                            Utility.showToast(RaiseGrievanceActivity.this, "Access Denied");

                        }
                    });
                    // Loaded last so the settings and the client are already in place for the
                    // first callbacks.
                    webView.loadUrl(url);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeOnCancel(Dialog dialog, View v) {
        // The dialog is dismissed before finishing; RESULT_CANCELED is sent with no data intent.
        dialog.dismiss();
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    public static void dismissDialog(Dialog dialog, View v) {
        // Static handler for the "No" button: it closes only the dialog and the activity stays
        // open.
        dialog.dismiss();
    }

    public void showCancelDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.two_option_no_title_dialog);
            // Neither back nor an outside tap closes the dialog, so only the two buttons can end
            // it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView text = (TextView) dialog.findViewById(R.id.msg_content1);
            text.append("\n");
            text.setText(getString(R.string.payment_want_to_cancel));

            Button dialogButton1 = (Button) dialog.findViewById(R.id.btn1);
            dialogButton1.setText(getString(R.string.no));
            Button dialogButton2 = (Button) dialog.findViewById(R.id.btn2);
            dialogButton2.setText(getString(R.string.yes));

            dialogButton1.setOnClickListener(view -> dismissDialog(dialog, view));

            dialogButton2.setOnClickListener(view -> closeOnCancel(dialog, view));

            // A dialog cannot be shown on a finishing activity, so it is cancelled instead.
            if (!isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // backbutton for activity
    @Override
    public void onBackPressed() {
        // Back never finishes directly; it always goes through the confirmation dialog.
        showCancelDialog();
    }

    /**
     * Built in onCreate: each label spans its whole text at 1.25 times size in one fixed color.
     */
    public SpannableString yesSpan, noSpan;

    // hides the access token before the url is written to the log
    private static String maskToken(String url) {
        // The group keeps the parameter name and everything up to the next "&" is replaced; for
        // example "a=1&acToken=xyz&b=2" becomes "a=1&acToken=***&b=2", and "accessToken=" is
        // masked the same way.
        return url.replaceAll("(accessToken|acToken)=[^&]*", "$1=***");
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_payment);

        // Stays 0 when the extra is absent, and "0" is then sent as vendorid.
        long vendorId = 0;
        if (getIntent().hasExtra("vendorId")) {
            vendorId = getIntent().getLongExtra("vendorId", 0);
        }

        String vehicleNo = "";
        if (getIntent().hasExtra("vehicleNo")) {
            vehicleNo = getIntent().getStringExtra("vehicleNo");
        }

        challanNo = "";
        if (getIntent().hasExtra("challanNo")) {
            challanNo = getIntent().getStringExtra("challanNo");
        }
        // This flag chooses both the title bar and the grievance URL.
        boolean isRaiseGrivence = getIntent().getBooleanExtra("isRaiseGriv", false);
        if (isRaiseGrivence == true) {
            // The custom title layout must keep an ImageView as child 0 and a TextView as child 1,
            // or the casts below fail.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.custom_title);
            LinearLayout linearLayout = (LinearLayout) getSupportActionBar().getCustomView();
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            TextView textView = (TextView) linearLayout.getChildAt(1);
            textView.setText(getResources().getString(R.string.raise_grievance));
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            // initialized progressDialog
            initProgressDialog();
        }

        Boolean isMultiPay = getIntent().getBooleanExtra("isMultiPay", false);
        Boolean isBulkPay = getIntent().getBooleanExtra("isBulkPay", false);
        // Bulk pay wins over every other flag; otherwise grievance wins over multi pay. Example:
        // isBulkPay false, isRaiseGriv false and isMultiPay true give CitizenPaymentUrl.htm with
        // categoryno set to the vehicle number and isvno=true.
        if (isBulkPay.booleanValue() != true) {
            if (isRaiseGrivence == true) {
                // Every value except the access token goes through ParamEncoder.encode and
                // then URL encoding. The token is only URL-encoded.
                url = ApiUrls.RAISE_GRIEVANCE_URL + "chno="
                        + URLEncoder.encode(ParamEncoder.encode(challanNo)) + "&vehno="
                        + URLEncoder.encode(ParamEncoder.encode(vehicleNo)) + "&mobno="
                        + URLEncoder.encode(ParamEncoder.encode(SessionPrefs.getMobileNumber(this))) + "&acToken="
                        + URLEncoder.encode(SessionPrefs.getAccessToken(this)) + "&con="
                        + URLEncoder.encode(ParamEncoder.encode("true"));
            } else {

                // Multi pay sends the vehicle number as categoryno with isvno=true; single pay
                // sends the challan number with isvno=false.
                if (isMultiPay) {
                    url = ApiUrls.BASE_URL + "CitizenPaymentUrl.htm"
                            + "?vendorid=" + URLEncoder.encode(ParamEncoder.encode(vendorId + "")) + "&categoryno="
                            + URLEncoder.encode(ParamEncoder.encode(vehicleNo)) + "&isvno="
                            + URLEncoder.encode(ParamEncoder.encode("true")) + "&mobileNo="
                            + URLEncoder.encode(ParamEncoder.encode(SessionPrefs.getMobileNumber(this))) + "&accessToken="
                            + URLEncoder.encode(SessionPrefs.getAccessToken(this));
                } else {
                    url = ApiUrls.BASE_URL + "CitizenPaymentUrl.htm"
                            + "?vendorid=" + URLEncoder.encode(ParamEncoder.encode(vendorId + "")) + "&categoryno="
                            + URLEncoder.encode(ParamEncoder.encode(challanNo)) + "&isvno="
                            + URLEncoder.encode(ParamEncoder.encode("false")) + "&mobileNo="
                            + URLEncoder.encode(ParamEncoder.encode(SessionPrefs.getMobileNumber(this))) + "&accessToken="
                            + URLEncoder.encode(SessionPrefs.getAccessToken(this));
                }

            }
        } else {
            // In bulk mode categoryno is the mobile number in both cases; vehicleNo only sets
            // isvno, true when it is non-blank. For example, an absent vehicleNo keeps "" and
            // gives isvno=false.
            if (Utility.defaultIfBlank(vehicleNo, "").length() > 0)
                url = ApiUrls.BASE_URL + "bulkPayment.htm"
                        + "?vendorid=" + URLEncoder.encode(ParamEncoder.encode(vendorId + "")) + "&categoryno="
                        + URLEncoder.encode(ParamEncoder.encode(SessionPrefs.getMobileNumber(this))) + "&isvno="
                        + URLEncoder.encode(ParamEncoder.encode("true")) + "&mobileNo="
                        + URLEncoder.encode(ParamEncoder.encode(SessionPrefs.getMobileNumber(this))) + "&accessToken="
                        + URLEncoder.encode(SessionPrefs.getAccessToken(this));
            else
                url = ApiUrls.BASE_URL + "bulkPayment.htm"
                        + "?vendorid=" + URLEncoder.encode(ParamEncoder.encode(vendorId + "")) + "&categoryno="
                        + URLEncoder.encode(ParamEncoder.encode(SessionPrefs.getMobileNumber(this))) + "&isvno="
                        + URLEncoder.encode(ParamEncoder.encode("false")) + "&mobileNo="
                        + URLEncoder.encode(ParamEncoder.encode(SessionPrefs.getMobileNumber(this))) + "&accessToken="
                        + URLEncoder.encode(SessionPrefs.getAccessToken(this));

        }

        // Logged twice, before and after lang is added, and both times through maskToken.
        Utility.logError("url", maskToken(url));
        // lang is always appended last with "&". It is passed through ParamEncoder.encode but not
        // URL-encoded.
        url = url + "&lang=" + ParamEncoder.encode(LocaleHelper.getLanguage(this));
        Utility.logError("urlLang", maskToken(url));
        try {
            // WebView
            webView = (WebView) findViewById(R.id.webViewAddVehicle);

            // Set before loadWebView, so downloads started from the first page already reach
            // openDownloadLink; the lambda's url parameter hides the field.
            webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                    openDownloadLink(url, userAgent, contentDisposition, mimetype, contentLength));

            yesSpan = new SpannableString("YES");
            yesSpan.setSpan(new RelativeSizeSpan(1.25f), 0, yesSpan.length(), 0); // set size
            yesSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#008080")), 0, yesSpan.length(), 0);// set color

            noSpan = new SpannableString("NO");
            noSpan.setSpan(new RelativeSizeSpan(1.25f), 0, noSpan.length(), 0); // set size
            noSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#008080")), 0, noSpan.length(), 0);// set color

            // Runs inside the same try, so a Throwable thrown here or above is only printed and
            // the activity stays open.
            loadWebView();

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
