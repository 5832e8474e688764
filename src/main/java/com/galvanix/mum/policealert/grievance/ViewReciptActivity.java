/*
 * Fetches one payment receipt from the server and lists it as rows in a RecyclerView. onCreate
 * reads the Challan from the "ChallanDtls" extra, shows its vehicle number in a custom title bar,
 * finds the RecyclerView and calls fetchReceipt. fetchReceipt sends a GET with four encoded
 * parameters. On success it turns the JSON into ReceiptRow entries appended to the shared items
 * list, then setupRecyclerView binds that list to an adapter. An "Invalid Token" reply opens a
 * dialog whose OK button clears the stored profile and restarts at the login screen in a new task.
 */
package com.galvanix.mum.policealert.grievance;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.CollectionUtils;
import unnamed.Challan;
import unnamed.ReceiptRow;
import unnamed.ReceiptResponse;
import unnamed.ParamEncoder;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;

public class ViewReciptActivity extends AppCompatActivity implements ViewReportAdapter.ItemListener {

    /**
     * Set in onCreate from the extra; fetchReceipt reads its receipt number, so it must be
     * non-null by then.
     */
    public Challan challan;
    public RecyclerView recyclerView;
    public ViewReportAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Filled in display order by fetchReceipt's success callback; the adapter is given this same
     * list.
     */
    public final ArrayList<ReceiptRow> items = new ArrayList<>();

    private void onLogoutClicked(Dialog dialog, View v) {
        dialog.dismiss();

        // Seven profile fields and the device token are set to empty strings before the login
        // screen opens.
        SessionPrefs.setUserId(ViewReciptActivity.this, "");
        SessionPrefs.setUserName(ViewReciptActivity.this, "");
        SessionPrefs.setUserEmail(ViewReciptActivity.this, "");
        SessionPrefs.setUserAddress(ViewReciptActivity.this, "");
        SessionPrefs.setUserImage(ViewReciptActivity.this, "");
        SessionPrefs.setDateOfBirth(ViewReciptActivity.this, "");
        SessionPrefs.setGender(ViewReciptActivity.this, "");

        SessionPrefs.setDeviceToken(this, "");

        Intent intent = new Intent(ViewReciptActivity.this, LoginRegisterActivity.class);

        // clear the back stack and open the login screen in a new task
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK only takes effect together with NEW_TASK, added next.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        finish();
    }

