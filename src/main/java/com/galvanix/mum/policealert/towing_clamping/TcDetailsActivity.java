/*
 * Shows one towing or clamping challan: header fields such as owner, amounts and location, plus a
 * list of challan items. onCreate reads the vehicle and challan numbers from the launching intent
 * and shows the vehicle number as the title. It calls fetchChallanDetails when a challan number is
 * present. The reply is parsed into a ChallanDetailsResponse. On success, showDetails fills the
 * header and a ChallanAdapter shows the items, while token and error replies bring up dialogs or
 * toasts.
 */
package com.galvanix.mum.policealert.towing_clamping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import unnamed.CollectionUtils;
import unnamed.TcDetailsBinding;
import unnamed.ChallanItem;
import unnamed.ParamEncoder;
import unnamed.ChallanDetailsResponse;
import unnamed.ChallanAdapter;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;

public class TcDetailsActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous handlers can use it as a context.
     */
    private Activity activity;
    private ChallanAdapter adapter;

    private TcDetailsBinding binding;
    /**
     * Rows for ChallanAdapter, replaced by the reply's challan items.
     */
    private ArrayList<ChallanItem> items;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the app language through LocaleHelper before any resources are loaded.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        activity = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tc_details);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getSupportActionBar().setCustomView(R.layout.custom_title);

        // The casts rely on custom_title holding the back icon first and the title text second.
        LinearLayout v = (LinearLayout) getSupportActionBar().getCustomView();

        ImageView back_icon = (ImageView) v.getChildAt(0);
        TextView title = (TextView) v.getChildAt(1);

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        items = new ArrayList<>();
        Intent i = getIntent();

        // Missing, null or blank extras all become "", so the checks below only need to compare
        // against the empty string.
        String vehicleNo = i.hasExtra("vehicle") ? Utility.defaultIfBlank(i.getStringExtra("vehicle"), "") : "";
        String challanNo = i.hasExtra("challan") ? Utility.defaultIfBlank(i.getStringExtra("challan"), "") : "";

        // With no vehicle number, the title text is left unchanged.
        if (!vehicleNo.equals(""))
            title.setText(vehicleNo);

        // Without a challan number, nothing is requested and the screen stays unfilled.
        if (!challanNo.equals("")) {
            fetchChallanDetails(challanNo);
        }
    }

    public void fetchChallanDetails(String challanNo) {
        // Uses the same rule as the vehicle list: an https URL with a path, or Utility.allowInsecureUrl.
        if (ApiUrls.CHALLAN_DETAILS_URL.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {
            if (Utility.isOwnServerUrl(this, ApiUrls.CHALLAN_DETAILS_URL)) {
                // Shared with both callbacks: onSuccess dismisses it, and onFailure hands it to
                // Utility.showConnectionError.
                final ProgressDialog progressDialog = Utility.showTimedProgressDialog(this);
                RequestParams params = new RequestParams();
                // The challan number is sent as challanNumber. Language, token and mobile number
                // are encoded the same way as in the vehicle list request, and a missing mobile
                // number becomes an empty string.
                params.put("challanNumber", ParamEncoder.encode(challanNo));
                params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));
                params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(this)));
                params.put("mobileNo", ParamEncoder.encode(Utility.nullToEmpty(SessionPrefs.getMobileNumber(this))));

                AsyncHttpClient client = new AsyncHttpClient();
                // 60000 ms, which is a 60 second timeout.
                client.setTimeout(60000);
                client.get(ApiUrls.CHALLAN_DETAILS_URL, params, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        try {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            // A null body only dismisses the dialog; nothing else is shown.
                            if (responseString != null) {
                                Log.d("4343", ParamEncoder.decode(responseString));

                                ChallanDetailsResponse response = Utility.fromJson(responseString, ChallanDetailsResponse.class);

                                // When the reply has neither a message nor successful items, no
                                // branch below runs and nothing is shown.
                                if (response != null) {
                                    // A successful reply with items is shown even without a message.
                                    if (response.getMessage() != null
                                            || (response.isSuccess() && !CollectionUtils.isEmpty(response.getChallanItems()))) {
                                        // Checked without regard to case and before the success
                                        // flag, so an "Invalid Token" message wins over any items.
                                        if ("Invalid Token".equalsIgnoreCase(response.getMessage())) {
                                            //InvalidToken
                                            Utility.showInvalidTokenDialog(TcDetailsActivity.this);
                                        } else {
                                            // A success with items fills the screen, and a success
                                            // without items shows the retry toast. A failed reply
                                            // shows the server message, which the outer check
                                            // guarantees is non-null here.
                                            if (response.isSuccess()) {
                                                if (!CollectionUtils.isEmpty(response.getChallanItems())) {
                                                    // Fills the header from the same response before the
                                                    // item list is set up.
                                                    showDetails(response);
                                                    items = response.getChallanItems();
                                                    if (items.size() > 0) {
                                                        adapter = new ChallanAdapter(items);
                                                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                                        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                                                        binding.recyclerView.setNestedScrollingEnabled(true);
                                                        binding.recyclerView.setAdapter(adapter);
                                                    } else {
                                                        Toast.makeText(activity, getString(R.string.please_try_again_sometime), Toast.LENGTH_LONG).show();
                                                    }
                                                } else {
                                                    Toast.makeText(activity, getString(R.string.please_try_again_sometime), Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Utility.showOkDialog(TcDetailsActivity.this, response.getMessage());
                                            }
                                        }
                                    }
                                } else {
                                    Toast.makeText(activity, getString(R.string.please_try_again_sometime), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                            // Parses the body again to look for an "Invalid Token" message; any
                            // other failure asks the user to try again.
                            ChallanDetailsResponse response = Utility.fromJson(responseString, ChallanDetailsResponse.class);

                            if (response != null && "Invalid Token".equalsIgnoreCase(response.getMessage())) {
                                //InvalidToken
                                Utility.showInvalidTokenDialog(TcDetailsActivity.this);
                            } else {
                                Toast.makeText(activity, getString(R.string.please_try_again_sometime), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Called for HTTP error statuses and connection failures; the status code
                        // is passed on for Utility.showConnectionError to report.
                        Utility.showConnectionError(TcDetailsActivity.this, progressDialog, statusCode);
                    }

                });
            } else {
                // Reached when the URL has the accepted form but Utility.isOwnServerUrl rejects
                // it; if the form check fails, no message appears at all.
                Utility.showToast(this, "Invalid Certificate !");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void showDetails(ChallanDetailsResponse model) {

        binding.ownerNameText.setText(Utility.defaultIfBlank(model.getOwnerName(), ""));
        binding.vehicleNoText.setText(Utility.defaultIfBlank(model.getVehicleNo(), ""));
        binding.challanNoText.setText(Utility.defaultIfBlank(model.getChallanNo(), ""));
        binding.fineText.setText("₹" + Utility.defaultIfBlank(model.getAmount(), ""));
        binding.dateText.setText(Utility.defaultIfBlank(model.getDate(), ""));
        binding.locationText.setText(Utility.defaultIfBlank(model.getLocation(), ""));

        if (model.isTowed()) {
            binding.towedLayout.setVisibility(View.VISIBLE);
            binding.clampedLayout.setVisibility(View.GONE);
            binding.towedLocationText.setText(Utility.defaultIfBlank(model.getTowedLocation(), ""));

            binding.totalAmountText.setText("₹" + Utility.defaultIfBlank(model.getTowedAmount(), "") + "");
        } else {
            binding.towedLayout.setVisibility(View.GONE);
            binding.clampedLayout.setVisibility(View.VISIBLE);
            binding.totalAmountText.setText("₹" + Utility.defaultIfBlank(model.getClampedAmount(), "") + "");
        }

        binding.dateLabelText.setText(model.isTowed() ? getString(R.string.towed_at) : getString(R.string.clamped_at));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
