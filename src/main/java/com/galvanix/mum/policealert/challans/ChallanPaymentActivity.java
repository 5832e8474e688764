/*
 * Builds a payment or grievance web address from intent extras and session values and shows it in
 * a WebView, with a custom action bar whose back icon behaves like the back key. onCreate reads
 * the extras, picks one of four address forms, appends the language, sets a download listener,
 * then calls setupWebView, which reads paymentUrl. onBackPressed reads vehicleNo and
 * fromPendingOffense, both set in onCreate, to choose between PendingOffenseNewActivity and
 * MyEChallansActivity.
 */
package com.galvanix.mum.policealert.challans;

import android.annotation.SuppressLint;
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
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.offence.PendingOffenseNewActivity;

import java.net.URLEncoder;

import unnamed.ParamEncoder;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;

public class ChallanPaymentActivity extends AppCompatActivity {
	public WebView		webView;
	/**
	 * Set once in onCreate before setupWebView runs; setupWebView's posted task reads it later.
	 */
	public String		paymentUrl;
	public SpannableString spannableYes, spannableNo;
	public String		vehicleNo;
	public String		challanNo;
	/**
	 * Taken from SessionPrefs, not from the intent, so the back target depends on stored session
	 * state.
	 */
	public Boolean		fromPendingOffense;

	/**
	 * Downloads the WebView hands over are sent as an ACTION_VIEW intent built from the url alone,
	 * so any app handling that address can open it.
	 */
	private void openInBrowser(String url, String mimetype, String contentDisposition, String useragent, long contentLength) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	@Override
	public void attachBaseContext(Context newBase) {
		// Every resource lookup in this activity goes through the context returned by
		// LocaleHelper.wrapContext.
		super.attachBaseContext(LocaleHelper.wrapContext(newBase));
	}

