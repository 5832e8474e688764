/*
 * Shows one grievance's details, loaded one of two ways depending on the "screen" extra read in
 * onCreate: for "offense" it requests the record by grievanceId from the server, otherwise it
 * reads a serialized Grievance passed in the intent. Both paths end in populateDetails, which
 * reads grievanceHeader, so findViews must have run and grievanceHeader must be set before it is
 * called. The network path dismisses its progress dialog and reports problems through Utility
 * toasts and dialogs.
 */
package com.galvanix.mum.policealert.grievance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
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

import unnamed.ApiUrls;
import unnamed.GrievanceResponse;
import unnamed.Grievance;
import unnamed.LocaleHelper;
import unnamed.ParamEncoder;
import unnamed.SessionPrefs;

public class ViewSingleGrievanceActivity extends AppCompatActivity {

    public Grievance grievanceHeader;

    /**
     * Looks up every view that populateDetails writes to; onCreate calls it before either loading
     * path because populateDetails dereferences these fields.
     */
    public void findViews() {
        grievanceNoView = findViewById(R.id.tv_fragmentGrievancechallanNo);
        challanNoView = findViewById(R.id.tv_fragmentViolationDetail_challanNo);
        dateTimeView = findViewById(R.id.tv_fragmentViolationDetail_dateNtime);
        mobileNoView = findViewById(R.id.tv_fragmentViolationDetail_onAccountOf);
        emailView = findViewById(R.id.tv_fragmentViolationDetail_licenseNumber);
        statusView = findViewById(R.id.tv_giviance_status);
        grievanceReasonView = findViewById(R.id.tv_fragmentViolationDetail_amount);
        remarkView = findViewById(R.id.tv_remark);
        rejectReasonLayout = findViewById(R.id.ll_reject_reson);
        rejectReasonView = findViewById(R.id.tv_r_reason);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_view_single_grievance);

        activity = this;
        // The action bar shows only the custom title layout, and its first two children are cast
        // below to the back image and the title text, so reordering custom_title breaks these
        // casts.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);

        LinearLayout actionbarTitleLayout =
                (LinearLayout) getSupportActionBar().getCustomView();
        ImageView toolbarBackImage = (ImageView) actionbarTitleLayout.getChildAt(0);
        TextView tvTitle = (TextView) actionbarTitleLayout.getChildAt(1);

        toolbarBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViews();
        // With no extras nothing is loaded, and the views keep whatever the layout defines.
        Bundle b = getIntent().getExtras();

