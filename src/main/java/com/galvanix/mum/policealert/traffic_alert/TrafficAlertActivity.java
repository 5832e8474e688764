/*
 * Shows a list of traffic alerts for the device's current position. On creation it sets a custom
 * action bar title with a close icon and then reads the last known location. If neither location
 * permission is held, it asks for both through Dexter and reads the location again once either is
 * granted. With a location and an active network, it sends the coordinates, language, access token
 * and mobile number to the traffic alert endpoint; a successful, non-empty reply is bound to the
 * recycler view through TrafficAlertAdapter. A null location opens a dialog whose yes button
 * repeats the location read.
 */
package com.galvanix.mum.policealert.traffic_alert;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AlertItemListener;
import unnamed.CollectionUtils;
import unnamed.LocaleHelper;
import unnamed.ParamEncoder;
import unnamed.SessionPrefs;
import unnamed.TrafficAlert;
import unnamed.TrafficAlertBinding;
import unnamed.TrafficAlertResponse;

public class TrafficAlertActivity extends AppCompatActivity {

    public TrafficAlertBinding binding;
    public Activity activity;
    /**
     * Written only by the location success callback, just before fetchTrafficAlerts reads them to
     * build the request.
     */
    public double latitude, longitude;
    /**
     * Starts empty in onCreate, is cleared before each fetch, and is replaced by the response's
     * own list on a successful reply.
     */
    public ArrayList<TrafficAlert> alerts;
    public TrafficAlertAdapter adapter;
    public TextView noDataText;

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context before any resources load, so strings and layouts resolve in the
        // language LocaleHelper chooses.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        activity = this;
        binding = DataBindingUtil.setContentView(this,R.layout.activity_traffic_alert);
        // DISPLAY_SHOW_CUSTOM alone hides the default title. The code below relies on custom_title
        // having the close icon as child 0 and the title text as child 1, so reordering that
        // layout breaks these casts.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        LinearLayout layout = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView close = (ImageView) layout.getChildAt(0);
        TextView textView = (TextView) layout.getChildAt(1);
        textView.setText(getResources().getString(R.string.traffic_alert));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        noDataText = findViewById(R.id.txt_no_data);
        alerts = new ArrayList<>();


