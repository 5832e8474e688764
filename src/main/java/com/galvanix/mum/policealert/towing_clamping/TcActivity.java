/*
 * Shows the vehicle numbers saved in the session as a list of towing or clamping records fetched
 * from the server. onCreate sets up a secure window, a custom action bar and the stored vehicle
 * list. It then calls loadVehicles when that list is not blank and a network is available.
 * loadVehicles checks the endpoint URL, sends the encoded vehicle list, language, access token and
 * mobile number, and on reply builds a TcAdapter over the returned vehicles. Tapping a row opens
 * TcDetailsActivity with that row's vehicle and challan numbers as extras.
 */
package com.galvanix.mum.policealert.towing_clamping;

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
import unnamed.TowingClampingBinding;
import unnamed.VehicleItem;
import unnamed.ParamEncoder;
import unnamed.VehicleListResponse;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;

public class TcActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous handlers can use it as a context.
     */
    private Activity activity;
    private TcAdapter adapter;
    private TowingClampingBinding binding;

    /**
     * Rows handed to the adapter; replaced by the server's vehicle list on a successful reply.
     */
    private ArrayList<VehicleItem> items;
    /**
     * Vehicle numbers as read from SessionPrefs, normalised to an empty string when they are blank
     * or just a comma.
     */
    private String vehicleList;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so that resources load in the chosen
        // language.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        activity = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_towing_clamping);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getSupportActionBar().setCustomView(R.layout.custom_title);

        // The custom title layout must hold the back icon as child 0 and the title text as child
        // 1; the casts below fail if that order changes.
        LinearLayout v = (LinearLayout) getSupportActionBar().getCustomView();

        ImageView back_icon = (ImageView) v.getChildAt(0);
        TextView title = (TextView) v.getChildAt(1);

        title.setText(getResources().getString(R.string.towing_clamping));

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        items = new ArrayList<>();
        vehicleList = SessionPrefs.getVehicleNumbers(activity);
        // A blank value or a lone comma means no vehicles are saved. For example, " , " trims to
        // "," and becomes empty.
        if (Utility.defaultIfBlank(vehicleList, "").equals("") || vehicleList.trim().equals(",")) {
            vehicleList = "";
        }
        if (!Utility.defaultIfBlank(vehicleList, "").equals("")) {
            // Without an active network, nothing is requested and no message is shown, so the
            // screen stays empty.
            if (Utility.hasActiveNetwork(activity)) {
                items.clear();
                if (!Utility.defaultIfBlank(vehicleList, "").equals("")) {
                    loadVehicles(vehicleList);
                }
            }
        } else {
            // Reached only when no vehicle numbers are stored.
            Utility.showOkDialog(TcActivity.this, getString(R.string.text_no_records_found));
        }
    }

    public void loadVehicles(String vehicleList) {
        if (ApiUrls.VEHICLE_LIST_URL.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {
            if (Utility.isOwnServerUrl(this, ApiUrls.VEHICLE_LIST_URL)) {
                // Shared with both callbacks below: onSuccess dismisses it, and onFailure hands it
                // to Utility.showConnectionError.
                final ProgressDialog progressDialog = Utility.showTimedProgressDialog(this);
                RequestParams params = new RequestParams();
                // Each value goes through ParamEncoder, and a missing mobile number is sent as an
                // encoded empty string.
                params.put("vehicleList", ParamEncoder.encode(vehicleList));
                params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));
                params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(this)));
                params.put("mobileNo", ParamEncoder.encode(Utility.nullToEmpty(SessionPrefs.getMobileNumber(this))));

                AsyncHttpClient client = new AsyncHttpClient();
                // 60000 ms, which is a 60 second timeout.
                client.setTimeout(60000);
                client.get(ApiUrls.VEHICLE_LIST_URL, params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            if (progressDialog != null)
                                progressDialog.dismiss();

                            Log.d("4343", ParamEncoder.decode(responseString));

                            // A null result here leads to the retry toast further down.
                            VehicleListResponse response = Utility.fromJson(responseString, VehicleListResponse.class);


                            // When the reply has no message and is not a success with vehicles, no
                            // branch below runs and nothing is shown.
                            if (response != null) {
                                // A successful reply with vehicles is shown even without a
                                // message.
                                if (response.getMessage() != null
                                        || (response.isSuccess() && !CollectionUtils.isEmpty(response.getVehicles()))) {
                                    // The token check ignores case and takes precedence over any
                                    // vehicles in the reply.
                                    if ("Invalid Token".equalsIgnoreCase(response.getMessage())) {
                                        //InvalidToken
                                        Utility.showInvalidTokenDialog(TcActivity.this);
                                    } else {
                                        if (response.isSuccess() && !CollectionUtils.isEmpty(response.getVehicles())) {
                                            items = response.getVehicles();
                                            if (items.size() > 0) {
                                                // Each row click calls openDetails with that row's
                                                // item.
                                                adapter = new TcAdapter(items, item -> openDetails(item));
                                                binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                                binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                                                binding.recyclerView.setNestedScrollingEnabled(true);
                                                binding.recyclerView.setAdapter(adapter);
                                            } else {
                                                Toast.makeText(activity, Utility.defaultIfBlank(response.getMessage(), getString(R.string.please_try_again_sometime)), Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            // Reached for a failed reply, or a successful one
                                            // without vehicles. The outer condition guarantees a
                                            // non-null message here, and that message is shown in
                                            // a dialog.
                                            Utility.showOkDialog(TcActivity.this, response.getMessage());
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(activity, getString(R.string.please_try_again_sometime), Toast.LENGTH_LONG).show();
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                            // After any exception while handling the body, it is parsed again to
                            // look for an "Invalid Token" message; other failures ask the user to
                            // try again.
                            VehicleListResponse response = Utility.fromJson(responseString, VehicleListResponse.class);

                            if (response != null && "Invalid Token".equalsIgnoreCase(response.getMessage())) {
                                //InvalidToken
                                Utility.showInvalidTokenDialog(TcActivity.this);
                            } else {
                                Toast.makeText(activity, getString(R.string.please_try_again_sometime), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Called for HTTP error statuses and connection failures; the status code
                        // is passed on for Utility.showConnectionError to report.
                        Utility.showConnectionError(TcActivity.this, progressDialog, statusCode);
                    }

                    private void openDetails(VehicleItem item) {
                        // The extra keys "vehicle" and "challan" are the ones TcDetailsActivity
                        // reads back.
                        Intent i = new Intent(activity, TcDetailsActivity.class);
                        i.putExtra("vehicle", item.getVehicleNo());
                        i.putExtra("challan", item.getChallanNo());
                        startActivity(i);
                    }
                });
            } else {
                // Reached when the URL passed the format check but Utility.isOwnServerUrl rejects
                // it.
                Utility.showToast(this, "Invalid Certificate !");
            }
        }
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