        if (b != null) {
            screen = b.getString("screen");
            // "offense" fetches by id; any other value expects a Grievance stored under the key
            // "grevianceDetail", which the sender must spell the same way.
            if (screen.equals("offense")) {
                grievanceId = b.getString("grievanceId");
                vehicleNumber = b.getString("vehicle_number");
                tvTitle.setText(R.string.grievances_details);
                fetchGrievanceDetails();
            } else {
                grievanceHeader = (Grievance) getIntent().getSerializableExtra("grevianceDetail");
                vehicleNumber = b.getString("vehicle_number");
                tvTitle.setText(R.string.grievances_details);
                populateDetails();
            }

        }
    }

    public String grievanceId = "";
    public String vehicleNumber = "";
    public String screen = "";
    public TextView grievanceNoView;
    public TextView challanNoView;
    public TextView dateTimeView;
    public TextView mobileNoView;
    public TextView emailView;
    public TextView statusView;
    public TextView grievanceReasonView;
    public TextView remarkView;
    public LinearLayout rejectReasonLayout;
    public TextView rejectReasonView;

    public Activity activity;

    public final void fetchGrievanceDetails() {


        // Requests go only to HTTPS endpoints unless the utility flag allows otherwise
        if (ApiUrls.GRIEVANCE_DETAILS_URL.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {

            // A URL that passes the scheme check but fails isOwnServerUrl shows a toast and sends
            // nothing.
            if (!Utility.isOwnServerUrl(ViewSingleGrievanceActivity.this, ApiUrls.GRIEVANCE_DETAILS_URL)) {
                Utility.showToast(ViewSingleGrievanceActivity.this, "Invalid Certificate !");
                return;
            }

        } else {
            // A non-HTTPS URL with the flag off returns silently, with no message to the user.
            return;
        }

        final ProgressDialog progressDialog = Utility.showTimedProgressDialog(this);
        RequestParams params = new RequestParams();
        // Every parameter goes through ParamEncoder; nullToEmpty turns a missing mobile number
        // into an empty string before encoding.
        params.put("grievanceId", ParamEncoder.encode(grievanceId));
        params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));
        params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(this)));
        params.put("mobileNo", ParamEncoder.encode(Utility.nullToEmpty(SessionPrefs.getMobileNumber(this))));


        AsyncHttpClient client = new AsyncHttpClient();
        // 60 * 1000 = 60000 ms, so a request gives up after one minute.
        client.setTimeout(60 * 1000);

        client.get(ApiUrls.GRIEVANCE_DETAILS_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                try {
                    if (progressDialog != null)
                        progressDialog.dismiss();


                    GrievanceResponse grievanceResponse = Utility.fromJson(response, GrievanceResponse.class);
                    // A reply that parses to null or carries no message falls through with no
                    // toast, and only the dialog is dismissed.
                    if (grievanceResponse != null && grievanceResponse.getMessage() != null) {
                        // The "Invalid Token" message, matched ignoring case, is checked before
                        // the success flag, so it wins even in a reply marked successful.
                        if (grievanceResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utility.showInvalidTokenDialog(ViewSingleGrievanceActivity.this);
                        } else {
                            if (grievanceResponse.isSuccess()) {
                                // Only the first header is used. An empty list throws, and the
                                // catch below tells the user to try again.
                                grievanceHeader = grievanceResponse.getGrievanceHeader().get(0);
                                populateDetails();
                            } else {
                                Utility.showToast(ViewSingleGrievanceActivity.this, grievanceResponse.getMessage());
                            }
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    // The body is parsed again here so that a token failure still shows the
                    // invalid-token dialog instead of the generic retry toast when an exception
                    // was thrown partway through.
                    GrievanceResponse grievanceResponse = Utility.fromJson(response, GrievanceResponse.class);
                    if (grievanceResponse != null && grievanceResponse.getMessage() != null
                            && grievanceResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utility.showInvalidTokenDialog(ViewSingleGrievanceActivity.this);
                    } else {
                        Utility.showToast(ViewSingleGrievanceActivity.this, getString(R.string.please_try_again_sometime));
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // The dialog and the HTTP status code are both handed to
                // Utility.showConnectionError to report the failure.
                Utility.showConnectionError(ViewSingleGrievanceActivity.this, progressDialog, statusCode);
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // LocaleHelper.wrapContext, the same helper whose language is sent as the lang parameter.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));

    }

    /**
     * Copies grievanceHeader into the views. It requires grievanceHeader and its status to be
     * non-null.
     */
    public void populateDetails() {
        grievanceNoView.setText(grievanceHeader.getGrievanceNo());
        challanNoView.setText(grievanceHeader.getChallanNo());
        dateTimeView.setText(grievanceHeader.getAddedOn());
        mobileNoView.setText(grievanceHeader.getMobileNo());
        emailView.setText(grievanceHeader.getEmailId());

        // "inprocess" and "in process" in any case map to one fixed label; any other status is
        // rendered as HTML, so tags in it are interpreted rather than shown.
        if (grievanceHeader.getStatus().equalsIgnoreCase("inprocess")
                || grievanceHeader.getStatus().equalsIgnoreCase("in process")) {
            statusView.setText("Inprocess with Nodal Officer");
        } else {
            statusView.setText(Html.fromHtml(grievanceHeader.getStatus()));
        }


        grievanceReasonView.setText(grievanceHeader.getGrievanceReason());
        remarkView.setText(grievanceHeader.getRemark());

        // Unlike the check above, this one is case-sensitive and matches a substring, so "Declined
        // by officer" shows the reject reason while "declined" hides it. Either phrase makes the
        // layout visible.
        if (grievanceHeader.getStatus().contains("Declined") || grievanceHeader.getStatus().contains("नकार दिला")) {
            rejectReasonLayout.setVisibility(View.VISIBLE);
            rejectReasonView.setText(grievanceHeader.getRejectReason());
        } else {
            rejectReasonLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The action bar's home item acts like the back button; every other item goes to the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