	@SuppressLint("SetJavaScriptEnabled")
	public final void setupWebView() {
		try {
			// The configuration and first load are posted to the view's queue, so they run on the
			// UI thread after the current pass.
			webView.post(new Runnable() {
				@Override
				public void run() {
					WebSettings settings = webView.getSettings();
					settings.setJavaScriptEnabled(true);
					settings.setSupportZoom(true);
					settings.setBuiltInZoomControls(true);
					settings.setAllowFileAccess(true);
					settings.setPluginState(WebSettings.PluginState.ON);
					settings.setLoadWithOverviewMode(true);
					webView.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							try {
								// After every finished page, a script passes the page's html
								// element content, wrapped in head tags, to
								// window.HTMLOUT.processHTML; an exception from loadUrl is only
								// logged.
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
						public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
							// Every reported load error shows the same toast, and nothing is
							// reloaded or retried.
							Utility.showToast(ChallanPaymentActivity.this, "Access Denied");
						}

					});
					webView.loadUrl(paymentUrl);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent;
		// When true, the user goes to PendingOffenseNewActivity with the vehicle number, and
		// activities above it in the task are cleared.
		if (fromPendingOffense) {
			System.out.println("beck_vehi" + vehicleNo);
			intent = new Intent(ChallanPaymentActivity.this, PendingOffenseNewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("vehi_num", vehicleNo);
		} else {
			// Otherwise the user returns to MyEChallansActivity with payChallan set to true.
			intent = new Intent(this, MyEChallansActivity.class);
			intent.putExtra("payChallan", true);
		}
		startActivity(intent);
		// Finishing keeps this payment screen off the back stack after leaving it.
		finish();
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utility.setSecureWindow(this);
		setContentView(R.layout.activity_payment);
		// Without the extras, vendorId stays 0, and vehicleNo and challanNo stay empty strings, so
		// each still forms a valid URL parameter.
		long vendorId = 0;
		if (getIntent().hasExtra("vendorId")) {
			vendorId = getIntent().getLongExtra("vendorId", 0);
		}
		vehicleNo = "";
		if (getIntent().hasExtra("vehicleNo")) {
			vehicleNo = getIntent().getStringExtra("vehicleNo");
		}
		challanNo = "";
		if (getIntent().hasExtra("challanNo")) {
			challanNo = getIntent().getStringExtra("challanNo");
		}
		fromPendingOffense = Boolean.valueOf(SessionPrefs.isFromPendingOffense(this));
		Boolean isGrievance = getIntent().getBooleanExtra("isRaiseGriv", false);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.custom_title);
		LinearLayout cl = (LinearLayout) getSupportActionBar().getCustomView();
		ImageView leftIcon = (ImageView) cl.getChildAt(0);
		TextView title = (TextView) cl.getChildAt(1);
		leftIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChallanPaymentActivity.this.onBackPressed();
			}
		});
		title.setText((isGrievance ? getResources().getString(R.string.raise_grievance) : "MumTrafficapp"));
		Boolean isMultiPay = Boolean.valueOf(getIntent().getBooleanExtra("isMultiPay", false));
		Boolean isBulkPay = Boolean.valueOf(getIntent().getBooleanExtra("isBulkPay", false));
		// The branches are tested in order, so bulk pay wins over grievance and grievance over
		// multi-pay; with isBulkPay and isRaiseGriv both true, the bulkPayment.htm address is
		// built.
		if (isBulkPay) {
			String vehicleOrLicense = "false";
			// isvno becomes "true" only when vehicleNo is not blank, and categoryno carries the
			// mobile number in this branch.
			if (Utility.defaultIfBlank(vehicleNo, "").length() > 0) {
				vehicleOrLicense = "true";
			}
			// Each value goes through ParamEncoder.encode and then URLEncoder.encode, except the
			// access token, which is only URL-encoded.
			paymentUrl = ApiUrls.BASE_URL + "bulkPayment.htm?vendorid=" + URLEncoder.encode(ParamEncoder.encode("" + vendorId)) + "&categoryno=" + URLEncoder.encode(ParamEncoder.encode(SessionPrefs.getMobileNumber(this))) + "&isvno=" + URLEncoder.encode(ParamEncoder.encode(vehicleOrLicense)) + "&mobileNo=" + URLEncoder.encode(ParamEncoder.encode(SessionPrefs.getMobileNumber(this))) + "&accessToken=" + URLEncoder.encode(SessionPrefs.getAccessToken(this));
		} else if (isGrievance) {
			// RAISE_GRIEVANCE_URL must already end with '?' or '&', because "chno=" is appended
			// directly.
			paymentUrl = ApiUrls.RAISE_GRIEVANCE_URL + "chno=" + URLEncoder.encode(ParamEncoder.encode(challanNo)) + "&vehno=" + URLEncoder.encode(ParamEncoder.encode(vehicleNo)) + "&mobno=" + URLEncoder.encode(ParamEncoder.encode(SessionPrefs.getMobileNumber(this))) + "&acToken=" + URLEncoder.encode(SessionPrefs.getAccessToken(this)) + "&con=" + URLEncoder.encode(ParamEncoder.encode("true"));
		} else if (isMultiPay) {
			// Multi-pay sends the vehicle number as categoryno, with isvno "true".
			paymentUrl = ApiUrls.BASE_URL + "CitizenPaymentUrl.htm?vendorid=" + URLEncoder.encode(ParamEncoder.encode("" + vendorId)) + "&categoryno=" + URLEncoder.encode(ParamEncoder.encode(vehicleNo)) + "&isvno=" + URLEncoder.encode(ParamEncoder.encode("true")) + "&mobileNo=" + URLEncoder.encode(ParamEncoder.encode(SessionPrefs.getMobileNumber(this))) + "&accessToken=" + URLEncoder.encode(SessionPrefs.getAccessToken(this));
		} else {
			// The default pays one challan: challanNo is sent as categoryno, with isvno "false".
			paymentUrl = ApiUrls.BASE_URL + "CitizenPaymentUrl.htm?vendorid=" + URLEncoder.encode(ParamEncoder.encode("" + vendorId)) + "&categoryno=" + URLEncoder.encode(ParamEncoder.encode(challanNo)) + "&isvno=" + URLEncoder.encode(ParamEncoder.encode("false")) + "&mobileNo=" + URLEncoder.encode(ParamEncoder.encode(SessionPrefs.getMobileNumber(this))) + "&accessToken=" + URLEncoder.encode(SessionPrefs.getAccessToken(this));
		}
		Utility.logError("url", paymentUrl);
		// The language is added after the branches, so all four forms carry it; here it is passed
		// through ParamEncoder only, not URLEncoder.
		paymentUrl += "&lang=" + ParamEncoder.encode(LocaleHelper.getLanguage(this));
		Utility.logError("urlLang", paymentUrl);
		try {
			webView = (WebView) findViewById(R.id.webViewAddVehicle);
			// The listener is in place before setupWebView queues the first load, so a download
			// from the first page already reaches openInBrowser.
			webView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
					openInBrowser(url, mimetype, contentDisposition, userAgent, contentLength);
				}
			});
			spannableYes = new SpannableString("YES");
			// Each span covers the whole word (0 to 3 for "YES", 0 to 2 for "NO") and enlarges it
			// 1.25 times.
			spannableYes.setSpan(new RelativeSizeSpan(1.25f), 0, 3, 0);
			spannableYes.setSpan(new ForegroundColorSpan(Color.parseColor("#008080")), 0, 3, 0);
			spannableNo = new SpannableString("NO");
			spannableNo.setSpan(new RelativeSizeSpan(1.25f), 0, 2, 0);
			spannableNo.setSpan(new ForegroundColorSpan(Color.parseColor("#008080")), 0, 2, 0);
			setupWebView();
		} catch (Throwable th) {
			// An error while wiring the WebView is only logged, leaving the layout shown without a
			// loaded page.
			th.printStackTrace();
		}
	}
}
