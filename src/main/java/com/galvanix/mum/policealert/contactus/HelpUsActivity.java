/*
 * Shows a help screen whose header names the region and whose list is filled from help content
 * fetched from the server. onCreate sets the layout, fills the header and prepares the
 * RecyclerView, then starts loadHelpContent, whose success callback attaches a HelpContentAdapter.
 * The activity field is set in onCreate before either of those calls. The layout manager, the
 * adapter and every toast or dialog in the callbacks use it.
 */
package com.galvanix.mum.policealert.contactus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import cz.msebera.android.httpclient.Header;

import unnamed.ApiUrls;
import unnamed.CollectionUtils;
import unnamed.HelpContentAdapter;
import unnamed.HelpResponse;
import unnamed.LocaleHelper;
import unnamed.ParamEncoder;
import unnamed.SessionPrefs;

public class HelpUsActivity extends AppCompatActivity {

    public Activity activity;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public HelpContentAdapter helpContentAdapter;

    /**
     * The base context is wrapped before the activity starts, so every resource lookup in this
     * activity goes through the LocaleHelper-wrapped context.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    /**
     * Uses the same scheme and server checks as the contact list: a URL that fails the scheme
     * check without the flag sends nothing and shows nothing.
     */
    public void loadHelpContent() {
        // Only call the endpoint over https, unless the Utility flag allows otherwise
        if (ApiUrls.helpContentUrl.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {
            if (!Utility.isOwnServerUrl(this, ApiUrls.helpContentUrl)) {
                Utility.showToast(this, "Invalid Certificate !");
                return;
            }

            ProgressDialog dialog = Utility.showTimedProgressDialog(this);
            RequestParams params = new RequestParams();

            AsyncHttpClient client = new AsyncHttpClient();
            // helpContentFor is "MUM" for the Mumbai package name and "MH" for any other package;
            // each parameter is passed through ParamEncoder.
            params.put("helpContentFor", ParamEncoder.encode(getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert") ? "MUM" : "MH"));
            params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));
            params.put("mobileNo", ParamEncoder.encode(SessionPrefs.getMobileNumber(this)));
            params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(this)));
            // The timeout is 60000 ms, one minute, and is set before get starts the request.
            client.setTimeout(60000);
            client.get(ApiUrls.helpContentUrl, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Any transport or HTTP error ends in the generic try-again toast after the
                    // dialog closes.
                    dialog.dismiss();
                    Utility.showToast(activity, getString(R.string.please_try_again_sometime));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // Dismissed first inside the try, so the dialog closes before parsing
                        // whatever the outcome.
                        dialog.dismiss();
                        HelpResponse helpResponse = Utility.fromJson(responseString, HelpResponse.class);

                        // When a message is present there are three outcomes: an expired token
                        // opens the session dialog, a success flag with a non-empty list fills the
                        // RecyclerView, and anything else shows the server's message, or the
                        // try-again text when that message is blank. With no message, nothing is
                        // shown.
                        if (helpResponse != null && helpResponse.getMessage() != null) {
                            if (helpResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utility.showInvalidTokenDialog(activity);
                            } else if (helpResponse.isSuccess() && !CollectionUtils.isEmpty(helpResponse.getContentReposeLists())) {
                                helpContentAdapter = new HelpContentAdapter(activity, helpResponse.getContentReposeLists());
                                recyclerView.setAdapter(helpContentAdapter);
                            } else {
                                Utility.showToast(activity, Utility.defaultIfBlank(helpResponse.getMessage(), getString(R.string.please_try_again_sometime)));
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        // After an exception, the body is parsed again only to detect an expired
                        // token; other failures produce just the printed trace.
                        HelpResponse helpResponse = Utility.fromJson(responseString, HelpResponse.class);
                        if (helpResponse != null && helpResponse.getMessage() != null) {
                            if (helpResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utility.showInvalidTokenDialog(activity);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Must run after setContentView and after activity is set, since it looks up the RecyclerView
     * and builds the layout manager from activity; loadHelpContent's callback then only has to
     * attach the adapter.
     */
    public final void setupRecyclerView() {
        recyclerView = findViewById(R.id.RecyclerLTEM);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_help_us);
        // Shows the up arrow, which onOptionsItemSelected turns into back navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity = HelpUsActivity.this;
        setTitle(R.string.help_new);
        TextView txtHeader = findViewById(R.id.txt_help_title);
        // The dashboard string is a format pattern whose placeholder takes the mumbai string for
        // the Mumbai package and the maharashtra string otherwise.
        txtHeader.setText(String.format(getResources().getString(R.string.dashboard), (getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert")) ? getString(R.string.mumbai) : getString(R.string.maharashtra)));
        setupRecyclerView();
        loadHelpContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow; returning true marks the click as handled, so the
        // superclass does not process it.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
