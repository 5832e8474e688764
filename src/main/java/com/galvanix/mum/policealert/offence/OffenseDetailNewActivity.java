/*
 * Shows one challan's offence details and launches its payment, grievance, map and evidence-image
 * screens. onCreate reads the Challan from the "challanObj" extra and the vendor list from
 * "vendorList" and binds the layout. bindChallanDetails then picks the amount text, the pay button
 * and totalAmount from the paid and compoundable flags. Taps reach onClick, which opens the
 * payment dialog, the impounded-vehicle notice, a server fetch of violation details, the evidence
 * images or the grievance form. The payment dialog reads totalAmount and vendorList, so onCreate
 * must have set both; each vendor choice starts ChallanPaymentActivity and finishes this screen,
 * while an "Invalid Token" reply clears the stored session and restarts at login.
 */
package com.galvanix.mum.policealert.offence;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.challans.ChallanPaymentActivity;
import com.galvanix.mum.policealert.civilianreports.EvidanceImagesActivity;
import com.galvanix.mum.policealert.grievance.RaiseGrievanceActivity;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;
import com.galvanix.mum.policealert.parking.ParkingMapActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.Challan;
import unnamed.ChallanResponse;
import unnamed.LocaleHelper;
import unnamed.OffenseDetailBinding;
import unnamed.ParamEncoder;
import unnamed.ParkingLocation;
import unnamed.PaymentVendor;
import unnamed.SessionPrefs;

