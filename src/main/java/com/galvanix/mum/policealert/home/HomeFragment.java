/*
 * Builds the home screen: a three-column grid of feature tiles, the user's name and picture, and a
 * clamped-vehicle notice, and opens the matching screen when a tile is tapped. Most tiles start an
 * activity right after a network check. The civilian-report tile first asks the server whether
 * reporting is open. The parking tile first settles on coordinates, from the device or from fixed
 * values when permission is refused, then fetches parking places for the map screen. Each online
 * resume re-sends the vehicle-licence request, which can rotate the stored access token and saves
 * the user's vehicle numbers, and reloads the profile only when a stored flag asks for it. Every
 * server call passes the same gate: a URL that fails the https pattern is skipped without notice
 * unless the insecure-URL switch is on, and one that fails the own-server check shows an "Invalid
 * Certificate !" toast.
 */
package com.galvanix.mum.policealert.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.galvanix.mum.policealert.MainActivity;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.challans.MyEChallansActivity;
import com.galvanix.mum.policealert.civilianreports.CivilianReportActivity;
import com.galvanix.mum.policealert.grievance.GrievancesListActivity;
import com.galvanix.mum.policealert.notice.NoticeActivity;
import com.galvanix.mum.policealert.parking.ParkingMapActivity;
import com.galvanix.mum.policealert.payment.EchallanPayment;
import com.galvanix.mum.policealert.towing_clamping.TcActivity;
import com.galvanix.mum.policealert.traffic_alert.TrafficAlertActivity;
import com.galvanix.mum.policealert.vehicles.VehicleListActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.HomeViewModel;
import unnamed.HomeItemModel;
import unnamed.ParamEncoder;
import unnamed.ParkingLocation;
import unnamed.LocaleHelper;
import unnamed.UserProfileResponse;
import unnamed.VehicleListRequest;
import unnamed.VehicleListResponse;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;
import unnamed.FragmentHomeBinding;

/**
 * Acts as the SlotAdapter's item listener, so every tile tap in the grid arrives at onItemClick
 * with the tapped HomeItemModel.
 */
public class HomeFragment extends Fragment implements SlotAdapter.ItemListener {