        // The lookup runs on every creation; nothing is restored from savedInstanceState.
        loadCurrentLocation();

    }

    @SuppressLint("MissingPermission")
    public void loadCurrentLocation()
    {
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(activity);
        // A request is made only when both permissions are missing, so holding coarse location
        // alone is enough to read the location.
        if (ContextCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The Dexter listener calls this method again once any permission is granted, which
            // repeats this check.
            requestLocationPermission(1);
        }
        else {
            // The listener is scoped to the activity, so it is dropped when the activity stops.
            // Only success is handled, so a failed task gives no feedback here.
            locationClient.getLastLocation()
                    .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location, which can be null.
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();

                                if(Utility.hasActiveNetwork(activity)) {
                                    // The list is emptied before the request so that old alerts
                                    // are not kept alongside the new ones.
                                    alerts.clear();
                                    fetchTrafficAlerts();
                                }
                                else
                                {
                                    // With no network only a toast appears; nothing retries
                                    // automatically.
                                    Toast.makeText(activity, getString(R.string.please_try_again_sometime),Toast.LENGTH_SHORT).show();
                                }

                            }
                            else
                            {
                                showLocationErrorDialog();
                            }
                        }
                    });
        }

    }

    public final void fetchTrafficAlerts() {

        if(!ApiUrls.trafficAlert.toLowerCase().matches("(?i)(^https://.*/.*$)") && !Utility.allowInsecureUrl)
        {
            return;
        }

        // Only URLs that isOwnServerUrl accepts are requested; any other URL shows the toast in
        // the else branch instead.
        if(Utility.isOwnServerUrl(this, ApiUrls.trafficAlert)) {
            // Both response callbacks dismiss this dialog.
            final ProgressDialog progressDialog = Utility.showTimedProgressDialog(this);

            RequestParams params = new RequestParams();
            // Each value is passed through ParamEncoder before being sent; for example, a latitude
            // of 19.5 becomes "19.5" and then its encoded form.
            params.put("latitude", ParamEncoder.encode(String.valueOf(latitude)));
            params.put("longitude", ParamEncoder.encode(String.valueOf(longitude)));
            params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));
            params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(this)));
            // nullToEmpty turns a missing mobile number into an empty string before it is encoded.
            params.put("mobileNo", ParamEncoder.encode(Utility.nullToEmpty(SessionPrefs.getMobileNumber(this))));
            AsyncHttpClient client = new AsyncHttpClient();
            // 60_000 milliseconds gives the request a one-minute timeout.
            client.setTimeout(60_000);
            client.get(ApiUrls.trafficAlert, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressDialog.dismiss();
                    Utility.showConnectionError(TrafficAlertActivity.this, progressDialog, statusCode);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        progressDialog.dismiss();
                        // If fromJson returns null, or the message is null, nothing on screen
                        // changes, not even the no-data text.
                        TrafficAlertResponse response = Utility.fromJson(responseString, TrafficAlertResponse.class);

                        if (response != null && response.getMessage() != null) {
                            // The invalid-token check runs before the success flag is looked at,
                            // so it wins even when data is present.
                            if (response.getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utility.showInvalidTokenDialog(TrafficAlertActivity.this);
                            } else if (response.isSuccess() && !CollectionUtils.isEmpty(response.getData())) {
                                // Each successful fetch builds a new adapter over the response
                                // list and sets the layout manager again.
                                alerts = response.getData();
                                adapter = new TrafficAlertAdapter(alerts, new AlertItemListener());
                                noDataText.setVisibility(View.GONE);
                                binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                                binding.recyclerView.setNestedScrollingEnabled(true);
                                binding.recyclerView.setAdapter(adapter);
                            } else {
                                // A failed or empty result shows the no-data text, but a
                                // previously set adapter stays in the recycler view.
                                noDataText.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Throwable e) {
                        // If any step above throws, the reply is parsed again and only the
                        // invalid-token case is handled; other errors are just logged.
                        e.printStackTrace();
                        TrafficAlertResponse response = Utility.fromJson(responseString, TrafficAlertResponse.class);
                        if (response != null && response.getMessage() != null) {
                            if (response.getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utility.showInvalidTokenDialog(TrafficAlertActivity.this);
                            }
                        }
                    }
                }


            });
        }else {
            Utility.showToast(this, "Invalid Certificate !");
        }
    }




    public final void requestLocationPermission(final int requestCode)
    {
        Dexter.withActivity (activity)
                .withPermissions(
                        ACCESS_FINE_LOCATION,
                        ACCESS_COARSE_LOCATION
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // One granted permission is enough, as in loadCurrentLocation: approximate
                // location alone will do.
                if (!report.getGrantedPermissionResponses().isEmpty())
                {
                    // This re-runs the permission check and location read. If both permissions are
                    // denied, nothing more happens and no message is shown.
                    loadCurrentLocation();
                }
                else
                {
                    report.isAnyPermissionPermanentlyDenied();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // The request goes ahead without showing the user any rationale first.
                token.continuePermissionRequest();
            }

        }).check ();

    }



    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            // The home button behaves like the close icon in the custom title.
            case android.R.id.home:
                onBackPressed();
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    public void showLocationErrorDialog()
    {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.two_option_no_title_dialog);

            // Neither back nor an outside touch closes the dialog, so the user has to press one of
            // the two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            final TextView txt_msg = (TextView) dialog.findViewById(R.id.msg_content1);
            txt_msg.setText(getString(R.string.unable_to_get_location));

            // btn1 shows "no" and only closes the dialog.
            Button noButton = (Button) dialog.findViewById(R.id.btn1);

            noButton.setText(getString(R.string.no));


            Button yesButton = (Button) dialog.findViewById(R.id.btn2);

            yesButton.setText(getString(R.string.yes));

            noButton.setOnClickListener((view) -> dismissDialog(dialog,view));
            // Yes closes the dialog and reads the location again; if that result is still null,
            // this dialog appears once more.
            yesButton.setOnClickListener((view) -> retryLocationAfterDialog(dialog, view));

            // Showing a dialog while the activity is finishing would fail on its window, so the
            // dialog is cancelled instead.
            if (!activity.isFinishing())
                dialog.show();
            else dialog.cancel();
        }catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Click handler for the no button; it only closes the dialog.
     */
    public static void dismissDialog(final Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void retryLocationAfterDialog(
            final Dialog dialog, View view) {
        dialog.dismiss();
        loadCurrentLocation();
    }
}