public class OffenseDetailNewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Generated binding for the offence detail layout; it is null until onCreate assigns it, so
     * every view access must come after onCreate.
     */
    public OffenseDetailBinding offenseDetailBinding;
    public String imageThree = "";
    /**
     * Evidence resource ids collected in onCreate from the comma-separated resourceIds, with empty
     * entries skipped; the list is passed as-is to the evidence image screen.
     */
    public ArrayList<String> uri;
    /**
     * True when the challan type is 3 or 6; it goes to the violation-details request as the text
     * "true" or "false".
     */
    public Boolean isTowing = Boolean.FALSE;
    /**
     * Reused on every map tap: it is cleared and refilled with this challan's single location
     * before being handed to ParkingMapActivity.
     */
    public ArrayList<ParkingLocation> arrLocation;
    public Activity activity;
    /**
     * Shown while violation details load; onSuccess dismisses it and onFailure passes it to
     * Utility.showConnectionError.
     */
    public ProgressDialog progressDialog;
    /**
     * Challan read from the intent in onCreate; nearly every method dereferences it, so they can
     * only run after onCreate has set it.
     */
    public Challan challan;
    /**
     * imageOne, imageTwo and imageThree hold the first three entries of resourceIds, or null when
     * the split yields fewer entries.
     */
    public String imageOne = "";
    public String imageTwo = "";
    /**
     * Vendor list from the intent; the pay methods search it by exact vendor name.
     */
    public ArrayList<PaymentVendor> vendorList;
    /**
     * Primary key of the chosen vendor. Each pay method overwrites it with the last matching
     * entry, and it keeps its previous value (initially null) when no name matches.
     */
    public Long vendorId;
    /**
     * Request code shared by the payment launch and the grievance launch.
     */
    public final int REQUEST_CODE = 101;
    /**
     * Copied from the challan in onCreate and sent as the "challanNo" extra to the payment and
     * grievance screens.
     */
    public String challanNo = "";
    /**
     * Sum of the challan's offence amounts, built once in onCreate; for example, amounts 500 and
     * 1000 give 1500.0.
     */
    public Double offenseAmountTotal = 0.0;
    public String resourceIds = "";
    /**
     * Amount text for the payment dialog, set in each branch of bindChallanDetails from
     * challan.getTotalAmount(); it stays null if that method throws before the assignment.
     */
    public String totalAmount;


    /**
     * Continue-button path, shown for towing challans: it picks the vendor whose name exactly
     * equals this method's constant, closes the dialog and opens ChallanPaymentActivity for this
     * single challan (isMultiPay false), then finishes this activity. An exception thrown during
     * the lookup is printed and leaves the dialog open.
     */
    private void payWithSbi(final Dialog dialog, View v) {
        try {
            for (int i = 0; i < vendorList.size(); i++) {
                if (vendorList.get(i).getVendorName().equals("SBIEPAY")) {
                    vendorId = vendorList.get(i).getPkId();
                }
            }
            dialog.dismiss();
            Intent i = new Intent(OffenseDetailNewActivity.this, ChallanPaymentActivity.class);
            i.putExtra("challanNo", challanNo);
            i.putExtra("isMultiPay", false);
            i.putExtra("vendorId", vendorId);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing ChallanPaymentActivity on the
            // back stack instead of stacking a second one.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(i, REQUEST_CODE);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup and launch as payWithSbi, bound to the first vendor row that non-towing challans
     * see.
     */
    private void payWithSbiOption(final Dialog dialog, View view) {
        try {
            for (int i = 0; i < vendorList.size(); i++) {
                if (vendorList.get(i).getVendorName().equals("SBIEPAY")) {
                    vendorId = vendorList.get(i).getPkId();
                }
            }
            dialog.dismiss();
            Intent i = new Intent(OffenseDetailNewActivity.this, ChallanPaymentActivity.class);
            i.putExtra("challanNo", challanNo);
            i.putExtra("isMultiPay", false);
            i.putExtra("vendorId", vendorId);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(i, REQUEST_CODE);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch as the other pay methods, but it matches the other vendor constant; it is bound
     * to the second vendor row.
     */
    private void payWithBillDesk(final Dialog dialog, View view) {
        try {
            for (int i = 0; i < vendorList.size(); i++) {
                if (vendorList.get(i).getVendorName().equals("BILLDESK")) {
                    vendorId = vendorList.get(i).getPkId();
                }
            }
            dialog.dismiss();
            Intent i = new Intent(OffenseDetailNewActivity.this, ChallanPaymentActivity.class);
            i.putExtra("challanNo", challanNo);
            i.putExtra("isMultiPay", false);
            i.putExtra("vendorId", vendorId);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(i, REQUEST_CODE);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close handler for the towing dialog's quit button.
     */
    public static void dismissDialog(final Dialog dialog, View view) {

        dialog.dismiss();
    }

    /**
     * Blanks every stored session value, including language and vehicle number, before opening the
     * login screen.
     */
    private void logoutToLogin(final Dialog dialog, View view) {
        dialog.dismiss();
        SessionPrefs.setAccessToken(OffenseDetailNewActivity.this, "");
        SessionPrefs.setRefreshToken(OffenseDetailNewActivity.this, "");
        SessionPrefs.setMobileNumber(OffenseDetailNewActivity.this, "");
        SessionPrefs.setUserId(OffenseDetailNewActivity.this, "");
        SessionPrefs.setUserName(OffenseDetailNewActivity.this, "");
        SessionPrefs.setUserType(OffenseDetailNewActivity.this, "");
        SessionPrefs.setLanguage(OffenseDetailNewActivity.this, "");
        SessionPrefs.setVehicleNumber(OffenseDetailNewActivity.this, "");
        Intent i = new Intent(OffenseDetailNewActivity.this, LoginRegisterActivity.class);
        // CLEAR_TASK with NEW_TASK starts login in a fresh task, so Back cannot return to this
        // screen after logout.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Puts the pending offence list of this challan into the bottom-bar container. The commit runs
     * asynchronously on the main thread.
     */
    private void showPendingOffenseList(final Dialog dialog, View view) {

        dialog.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The fragment gets a one-element list holding this challan, along with the vendor list.
        PendingOffenseListFragment pendingOffenseListFragment = PendingOffenseListFragment.newInstance(new ArrayList<>(Collections.singletonList(challan)), vendorList);
        fragmentTransaction.replace(R.id.activity_paychallan_bottombar, pendingOffenseListFragment);
        fragmentTransaction.commit();
    }

    /**
     * Builds the non-cancelable payment dialog from totalAmount and the challan type; only the
     * close icon or a payment choice dismisses it. Any exception, such as a null challan, is
     * printed and no dialog appears.
     */
    public void showPaymentDialog() {

        try {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.pay_all_dialog_new);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tvTotalCount = dialog.findViewById(R.id.tvTotalCount);
            Button btnContinue = dialog.findViewById(R.id.btn_continue);
            ImageView imgClose = dialog.findViewById(R.id.img_close);
            TextView txChoosePayment = dialog.findViewById(R.id.txt_choose_payment);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // For example, a totalAmount of "1500" shows the rupee string, a space, and
            // Utility.formatAmount's rendering of 1500.
            tvTotalCount.setText(getResources().getString(R.string.rupees) + " " + Utility.formatAmount(totalAmount));
            RelativeLayout rl_sbi = dialog.findViewById(R.id.rl_sbi);
            RelativeLayout rl_billdesk = dialog.findViewById(R.id.rl_billdesk);

            // Makes the prompt blink: opacity rises from 0 to 1 over 500 ms, reverses, and repeats
            // forever after a 20 ms start offset.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500); //You can manage the blinking time with this parameter
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            txChoosePayment.startAnimation(animation);



            // Towing types 3 and 6 get only the continue button, which takes the payWithSbi path.
            // All other types get both vendor rows and the blinking prompt. onCreate uses the same
            // 3-or-6 test to set isTowing.
            if (challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                rl_sbi.setVisibility(View.GONE);
                rl_billdesk.setVisibility(View.GONE);
                btnContinue.setVisibility(View.VISIBLE);
                txChoosePayment.setVisibility(View.GONE);
            } else {
                rl_sbi.setVisibility(View.VISIBLE);
                rl_billdesk.setVisibility(View.VISIBLE);
                btnContinue.setVisibility(View.GONE);
                txChoosePayment.setVisibility(View.VISIBLE);
            }
            btnContinue.setOnClickListener(v -> payWithSbi(dialog, v));
            rl_sbi.setOnClickListener(v -> payWithSbiOption(dialog, v));
            rl_billdesk.setOnClickListener(v -> payWithBillDesk(dialog, v));

            // Showing a dialog while the activity is finishing can fail because its window is
            // going away, so the dialog is cancelled instead.
            if (!isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for this challan's offence list and shows it in OffenceDetailDialog. The
     * progress dialog opened here is closed at the end of onSuccess and handed to
     * Utility.showConnectionError on failure.
     */
    @SuppressLint("SetTextI18n")
    public void fetchViolationDetails() {
        progressDialog = Utility.showTimedProgressDialog(this);

        RequestParams params = new RequestParams();
        // Every parameter goes through ParamEncoder; the stored mobile number and access token are
        // sent with each request.
        params.put("challanPkId", ParamEncoder.encode(String.valueOf(challan.getPkid())));
        params.put("isTowing", ParamEncoder.encode(String.valueOf(isTowing)));
        params.put("mobileNo", ParamEncoder.encode(SessionPrefs.getMobileNumber(this)));
        params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(this)));
        params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        // GET with a 60000 ms timeout; the handler's callbacks arrive on the main thread, so they
        // touch views directly.
        client.get(ApiUrls.violationDetails, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utility.showConnectionError(OffenseDetailNewActivity.this, OffenseDetailNewActivity.this.progressDialog, statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ChallanResponse response;
                    response = Utility.fromJson(responseString, ChallanResponse.class);
                    // When the reply or its message is null nothing is shown, and only the
                    // progress dialog is closed.
                    if (response != null) {
                        if (response.getMessage() != null) {
                            // A case-insensitive "Invalid Token" message ends the session through
                            // showInvalidTokenDialog.
                            if (response.getMessage().equalsIgnoreCase("Invalid Token")) {
                                OffenseDetailNewActivity.this.showInvalidTokenDialog();
                            } else {
                                List<String> arrOfOffenceNames = new ArrayList<>();
                                List<Long> arrOfOffenseAmount = new ArrayList<>();

                                if (!response.getOffensedetailslist().isEmpty() && response.getOffensedetailslist() != null) {
                                    // Names and amounts are kept in parallel lists. Each amount is
                                    // trimmed and then parsed, so " 500 " becomes 500, and a
                                    // non-numeric amount throws into the catch below.
                                    for (int i = 0; i < response.getOffensedetailslist().size(); i++) {
                                        String offenseName = response.getOffensedetailslist().get(i).getOffensename();
                                        String offenseAmount = response.getOffensedetailslist().get(i).getOffenseamount();
                                        arrOfOffenceNames.add(offenseName);
                                        arrOfOffenseAmount.add(Long.valueOf(offenseAmount.trim()));
                                    }
                                    challan.setListOfOffenceNames(arrOfOffenceNames);
                                    challan.setListOfOffenceAmounts(arrOfOffenseAmount);
                                    // show() commits its fragment transaction asynchronously, so
                                    // setChallanDetails runs before the dialog's views are
                                    // created.
                                    OffenceDetailDialog offenceDetailDialog = new OffenceDetailDialog();
                                    offenceDetailDialog.show(getSupportFragmentManager(), "");
                                    offenceDetailDialog.setChallanDetails(challan);
                                } else {
                                    Toast.makeText(OffenseDetailNewActivity.this, "No List Found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Any failure above, such as an amount that fails to parse, re-parses the raw
                    // reply to choose a message. A missing or empty list gives the toast, and a
                    // token rejection opens the logout dialog; both can appear together.
                    t.printStackTrace();
                    ChallanResponse errorResponse = Utility.fromJson(responseString, ChallanResponse.class);
                    if (errorResponse == null || errorResponse.getOffensedetailslist() == null || errorResponse.getOffensedetailslist().isEmpty()) {
                        Toast.makeText(OffenseDetailNewActivity.this, "No List Found", Toast.LENGTH_SHORT).show();
                    }

                    if (errorResponse != null && errorResponse.getMessage() != null && errorResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                        OffenseDetailNewActivity.this.showInvalidTokenDialog();
                    }
                }
                // Reached after both the normal path and the catch path of onSuccess.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Non-cancelable dialog showing where the vehicle was towed from and where it can be
     * collected; only the quit button closes it.
     */
    public final void showTowingDetailsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_towing_details_layout);
        dialog.setCancelable(false);
        TextView tv_dialogTowingDetails_towedFrom = dialog.findViewById(R.id.tv_dialogTowingDetails_towedFrom);
        TextView tv_dialogTowingDetails_towedTo = dialog.findViewById(R.id.tv_dialogTowingDetails_collectFrom);
        Button btn_dialogTowingDetails_quit = dialog.findViewById(R.id.btn_dialogTowingDetails_quit);

        try {
            // A failure while reading the towing fields is printed, and the dialog still opens
            // with whatever text was set.
            tv_dialogTowingDetails_towedFrom.setText(challan.getTowedFrom());
            tv_dialogTowingDetails_towedTo.setText(challan.getTowedTo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_dialogTowingDetails_quit.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    /**
     * Underlines three labels by OR-ing the underline flag into their current paint flags, so
     * other flags are kept, and routes the taps of five views to onClick.
     */
    public final void setupViews() {
        offenseDetailBinding.violationDetailsText.setPaintFlags(offenseDetailBinding.violationDetailsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        offenseDetailBinding.imagesLabel.setPaintFlags(offenseDetailBinding.imagesLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        offenseDetailBinding.towingDetailsText.setPaintFlags(offenseDetailBinding.towingDetailsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        offenseDetailBinding.violationDetailsText.setOnClickListener(this);
        offenseDetailBinding.paymentStatusIcon.setOnClickListener(this);
        offenseDetailBinding.towingDetailsText.setOnClickListener(this);
        offenseDetailBinding.imagesLabel.setOnClickListener(this);
        offenseDetailBinding.raiseGrievanceText.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compares the tapped view's id with each handled id in turn; the ids are distinct, so at most
     * one branch acts. Every branch except back and towing details first checks for an active
     * network and otherwise shows the no-internet dialog.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.paychallan) {
            if (Utility.hasActiveNetwork(OffenseDetailNewActivity.this)) {
                // Utility.defaultFlag is compared as text: exactly "false", in any case, opens the
                // payment dialog, and any other value opens the impounded-vehicle notice.
                if (Utility.defaultFlag.equalsIgnoreCase("false")) {
                    showPaymentDialog();
                } else {
                    showImpoundedVehicleDialog();
                }
            } else {
                Utility.showNoInternetDialog(this);
            }
        }
        if (v.getId() == R.id.btnBack) {
            onBackPressed();
        }
        if (v.getId() == R.id.tvViewViolationDetails) {
            if (Utility.hasActiveNetwork(this)) {
                fetchViolationDetails();
            } else {
                Utility.showNoInternetDialog(this);
            }
        }
        if (v.getId() == R.id.tvViewTowingDetails) {
            showTowingDetailsDialog();
        }
        if (v.getId() == R.id.imageOne) {
            if (Utility.hasActiveNetwork(this)) {
                openEvidenceImages(uri);
            } else {
                Utility.showNoInternetDialog(this);
            }
        }
        if (v.getId() == R.id.txt_raise_griv) {
            if (Utility.hasActiveNetwork(this)) {
                // The grievance form gets the challan number, the vehicle number and isRaiseGriv
                // true, and is started for REQUEST_CODE; unlike payment, this screen stays open.
                Intent i = new Intent(OffenseDetailNewActivity.this, RaiseGrievanceActivity.class);
                i.putExtra("challanNo", challanNo);
                i.putExtra("isMultiPay", false);
                i.putExtra("isRaiseGriv", true);
                i.putExtra("vehicleNo", challan.getVehicleNumber());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(i, REQUEST_CODE);
            } else {
                Utility.showNoInternetDialog(this);
            }
        }
    }


    /**
     * Binds the screen from the intent extras. The two lists are created before the try so they
     * exist even if binding fails. Everything after that sits in one try, so any exception, such
     * as a missing "challanObj" extra, is printed and the rest of the screen stays unbound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);

        activity = this;
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);

        // The custom title layout is read by position: child 0 is the back image and child 1 is
        // the title text.
        LinearLayout linearLayout = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView imageView = (ImageView) linearLayout.getChildAt(0);
        TextView tv_title = (TextView) linearLayout.getChildAt(1);
        tv_title.setText(getResources().getString(R.string.offense_details));
        // Registering onclick event handler for back button
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        // The binding becomes the content view, and all later view work goes through it.
        offenseDetailBinding = DataBindingUtil.setContentView(activity, R.layout.fragment_offense_detail);
        offenseDetailBinding.payChallanButton.setOnClickListener(this);
        offenseDetailBinding.grievanceStatusText.setOnClickListener(this);
        uri = new ArrayList<>();
        arrLocation = new ArrayList<>();
        try {
            setupViews();

            Intent intent = getIntent();
            challan = (Challan) intent.getSerializableExtra("challanObj");
            // A challan with a payment in process loses its pay button and shows the in-process
            // notice; bindChallanDetails may set these views again.
            if (challan.isIsinprocess()) {
                offenseDetailBinding.payChallanButton.setVisibility(View.GONE);
                offenseDetailBinding.inProcessText.setVisibility(View.VISIBLE);
                offenseDetailBinding.inProcessText.setText(getResources().getString(R.string.is_one_in_process));
            }
            // The location row is hidden when a coordinate is null, "0", empty or shorter than 4
            // characters. Otherwise it shows either the location name or the raw coordinates.
            if (challan.getLatitude() == null || challan.getLatitude().equalsIgnoreCase("0") || challan.getLatitude().isEmpty() ||
                    challan.getLatitude().length() < 4 || challan.getLongitude() == null || challan.getLongitude().equalsIgnoreCase("0") ||
                    challan.getLongitude().isEmpty() || (challan.getLongitude().length() < 4 && (challan.getLocationname() == null || challan.getLocationname().isEmpty()))) {
                offenseDetailBinding.locationLayout.setVisibility(View.GONE);
                offenseDetailBinding.locationRow.setVisibility(View.GONE);
            } else {
                if (challan.getLocationname() != null && !challan.getLocationname().equalsIgnoreCase("") && !challan.getLocationname().equalsIgnoreCase("NA")) {
                    offenseDetailBinding.locationText.setText(challan.getLocationname());
                    offenseDetailBinding.locationLayout.setVisibility(View.VISIBLE);
                    offenseDetailBinding.locationRow.setVisibility(View.VISIBLE);
                } else {
                    offenseDetailBinding.locationLayout.setVisibility(View.VISIBLE);
                    offenseDetailBinding.locationRow.setVisibility(View.VISIBLE);
                    String lat = "";
                    String lon = "";
                    // Coordinates longer than 8 characters are cut to their first 8, so
                    // "19.0760901" becomes "19.07609"; shorter ones show unchanged.
                    if (challan.getLatitude().length() <= 8) {
                        lat = challan.getLatitude();
                    }
                    if (challan.getLongitude().length() <= 8) {
                        lon = challan.getLongitude();
                    }
                    if (challan.getLatitude().length() > 8) {
                        lat = challan.getLatitude().substring(0, 8);
                    }
                    if (challan.getLongitude().length() > 8) {
                        lon = challan.getLongitude().substring(0, 8);
                    }
                    offenseDetailBinding.locationText.setText(lat + " , " + lon);
                }
            }


            // ParkingMapActivity receives the location list as "LocationList" and the vehicle
            // number as "vehiNumber". A single space stands in for a missing or "NA" name. The
            // list holds this one place on every tap.
            offenseDetailBinding.locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arrLocation.clear();
                    if (challan.getLocationname() != null && !challan.getLocationname().isEmpty() && !challan.getLocationname().equalsIgnoreCase("NA")) {
                        arrLocation.add(new ParkingLocation(challan.getLatitude(), challan.getLongitude(), challan.getLocationname(), " ", " ", " "));
                    } else {
                        arrLocation.add(new ParkingLocation(challan.getLatitude(), challan.getLongitude(), " ", " ", " ", " "));
                    }
                    Intent intent = new Intent(OffenseDetailNewActivity.this, ParkingMapActivity.class);
                    intent.putExtra("LocationList", arrLocation);
                    intent.putExtra("vehiNumber", challan.getVehicleNumber());
                    startActivity(intent);
                }
            });
            // The vendor list must arrive alongside the challan; the payment dialog and the
            // pending offence list both read it.
            vendorList = (ArrayList<PaymentVendor>) intent.getSerializableExtra("vendorList");
            // A status containing "Declined" shows the reject reason with a thumbs-down, one
            // containing "Approved" shows a thumbs-up, and any other text is shown as-is with the
            // icon hidden.
            if (challan.getGrievienceStatus() != null) {
                if (challan.getGrievienceStatus().contains("Declined")) {
                    offenseDetailBinding.rejectedLayout.setVisibility(View.VISIBLE);
                    offenseDetailBinding.grievanceStatusText.setVisibility(View.GONE);
                    offenseDetailBinding.rejectReasonText.setText(challan.getGrieviencerejectreason());
                    offenseDetailBinding.grievanceStatusIcon.setImageResource(R.drawable.thumb_down);
                } else if (challan.getGrievienceStatus().contains("Approved")) {
                    offenseDetailBinding.grievanceStatusText.setVisibility(View.GONE);
                    offenseDetailBinding.rejectedLayout.setVisibility(View.GONE);
                    offenseDetailBinding.rejectReasonText.setText(challan.getGrieviencerejectreason());
                    offenseDetailBinding.grievanceStatusIcon.setImageResource(R.drawable.thumb_up);
                } else {
                    offenseDetailBinding.grievanceStatusText.setVisibility(View.VISIBLE);
                    offenseDetailBinding.grievanceStatusText.setText(challan.getGrievienceStatus());
                    offenseDetailBinding.rejectedLayout.setVisibility(View.GONE);
                    offenseDetailBinding.grievanceStatusIcon.setVisibility(View.GONE);
                }
            } else {
                offenseDetailBinding.rejectedLayout.setVisibility(View.GONE);
                offenseDetailBinding.grievanceLayout.setVisibility(View.GONE);
            }
            tv_title.setText(challan.getVehicleNumber());
            if (!challan.getCompoundable()) {
                offenseDetailBinding.grievanceLayout.setVisibility(View.GONE);
            }
            isTowing = challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6);
            // This block settles grievanceLayout's final visibility, because each branch sets it
            // and overrides the hides above; it ends up visible only for a grievance challan. The
            // towing-details link shows only for challans that are neither grievance nor towing,
            // and bindChallanDetails may hide it again.
            if (challan.isGrievience()) {
                offenseDetailBinding.towingDetailsText.setVisibility(View.GONE);
                offenseDetailBinding.grievanceLayout.setVisibility(View.VISIBLE);
            } else if (isTowing) {
                offenseDetailBinding.grievanceLayout.setVisibility(View.GONE);
            } else {
                offenseDetailBinding.towingDetailsText.setVisibility(View.VISIBLE);
                offenseDetailBinding.grievanceLayout.setVisibility(View.GONE);
            }
            Utility.setActionBarTitle(this, challan.getVehicleNumber());
            if (challan != null) {
                // Adds up the amounts already stored on the challan to give offenseAmountTotal.
                List<Long> arrOfOffenseAmount = challan.getListOfOffenceAmounts();
                if (arrOfOffenseAmount != null && arrOfOffenseAmount.size() > 0) {
                    for (int i = 0; i < arrOfOffenseAmount.size(); i++) {
                        offenseAmountTotal += arrOfOffenseAmount.get(i);
                    }
                }
                challanNo = challan.getChallanNo();
                // Must run after challan and challanNo are set; it also fills totalAmount for the
                // payment dialog.
                bindChallanDetails();

                resourceIds = challan.getResourceIds();
                offenseDetailBinding.offenseImagesLayout.setVisibility(View.GONE);
                // Only a value that Utility.defaultIfBlank does not turn into the empty string is
                // split on commas.
                if (!Utility.defaultIfBlank(resourceIds, "").equals("")) {
                    String[] resourceArray = resourceIds.split(",");
                    offenseDetailBinding.offenseImagesLayout.setVisibility(resourceArray.length > 0 ? View.VISIBLE : View.GONE);
                    offenseDetailBinding.imagesLabel.setVisibility(resourceArray.length >= 1 ? View.VISIBLE : View.GONE);

                    // The first entry is left out only when it is exactly one space; the second
                    // and third are left out when null or empty.
                    imageOne = resourceArray.length >= 1 ? resourceArray[0] : null;
                    if (!imageOne.equalsIgnoreCase(" ")) {
                        if (imageOne !=null) {
                            uri.add(imageOne);
                        }
                    }

                    imageTwo = resourceArray.length >= 2 ? resourceArray[1] : null;
                    if (imageTwo != null && !imageTwo.isEmpty()) {
                        uri.add(imageTwo);
                    }
                    imageThree = resourceArray.length >= 3 ? resourceArray[2] : null;
                    if (imageThree != null && !imageThree.isEmpty()) {
                        uri.add(imageThree);
                    }
                    // The singular or plural label is chosen by the split length, while the count
                    // shows uri.size(). For example, "a,,c" splits into three entries, the empty
                    // second one is skipped, and the label reads "Images (2)".
                    if (resourceArray.length > 1) {
                        offenseDetailBinding.imagesLabel.setText("Images (" + uri.size() + ")");
                    } else {
                        offenseDetailBinding.imagesLabel.setText("Image (" + uri.size() + ")");
                    }
                } else {
                    offenseDetailBinding.offenseImagesLayout.setVisibility(View.GONE);
                }
            }   //closing  if(challan != null)
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Non-cancelable notice whose only button runs logoutToLogin, so the only way out of it is
     * logging out. It is not shown if the activity is already finishing.
     */
    public void showInvalidTokenDialog() {

        try {
            final Dialog dialog = new Dialog(OffenseDetailNewActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.msg_notitle_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView msgContent = (TextView) dialog.findViewById(R.id.msg_content);
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            msgContent.setText(getString(R.string.invalid_token));
            okBtn.setOnClickListener(v -> logoutToLogin(dialog, v));
            if (!isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses the amount text, status icon, pay button and towing link from two flags, pay status
     * and compoundable, and records totalAmount from challan.getTotalAmount() in each branch.
     * Non-compoundable challans show "--" with a coloured status, while compoundable ones show the
     * rupee amount.
     */
    public final void bindChallanDetails() {
        try {
            offenseDetailBinding.challanNoText.setText(challan.getChallanNo());
            offenseDetailBinding.dateTimeText.setText(challan.getDate() + " " + challan.getTime());
            offenseDetailBinding.offenderNameText.setText(challan.getOffenderName());
            offenseDetailBinding.vehicleNumberText.setText(challan.getVehicleNumber());
            offenseDetailBinding.licenseNumberText.setText(challan.getLicenseNumber());
            if (!challan.getPayStatus() && !challan.getCompoundable()) {
                offenseDetailBinding.towingDetailsText.setVisibility(View.GONE);
                offenseDetailBinding.payChallanButton.setVisibility(View.GONE);
                // Hyphens and spaces are removed before the case-insensitive match, so "Paid at
                // Court" and "Paid-At-Court" both become "PaidatCourt" and show in green
                // (#009900); any other status shows in red (#f03426). The pattern also accepts a
                // Devanagari form.
                if ((challan.getPaymentStatus().replaceAll("-", "").replaceAll(" ", "").trim()).matches("(?i)(Paidatcourt|कोर्टातभरलेआहे)")) {
                    offenseDetailBinding.amountText.setText(Html.fromHtml("--" + "&nbsp;&nbsp;" + "<font color=\"#009900\">(" + challan.getPaymentStatus() + ")</font>"));
                } else {
                    offenseDetailBinding.amountText.setText(Html.fromHtml("--" + "&nbsp;&nbsp;" + "<font color=\"#f03426\">(" + challan.getPaymentStatus() + ")</font>"));
                }
                totalAmount = String.valueOf(challan.getTotalAmount());
            } else if (challan.getPayStatus() && !challan.getCompoundable()) {
                offenseDetailBinding.towingDetailsText.setVisibility(View.GONE);
                offenseDetailBinding.payChallanButton.setVisibility(View.GONE);
                offenseDetailBinding.paymentStatusIcon.setImageResource(R.drawable.green_icon);
                offenseDetailBinding.paidIndicator.setVisibility(View.GONE);
                offenseDetailBinding.amountText.setText(Html.fromHtml("--" + "&nbsp;&nbsp;" + "<font color=\"#009900\">(" + getString(R.string.paid_to_court) + ")</font>"));
                totalAmount = String.valueOf(challan.getTotalAmount());
            } else {
                if (!challan.getCompoundable()) {
                    if (challan.getPayStatus()) {
                        offenseDetailBinding.towingDetailsText.setVisibility(View.GONE);
                        offenseDetailBinding.payChallanButton.setVisibility(View.GONE);
                        offenseDetailBinding.paymentStatusIcon.setImageResource(R.drawable.green_icon);
                        offenseDetailBinding.paidIndicator.setVisibility(View.GONE);
                        offenseDetailBinding.amountText.setText(Html.fromHtml("--" + "&nbsp;&nbsp;" + "<font color=\"#009900\">(" + getString(R.string.paid_to_court) + ")</font>"));
                        totalAmount = String.valueOf(challan.getTotalAmount());
                    } else {
                        offenseDetailBinding.towingDetailsText.setVisibility(View.GONE);
                        offenseDetailBinding.payChallanButton.setVisibility(View.GONE);
                        offenseDetailBinding.paymentStatusIcon.setImageResource(R.drawable.red_icon);
                        offenseDetailBinding.amountText.setText(Html.fromHtml("--" + "&nbsp;&nbsp;" + "<font color=\"#f03426\">(" + getString(R.string.sent_to_court) + ")</font>"));
                        totalAmount = String.valueOf(challan.getTotalAmount());
                    }
                } else {
                    if (challan.getPayStatus()) {
                        offenseDetailBinding.payChallanButton.setVisibility(View.GONE);
                        offenseDetailBinding.paymentStatusIcon.setImageResource(R.drawable.green_icon);
                        offenseDetailBinding.paidIndicator.setVisibility(View.GONE);
                        offenseDetailBinding.amountText.setText(Html.fromHtml("\u20B9" + Utility.formatAmount(String.valueOf(challan.getTotalAmount())) + "&nbsp;&nbsp;" + "<font color=\"#009900\">(" + getString(R.string.paid) + ")</font>"));
                        totalAmount = String.valueOf(challan.getTotalAmount());
                    } else {
                        // An unpaid compoundable challan gets a pay button unless a payment is
                        // already in process, in which case the in-process notice replaces the
                        // button.
                        if (challan.isIsinprocess()) {
                            offenseDetailBinding.payChallanButton.setVisibility(View.GONE);
                            offenseDetailBinding.inProcessText.setVisibility(View.VISIBLE);
                            offenseDetailBinding.inProcessText.setText(getResources().getString(R.string.is_one_in_process));

                        } else {
                            offenseDetailBinding.payChallanButton.setVisibility(View.VISIBLE);
                        }
                        offenseDetailBinding.paymentStatusIcon.setImageResource(R.drawable.red_icon);
                        offenseDetailBinding.amountText.setText(Html.fromHtml("\u20B9" + Utility.formatAmount(String.valueOf(challan.getTotalAmount())) + "&nbsp;&nbsp;" + "<font color=\"#f03426\">(" + getString(R.string.un_paid) + ")</font>"));
                        totalAmount = String.valueOf(challan.getTotalAmount());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown instead of the payment dialog when Utility.defaultFlag is not "false". Its OK button
     * closes it and puts the pending offence list into the bottom bar.
     */
    public void showImpoundedVehicleDialog() {
        try {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.msg_notitle_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView msgContent = (TextView) dialog.findViewById(R.id.msg_content);
            msgContent.append("\n");
            msgContent.setText(getString(R.string.impounded_vehicle_document_with_unpaind_challan));
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setText(getString(R.string.ok_str));
            okBtn.setOnClickListener(v -> showPendingOffenseList(dialog, v));
            dialog.show();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the collected ids as the "uri" extra, unchanged even when the list is empty.
     */
    public void openEvidenceImages(ArrayList<String> uri) {
        Intent i = new Intent(this, EvidanceImagesActivity.class);
        i.putExtra("uri", uri);
        startActivity(i);
    }


}