    public FragmentHomeBinding binding;
    public HomeViewModel viewModel;
    public SlotAdapter slotAdapter;
    /**
     * Tile models in display order; the grid fills left to right, three per row.
     */
    public ArrayList<HomeItemModel> slotItems;
    public LinearLayoutManager layoutManager;
    /**
     * Last clamped-vehicle message taken from a successful vehicle-licence response that listed
     * vehicles; it is kept in step with the text shown in clampedVehicleText.
     */
    public String clampedVehicleMsg;
    /**
     * Rebuilt from scratch on each parking response and passed whole to the map screen as an
     * intent extra.
     */
    public ArrayList<ParkingLocation> parkingLocations;
    /**
     * Start at 0.0 and are set only by fetchCurrentLocation or the permission-denied fallback,
     * each of which then calls fetchParkingLocations, so the parking request sends real or
     * fallback values rather than the zeros.
     */
    public Double latitude = 0.0, longitude = 0.0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Utility.setSecureWindow(getActivity());

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container,false);
        // Scoped to this fragment, so the same HomeViewModel survives configuration changes while
        // the fragment lives.
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        SharedPreferences pref = getActivity().getSharedPreferences("Fcmid", Context.MODE_PRIVATE);
        String fcmId = pref.getString("Fcmid", "");

        // The order of these nine entries is presentation only: onItemClick matches on the icon
        // resource, not on position, so tiles can be reordered without changing what they open.
        slotItems = new ArrayList<>();
        slotItems.add(new HomeItemModel(getString(R.string.my_added_vehicles), R.drawable.my_vehicle_new));
        slotItems.add(new HomeItemModel(getString(R.string.my_echallan), R.drawable.my_echallan_new));
        slotItems.add(new HomeItemModel(getString(R.string.civilian_report), R.drawable.civilian_report_new));
        slotItems.add(new HomeItemModel(getString(R.string.pay_echallan), R.drawable.my_echallan_payment_new));
        slotItems.add(new HomeItemModel(getString(R.string.grievances), R.drawable.my_grievance_new));
        slotItems.add(new HomeItemModel(getString(R.string.tow_clam), R.drawable.my_towing_new));
        slotItems.add(new HomeItemModel(getString(R.string.traffic_alert), R.drawable.traffic_alert_new));
        slotItems.add(new HomeItemModel(getString(R.string.parking_places), R.drawable.parking_places_new));
        slotItems.add(new HomeItemModel(getString(R.string.public_notice), R.drawable.public_notice_new));

        // Passing this as the listener is what routes taps back to onItemClick.
        slotAdapter = new SlotAdapter(slotItems, getActivity(), this);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Three columns for nine tiles gives three full rows.
        binding.slotRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        binding.slotRecyclerView.setAdapter(slotAdapter);
        // Turned off so the grid does not scroll on its own and moves with the surrounding
        // scrolling layout instead.
        binding.slotRecyclerView.setNestedScrollingEnabled(false);
        // Shows the stored user name, or the mobile number when the name is blank, so a user who
        // has not set a name still sees an identifier.
        binding.userNameText.setText(Utility.defaultIfBlank(SessionPrefs.getUserName(getActivity()),SessionPrefs.getMobileNumber(getActivity())));
        // A missing stored image becomes an empty string, and profile_back is passed as the
        // drawable to use in its place.
        Utility.loadImage(getContext(),Utility.defaultIfBlank(SessionPrefs.getUserImage(getActivity()),""),binding.profileImage,R.drawable.profile_back);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches tabs through MainActivity's static bottom navigation field, so this tap
                // only works while the fragment is hosted by MainActivity and that field has been
                // set.
                MainActivity.bottomNavigationView.setSelectedItemId(R.id.navigation_profile);
            }
        });

        // Observing with the view lifecycle owner ties the subscription to this view, so no update
        // reaches a binding whose view has been destroyed.
        viewModel.getLocationText().observe(getViewLifecycleOwner(), locationText -> {
            showLocationText(locationText);
        });

        viewModel.getBackgroundType().observe(getViewLifecycleOwner(), bgType -> {
            showSlotBackground(bgType);
        });

        if (!Utility.defaultIfBlank(SessionPrefs.getUserName(getActivity()),"").equals("")){

            if (Utility.defaultIfBlank(SessionPrefs.getUserImage(getActivity()),"").equals("")){
            }
        }
    }

    private void showLocationText(String locationText) {
        binding.locationText.setText(locationText);
    }

    /**
     * Maps background types 1 to 4 onto drawables one to four; any other value leaves the current
     * background unchanged.
     */
    private void showSlotBackground(Integer bgType) {
        if (bgType == 1) {
            binding.slotBackgroundView.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.one));
        }
        if (bgType == 2) {
            binding.slotBackgroundView.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.two));
        }
        if (bgType == 3) {
            binding.slotBackgroundView.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.three));

        }
        if (bgType == 4) {
            binding.slotBackgroundView.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.four));

        }
    }

    /**
     * Entry point for the parking tile: resolves coordinates and then hands off to
     * fetchParkingLocations. If permission is missing, the permission path calls back into this
     * method once access is granted, or goes straight to fixed coordinates if it is refused. Any
     * exception thrown while setting this up is printed and swallowed.
     */
    public void fetchCurrentLocation() {
        try {
            FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(getActivity());
            // The request is made only when both fine and coarse location are denied; holding
            // either one is enough to go on to the last known location.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission(1);

            } else {

                // The listener is registered against the activity, so the Tasks API drops it when
                // that activity stops and no callback fires into a stopped screen.
                client.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        } else {
                            // Same fixed fallback coordinates as the permission-denied path, so
                            // parking places are still searched when the device has no last known
                            // location.
                            latitude = 19.0086269820087;
                            longitude = 72.8304194255357;
                        }
                        // Called from inside the callback because getLastLocation is asynchronous;
                        // calling it after the listener is added would send coordinates not yet
                        // set.
                        fetchParkingLocations();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the current coordinates, language, token and mobile number to the parking endpoint
     * and, when the reply holds at least one location, opens the map screen with the list. It
     * reads latitude and longitude as they stand, so callers set those first.
     */
    public final void fetchParkingLocations() {
        if (ApiUrls.GET_PARKING_LOCATIONS.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {
            if (Utility.isOwnServerUrl(getActivity(),ApiUrls.GET_PARKING_LOCATIONS)) {
                final ProgressDialog progressDialog = Utility.showTimedProgressDialog(getActivity());
                RequestParams params = new RequestParams();
                // Coordinates become decimal strings through string concatenation, for example
                // 19.5 gives "19.5", and each value goes through ParamEncoder.encode before it is
                // sent.
                params.put("latitude", ParamEncoder.encode("" + latitude));
                params.put("longitude", ParamEncoder.encode("" + longitude));
                params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(getActivity())));
                params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(getActivity())));
                params.put("mobileNo", ParamEncoder.encode(Utility.nullToEmpty(SessionPrefs.getMobileNumber(getActivity()))));
                AsyncHttpClient client = new AsyncHttpClient();
                // Timeout in milliseconds, so 60000 is sixty seconds.
                client.setTimeout(60000);
                System.out.println("url=="+ApiUrls.GET_PARKING_LOCATIONS);
                client.get(ApiUrls.GET_PARKING_LOCATIONS, params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        progressDialog.dismiss();
                        Utility.showConnectionError(getActivity(), progressDialog, i);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            progressDialog.dismiss();
                            parkingLocations = new ArrayList<>();
                            // The raw body goes through ParamEncoder.decode before JSON parsing,
                            // so it is not read as plain JSON.
                            JSONObject jsonObject = new JSONObject(ParamEncoder.decode(s));

                            // A "No Data Found" message in any case shows the no-records toast and
                            // leaves the list empty. A reply without a message key makes getString
                            // throw, which drops straight to the catch, and no map opens.
                            if (!jsonObject.getString("message").isEmpty()
                                    && jsonObject.getString("message").equalsIgnoreCase("No Data Found")) {
                                Utility.showToast(getActivity(), getString(R.string.text_no_records_found));
                            } else if (!jsonObject.isNull("parkingLocations")) {

                                // The parkingLocations value is read as a string and parsed again,
                                // which works whether the server sends it as a JSON array or as a
                                // string holding one.
                                JSONArray locationsArray = new JSONArray(jsonObject.getString("parkingLocations"));
                                for (int j = 0; j < locationsArray.length(); j++) {
                                    JSONObject locationJson = locationsArray.getJSONObject(j);
                                    // All six keys are read with get, so a missing key in any
                                    // entry throws, skips the navigation block below and leaves no
                                    // map opened even for entries already added.
                                    parkingLocations.add(new ParkingLocation(locationJson.get("latitude").toString(), locationJson.get("longitude").toString(), locationJson.get("locationname").toString(), locationJson.get("address").toString(), locationJson.get("twowheelercapacity").toString(),locationJson.get("fourwheelercapacity").toString()));
                                }
                            }

                            // The map opens only for a non-empty list. Network is checked again
                            // here because the reply can arrive after connectivity has dropped.
                            if (!parkingLocations.isEmpty() && parkingLocations != null) {
                                if (Utility.hasActiveNetwork(requireContext())) {
                                    Intent intent = new Intent(requireContext(),ParkingMapActivity.class);
                                    // The map screen receives the list under "LocationList", with
                                    // "showDetails" true and "vehiNumber" set to "parking".
                                    intent.putExtra("LocationList", parkingLocations);
                                    intent.putExtra("showDetails", true);
                                    intent.putExtra("vehiNumber", "parking");
                                    startActivity(intent);
                                }else {
                                    Utility.showNoInternetDialog(requireActivity());
                                }
                            }

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                });
            }else {
                Utility.showToast(getActivity(), "Invalid Certificate !");
            }
        }
    }

    /**
     * Asks for fine and coarse location through Dexter. When both are granted it re-enters
     * fetchCurrentLocation, whose permission check now passes. Otherwise it uses the fixed
     * coordinates and fetches parking places anyway, so the tile always ends in a parking request.
     */
    public final void requestLocationPermission(int requestCode) {
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            fetchCurrentLocation();
                        } else {
                            report.isAnyPermissionPermanentlyDenied();
                            // Fall back to fixed coordinates when location access is not granted
                            latitude = 19.0086269820087;
                            longitude = 72.8304194255357;
                            fetchParkingLocations();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing a rationale of
                        // its own.
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    /**
     * Each tile is identified by its icon drawable, so two tiles sharing one drawable would both
     * take the first matching branch. Every branch checks for a network first and shows the
     * no-internet dialog when there is none.
     */
    @Override
    public void onItemClick(HomeItemModel homeItemModel, String itemName) {

        if (homeItemModel.getIconResId() == R.drawable.my_vehicle_new) {
            if (Utility.hasActiveNetwork(requireContext())) {
                Intent myVehicleIntent = new Intent(requireContext(), VehicleListActivity.class);
                startActivity(myVehicleIntent);
            }else {
                Utility.showNoInternetDialog(requireActivity());
            }

        }else if (homeItemModel.getIconResId() == R.drawable.my_echallan_new){
            if (Utility.hasActiveNetwork(requireContext())) {
                Intent eChallanIntent = new Intent(requireContext(), MyEChallansActivity.class);
                startActivity(eChallanIntent);
            }else {
                Utility.showNoInternetDialog(requireActivity());
            }

        }else if (homeItemModel.getIconResId() == R.drawable.civilian_report_new){
            if (Utility.hasActiveNetwork(requireContext())) {
                // This tile does not open its screen directly; the server decides, through
                // checkCivilianReportEligibility, whether the report screen or a coming-soon
                // dialog appears.
                checkCivilianReportEligibility();
            }else {
                Utility.showNoInternetDialog(requireActivity());
            }

        }else if (homeItemModel.getIconResId()  == R.drawable.my_echallan_payment_new){
            if (Utility.hasActiveNetwork(requireContext())) {
                Intent paymentIntent = new Intent(requireContext(), EchallanPayment.class);
                startActivity(paymentIntent);
            }else {
                Utility.showNoInternetDialog(requireActivity());
            }

        }else if (homeItemModel.getIconResId()  == R.drawable.my_grievance_new){
            if (Utility.hasActiveNetwork(requireContext())) {
                Intent grIntent = new Intent(requireContext(), GrievancesListActivity.class);
                startActivity(grIntent);
            }else {
                Utility.showNoInternetDialog(requireActivity());
            }

        }else if (homeItemModel.getIconResId() == R.drawable.my_towing_new){
            if (Utility.hasActiveNetwork(requireContext())) {
                Intent tcIntent = new Intent(requireContext(), TcActivity.class);
                startActivity(tcIntent);
            }else {
                Utility.showNoInternetDialog(requireActivity());
            }

        }else if (homeItemModel.getIconResId() == R.drawable.traffic_alert_new){
            if (Utility.hasActiveNetwork(requireContext())) {
                Intent taIntent = new Intent(requireContext(), TrafficAlertActivity.class);
                startActivity(taIntent);
            }else {
                Utility.showNoInternetDialog(requireActivity());
            }

        }else if (homeItemModel.getIconResId()  == R.drawable.parking_places_new){
            if (Utility.hasActiveNetwork(requireContext())) {
                // Starts the location, then parking request, then map chain rather than opening an
                // activity here.
                fetchCurrentLocation();
            }else {
                Utility.showNoInternetDialog(requireActivity());
            }

        }else if (homeItemModel.getIconResId()  == R.drawable.public_notice_new) {
            if (Utility.hasActiveNetwork(requireContext())) {
                Intent noticeIntent = new Intent(requireContext(), NoticeActivity.class);
                startActivity(noticeIntent);
            }else {
                Utility.showNoInternetDialog(requireActivity());
            }

        }
    }

    /**
     * Posts the mobile number, token and language to the profile endpoint. On a normal reply it
     * shows the returned name and image and writes both back to SessionPrefs, so the next
     * onCreateView can show them without a request.
     */
    public final void getImgeanduser() {

        if (ApiUrls.GET_USER_PROFILE.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {
            if (Utility.isOwnServerUrl(getContext(),ApiUrls.GET_USER_PROFILE)) {
                final ProgressDialog progressDialog = Utility.showTimedProgressDialog(getActivity());
                RequestParams params = new RequestParams();
                params.put("mobileNo", ParamEncoder.encode(Utility.nullToEmpty(SessionPrefs.getMobileNumber(requireContext()))));
                params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(requireContext())));
                params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(getActivity())));
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(60000);
                // This call uses POST, while the parking, vehicle and civilian-report calls use
                // GET.
                client.post(ApiUrls.GET_USER_PROFILE, params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        progressDialog.dismiss();
                        Utility.showConnectionError(getActivity(), progressDialog, i);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            progressDialog.dismiss();
                            // The body is parsed straight from JSON here, without the
                            // ParamEncoder.decode step the parking and civilian-report replies go
                            // through.
                            UserProfileResponse userProfileResponse = Utility.fromJson(s, UserProfileResponse.class);
                            if (userProfileResponse != null && userProfileResponse.getMessage() != null) {
                                // An "Invalid Token" message shows the invalid-token dialog and
                                // leaves the displayed and stored profile untouched.
                                if (userProfileResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(getActivity());
                                } else {
                                    // The name falls back to the mobile number when the server
                                    // returns a blank name, matching the rule used in
                                    // onCreateView.
                                    binding.userNameText.setText(Utility.defaultIfBlank(userProfileResponse.getUserName(),SessionPrefs.getMobileNumber(requireContext())));
                                    SessionPrefs.setUserName(getActivity(),userProfileResponse.getUserName());
                                    SessionPrefs.setUserImage(getActivity(),userProfileResponse.getImage());
                                    Utility.loadImage(getContext(),Utility.defaultIfBlank(userProfileResponse.getImage(),""),binding.profileImage,R.drawable.profile_back);
                                }
                            }

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            // If updating the views threw, the body is parsed again only to catch
                            // an "Invalid Token" reply, so an expired session is still reported.
                            UserProfileResponse userProfileResponse = Utility.fromJson(s, UserProfileResponse.class);
                            if (userProfileResponse != null && userProfileResponse.getMessage() != null) {
                                if (userProfileResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(getActivity());
                                }
                            }
                        }
                        progressDialog.dismiss();
                    }
                });
            }else {
                Utility.showToast((Activity) getContext(),"Invalid Certificate !");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!Utility.defaultIfBlank(SessionPrefs.getUserName(getActivity()),"").equals("")){

            if (Utility.defaultIfBlank(SessionPrefs.getUserImage(getActivity()),"").equals("")){
            }
        }

        if (Utility.hasActiveNetwork(requireContext())) {
            if (SessionPrefs.isProfileRefreshRequired(requireActivity())) {
                getImgeanduser();
                // The flag is cleared as soon as the request is sent, not when it succeeds, so a
                // failed profile fetch is not retried on later resumes unless something sets the
                // flag again.
                SessionPrefs.setProfileRefreshRequired(requireActivity(),false);
            }
            loadVehicleLicences();
        }else {
            Utility.showNoInternetDialog(requireActivity());
        }

    }

    /**
     * Fetches the user's registered vehicles. It updates the access token when the server issues a
     * new one, saves the vehicle numbers to SessionPrefs, and shows or hides the clamped-vehicle
     * notice. Errors from the request itself produce no visible effect.
     */
    public final void loadVehicleLicences() {
        boolean isHttps = ApiUrls.GET_VEHICLE_LICENCE_LIST.toLowerCase().matches("(?i)(^https://.*/.*$)");

        // The platform ANDROID_ID is sent as the device id in the request body.
        String android_id = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (isHttps || Utility.allowInsecureUrl) {
            if (Utility.isOwnServerUrl(getContext(),ApiUrls.GET_VEHICLE_LICENCE_LIST)) {
                VehicleListRequest mobileReqModel = new VehicleListRequest();
                mobileReqModel.setMobileNumber(SessionPrefs.getMobileNumber(requireContext()));
                mobileReqModel.setAccessToken(SessionPrefs.getAccessToken(requireContext()));
                mobileReqModel.setLang(LocaleHelper.getLanguage(getActivity()));
                mobileReqModel.setDeviceId(android_id);
                mobileReqModel.setDistrictCode("");
                RequestParams params = new RequestParams();
                // The whole request object goes as one JSON string under "GetVehiLicenceListStr",
                // and it is not passed through ParamEncoder the way the other endpoints'
                // parameters are.
                params.put("GetVehiLicenceListStr", Utility.toJson(mobileReqModel));
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(60000);
                client.get(ApiUrls.GET_VEHICLE_LICENCE_LIST, params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            VehicleListResponse response = Utility.fromJson(s, VehicleListResponse.class);
                            if (response != null && response.getMessage() != null) {

                                // A new token is stored before the message is checked, so even a
                                // reply that is then treated as "Invalid Token" can still replace
                                // the stored token.
                                if (!response.getUpdatedToken().isEmpty()) {
                                    SessionPrefs.setAccessToken(requireActivity(), response.getUpdatedToken());
                                }

                                if (response.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(getActivity());
                                } else {
                                    String vehicles = "";
                                    // A missing clamped message hides the notice at once. A
                                    // present message is shown only in the branch where vehicles
                                    // are listed, so a reply with a message but no vehicles leaves
                                    // the notice as it was.
                                    if (response.getClampedVehicleMsg()==null){
                                        binding.clampedVehicleText.setVisibility(View.GONE);
                                    }
                                    if (response.isSuccess() && !CollectionUtils.isEmpty(response.getVehiLicenceNo())) {
                                        for (int index = 0; index < response.getVehiLicenceNo().size(); index++) {
                                            // Each number is put in front of the string built so
                                            // far, so ["A", "B"] gives "A," and then "B,A,":
                                            // reversed order with a trailing comma.
                                            vehicles = response.getVehiLicenceNo().get(index) + "," + vehicles;
                                        }

                                        SessionPrefs.setVehicleNumbers(requireContext(), vehicles);
                                        if (response.getClampedVehicleMsg() != null) {
                                            binding.clampedVehicleText.setVisibility(View.VISIBLE);
                                            clampedVehicleMsg = response.getClampedVehicleMsg();
                                            binding.clampedVehicleText.setText(clampedVehicleMsg);
                                        }else {
                                            binding.clampedVehicleText.setVisibility(View.GONE);
                                        }

                                    } else if (response.isSuccess()) {
                                        SessionPrefs.setVehicleNumbers(requireContext(), "");
                                    } else {
                                        // Any reply whose success flag is false, with a message
                                        // other than "Invalid Token", shows the connection toast.
                                        Utility.showToast(getActivity(), getString(R.string.enable_to_connect));
                                    }
                                }
                            }

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            // Any exception in the handling above, such as one from the token
                            // update or the view updates, lands here. The body is parsed again
                            // only to show the invalid-token dialog if that is the message.
                            VehicleListResponse response = Utility.fromJson(s, VehicleListResponse.class);
                            if (response != null && response.getMessage() != null) {
                                if (response.getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utility.showInvalidTokenDialog(getActivity());
                                }
                            }
                        }
                    }
                });
            }else {
                Utility.showToast((Activity) requireContext(),"Invalid Certificate !");
            }
        }
    }

    /**
     * Asks the server whether civilian reporting is open before opening the report screen. The
     * decoded reply decides between the report screen, the coming-soon dialog and a try-again
     * toast.
     */
    public final void checkCivilianReportEligibility() {
        if (ApiUrls.CHECK_CIVILIAN_REPORT.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {
            if (Utility.isOwnServerUrl(getActivity(),ApiUrls.CHECK_CIVILIAN_REPORT)) {
                final ProgressDialog progressDialog = Utility.showTimedProgressDialog(requireActivity());
                RequestParams params = new RequestParams();
                // "checkFor" is "MUM" when the running package name matches the given one (in any
                // case) and "MH" for any other package, so one build of this code can ask for
                // either value.
                params.add("checkFor", ParamEncoder.encode(requireContext().getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert")?"MUM":"MH"));
                params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(getActivity())));
                params.put("mobileNo", ParamEncoder.encode(SessionPrefs.getMobileNumber(getActivity())));
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(60000);

                client.get(ApiUrls.CHECK_CIVILIAN_REPORT, params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        Utility.showConnectionError(requireActivity(), progressDialog, i);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        // The progress dialog is closed before decoding, so it does not stay open
                        // if decoding or navigation fails.
                        progressDialog.dismiss();
                        try {

                            if (s != null) {
                                try {
                                    // If decoding throws, s keeps the raw body and is compared as
                                    // it stands below.
                                    s = ParamEncoder.decode(s);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Only a body equal to "true" or "false", in any case, counts as an
                            // answer. Anything else, including null, shows the try-again toast.
                            if (s != null && s.equalsIgnoreCase("true")) {
                                Intent civilianReportIntent = new Intent(requireContext(), CivilianReportActivity.class);
                                startActivity(civilianReportIntent);

                            } else if (s != null && s.equalsIgnoreCase("false")) {
                                showComingSoonDialog();
                            }else {
                                Utility.showToast(getActivity(), getString(R.string.please_try_again_sometime));
                            }

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
            }else {
                Utility.showToast(getActivity(),"Invalid Certificate !");
            }
        }
    }

    /**
     * Shows a titleless dialog with the coming-soon text and an OK button. Any exception while
     * building or showing it is printed and swallowed.
     */
    public final void showComingSoonDialog() {
        try {

            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.msg_notitle_dialog);
            // Back presses and outside touches are both blocked, so the OK button is the only way
            // to close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView msg_content = (TextView) dialog.findViewById(R.id.msg_content);
            msg_content.setText(getString(R.string.coming_soon));

            Button btn_ok = (Button) dialog.findViewById(R.id.ok_btn);

            btn_ok.setText(getString(R.string.ok_str));
            btn_ok.setOnClickListener(v ->{
                dialog.dismiss();
            });

            // Showing a dialog on an activity that is finishing can throw because its window is
            // going away, so in that case the dialog is cancelled instead of shown.
            if (!requireActivity().isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