    /**
     * Shows a progress dialog, then requests the receipt. Every parameter, including the token,
     * goes through ParamEncoder.encode.
     */
    public final void fetchReceipt() {
        // Dismissed in both the success and the failure callback.
        final ProgressDialog progressDialog = Utility.showTimedProgressDialog(this);

        RequestParams requestParams = new RequestParams();
        requestParams.put("receiptNo", ParamEncoder.encode(challan.getReceiptNo()));
        requestParams.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));
        requestParams.put("mobileNo", ParamEncoder.encode(SessionPrefs.getMobileNumber(this)));
        requestParams.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(this)));
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is given in milliseconds, so this is 60 seconds.
        client.setTimeout(60 * 1000);
        client.get(ApiUrls.RECEIPT_URL, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                progressDialog.dismiss();
                final DecimalFormat df = new DecimalFormat("#.##");
                // When parsing gives null nothing is added, and the screen stays empty after the
                // dialog closes.
                ReceiptResponse rResponse = Utility.fromJson(response, ReceiptResponse.class);
                if (rResponse != null) {
                    // These seven heading rows are added before the message is checked, so they
                    // sit in the list even for an error reply; they are shown only if
                    // setupRecyclerView runs.
                    items.add(new ReceiptRow("", "", false, false, getString(R.string.mh_traffic_police)));
                    items.add(new ReceiptRow("", "", false, true, ""));
                    items.add(new ReceiptRow(getString(R.string.receipt_no), ": " + rResponse.getRecieptNo(), false, false, ""));
                    items.add(new ReceiptRow(getString(R.string.payment_date), ": " + rResponse.getRecieptDate(), false, false, ""));
                    items.add(new ReceiptRow("", "", false, true, ""));
                    items.add(new ReceiptRow(getString(R.string.challan_no), getString(R.string.fee)));
                    items.add(new ReceiptRow("", "", false, true, ""));
                    // With a null message no rows are shown and no toast appears.
                    if (rResponse.getMessage() != null) {
                        // Case-insensitive, so "invalid token" also leads to logout.
                        if (rResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                            showInvalidTokenDialog();
                        } else {
                            // A non-empty detail list builds the full receipt; an empty or missing
                            // list only toasts the server message.
                            if (!CollectionUtils.isEmpty(rResponse.getOdtls())) {
                                // Sums each fee string as a float; for example fees "100" and
                                // "250.5" give a total of 350.5.
                                float totalFee = 0.0f;
                                for (int i = 0; i < rResponse.getOdtls().size(); i++) {
                                    items.add(new ReceiptRow(rResponse.getOdtls().get(i).challanNo, Utility.formatAmount(Float.parseFloat(rResponse.getOdtls().get(i).getFee()))));
                                    totalFee = totalFee + Float.parseFloat(rResponse.getOdtls().get(i).getFee());
                                }
                                items.add(new ReceiptRow("", "", false, true, ""));
                                items.add(new ReceiptRow(getString(R.string.total), Utility.formatAmount(totalFee)));
                                items.add(new ReceiptRow("", "", false, true, ""));

                                float vipFee = 0;
                                if (rResponse.getViplDetails() != null) {
                                    items.add(new ReceiptRow("", "", false, false, getString(R.string.vidarbha)));
                                    items.add(new ReceiptRow(getString(R.string.towing_fee), Utility.formatAmount(Float.parseFloat(rResponse.getViplDetails().getTowing_service_fee()))));
                                    // The service charge is split evenly into two rows: a charge
                                    // of 36 shows CGST 18 and SGST 18.
                                    float cgst = Float.parseFloat(rResponse.getViplDetails().getService_charge()) / 2;
                                    items.add(new ReceiptRow("CGST", Utility.formatAmount(cgst)));
                                    float sgst = Float.parseFloat(rResponse.getViplDetails().getService_charge()) / 2;
                                    items.add(new ReceiptRow("SGST", Utility.formatAmount(sgst)));
                                    items.add(new ReceiptRow("", "", false, true, ""));
                                    // Towing fee plus the whole service charge; for example towing
                                    // 200 and charge 36 give 236, and the grand total adds this to
                                    // totalFee.
                                    vipFee = Float.parseFloat(rResponse.getViplDetails().getTowing_service_fee()) + Float.parseFloat(rResponse.getViplDetails().getService_charge());
                                    items.add(new ReceiptRow(getString(R.string.total), Utility.formatAmount(vipFee)));
                                    items.add(new ReceiptRow("", "", false, true, ""));
                                    items.add(new ReceiptRow(getString(R.string.grand_total), Utility.formatAmount(totalFee + vipFee)));
                                    items.add(new ReceiptRow("", "", false, true, ""));

                                }
                                items.add(new ReceiptRow(getString(R.string.paymentmode), rResponse.getPaidThrough()));
                                items.add(new ReceiptRow("", "", false, true, ""));
                                // The impound message row and its separator appear only when the
                                // flag is true.
                                if (rResponse.getImpountFlag()) {
                                    items.add(new ReceiptRow(rResponse.getImpoundMessage(), "", false, false, ""));
                                    items.add(new ReceiptRow("", "", false, true, ""));
                                }
                                items.add(new ReceiptRow(rResponse.getGeneralMessage(), "", false, false, ""));
                                // Binds the list only after every row is added, so the receipt
                                // appears all at once.
                                setupRecyclerView();
                            } else {
                                Utility.showToast(ViewReciptActivity.this, rResponse.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                progressDialog.dismiss();
                // The dialog is dismissed first and then also handed to showConnectionError along
                // with the HTTP status.
                Utility.showConnectionError(ViewReciptActivity.this, progressDialog, statusCode);
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    /**
     * The single OK button leads to onLogoutClicked, and the dialog cannot be dismissed any other
     * way.
     */
    public void showInvalidTokenDialog() {
        try {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // set layout in dialog
            dialog.setContentView(R.layout.msg_notitle_dialog);

            // set dialog properties
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // get id from layout
            TextView text = (TextView) dialog.findViewById(R.id.msg_content);
            Button dialogButton = (Button) dialog.findViewById(R.id.ok_btn);

            // set message
            text.setText(getString(R.string.invalid_token));

            // set listener
            dialogButton.setOnClickListener(view -> onLogoutClicked(dialog, view));

            // only show the dialog while the activity is not finishing
            if (!isFinishing()) {
                // show the dialog
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setupRecyclerView() {
        // Each call creates a new adapter over the same items list; the activity, which implements
        // ViewReportAdapter.ItemListener, fills two of the arguments.
        adapter = new ViewReportAdapter(items, this, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_view_recipt);
        // Found before fetchReceipt so setupRecyclerView has a view to bind.
        recyclerView = findViewById(R.id.rv_report_view);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);

        // Same custom title layout as the grievance screen: child 0 is the back icon and child 1
        // is the title text.
        LinearLayout linearLayout = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView imageView = (ImageView) linearLayout.getChildAt(0);
        TextView textView = (TextView) linearLayout.getChildAt(1);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without extras challan stays null, yet fetchReceipt is still called below.
        if (getIntent().getExtras() != null) {
            challan = (Challan) getIntent().getSerializableExtra("ChallanDtls");
            if (challan != null) {
                textView.setText(challan.getVehicleNumber() );
            }
        }

        // Runs last, after challan and the RecyclerView are set.
        fetchReceipt();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button behaves the same as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
