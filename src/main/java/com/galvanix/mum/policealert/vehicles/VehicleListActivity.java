/*
 * Shows the signed-in user's registered vehicle numbers in a list and lets the user add or delete
 * them through a backend. onCreate sets up the screen and calls fetchVehicleList. The response
 * from that call replaces the shared vehicleNumbers list, saves it to SessionPrefs and builds a
 * VehiclesAdapter over that same list. Tapping a row's delete icon opens showRemoveConfirmDialog,
 * whose Yes button calls requestVehicleDelete; a successful delete removes the number locally and
 * fetches the list again. Adding happens in AddNewVehicalActivity, and onActivityResult refetches
 * when it returns. Both requests share the progressDialog field and run only when the URL passes
 * the scheme and server checks.
 */
package com.galvanix.mum.policealert.vehicles;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import unnamed.ApiUrls;
import unnamed.CollectionUtils;
import unnamed.DeleteResponse;
import unnamed.ParamEncoder;
import unnamed.ResultCode;
import unnamed.VehicleListResponse;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;
import unnamed.VehicleListBinding;
import unnamed.VehicleListRequest;

public class VehicleListActivity extends AppCompatActivity {
    /**
     * Replaced on each non-empty fetch. It holds the same list object as vehicleNumbers, so
     * removing from that list and then notifying this adapter updates the rows.
     */
    public VehiclesAdapter adapter;
    /**
     * Set from the last non-empty fetch response and null before the first one.
     */
    public ArrayList<String> vehicleNumbers;
    /**
     * Set to this in onCreate and used as the Context for dialogs, prefs and toasts, so it is null
     * before onCreate runs.
     */
    public Activity activity;
    public VehicleListBinding binding;
    /**
     * Shared by both requests: requestVehicleDelete always creates a new one, while
     * fetchVehicleList reuses it when it is already showing.
     */
    public ProgressDialog progressDialog;
    /**
     * Opens the add screen only when a network connection exists. The request code is the
     * Addvechile code, the same value onActivityResult compares against the result code.
     */
    private void onAddVehicleClick(View v)
    {
        if (Utility.hasActiveNetwork(activity)) {
            Intent intent = new Intent(activity, AddNewVehicalActivity.class);
            startActivityForResult(intent, ResultCode.Addvechile.getCode());
        } else {
            Utility.showNoInternetDialog(activity);
        }
    }
    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // LocaleHelper.wrapContext.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    public final void requestVehicleDelete(String mobileno, String vehicleNo){
        // Only HTTPS endpoints are called unless plain HTTP is enabled
        if (ApiUrls.DELETE_URL.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl)
        {
            // When Utility.isOwnServerUrl rejects the URL, only a toast is shown and no request is
            // sent.
            if(Utility.isOwnServerUrl(this, ApiUrls.DELETE_URL)){

                progressDialog = Utility.showTimedProgressDialog(this);

                RequestParams params = new RequestParams();
                params.put("mobileNo", ParamEncoder.encode(mobileno));
                params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(activity)));
                params.put("vehicleNumber", ParamEncoder.encode(vehicleNo));
                params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));

                AsyncHttpClient client = new AsyncHttpClient();
                // 60000 ms is the timeout used by this client for the delete call.
                client.setTimeout(60000);
                client.get(ApiUrls.DELETE_URL, params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,  String response) {

                        try {
                            DeleteResponse deleteResponse = Utility.fromJson(response, DeleteResponse.class);
                            // A null parsed object or a null message skips every branch, so the
                            // user sees nothing except the progress dialog closing.
                            if (deleteResponse!=null && deleteResponse.getMessage() != null) {
                                // The message text is compared case-insensitively against the
                                // expired-session text before the success flag is looked at.
                                if (deleteResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(VehicleListActivity.this.activity);
                                } else {
                                    if (deleteResponse.isSuccess()) {
                                        Utility.showToast(VehicleListActivity.this.activity,Utility.defaultIfBlank(deleteResponse.getMessage(),""));
                                        // remove drops the first equal string from the list the
                                        // adapter also holds, so notifyDataSetChanged clears the
                                        // row at once. The refetch then replaces the list with the
                                        // server's copy.
                                        vehicleNumbers.remove(vehicleNo);
                                        adapter.notifyDataSetChanged();
                                        // fetchVehicleList finds the dialog still showing and
                                        // reuses it instead of creating one, and the check below
                                        // then dismisses that same dialog.
                                        fetchVehicleList(SessionPrefs.getMobileNumber(VehicleListActivity.this.activity));
                                    } else {
                                        if (!deleteResponse.isSuccess()) {
                                            showMessageDialog(Utility.defaultIfBlank(deleteResponse.getMessage(),""));
                                        } else {
                                            Utility.showToast(VehicleListActivity.this.activity,getString(R.string.server_error));
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception from the block above lands here. The response is
                            // parsed again and only the invalid-token case is handled.
                            DeleteResponse deleteResponse = Utility.fromJson(response, DeleteResponse.class);
                            if (deleteResponse != null && deleteResponse.getMessage() != null) {
                                if (deleteResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(VehicleListActivity.this.activity);
                                }
                            }
                        }
                        // Runs after both the normal and the exception path; without it the
                        // delete's progress dialog would stay on screen.
                        if (progressDialog!=null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,  Header[] headers, String response, Throwable throwable) {

                        // Failures go to Utility.showConnectionError together with the progress
                        // dialog and the HTTP status code, and nothing else in this handler
                        // dismisses that dialog.
                        Utility.showConnectionError(VehicleListActivity.this, progressDialog, statusCode);
                    }
                });

            }else{
                Utility.showToast(this, "Invalid Certificate !");
            }
        }

    }

    /**
     * Builds a VehicleListRequest from the mobile number, stored token, language and the device's
     * ANDROID_ID, with an empty district code. It serialises the request to JSON and sends it as
     * the single GetVehiLicenceListStr parameter of a GET. A non-empty list in the response
     * rebuilds the adapter. A successful empty response shows the server's message in emptyText,
     * and an unsuccessful one opens showRetryDialog.
     */
    public final void fetchVehicleList(String mobileNo){


        String deviceId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (ApiUrls.GET_VEHICLE_LICENCE_LIST.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl)
        {
            if(Utility.isOwnServerUrl(this, ApiUrls.GET_VEHICLE_LICENCE_LIST)){

                // Reusing a dialog that is already showing, as when called from the delete success
                // path, keeps two spinners from stacking.
                if(progressDialog == null || !progressDialog.isShowing()){
                    progressDialog = Utility.showTimedProgressDialog(this);
                }
                VehicleListRequest vehicleRequest = new VehicleListRequest();
                vehicleRequest.setMobileNumber(mobileNo);
                vehicleRequest.setAccessToken(SessionPrefs.getAccessToken(activity));
                vehicleRequest.setLang(LocaleHelper.getLanguage(this));
                vehicleRequest.setDeviceId(deviceId);
                vehicleRequest.setDistrictCode("");
                RequestParams params = new RequestParams();
                params.put("GetVehiLicenceListStr", Utility.toJson(vehicleRequest));
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(60000);
                client.get(ApiUrls.GET_VEHICLE_LICENCE_LIST, params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,  String response) {
                        // Dismissed before parsing, so the spinner closes even if parsing throws.
                        progressDialog.dismiss();
                        try {

                            VehicleListResponse vehicleListResponse = Utility.fromJson(response, VehicleListResponse.class);
                            if (vehicleListResponse!=null){

                                // A non-empty updated token replaces the stored one before any
                                // other check, so the next request sends it.
                                if (!vehicleListResponse.getUpdatedToken().isEmpty()){
                                    SessionPrefs.setAccessToken(VehicleListActivity.this, vehicleListResponse.getUpdatedToken());
                                }

                                if (vehicleListResponse.getMessage() != null) {
                                    if (vehicleListResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                                        Utility.showInvalidTokenDialog(VehicleListActivity.this.activity);
                                    } else {
                                        if (vehicleListResponse.isSuccess()) {
                                            if (!CollectionUtils.isEmpty(vehicleListResponse.getVehiLicenceNo())) {
                                                vehicleNumbers=new ArrayList<>();
                                                vehicleNumbers=(ArrayList<String>) vehicleListResponse.getVehiLicenceNo();
                                                // Store the numbers as a comma-separated list
                                                String vehicleList="";
                                                // Each number is prepended, so ["A","B"] gives "A,"
                                                // and then "B,A,": the stored string is in reverse
                                                // order with a trailing comma.
                                                for (int i=0; i<vehicleNumbers.size();i++){
                                                    vehicleList=vehicleNumbers.get(i)+","+vehicleList;
                                                }
                                                SessionPrefs.setVehicleNumbers(activity,vehicleList);
                                                // A new adapter wraps the same list object as
                                                // vehicleNumbers, which requestVehicleDelete later
                                                // edits in place. The delete callback ignores
                                                // position and passes the number and the stored
                                                // mobile number to the confirm dialog.
                                                adapter=new VehiclesAdapter(VehicleListActivity.this.activity, vehicleNumbers, new VehiclesAdapter.onClickCardListener() {
                                                    @Override
                                                    public void onClickDelete(String vehicleNumber, int position) {
                                                        showRemoveConfirmDialog(SessionPrefs.getMobileNumber(VehicleListActivity.this.activity),vehicleNumber);
                                                    }
                                                });
                                                binding.recyclerView.setAdapter(adapter);
                                                binding.emptyText.setVisibility(View.GONE);
                                            } else {
                                                // On success with no numbers, the server message is
                                                // rendered as HTML in emptyText and the stored list
                                                // is cleared to an empty string. The adapter and its
                                                // rows are left as they were.
                                                binding.emptyText.setVisibility(View.VISIBLE);
                                                binding.emptyText.setText(Html.fromHtml(Utility.defaultIfBlank(vehicleListResponse.getMessage(),"")));
                                                SessionPrefs.setVehicleNumbers(activity,"");
                                            }
                                        }else{
                                            // An unsuccessful response hides emptyText and offers
                                            // a retry. When defaultIfBlank finds the message
                                            // blank, the unable_fetch_vehicle_details string is
                                            // shown instead.
                                            binding.emptyText.setVisibility(View.GONE);
                                            showRetryDialog(Utility.defaultIfBlank(vehicleListResponse.getMessage(), getString(R.string.unable_fetch_vehicle_details)));
                                        }
                                    }
                                }
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                            // Reached by any throwable from the block above. The response is
                            // parsed again, and only the invalid-token case gets a dialog.
                            VehicleListResponse vehicleListResponse = Utility.fromJson(response, VehicleListResponse.class);
                            if (vehicleListResponse != null && vehicleListResponse.getMessage() != null) {
                                if (vehicleListResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(VehicleListActivity.this.activity);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                        // Failures hand the shared progress dialog and the status code to
                        // Utility.showConnectionError.
                        Utility.showConnectionError(VehicleListActivity.this,progressDialog, statusCode);
                    }
                });
            }else{
                Utility.showToast(this, "Invalid Certificate !");
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, is compared with the Addvechile code. A null data
        // intent skips the refresh even when that code matches.
        if (resultCode == ResultCode.Addvechile.getCode() && data != null) {
            fetchVehicleList(SessionPrefs.getMobileNumber(activity));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        activity=this;
        // The binding supplies the recyclerView, emptyText and addVehicleButton views that the
        // other methods use.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vehicle_list);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        // The custom_title layout must have a LinearLayout root whose child 0 is an ImageView and
        // child 1 is a TextView, or these casts throw.
        LinearLayout  ll = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView backBtn =(ImageView)ll.getChildAt(0);
        TextView titleText = (TextView)ll.getChildAt(1);
        titleText.setText(R.string.my_added_vehicles);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        binding.addVehicleButton.setOnClickListener(v -> onAddVehicleClick(v));

        // The first fetch runs once the views exist and uses the mobile number saved in
        // SessionPrefs.
        fetchVehicleList(SessionPrefs.getMobileNumber(activity));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item goes through onBackPressed, the same as the custom back image.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * btn_no only closes the dialog. btn_yes starts the delete.
     */
    public void showRemoveConfirmDialog(String mobileNo, String vehicleNo) {

        Button btn_no, btn_yes;
        try {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.two_option_no_title_dialog);
            // Neither the back key nor an outside tap closes the dialog, so only one of its two
            // buttons ends it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView msg_content1 = (TextView) dialog.findViewById(R.id.msg_content1);
            msg_content1.setText(getString(R.string.remove_this_vehicle));
            btn_no = (Button) dialog.findViewById(R.id.btn1);
            btn_no.setText(getString(R.string.no));
            btn_yes = (Button) dialog.findViewById(R.id.btn2);
            btn_yes.setText(getString(R.string.yes));
            btn_no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the request starts, so the delete's progress dialog
                    // appears on its own.
                    dialog.dismiss();
                    requestVehicleDelete(mobileNo, vehicleNo);
                }
            });
            // The dialog is shown only while the activity is not finishing; otherwise it is
            // cancelled without being shown.
            if (!isFinishing())
                dialog.show();
            else
                dialog.cancel();
        } catch (Throwable e) {
            // Any failure while building the dialog, such as a missing view id, is printed and no
            // dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * Shows one message with an OK button and is used for a failed delete, with the server message
     * or an empty string as text.
     */
    public void showMessageDialog(String message) {

        Button btn_ok;
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView msg_content = dialog.findViewById(R.id.msg_content);
            msg_content.setText(message);
            btn_ok =  dialog.findViewById(R.id.ok_btn);
            btn_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (!isFinishing())
                dialog.show();
            else
                dialog.cancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * btn_cancel only closes. btn_retry fetches the list again.
     */
    public void showRetryDialog(String message) {

        Button btn_cancel, btn_retry;

        try {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.two_option_no_title_dialog);
            // Like the confirm dialog, this one closes only through its buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView msg_content1 = (TextView) dialog.findViewById(R.id.msg_content1);
            msg_content1.setText(message);
            btn_cancel = (Button) dialog.findViewById(R.id.btn1);
            btn_cancel.setText(getString(R.string.cancel));
            btn_retry = (Button) dialog.findViewById(R.id.btn2);
            btn_retry.setText(getString(R.string.retry));
            btn_cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            btn_retry.setOnClickListener(v -> {
                dialog.dismiss();
                // Retry starts a new fetch with the stored mobile number, and fetchVehicleList
                // shows its own progress dialog.
                fetchVehicleList(SessionPrefs.getMobileNumber(activity));
            });
            // The same finishing check as the other dialogs, made through the activity field.
            if (!activity.isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
