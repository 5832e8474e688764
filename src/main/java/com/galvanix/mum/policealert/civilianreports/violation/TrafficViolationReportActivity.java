/*
 * Lets a user report a traffic violation with up to three photos, a vehicle plate, a description
 * and the device location, then posts the report as JSON. Tapping a photo slot sets the static
 * captureRequestCode and starts the camera. Below TIRAMISU the result goes through
 * onActivityResult into handleCaptureResult or handleLegacyCaptureResult; from TIRAMISU on it
 * arrives through captureLauncher. Each photo is scaled down, stamped with the static latitude,
 * longitude and the current time, and stored as Base64 in image1Data to image3Data. Fused location
 * updates reach onLocationChanged once the settings check succeeds, and the plate text watchers
 * keep vehicleNo current. validateAndSubmit checks all of this before submitIncidence sends it.
 */
package com.galvanix.mum.policealert.civilianreports.violation;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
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
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.IncidenceRequest;
import unnamed.MessageResponse;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;
import unnamed.TrafficViolationReportBinding;

/**
 * The activity serves as its own location listener, its own GoogleApiClient connection callbacks,
 * the click listener for the three photo views, and the touch listener and text watcher for the
 * plate fields, so every one of those callbacks lands in the methods below.
 */
public class TrafficViolationReportActivity extends AppCompatActivity implements
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener, View.OnTouchListener, TextWatcher {
    /**
     * Holds this activity, set as the first step after setup in onCreate and used as the Context
     * almost everywhere, so any method that reads it must run after onCreate has assigned it.
     */
    public Activity activity;
    public TrafficViolationReportBinding binding;
    /**
     * Written by onLocationChanged and read by the static encodeStampedBitmap and by
     * submitIncidence. Being static, it keeps the last fix seen by any instance in the process and
     * reads 0.0 until the first fix arrives.
     */
    public static double latitude;
    public static double longitude;
    /**
     * Selects the photo slot: 101, 103 or 105 for the three capture views, and 0 for any other
     * view. It serves as the request code for startActivityForResult, and captureLauncher reads it
     * directly because that launcher's results carry no request code.
     */
    public static int captureRequestCode;
    public final String defaultText = "";
    /**
     * The MediaStore row that the camera writes into on the newer capture routes; every launch
     * inserts a fresh row. Both handleCaptureResult and captureLauncher read the photo back from
     * it.
     */
    public Uri captureUri;
    /**
     * handleCaptureResult and handleLegacyCaptureResult set this to the request code they
     * receive, captureLauncher to the result code. validateAndSubmit treats 0 as "no capture
     * received yet".
     */
    public int resultRequestCode = 0;
    /**
     * Base64 JPEG of the stamped photo for slot 1, or empty when the slot has no photo; image2Data
     * and image3Data work the same way for slots 2 and 3.
     */
    public String image1Data = "";
    public String image2Data = "";
    public String image3Data = "";
    /**
     * Both values are copied from ViolationReportActivity's static fields in onCreate; incidenceId
     * is sent as a long, and only when it is non-empty.
     */
    public String incidenceType = "";
    public String incidenceId = "";

    /**
     * Filled from the description field only inside validateAndSubmit, just before submitIncidence
     * reads it.
     */
    public String description = "";
    public GoogleApiClient apiClient;
    /**
     * Built in onConnected; it drives the actual location updates, unlike the separate request
     * used only for the settings check.
     */
    public com.google.android.gms.location.LocationRequest locationRequest;
    /**
     * Stays null until the first fix that arrives after the settings check succeeded; submitting
     * needs it to be non-null.
     */
    public Location lastLocation;
    /**
     * Set true only when the location settings check returns SUCCESS; onLocationChanged drops
     * every fix while it is false.
     */
    public boolean locationEnabled = false;
    /**
     * The plate as it will be sent: rebuilt by updatePlateNumber after each text change or layout
     * switch, and cleared by onTouch.
     */
    public String vehicleNo = "";
    /**
     * True while the four-part layout is shown; passed to Utility.isValidVehicleNumber so the
     * plate is validated by the matching format.
     */
    public boolean standardPlateFormat = true;
    /**
     * Set when submit is tapped, so that a location permission grant arriving later in
     * onRequestPermissionsResult goes on to validateAndSubmit. onCreate clears it before its own
     * permission request, so that grant does not submit.
     */
    public boolean pendingLocationSubmit = false;
    /**
     * Once camera permission is known to be held on the TIRAMISU route, onClick skips the
     * permission steps and calls launchCameraIntent directly.
     */
    public boolean pendingCameraCapture = false;

    /**
     * Asks for READ_MEDIA_IMAGES. onMediaPermissionResult goes on to the camera step whether the
     * answer is yes or no.
     */
    public ActivityResultLauncher<String> mediaPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onMediaPermissionResult);
    public boolean mediaPermissionGranted = false;

    /**
     * Asks for CAMERA on the TIRAMISU route; the answer goes to onCameraPermissionResult.
     */
    public ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onCameraPermissionResult);

    /**
     * Receives results of launchCameraIntent. It does the same copy, scale, rotate and stamp work
     * as handleCaptureResult, except that the slot comes from the static captureRequestCode rather
     * than from a request code.
     */
    public ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {

            // A cancelled capture leaves every slot and resultRequestCode as they were.
            if (result.getResultCode() == RESULT_OK) {
                try {
                    // The field takes the activity result code, which is always RESULT_OK inside
                    // this branch, so validateAndSubmit knows a capture has arrived.
                    resultRequestCode = result.getResultCode();
                    try {

                        // The photo is copied into temp.png in the app's own pictures folder. Any
                        // earlier temp.png is deleted and recreated empty first.
                        File tmpImagePath = new File(activity.getExternalFilesDir((Environment.DIRECTORY_PICTURES)), "temp.png");
                        if (tmpImagePath.exists()) {
                            tmpImagePath.delete();
                            tmpImagePath.createNewFile();

                        }


                        // BitmapFactory.decodeFile and ExifInterface need a file path, so the
                        // content behind captureUri is copied into temp.png first.
                        InputStream in = activity.getContentResolver().openInputStream(captureUri);
                        try {
                            FileOutputStream out = new FileOutputStream(tmpImagePath);
                            if (in != null) {
                                // FileUtils.copy exists only from Q on; older versions copy
                                // through a 1024-byte buffer until read returns no more bytes.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    byte[] buf = new byte[1024];
                                    int len;
                                    while ((len = in.read(buf)) > 0) {
                                        out.write(buf, 0, len);
                                    }
                                } else {
                                    FileUtils.copy(in, out);
                                }

                                in.close();

                            }
                            out.close();
                        } catch (
                                IOException e) {
                            e.printStackTrace();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The decoded photo is shrunk to 40 percent per side before
                    // Utility.scaleBitmapDown; for example, 4000 by 3000 becomes 1600 by 1200
                    // first.
                    File tmpImagePath = new File(activity.getExternalFilesDir((Environment.DIRECTORY_PICTURES)), "temp.png");
                    Bitmap origImage = BitmapFactory.decodeFile(tmpImagePath.getAbsolutePath());
                    Bitmap background = Bitmap.createScaledBitmap(origImage, (int) (origImage.getWidth() * 0.4), (int) (origImage.getHeight() * 0.4), true);
                    background = Utility.scaleBitmapDown(background);
                    Bitmap originalBitmap1 = BitmapFactory.decodeFile(tmpImagePath.getAbsolutePath());
                    Bitmap background1 = Bitmap.createScaledBitmap(originalBitmap1, (int) (originalBitmap1.getWidth() * 0.4), (int) (originalBitmap1.getHeight() * 0.4), true);
                    background1 = Utility.scaleBitmapDown(background1);
                    // The decoded bitmap ignores the EXIF orientation, so the 90, 180 and 270 tags
                    // are applied here. Any other tag, including flips and undefined, leaves the
                    // bitmap as it is.
                    ExifInterface ei = new ExifInterface(tmpImagePath.getAbsolutePath());
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    Bitmap rotatedBitmap = background;
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotatedBitmap = rotateBitmap(background, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotatedBitmap = rotateBitmap(background, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotatedBitmap = rotateBitmap(background, 270);
                            break;
                    }

                    // With a captureRequestCode other than 101, 103 or 105, the photo is decoded
                    // but neither shown nor stored.
                    if (captureRequestCode == 101 && resultRequestCode == RESULT_OK) {

                        binding.image1View.setImageBitmap(rotatedBitmap);

                            // The stamp is drawn into the same bitmap object already handed to the
                            // view, and the slot keeps the returned Base64 string.
                            image1Data = encodeStampedBitmap(rotatedBitmap);


                    } else if (captureRequestCode == 103 && resultRequestCode == RESULT_OK) {


                        binding.image2View.setImageBitmap(rotatedBitmap);

                            image2Data = encodeStampedBitmap(rotatedBitmap);



                    } else if (captureRequestCode == 105 && resultRequestCode == RESULT_OK) {


                        binding.image3View.setImageBitmap(rotatedBitmap);

                            image3Data = encodeStampedBitmap(rotatedBitmap);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    });

    /**
     * Creates a new bitmap rotated about the origin with filtering on. createBitmap fits the
     * result to the rotated bounds, so a 1600 by 1200 source rotated 90 degrees comes out 1200 by
     * 1600.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }


    /**
     * The order matters: the binding must exist before initListeners, and activity must be set
     * before startLocationTracking checks permission. buildApiClient disconnects the previous
     * client, so the second startLocationTracking call replaces the client made by the first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        activity = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_traffic_violation_report);

        // The custom title layout must have the back image as child 0 and the title TextView as
        // child 1, because the casts below rely on that order.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);

        LinearLayout homeLayout = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView back_btn = (ImageView) homeLayout.getChildAt(0);
        TextView tv = (TextView) homeLayout.getChildAt(1);
        tv.setText(getResources().getString(R.string.traffic_violation_report));
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initListeners();
        startLocationTracking();

        // These static fields must already be set by ViolationReportActivity before this screen
        // opens; otherwise the type label and the id sent to the server come through as whatever
        // those fields hold.
        incidenceId = ViolationReportActivity.violationCode;
        incidenceType = ViolationReportActivity.violationType;
        binding.violationTypeText.setText(incidenceType);

        // The location permission is requested at start. pendingLocationSubmit is cleared first,
        // so a grant here only starts tracking and does not submit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                pendingLocationSubmit = false;
                checkLocationPermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        startLocationTracking();

        binding.image1View.setOnClickListener(this);
        binding.image2View.setOnClickListener(this);
        binding.image3View.setOnClickListener(this);

        // Submit goes through onLocationButtonClick, which makes sure location permission is held
        // before validating.
        binding.submitButton.setOnClickListener(v -> onLocationButtonClick(v));

    }

    /**
     * When the package name matches the one compared here, the district field is prefilled and
     * focus starts at the series field; otherwise focus starts at the district field. Touch
     * listeners clear plate fields, and text watchers advance focus and rebuild vehicleNo.
     */
    public final void initListeners() {
        if (this.getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert")) {

            binding.districtCodeEdit.setText("01");
            binding.seriesEdit.requestFocus();
        } else {
            binding.districtCodeEdit.requestFocus();
        }

        binding.singleFieldPlateButton.setOnClickListener(v -> showSingleFieldPlate(v));
        binding.fourPartPlateButton.setOnClickListener(v -> showFourPartPlate(v));

        binding.stateCodeEdit.setOnTouchListener(this);
        binding.districtCodeEdit.setOnTouchListener(this);
        binding.restDigitsEdit.setOnTouchListener(this);
        binding.seriesEdit.setOnTouchListener(this);

        binding.stateCodeEdit.addTextChangedListener(this);
        binding.districtCodeEdit.addTextChangedListener(this);
        binding.seriesEdit.addTextChangedListener(this);
        binding.restDigitsEdit.addTextChangedListener(this);

        binding.singleFieldEdit.addTextChangedListener(this);
    }

    /**
     * Visibility and standardPlateFormat change together, because updatePlateNumber picks its
     * branch by visibility and validation picks its format by the flag.
     */
    private void showFourPartPlate(View v) {
        binding.fourPartPlateLayout.setVisibility(View.VISIBLE);
        binding.singleFieldPlateLayout.setVisibility(View.GONE);
        standardPlateFormat = true;
        updatePlateNumber();
    }

    private void showSingleFieldPlate(View v) {
        binding.fourPartPlateLayout.setVisibility(View.GONE);
        binding.singleFieldPlateLayout.setVisibility(View.VISIBLE);
        standardPlateFormat = false;
        updatePlateNumber();
    }

    /**
     * On SUCCESS, later fixes are accepted. On RESOLUTION_REQUIRED, the system dialog opens with
     * request code 1, which onActivityResult skips. Accepting that dialog does not itself set
     * locationEnabled; a later settings check must return SUCCESS first.
     */
    private void onLocationSettingsResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                locationEnabled = true;
                break;

            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                locationEnabled = false;
                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(activity, 1);

                } catch (Exception e) {
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                break;

        }
    }

    /**
     * The camera step follows whatever the media answer was; only the outcome is recorded.
     */
    private void onMediaPermissionResult(Boolean allGranted) {

        mediaPermissionGranted = allGranted;
        launchCameraOrRequestPermission();
    }

    /**
     * When camera permission is granted, the capture starts at once and later taps skip the
     * permission request; a denial clears the shortcut.
     */
    private void onCameraPermissionResult(Boolean allGranted) {

        if (allGranted) {

            pendingCameraCapture = true;
            launchCameraIntent();
        } else {
            pendingCameraCapture = false;
        }
    }


    /**
     * The high-accuracy request built here (30 s interval, 5 s fastest) is used only to check the
     * device settings; the updates themselves come from the request made in onConnected. The check
     * runs against apiClient, so buildApiClient must be called first.
     */
    public void requestLocationSettings() {
        com.google.android.gms.location.LocationRequest locationRequest = com.google.android.gms.location.LocationRequest.create();
        locationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);
        com.google.android.gms.common.api.PendingResult<LocationSettingsResult> pendingResult = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        pendingResult.setResultCallback(result -> {
            onLocationSettingsResult(result);
        });
    }


    /**
     * If permission is missing, checkLocationPermission starts the request and returns false. The
     * submit then resumes from onRequestPermissionsResult, which sees pendingLocationSubmit set.
     */
    private void onLocationButtonClick(View v) {
        pendingLocationSubmit = true;
        if (checkLocationPermission()) validateAndSubmit(binding.submitButton);

    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * The checks run in a fixed order: photo, description, plate, then location; only the first
     * failure is reported. Without a fix, a new client is built and settings are checked again,
     * and the user has to tap submit once more.
     */
    public final void validateAndSubmit(Button submitBtn) {
        hideKeyboard(submitBtn);

        // Because || binds looser than &&, this fails when no capture result has arrived yet, or
        // when all three slots are empty. One filled slot after a capture is enough to pass.
        if (resultRequestCode == 0 || (Utility.defaultIfBlank(image1Data, defaultText).equals("")) && (Utility.defaultIfBlank(image2Data, defaultText).equals("")) && (Utility.defaultIfBlank(image3Data, defaultText).equals(""))) {
            Toast.makeText(activity, activity.getString(R.string.please_capture_atleast_one_image), Toast.LENGTH_SHORT).show();
        } else if (binding.descriptionEdit.getText().toString().equals("")) {
            Toast.makeText(activity, activity.getString(R.string.please_enter_description), Toast.LENGTH_SHORT).show();

        } else if (!Utility.isValidVehicleNumber(vehicleNo, standardPlateFormat)) {
            Toast.makeText(activity, activity.getString(R.string.please_enter_valid_vehicle_no), Toast.LENGTH_SHORT).show();
        } else if (lastLocation != null) {

            if (!Utility.hasActiveNetwork(activity)) {

                Utility.showNoInternetDialog(activity);
            } else {
                description = binding.descriptionEdit.getText().toString();

                if (lastLocation != null)

                    submitIncidence();
                else
                    Toast.makeText(activity, getString(R.string.unable_to_get_location), Toast.LENGTH_LONG).show();
            }
        } else {

            // Rebuilding the client makes onConnected request updates again, since
            // onLocationChanged removes them after the first fix.
            buildApiClient();
            requestLocationSettings();
            Toast.makeText(activity, getString(R.string.unable_to_get_location), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns true only when ACCESS_FINE_LOCATION is already held, or below M where runtime
     * permissions do not apply. Both rationale branches make the same request with code 99, whose
     * answer is handled in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {

                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            99);
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            99);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }

    }

    /**
     * Each call disconnects the client before, then builds and connects a new one in apiClient, so
     * only one is ever connected. The lifecycle methods act on it.
     */
    public synchronized void buildApiClient() {
        // The casts succeed because activity is this instance, which implements both callback
        // interfaces.
        if (apiClient != null) apiClient.disconnect();
        apiClient = new GoogleApiClient.Builder(activity).addConnectionCallbacks(((GoogleApiClient.ConnectionCallbacks) activity)).addOnConnectionFailedListener(((GoogleApiClient.OnConnectionFailedListener) activity)).addApi(LocationServices.API).build();

        apiClient.connect();
    }

    /**
     * Only the first fix after connecting is kept: updates are removed right after it is stored.
     * lastLocation then holds that fix until buildApiClient makes a new client and onConnected
     * subscribes again.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (locationEnabled) {
            lastLocation = location;


            if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
            }

            if (apiClient != null)

                if (apiClient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);

                }


        }
    }

    /**
     * Nothing happens when permission is missing; tracking then starts from
     * onRequestPermissionsResult once the user grants it.
     */
    public final void startLocationTracking() {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            buildApiClient();
            requestLocationSettings();
        }

    }

    /**
     * The base context is wrapped by LocaleHelper before any resources load, so the strings on
     * this screen follow the app's chosen language.
     */
    @Override
    public void attachBaseContext(Context newBase) {

        super.attachBaseContext(LocaleHelper.wrapContext(newBase));


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The field is identified by comparing Editable identity. State, district and series each move
     * focus on at 2 characters. The keyboard hides at 4 rest digits or 12 single-field characters.
     * vehicleNo is rebuilt on every change, including the clearing that onTouch does.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();

        if (s == binding.stateCodeEdit.getEditableText()) {
            if (text != null && text.length() == 2) {
                binding.districtCodeEdit.requestFocus();
            }
        } else if (s == binding.districtCodeEdit.getEditableText()) {
            if (text != null && text.length() == 2) {
                binding.seriesEdit.requestFocus();
            }
        } else if (s == binding.seriesEdit.getEditableText()) {
            if (text != null && text.length() == 2) {
                binding.restDigitsEdit.requestFocus();
            }
        } else if (s == binding.restDigitsEdit.getEditableText()) {
            if (text != null && text.length() == 4) {
                Utility.hideKeyboard(activity);
            }

        } else if (s == binding.singleFieldEdit.getEditableText()) {
            if (text != null && text.length() == 12) {
                Utility.hideKeyboard(activity);
            }

        }

        updatePlateNumber();
    }


    /**
     * Called on every connect, including the reconnects in onStart and onResume, so updates are
     * requested again each time (1 s interval, balanced power) while permission is held. Any
     * exception is swallowed and leaves no subscription.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            locationRequest = new com.google.android.gms.location.LocationRequest();
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(1000);
            locationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi
                        .requestLocationUpdates(apiClient, locationRequest, this);

            }

        } catch (Exception e) {

        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * A client built earlier reconnects when the screen returns, which triggers onConnected and a
     * fresh update request; onStop disconnects it while the screen is hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (apiClient != null)
            if (!apiClient.isConnected())
                apiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (apiClient != null)
            if (apiClient.isConnected())
                apiClient.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (apiClient != null)
            if (!apiClient.isConnected())
                apiClient.connect();

    }

    /**
     * Uses Dexter for camera and both storage permissions together. Once all are granted, the
     * camera is started through startActivityForResult with captureRequestCode. A permanent denial
     * opens the settings dialog; any other denial shows a toast. A rationale request simply
     * continues without an explanation.
     */
    public final void requestCameraPermissions(int requestCode, final int captureRequestCodeParam) {
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {


                                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.TITLE, "temp");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                                captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                i.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                                // The result comes back through onActivityResult, which picks
                                // handleCaptureResult on versions above P.
                                startActivityForResult(i, captureRequestCode);
                            } else {
                                // On P and below, the camera writes temp.jpg at the external
                                // storage root, and handleLegacyCaptureResult reads that same path
                                // back. From M on, the path is shared through getFileUri.
                                File imgFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    uri = getFileUri(activity, imgFile);
                                } else {
                                    uri = Uri.fromFile(imgFile);
                                }

                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(intent, captureRequestCode);
                            }
                        } else {

                            // check for permanent denial of any permission
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                // show alert dialog navigating to Settings
                                showPermissionSettingsDialog();
                            } else {
                                Toast.makeText(activity, getString(R.string.permission_denied_camera), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                        token.continuePermissionRequest();

                    }


                }).

                check();
    }

    /**
     * Each call inserts a new MediaStore row for the camera to fill. The result goes to
     * captureLauncher, which chooses the slot from the static captureRequestCode; the RequestCode
     * extra is not read by anything in this class.
     */
    public void launchCameraIntent() {

        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "temp");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.putExtra("RequestCode", captureRequestCode);
        captureLauncher.launch(intent);
    }

    /**
     * Builds a content URI for the file through the FileProvider whose authority is the package
     * name followed by ".provider".
     */
    public static Uri getFileUri(Context context, File imgFile) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imgFile);
    }

    /**
     * When the camera permission is already held, the capture starts at once; otherwise the
     * launcher's answer continues in onCameraPermissionResult.
     */
    public final void launchCameraOrRequestPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            pendingCameraCapture = true;
            launchCameraIntent();
            return;
        }
        cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA);
    }

    /**
     * When READ_MEDIA_IMAGES is not held, it is requested only from TIRAMISU on; onClick calls
     * this only on that route.
     */
    public void checkMediaPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES);
        if (result == PackageManager.PERMISSION_GRANTED) {
            mediaPermissionGranted = true;
            launchCameraOrRequestPermission();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            mediaPermissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES);
        }
    }

    /**
     * Below TIRAMISU, a missing camera or storage permission on M and later (the check is above
     * LOLLIPOP_MR1) goes to Dexter; otherwise the camera starts directly. From TIRAMISU on,
     * pendingCameraCapture decides whether permissions are checked first.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView_cameracapture1) {
            captureRequestCode = 101;
        } else if (v.getId() == R.id.imageView_cameracapture2) {
            captureRequestCode = 103;
        } else if (v.getId() == R.id.imageView_cameracapture3) {
            captureRequestCode = 105;
        } else {
            captureRequestCode = 0;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)) {


                requestCameraPermissions(0, captureRequestCode);
            } else {
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "temp");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        i.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                        startActivityForResult(i, captureRequestCode);

                    } else {
                        File imgFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            uri = getFileUri(activity, imgFile);
                        } else {
                            uri = Uri.fromFile(imgFile);
                        }

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, captureRequestCode);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            if (pendingCameraCapture) {
                launchCameraIntent();
            } else {
                checkMediaPermission();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed captures are ignored, so the slot keeps any earlier image. Request 1
        // is the location-settings dialog's answer, not a capture.
        if (resultCode == RESULT_OK && requestCode != 1) {

            // Above P, the photo is in the MediaStore row at captureUri; on older versions it is
            // the temp.jpg file at the storage root.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                handleCaptureResult(requestCode, resultCode, data);
            } else {
                handleLegacyCaptureResult(requestCode, resultCode, data);
            }

        }

    }

    /**
     * Stores the request code first, so validateAndSubmit counts a capture even if processing then
     * fails. The photo is saved to MediaStore, moved into MTPImages under a timestamped name and
     * previewed from there, while the stamped upload is decoded from temp.jpg again.
     */
    public final void handleLegacyCaptureResult(int requestCode, int resultCode, Intent data) {
        resultRequestCode = requestCode;

        try {

            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File mediaFile;

            File folder = new File(externalStorageDirectory, "MTPImages");
            folder.mkdirs();

            File source1 = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            Bitmap loadedImage = BitmapFactory.decodeFile(source1.getAbsolutePath());
            loadedImage = Utility.scaleBitmapDown(loadedImage);

            String realPath = getRealPathFromUri(activity, insertBitmapIntoMediaStore(activity, loadedImage));

            // The yyyyMMddHHmmss pattern gives a 14-digit stamp, so names run MTP_ followed by
            // year, month, day, hour, minute and second, then .jpg.
            String imageFileName = "MTP_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";

            mediaFile = new File(Environment.getExternalStorageDirectory() + "/MTPImages/" + imageFileName);


            File source = new File(realPath);
            File destination = new File(mediaFile.getPath());

            // The row that insertImage created is moved to the MTPImages name, and source then
            // points at the new file so the preview loads from there.
            source.renameTo(destination);
            source = mediaFile;

            File file1 = new File(Environment.getExternalStorageDirectory(), "temp.jpg");


            Bitmap originalBitmap = BitmapFactory.decodeFile(file1.getAbsolutePath());
            // The upload copy uses the same 40 percent shrink plus scaleBitmapDown as the newer
            // path, but applies no EXIF rotation.
            Bitmap background = Bitmap.createScaledBitmap(originalBitmap, (int) (originalBitmap.getWidth() * 0.4), (int) (originalBitmap.getHeight() * 0.4), true);
            background = Utility.scaleBitmapDown(background);

            File croppedImageFile = new File(source.getAbsolutePath());

            Picasso picasso = Picasso.with(activity);
            if (requestCode == 101 && resultCode == RESULT_OK) {
                picasso.load(source).fit().into(binding.image1View);

                image1Data = encodeStampedBitmap(background);

                croppedImageFile = new File(source.getAbsolutePath());
            } else if (requestCode == 103 && resultCode == RESULT_OK) {
                picasso.load(source).fit().into(binding.image2View);

                image2Data = encodeStampedBitmap(background);

                croppedImageFile = new File(source.getAbsolutePath());
            } else if (requestCode == 105 && resultCode == RESULT_OK) {
                picasso.load(source).fit().into(binding.image3View);

                image3Data = encodeStampedBitmap(background);

                croppedImageFile = new File(source.getAbsolutePath());
            } else {
                // Any code other than 101, 103 or 105 returns before the Picasso cache is touched.
                return;
            }

            // Drops any cached copy of that file from Picasso's memory cache.
            picasso.invalidate(croppedImageFile);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same work as captureLauncher, except that the slot comes from the requestCode
     * argument. resultRequestCode is set before any decoding, so a capture counts even if decoding
     * throws.
     */
    public final void handleCaptureResult(int requestCode, int resultCode, Intent data) {
        resultRequestCode = requestCode;
        try {

            try {

                File tmpImagePath = new File(activity.getExternalFilesDir((Environment.DIRECTORY_PICTURES)), "temp.png");
                if (tmpImagePath.exists()) {
                    tmpImagePath.delete();
                    tmpImagePath.createNewFile();

                }

                InputStream in = activity.getContentResolver().openInputStream(captureUri);
                try {
                    FileOutputStream out = new FileOutputStream(tmpImagePath);
                    if (in != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                        } else {
                            FileUtils.copy(in, out);
                        }
                        // Closing streams
                        in.close();
                    }
                    out.close();
                } catch (
                        IOException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            File tmpImagePath = new File(activity.getExternalFilesDir((Environment.DIRECTORY_PICTURES)), "temp.png");
            Bitmap origImage = BitmapFactory.decodeFile(tmpImagePath.getAbsolutePath());
            Bitmap background = Bitmap.createScaledBitmap(origImage, (int) (origImage.getWidth() * 0.4), (int) (origImage.getHeight() * 0.4), true);
            background = Utility.scaleBitmapDown(background);

            ExifInterface ei = new ExifInterface(tmpImagePath.getAbsolutePath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Bitmap rotatedBitmap = background;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = rotateBitmap(background, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = rotateBitmap(background, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = rotateBitmap(background, 270);
                    break;
            }

            if (requestCode == 101 && resultCode == RESULT_OK) {
                binding.image1View.setImageBitmap(rotatedBitmap);
                image1Data = encodeStampedBitmap(rotatedBitmap);
            } else if (requestCode == 103 && resultCode == RESULT_OK) {
                binding.image2View.setImageBitmap(rotatedBitmap);
                image2Data = encodeStampedBitmap(rotatedBitmap);
            } else if (requestCode == 105 && resultCode == RESULT_OK) {
                binding.image3View.setImageBitmap(rotatedBitmap);
                image3Data = encodeStampedBitmap(rotatedBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stamps existing lat/lng and timestamp onto the given bitmap.
     */
    public static String encodeStampedBitmap(Bitmap bitmap_) {
        // The bitmap passed in is drawn on in place before encoding. Any failure is printed and
        // yields an empty string, which the slot checks treat as no photo.
        try {

            Date date = new Date();

            int color = Color.WHITE;
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm",
                    Locale.getDefault());
            String d = formatter.format(date);
            Canvas canvas = new Canvas(bitmap_);
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setTextSize(30f);
            paint.setStrokeWidth(20f);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint.setAntiAlias(true);
            paint.setShadowLayer(1.5f, -2.0f, 2.0f, Color.BLACK);
            // Canvas.drawText does not break lines, so the text is split at the newline and each
            // part is drawn on its own line. Before any fix the first line reads 0.0 / 0.0.
            String text = latitude + " / " + longitude + "\n" + d + " Hrs";
            String[] lines = text.split("\n");
            // Lines start 50 px from the left edge; the baseline steps by text size plus 10, so
            // the two lines sit at y 60 and y 100.
            float yPosition = 60f;
            for (String line : lines) {
                canvas.drawText(line, 50, yPosition, paint);
                yPosition += paint.getTextSize() + 10;
            }

            return bitmapToString(bitmap_);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return"";


    }

    /**
     * The picture as JPEG (quality 80) in Base64, the form the server takes photos in (report
     * evidence, the profile picture). Base64.DEFAULT wraps the output with line breaks every 76
     * characters, and those breaks are sent as part of each image string.
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayBitmapStream);
        return Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.DEFAULT);
    }

    public final Uri insertBitmapIntoMediaStore(Context context, Bitmap bitmap) {

        // insertImage saves the bitmap as a new MediaStore image titled Echallan and returns its
        // URI as a string, which is parsed back into a Uri.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Echallan", null);
        return Uri.parse(path);

    }

    //this is for converting content Uri to real file location Uri as local file Uri
    public final String getRealPathFromUri(Context context, Uri contentUri) {
        String result;
        Cursor cursor = null;
        try {
            // Reads the DATA column of the first row, which holds the file path behind the content
            // URI; the cursor is closed in finally even if reading throws.
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;


    }

    /**
     * Code 99 is the location request from checkLocationPermission. Code 0 expects the three
     * camera and storage results in order, and any denial there opens the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        buildApiClient();
                        requestLocationSettings();
                        // A pending submit runs validateAndSubmit right away. A fresh client
                        // usually has no fix yet, so that call typically takes its
                        // rebuild-and-retry branch.
                        if (pendingLocationSubmit) {
                            validateAndSubmit(binding.submitButton);
                        } else {
                            buildApiClient();
                            requestLocationSettings();
                        }
                    }


                } else {
                    Toast.makeText(activity, getString(R.string.permission_denied_location), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                    Intent i;
                    // This repeats the launch in requestCameraPermissions: a MediaStore row above
                    // P, the temp.jpg file otherwise. The result again goes to onActivityResult
                    // under captureRequestCode.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

                        i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "temp");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                        startActivityForResult(i, captureRequestCode);
                    } else {
                        File imgFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            uri = getFileUri(activity, imgFile);
                        } else {
                            uri = Uri.fromFile(imgFile);
                        }

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, captureRequestCode);
                    }


                } else {
                    showPermissionSettingsDialog();
                }
                break;
            }

        }
    }

    /**
     * Opens this app's details page in system settings, where permissions can be granted. The
     * dialog has no cancel button, but it can still be dismissed with back or by tapping outside.
     */
    public final void showPermissionSettingsDialog() {
        new android.app.AlertDialog.Builder(activity)
                .setTitle("Permissions required")
                .setMessage("Camera needs a few permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        startActivity(intent);
                    }
                }).show();

    }

    /**
     * Sends nothing unless the URL passes the HTTPS pattern or Utility.allowInsecureUrl is set,
     * and Utility.isOwnServerUrl accepts it. The report is posted as one form field holding JSON,
     * with a 60-second timeout and a progress dialog shown meanwhile.
     */
    public final void submitIncidence() {
        if (!ApiUrls.incidenceUrl.toLowerCase().matches("(?i)(^https://.*/.*$)") && !Utility.allowInsecureUrl) {
            return;
        }

        if (Utility.isOwnServerUrl(this, ApiUrls.incidenceUrl)) {
            String url = ApiUrls.incidenceUrl;
            final ProgressDialog progressDialog = Utility.showTimedProgressDialog(TrafficViolationReportActivity.this);

            String userId = SessionPrefs.getUserId(activity);

            List<String> list = new ArrayList<>();

            // Only filled slots are sent, in slot order; with slots 1 and 3 filled, the array is
            // [image1Data, image3Data] with length 2.
            if (Utility.defaultIfBlank(image1Data, defaultText).length() > 0)
                list.add(image1Data);
            if (Utility.defaultIfBlank(image2Data, defaultText).length() > 0)
                list.add(image2Data);
            if (Utility.defaultIfBlank(image3Data, defaultText).length() > 0)
                list.add(image3Data);

            String[] strings = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                strings[i] = list.get(i);
            }

            IncidenceRequest incidenceRequest = new IncidenceRequest();
            incidenceRequest.setDescription(description);
            incidenceRequest.setVehicleNo(vehicleNo);
            incidenceRequest.setLatitude(latitude);
            incidenceRequest.setLongitude(longitude);
            if (incidenceId != null && !incidenceId.isEmpty())
                incidenceRequest.setIncidenceId(Long.parseLong(incidenceId));
            incidenceRequest.setIncidenceType(incidenceType);
            incidenceRequest.setIncidenceAddress("");
            incidenceRequest.setUserId(userId);
            incidenceRequest.setImages(strings);
            incidenceRequest.setAccessToken(SessionPrefs.getAccessToken(this));
            incidenceRequest.setLang(LocaleHelper.getLanguage(this));
            // The district id and code are fixed values when the package name matches the one
            // compared here, and 0 and an empty string otherwise.
            incidenceRequest.setDistrictId(activity.getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert") ? 2l : 0l);
            incidenceRequest.setDistrictCode(activity.getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert") ? "MUM" : "");
            RequestParams requestParams = new RequestParams();

            requestParams.put("AddCitizenIncidenceStr", Utility.toJson(incidenceRequest));


            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(60000);
            client.post(url, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    Utility.showConnectionError(TrafficViolationReportActivity.this, progressDialog, statusCode);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    try {
                        MessageResponse responseObj = Utility.fromJson(response, MessageResponse.class);
                        // An Invalid Token message, matched without case, opens the token dialog.
                        // Any other message is shown in the result dialog with the success flag,
                        // and an unparsable body or missing message shows nothing here.
                        if (responseObj != null && null != responseObj.getMessage())
                            if (responseObj.getMessage().equalsIgnoreCase("Invalid Token")) {

                                Utility.showInvalidTokenDialog(TrafficViolationReportActivity.this);
                            } else {

                                if (responseObj.getMessage() != null) {
                                    showResultDialog(responseObj.getSuccess(), responseObj.getMessage());
                                } else {
                                    Utility.showToast(activity, TrafficViolationReportActivity.this.getString(R.string.please_try_again_sometime));

                                }
                                progressDialog.dismiss();
                            }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        MessageResponse responseObj = Utility.fromJson(response, MessageResponse.class);
                        if (responseObj != null && null != responseObj.getMessage()) {
                            if (responseObj.getMessage().equalsIgnoreCase("Invalid Token")) {

                                Utility.showInvalidTokenDialog(TrafficViolationReportActivity.this);
                            }

                        }
                    }
                    // The progress dialog is dismissed on every successful HTTP reply, whichever
                    // branch ran.
                    progressDialog.dismiss();
                }
            });


        } else {
            Utility.showToast(this, "Invalid Certificate !");
        }
    }

    /**
     * The dialog can only be closed with OK, because cancel and outside touches are off. The title
     * follows the success flag, and nothing is shown if the activity is already finishing.
     */
    public final void showResultDialog(final boolean success, String message) {
        try {

            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.msg_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView title = (TextView) dialog.findViewById(R.id.title_content);
            TextView msg = (TextView) dialog.findViewById(R.id.msg_content);

            title.setText(activity.getString(success ? R.string.successful_title : R.string.failure_title));

            msg.setText(message);

            Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener(v -> onResultDialogOk(dialog, success, v));

            if (!activity.isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The action bar home item behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only a successful report closes the screen; after a failure the user stays on the form to
     * fix it and submit again.
     */
    private void onResultDialogOk(Dialog dialog, boolean success, View v) {
        dialog.dismiss();
        if (success) {
            finish();
        }
    }


    /**
     * Touching the state field empties all four fields, while touching the rest digits empties
     * only that one. Each setText fires afterTextChanged, and returning false lets the field still
     * take focus and the cursor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching a plate field clears it and every field after it
        switch (v.getId()) {
            case R.id.ETStateCode:
                binding.stateCodeEdit.setText("");
            case R.id.ETDistrictCode:
                binding.districtCodeEdit.setText("");
            case R.id.ETSeries:
                binding.seriesEdit.setText("");
            case R.id.ETRestDigits:
                binding.restDigitsEdit.setText("");
                vehicleNo = "";
        }
        return false;
    }

    /**
     * The four-part branch runs only when that layout is visible and all four fields are
     * non-empty. District is padded to 2 digits and rest to 4; for example, AB, 1, CD and 23
     * become AB010CD0023 minus nothing, that is AB01CD0023. Otherwise the single field is used as
     * typed when visible, and vehicleNo is emptied when neither applies.
     */
    public final void updatePlateNumber() {

        String plateNumber = null;
        if (binding.fourPartPlateLayout.getVisibility() == View.VISIBLE && binding.stateCodeEdit.getText().toString() != null && binding.districtCodeEdit.getText().toString() != null && binding.seriesEdit.getText().toString() != null && binding.restDigitsEdit.getText().toString() != null && !binding.stateCodeEdit.getText().toString().equals("") && !binding.districtCodeEdit.getText().toString().equals("") && !binding.seriesEdit.getText().toString().equals("") && !binding.restDigitsEdit.getText().toString().equals("")) {
            //4 part
            StringBuilder plateBuilder = new StringBuilder();
            //1
            plateBuilder.append(binding.stateCodeEdit.getText().toString());
            //2
            if (binding.districtCodeEdit.getText().toString().length() == 2) {
                // A district longer than 2 characters matches neither branch, so nothing is
                // appended for it.
                plateBuilder.append(binding.districtCodeEdit.getText().toString());
            } else if (binding.districtCodeEdit.getText().toString().length() == 1) {
                plateBuilder.append("0").append(binding.districtCodeEdit.getText().toString());
            }
            //3
            plateBuilder.append(binding.seriesEdit.getText().toString());
            //4
            if (binding.restDigitsEdit.getText().toString().length() == 4) {
                // Rest digits of 1 to 3 characters are left-padded with zeros to 4; 5 or more
                // characters append nothing.
                plateBuilder.append(binding.restDigitsEdit.getText().toString());
            } else if (binding.restDigitsEdit.getText().toString().length() == 3) {
                plateBuilder.append("0").append(binding.restDigitsEdit.getText().toString());
            } else if (binding.restDigitsEdit.getText().toString().length() == 2) {
                plateBuilder.append("00").append(binding.restDigitsEdit.getText().toString());
            } else if (binding.restDigitsEdit.getText().toString().length() == 1) {
                plateBuilder.append("000").append(binding.restDigitsEdit.getText().toString());
            }
            plateNumber = String.valueOf(plateBuilder);
            vehicleNo = plateNumber;

        } else if (binding.singleFieldPlateLayout.getVisibility() == View.VISIBLE && binding.singleFieldEdit.getText().toString() != null && !binding.singleFieldEdit.getText().toString().equals("")) {
            plateNumber = binding.singleFieldEdit.getText().toString();
            vehicleNo = plateNumber;
        } else {
            vehicleNo = "";
        }

    }
}
