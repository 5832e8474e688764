/*
 * Runs the incident report form. onCreate reads the chosen type from IncidentReportActivity's
 * statics, wires the three photo slots and the submit button, and starts location tracking once
 * fine location is allowed. Each camera result is shrunk, turned upright, shown in its slot and
 * stored as a stamped Base64 string in imageData. Location updates keep lastLocation current and
 * copy the coordinates into TrafficViolationReportActivity's statics, which the photo stamp reads.
 * validateAndSubmit checks the form, and submitIncidence posts it as one JSON form value; the
 * reply decides between a retry toast, the invalid-token logout and the result dialog.
 */
package com.galvanix.mum.policealert.civilianreports.incident;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.civilianreports.violation.TrafficViolationReportActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import unnamed.ApiUrls;
import unnamed.IncidenceRequest;
import unnamed.LocaleHelper;
import unnamed.MessageResponse;
import unnamed.SessionPrefs;
import unnamed.TrafficIncidentReportBinding;

/**
 * Incident report form, opened by IncidentReportActivity with the chosen type in its statics:
 * up to three photos from the camera, each stamped with the position and time, a description,
 * and the position itself, posted to the same incidence endpoint as a violation report.
 */
public class TrafficIncidentReportActivity extends AppCompatActivity implements
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in onCreate by data binding; every view access below goes through it.
     */
    public TrafficIncidentReportBinding binding;
    public String incidenceType = "";
    /**
     * Holds the type code as text; submitIncidence parses it to a long only when it is not empty,
     * so a non-empty value must be all digits.
     */
    public String incidenceId = "";
    /** Each slot's stamped photo in Base64, "" while the slot is empty. */
    public final String[] imageData = {"", "", ""};
    /** The slot (0-2) the camera is filling. */
    public int captureSlot;
    /** Where the camera writes the photo being taken, in the app's own pictures folder. */
    public File captureFile;
    /**
     * Null until location permission is granted and startLocationTracking runs, which is why
     * onStart and onStop check it for null.
     */
    public GoogleApiClient apiClient;
    /** The newest position; null until the first fix, and the report cannot be sent before it. */
    public Location lastLocation;

    /**
     * The launchers are created as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    public ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), this::onCameraPermissionResult);
    public ActivityResultLauncher<String> locationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), this::onLocationPermissionResult);
    public ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCaptureResult);

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the context so that the strings on this screen come in the language LocaleHelper
        // holds.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_traffic_incident_report);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        // custom_title: the back image at child 0, the title text at child 1.
        LinearLayout titleLayout = (LinearLayout) getSupportActionBar().getCustomView();
        // Child 0 of custom_title is the back image, so tapping it acts like the back key.
        titleLayout.getChildAt(0).setOnClickListener(v -> onBackPressed());
        ((TextView) titleLayout.getChildAt(1)).setText(R.string.title_activity_incidence_reports);

        // The type picked on the grid, kept in IncidentReportActivity's statics.
        incidenceId = IncidentReportActivity.selectedTypeCode;
        incidenceType = IncidentReportActivity.selectedType;
        binding.incidentTypeText.setText(incidenceType);

        binding.image1View.setOnClickListener(v -> capturePhoto(0));
        binding.image2View.setOnClickListener(v -> capturePhoto(1));
        binding.image3View.setOnClickListener(v -> capturePhoto(2));
        binding.submitButton.setOnClickListener(v -> validateAndSubmit());

        // Tracking starts right away when the permission is already held; otherwise it starts from
        // onLocationPermissionResult once the user grants it.
        if (isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocationTracking();
        } else {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Takes a photo for {@code slot}, asking for the camera first when it is not allowed yet. */
    public void capturePhoto(int slot) {
        // The slot is stored before any permission request, so the camera launched from
        // onCameraPermissionResult still fills the slot that was tapped.
        captureSlot = slot;
        if (isGranted(Manifest.permission.CAMERA)) {
            launchCamera();
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void onCameraPermissionResult(Boolean granted) {
        if (granted) {
            launchCamera();
        } else {
            Toast.makeText(this, getString(R.string.permission_denied_camera), Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the camera app, which writes the full-size photo to {@link #captureFile}. */
    public void launchCamera() {
        // Every capture writes to the same file name and overwrites the last photo; this is fine
        // only because onCaptureResult reads the file before the next capture starts.
        captureFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "incident.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, TrafficViolationReportActivity.getFileUri(this, captureFile));
        // Lets the camera app write through the URI given as EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        captureLauncher.launch(intent);
    }

    /**
     * Shows the new photo in its slot and keeps it stamped with the position and time. It is
     * shrunk for upload and turned upright first, and copied because the stamp is drawn into it.
     */
    private void onCaptureResult(ActivityResult result) {
        // A cancelled or failed capture leaves the slot's earlier photo and imageData entry as
        // they were.
        if (result.getResultCode() != RESULT_OK) {
            return;
        }
        String path = captureFile.getAbsolutePath();
        // An unreadable file gives null here, and the slot stays untouched.
        Bitmap photo = BitmapFactory.decodeFile(path);
        if (photo == null) {
            return;
        }
        // The order is scale, then rotate, then a mutable copy, since stamping draws into the
        // bitmap. For example, a 4000x3000 photo is scaled by 1024/4000 = 0.256 to 1024x768, and
        // an EXIF rotation of 90 makes it 768x1024.
        photo = Utility.rotateBitmapByExif(Utility.scaleBitmapDown(photo), path).copy(Bitmap.Config.ARGB_8888, true);
        ImageView[] slots = {binding.image1View, binding.image2View, binding.image3View};
        slots[captureSlot].setImageBitmap(photo);
        // A new photo for a slot that is already filled replaces the slot's earlier encoded photo.
        imageData[captureSlot] = TrafficViolationReportActivity.encodeStampedBitmap(photo);
    }

    private void onLocationPermissionResult(Boolean granted) {
        if (granted) {
            startLocationTracking();
        } else {
            Toast.makeText(this, getString(R.string.permission_denied_location), Toast.LENGTH_SHORT).show();
        }
    }

    /** Connects the location client; onConnected asks for position updates. */
    public void startLocationTracking() {
        apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        // Connecting is asynchronous; onConnected runs once the client is ready, and only then are
        // updates requested.
        apiClient.connect();
    }

    /**
     * Asks for a position every second and, when location is switched off, shows the system
     * dialog that turns it on.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Asks for a high-accuracy fix every 1000 ms, and no faster than that.
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(1000).setFastestInterval(1000);
        LocationSettingsRequest settings = new LocationSettingsRequest.Builder().addLocationRequest(request)
                .setAlwaysShow(true).build();
        // The settings check answers later through this callback; only RESOLUTION_REQUIRED shows
        // the system dialog, and any other status is ignored.
        LocationServices.SettingsApi.checkLocationSettings(apiClient, settings).setResultCallback(result -> {
            Status status = result.getStatus();
            if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    status.startResolutionForResult(this, 1);
                } catch (IntentSender.SendIntentException e) {
                    Utility.logError("TrafficIncidentReport", e.getMessage());
                }
            }
        });
        // The permission is checked again because requestLocationUpdates needs it, and onConnected
        // also runs after a reconnect in onStart.
        if (isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, this);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * A failed connection never delivers a fix, so lastLocation stays null and validateAndSubmit
     * keeps refusing to send.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        // The photo stamp (TrafficViolationReportActivity.encodeStampedBitmap) reads these.
        TrafficViolationReportActivity.latitude = location.getLatitude();
        TrafficViolationReportActivity.longitude = location.getLongitude();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reconnects after onStop; onConnected then requests updates again.
        if (apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (apiClient != null && apiClient.isConnected()) {
            // Updates are removed before disconnecting so that no location callback arrives while
            // the screen is stopped.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
    }

    /**
     * Checks, in order: a photo, a description, a position (asking for location again when it
     * is not allowed), a network; then sends the report.
     */
    public void validateAndSubmit() {
        Utility.hideKeyboard(this);
        String description = binding.descriptionEdit.getText().toString().trim();
        // The check passes when any one of the three slots has a photo.
        if (imageData[0].isEmpty() && imageData[1].isEmpty() && imageData[2].isEmpty()) {
            Toast.makeText(this, getString(R.string.please_capture_atleast_one_image), Toast.LENGTH_SHORT).show();
        } else if (description.isEmpty()) {
            Toast.makeText(this, getString(R.string.please_enter_description), Toast.LENGTH_SHORT).show();
        } else if (lastLocation == null) {
            // There is no fix yet. The permission is asked for again only when it is missing; when
            // it is held, the user has to wait for onLocationChanged.
            Toast.makeText(this, getString(R.string.unable_to_get_location), Toast.LENGTH_LONG).show();
            if (!isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        } else if (!Utility.hasActiveNetwork(this)) {
            Utility.showNoInternetDialog(this);
        } else {
            submitIncidence(description);
        }
    }

    /** Posts the report as {@code AddCitizenIncidenceStr}; the reply opens the result dialog. */
    public void submitIncidence(String description) {
        // Returns without any message unless the URL is https with at least one slash after the
        // scheme, or allowInsecureUrl is set.
        if (!ApiUrls.incidenceUrl.toLowerCase().matches("(?i)(^https://.*/.*$)") && !Utility.allowInsecureUrl) {
            return;
        }
        // Only URLs that start with ApiUrls.BASE_URL are given the access token; any other URL
        // stops here with a toast.
        if (!Utility.isOwnServerUrl(this, ApiUrls.incidenceUrl)) {
            Utility.showToast(this, "Invalid Certificate !");
            return;
        }
        // The dialog closes itself after 60 s; the client timeout below is the same 60000 ms.
        final ProgressDialog progressDialog = Utility.showTimedProgressDialog(this);

        // Empty slots are dropped, so photos in slots 0 and 2 only give an array of two images.
        List<String> images = new ArrayList<>();
        for (String image : imageData) {
            if (!image.isEmpty()) {
                images.add(image);
            }
        }
        // A matching package name sends district 2 and code "MUM"; any other package sends 0 and
        // an empty code.
        boolean mumbai = getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert");
        IncidenceRequest request = new IncidenceRequest();
        request.setDescription(description);
        request.setVehicleNo("");
        request.setLatitude(lastLocation.getLatitude());
        request.setLongitude(lastLocation.getLongitude());
        if (incidenceId != null && !incidenceId.isEmpty()) {
            request.setIncidenceId(Long.parseLong(incidenceId));
        }
        request.setIncidenceType(incidenceType);
        request.setIncidenceAddress("");
        request.setUserId(SessionPrefs.getUserId(this));
        request.setImages(images.toArray(new String[0]));
        request.setAccessToken(SessionPrefs.getAccessToken(this));
        request.setLang(LocaleHelper.getLanguage(this));
        request.setDistrictId(mumbai ? 2L : 0L);
        request.setDistrictCode(mumbai ? "MUM" : "");

        RequestParams params = new RequestParams();
        // The whole request goes as one form field holding its JSON text.
        params.put("AddCitizenIncidenceStr", Utility.toJson(request));
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.post(ApiUrls.incidenceUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // Dismisses the progress dialog and shows a toast chosen by the status code, where
                // 0 means the server could not be reached.
                Utility.showConnectionError(TrafficIncidentReportActivity.this, progressDialog, statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                progressDialog.dismiss();
                MessageResponse reply = Utility.fromJson(response, MessageResponse.class);
                // A body that is empty or not JSON parses to null, so it takes the same retry path
                // as a reply with no message.
                if (reply == null || reply.getMessage() == null) {
                    Utility.showToast(TrafficIncidentReportActivity.this, getString(R.string.please_try_again_sometime));
                } else if (reply.getMessage().equalsIgnoreCase("Invalid Token")) {
                    Utility.showInvalidTokenDialog(TrafficIncidentReportActivity.this);
                } else {
                    showResultDialog(reply.getSuccess(), reply.getMessage());
                }
            }
        });
    }

    /** The server's answer; OK closes the screen after a report that was taken. */
    public void showResultDialog(boolean success, String message) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.msg_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.title_content)).setText(success ? R.string.successful_title : R.string.failure_title);
        ((TextView) dialog.findViewById(R.id.msg_content)).setText(message);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            // Only a report the server took closes the screen; after a failure the form stays
            // filled so it can be sent again.
            if (success) {
                finish();
            }
        });
        // The reply can arrive after the activity has begun finishing, and showing a dialog then
        // is skipped.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home item behaves like the back key, just as the custom back image
        // does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
