/*
 * Shows the details of one challan passed in the fragment arguments as "challanObj", together with
 * a "vendorList" of payment vendors. onCreateView reads both, fills the data-bound layout with
 * location, grievance status, amount and pay state, and evidence image ids, and keeps challan,
 * challanNo, totalAmountText, vendorList and imageUris in fields for the click handlers. Every tap
 * on a registered view goes through the single onClick, which dispatches by view id. Paying opens
 * a vendor dialog whose choice resolves a vendor pkId and starts ChallanPaymentActivity. Violation
 * details are fetched from the server into OffenceDetailDialog, and an "Invalid Token" reply
 * clears the session and restarts at login.
 */
package com.galvanix.mum.policealert.offence;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.challans.ChallanPaymentActivity;
import com.galvanix.mum.policealert.civilianreports.EvidanceImagesActivity;
import com.galvanix.mum.policealert.grievance.ViewSingleGrievanceActivity;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;
import com.galvanix.mum.policealert.parking.ParkingMapActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ChallanResponse;
import unnamed.Challan;
import unnamed.FragmentOffenseDetailBinding;
import unnamed.PaymentVendor;
import unnamed.ParamEncoder;
import unnamed.ParkingLocation;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;

public class OffenseDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code used by all three pay handlers when they start ChallanPaymentActivity for a
     * result.
     */
    public final int paymentRequestCode = 101;
    public Challan challan;
    public FragmentOffenseDetailBinding binding;
    public ArrayList<ParkingLocation> locationList;
    /**
     * resourceIds is the challan's comma-separated image id string; the first three entries are
     * copied into the three single fields. challanNo is sent to payment, and totalAmountText is
     * set by bindChallanDetails and shown in the pay dialog.
     */
    public String resourceIds = "", firstResourceId = "", secondResourceId = "", thirdResourceId = "", challanNo = "", totalAmountText;
    public ProgressDialog progressDialog;
    /**
     * Read from the arguments, searched by vendor name in the pay handlers, and handed on
     * unchanged to PendingOffenseListFragment.
     */
    public ArrayList<PaymentVendor> vendorList;
    public ArrayList<String> imageUris;
    /**
     * Holds the pkId of the last vendor matched by a pay handler; when nothing matches, it keeps
     * whatever the previous lookup left, which is null at first.
     */
    public Long vendorId;
    /**
     * True for challan types 3 and 6; sent to the server as the isTowing parameter when violation
     * details are fetched.
     */
    public Boolean isTowing = false;
    /**
     * Sum of the challan's offence amounts, built once in onCreateView; for amounts [500, 1000] it
     * ends as 1500.0, and it stays 0.0 when the list is null or empty.
     */
    public Double totalOffenseAmount = 0.0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Utility.setSecureWindow(requireActivity());
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_offense_detail, container, false);

        binding.payChallanButton.setOnClickListener(this);

        imageUris = new ArrayList<>();
        locationList = new ArrayList<>();
        // The whole setup sits in one try, so any exception here, such as missing arguments, is
        // printed and the view is returned as far as it was filled.
        try {
            setupViews();
            Utility.setActionBarTitle(getActivity(), getResources().getString(R.string.offense_details));

            Bundle bundle = getArguments();
            // Every step below reads this object, so it must be present in the arguments under
            // this key.
            challan = (Challan) bundle.getSerializable("challanObj");

            // The location-name tests only join the last longitude length test. Any latitude that
            // is null, "0", empty or shorter than 4 characters hides the location, and so does a
            // longitude that is null, "0" or empty, or shorter than 4 characters with no name.
            if (challan.getLatitude() == null || challan.getLatitude().equalsIgnoreCase("0") || challan.getLatitude().isEmpty() || challan.getLatitude().length() < 4 || challan.getLongitude() == null
                    || challan.getLongitude().equalsIgnoreCase("0") || challan.getLongitude().isEmpty() || challan.getLongitude().length() < 4 && (challan.getLocationname() == null || challan.getLocationname().isEmpty())) {

                binding.locationLayout.setVisibility(View.GONE);
                binding.locationLabel.setVisibility(View.GONE);

            } else if (challan.getLocationname() != null && !challan.getLocationname().equalsIgnoreCase("") && !challan.getLocationname().equalsIgnoreCase("NA")) {
                binding.locationText.setText(challan.getLocationname());
                binding.locationLayout.setVisibility(View.VISIBLE);
                binding.locationLabel.setVisibility(View.VISIBLE);
            } else {
                binding.locationLayout.setVisibility(View.VISIBLE);
                binding.locationLabel.setVisibility(View.VISIBLE);
                // show the coordinates, cut to at most 8 characters each
                binding.locationText.setText(challan.getLatitude().substring(0, Math.min(8, challan.getLatitude().length())) + " , "
                        + challan.getLongitude().substring(0, Math.min(8, challan.getLongitude().length())));
            }

            binding.locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A real location name is passed on; otherwise a single space fills the name
                    // slot, like the three trailing fields. The list holds this one place on
                    // every tap.
                    locationList.clear();
                    if (challan.getLocationname() != null && !challan.getLocationname().isEmpty() && !challan.getLocationname().equalsIgnoreCase("NA")) {
                        locationList.add(new ParkingLocation(challan.getLatitude(), challan.getLongitude(), challan.getLocationname(), " ", " ", " "));
                    } else {
                        locationList.add(new ParkingLocation(challan.getLatitude(), challan.getLongitude(), " ", " ", " ", " "));
                    }
                    // The map activity receives the one-entry list as a Serializable extra under
                    // "LocationList".
                    Intent intent = new Intent(requireContext(), ParkingMapActivity.class);
                    intent.putExtra("LocationList", locationList);
                    startActivity(intent);
                }
            });

            // The unchecked cast yields null when the key is absent; the pay handlers then fail
            // inside their own try blocks.
            vendorList = (ArrayList<PaymentVendor>) bundle.getSerializable("vendorList");

            // The underline is applied twice, once by the paint flag and again by the <u> tag in
            // the HTML text below.
            binding.grievanceStatusText.setPaintFlags(binding.grievanceStatusText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            String status = "<u>" + challan.getGrievienceStatus() + "</u>";
            binding.grievanceStatusText.setText(Html.fromHtml(status));

            getActivity().setTitle(challan.getVehicleNumber());

            // The layout is shown only when the challan has a grievance and is compoundable; the
            // next block hides it again for any challan that is not compoundable.
            if (challan.isGrievience()) {
                binding.grievanceLayout.setVisibility(View.VISIBLE);
            } else {
                binding.grievanceLayout.setVisibility(View.GONE);
            }

            if (!challan.getCompoundable()) {
                binding.grievanceLayout.setVisibility(View.GONE);
            } else {
                String status1 = "<u>" + challan.getGrievienceStatus() + "</u>";
                binding.grievanceStatusText.setText(Html.fromHtml(status1));
            }

            // The same type test, 3 or 6, later picks the single Continue button layout in
            // showPayAllDialog.
            isTowing = challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6);

            // Replaces the offense_details title set earlier with the vehicle number.
            Utility.setActionBarTitle(getActivity(), challan.getVehicleNumber());

            if (challan != null) {

                List<Long> amounts = challan.getListOfOffenceAmounts();
                if (amounts != null && amounts.size() > 0) {
                    // Each Long amount is unboxed and added to the Double total in list order.
                    for (int k = 0; k < amounts.size(); k++) {
                        totalOffenseAmount = totalOffenseAmount + amounts.get(k);
                    }
                }
                // Kept in a field because the pay handlers run later, from dialog clicks, and send
                // it to ChallanPaymentActivity.
                challanNo = challan.getChallanNo();
                // Must run before the pay dialog can open, since it sets totalAmountText, which
                // that dialog formats.
                bindChallanDetails();

                resourceIds = challan.getResourceIds();
                // Hidden first, so a blank id string leaves the images section hidden.
                binding.imagesLayout.setVisibility(View.GONE);
                if (!Utility.defaultIfBlank(resourceIds, "").equals("")) {
                    // Only the first three entries are used. For " ,b" the split gives [" ", "b"];
                    // the single-space first entry is skipped, so imageUris holds only "b" and the
                    // label reads "Images (1)".
                    String[] resourceIdsList = resourceIds.split(",");
                    binding.imagesLayout.setVisibility(resourceIdsList.length > 0 ? View.VISIBLE : View.GONE);
                    binding.imagesText.setVisibility(resourceIdsList.length >= 1 ? View.VISIBLE : View.GONE);
                    firstResourceId = resourceIdsList.length >= 1 ? resourceIdsList[0] : null;
                    // Only the first entry is compared with a single space; the second and third
                    // are skipped only when null or empty.
                    if (!firstResourceId.equalsIgnoreCase(" ")) {
                        if (firstResourceId != null) {
                            imageUris.add(firstResourceId);
                        }
                    }
                    secondResourceId = resourceIdsList.length >= 2 ? resourceIdsList[1] : null;
                    if (secondResourceId != null && !secondResourceId.isEmpty()) {
                        imageUris.add(secondResourceId);
                    }
                    thirdResourceId = resourceIdsList.length >= 3 ? resourceIdsList[2] : null;
                    if (thirdResourceId != null && !thirdResourceId.isEmpty()) {
                        imageUris.add(thirdResourceId);
                    }

                    // Singular or plural is chosen by how many entries the split produced, while
                    // the count shown is the number of ids actually kept.
                    if (resourceIdsList.length > 1) {
                        binding.imagesText.setText("Images (" + imageUris.size() + ")");
                    } else {
                        binding.imagesText.setText("Image (" + imageUris.size() + ")");
                    }

                } else {
                    binding.imagesLayout.setVisibility(View.GONE);
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return binding.getRoot();
    }

    /**
     * Builds the payment choice dialog. Towing challans see only a Continue button; other challans
     * see the SBI and BillDesk rows under a blinking prompt. The dialog cannot be cancelled, so
     * only the close image or a vendor choice dismisses it.
     */
    public void showPayAllDialog() {
        try {

            final Dialog payAllDialog = new Dialog(requireActivity());
            payAllDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            payAllDialog.setContentView(R.layout.pay_all_dialog_new);
            payAllDialog.setCancelable(false);
            payAllDialog.setCanceledOnTouchOutside(false);
            payAllDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            TextView tvTotalCount = payAllDialog.findViewById(R.id.tvTotalCount);
            Button btnContinue = payAllDialog.findViewById(R.id.btn_continue);
            ImageView imgClose = payAllDialog.findViewById(R.id.img_close);
            TextView txt_choose = payAllDialog.findViewById(R.id.txt_choose_payment);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payAllDialog.dismiss();
                }
            });

            // Shows the amount that bindChallanDetails stored, formatted by Utility.formatAmount
            // after the rupee label.
            tvTotalCount.setText(getResources().getString(R.string.rupees) + " " + Utility.formatAmount(totalAmountText));
            RelativeLayout rlSbi = payAllDialog.findViewById(R.id.rl_sbi);
            RelativeLayout rlBillDesk = payAllDialog.findViewById(R.id.rl_billdesk);
            // Alpha runs from 0 to 1 over 500 ms and then reverses, repeating without end, so the
            // prompt fades in and out while the dialog is open.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500); //You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            txt_choose.startAnimation(anim);

            if (challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                rlSbi.setVisibility(View.GONE);
                rlBillDesk.setVisibility(View.GONE);
                btnContinue.setVisibility(View.VISIBLE);
                txt_choose.setVisibility(View.GONE);
            } else {
                rlSbi.setVisibility(View.VISIBLE);
                rlBillDesk.setVisibility(View.VISIBLE);
                btnContinue.setVisibility(View.GONE);
                txt_choose.setVisibility(View.VISIBLE);
            }

            // Continue and the SBI row both resolve the "SBIEPAY" vendor; the BillDesk row
            // resolves "BILLDESK".
            btnContinue.setOnClickListener(v -> payWithSbiEpay(payAllDialog, v));

            rlSbi.setOnClickListener(v -> payWithSbiEpayAlt(payAllDialog, v));

            rlBillDesk.setOnClickListener(v -> payWithBillDesk(payAllDialog, v));

            // The dialog is shown only while the host activity is not finishing; otherwise it is
            // cancelled straight away.
            if (!requireActivity().isFinishing()) {
                payAllDialog.show();
            } else {
                payAllDialog.cancel();
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.paychallan) {
            if (Utility.hasActiveNetwork(requireContext())) {
                // Utility.defaultFlag equal to "false" in any letter case opens the pay dialog;
                // any other value shows the impounded-vehicle notice instead.
                if (Utility.defaultFlag.equalsIgnoreCase("false")) {
                    showPayAllDialog();
                } else {
                    showImpoundedVehicleDialog();
                }
            } else {
                Utility.showNoInternetDialog(getActivity());
            }
        }
        if (v.getId() == R.id.tv_giviance_status) {
            if (Utility.hasActiveNetwork(requireContext())) {
                Intent intent = new Intent(getActivity(), ViewSingleGrievanceActivity.class);
                // The grievance screen gets a screen tag of "offense" plus the grievance id and
                // vehicle number from the challan.
                intent.putExtra("screen", "offense");
                intent.putExtra("grievanceId", challan.getGrievienceId());
                intent.putExtra("vehicle_number", challan.getVehicleNumber());
                startActivity(intent);
            } else {
                Utility.showNoInternetDialog(getActivity());
            }

        }

        if (v.getId() == R.id.btnBack) {
            getActivity().onBackPressed();
        }

        if (v.getId() == R.id.tvViewViolationDetails) {
            if (Utility.hasActiveNetwork(getActivity())) {
                fetchOffenseDetails();
            } else {
                Utility.showNoInternetDialog(getActivity());
            }
        }

        if (v.getId() == R.id.tvViewTowingDetails) {
            showTowingDetailsDialog();
        }

        if (v.getId() == R.id.imageOne) {
            if (Utility.hasActiveNetwork(getActivity())) {
                // Passes the ids collected in onCreateView, which may be an empty list.
                openEvidenceImages(imageUris);
            } else {
                Utility.showNoInternetDialog(getActivity());
            }
        }
    }

    /**
     * Fills the fixed text fields, then chooses one of four states. A compoundable challan shows
     * the formatted rupee amount marked Paid in green or Unpaid in red, and the pay button appears
     * only when it is unpaid. A challan that is not compoundable shows "--" marked paid to court
     * or sent to court, and the pay button is always hidden. totalAmountText is set in all four
     * branches.
     */
    public final void bindChallanDetails() {
        try {
            binding.challanNoText.setText(challan.getChallanNo());
            // The empty-string prefix makes this a string join, so a null date or time appears as
            // the text "null".
            binding.dateTimeText.setText("" + challan.getDate() + " " + challan.getTime());
            binding.offenderNameText.setText(challan.getOffenderName());
            binding.vehicleNumberText.setText(challan.getVehicleNumber());
            binding.licenseNumberText.setText(challan.getLicenseNumber());
            if (challan.getCompoundable()) {
                if (challan.getPayStatus()) {
                    binding.payChallanButton.setVisibility(View.GONE);
                    binding.statusIcon.setImageResource(R.drawable.green_icon);
                    // The unpaid note is hidden only in the paid branches; the unpaid branches
                    // leave it as the layout sets it.
                    binding.unpaidNote.setVisibility(View.GONE);
                    binding.amountText.setText(Html.fromHtml("\u20B9" + Utility.formatAmount(String.valueOf(challan.getTotalAmount())) + "&nbsp;&nbsp;<font color=\"#009900\">(" + getString(R.string.paid) + ")</font>"));
                    totalAmountText = String.valueOf(challan.getTotalAmount());
                } else {
                    binding.payChallanButton.setVisibility(View.VISIBLE);
                    binding.statusIcon.setImageResource(R.drawable.red_icon);
                    binding.amountText.setText(Html.fromHtml("\u20B9" + Utility.formatAmount(String.valueOf(challan.getTotalAmount())) + "&nbsp;&nbsp;<font color=\"#f03426\">(" + getString(R.string.un_paid) + ")</font>"));
                    totalAmountText = String.valueOf(challan.getTotalAmount());
                }
            } else {
                if (challan.getPayStatus()) {
                    binding.payChallanButton.setVisibility(View.GONE);
                    binding.statusIcon.setImageResource(R.drawable.green_icon);
                    binding.unpaidNote.setVisibility(View.GONE);
                    binding.amountText.setText(Html.fromHtml("--&nbsp;&nbsp;<font color=\"#009900\">(" + getString(R.string.paid_to_court) + ")</font>"));
                    totalAmountText = String.valueOf(challan.getTotalAmount());
                } else {
                    binding.payChallanButton.setVisibility(View.GONE);
                    binding.statusIcon.setImageResource(R.drawable.red_icon);
                    binding.amountText.setText(Html.fromHtml("--&nbsp;&nbsp;<font color=\"#f03426\">(" + getString(R.string.sent_to_court) + ")</font>"));
                    totalAmountText = String.valueOf(challan.getTotalAmount());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the impounded-vehicle message in a dialog that cannot be cancelled; its OK button is
     * the only way out, and it replaces this screen with the pending offense list.
     */
    public void showImpoundedVehicleDialog() {
        try {

            final Dialog msgDialog = new Dialog(getContext());
            msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            msgDialog.setContentView(R.layout.msg_notitle_dialog);
            msgDialog.setCancelable(false);
            msgDialog.setCanceledOnTouchOutside(false);

            TextView tv_message = msgDialog.findViewById(R.id.msg_content);
            tv_message.append("\n");
            tv_message.setText(getActivity().getString(R.string.impounded_vehicle_document_with_unpaind_challan));
            Button btn_ok = msgDialog.findViewById(R.id.ok_btn);
            btn_ok.setText(getActivity().getString(R.string.ok_str));
            btn_ok.setOnClickListener(v -> navigateToPendingOffenses(msgDialog, v));
            msgDialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Opens the evidence image screen with the id list as a Serializable extra under "uri".
     */
    public void openEvidenceImages(ArrayList<String> uri) {
        Intent intent = new Intent(getActivity(), EvidanceImagesActivity.class);
        intent.putExtra("uri", uri);
        startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    public void fetchOffenseDetails() {
        progressDialog = Utility.showTimedProgressDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("challanPkId", ParamEncoder.encode(String.valueOf(challan.getPkid())));
        params.put("isTowing", ParamEncoder.encode(String.valueOf(isTowing)));
        params.put("mobileNo", ParamEncoder.encode(SessionPrefs.getMobileNumber(requireActivity())));
        params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(requireActivity())));
        params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(getContext())));

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.get(ApiUrls.violationDetails, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utility.showConnectionError(getActivity(), progressDialog, statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {

                    ChallanResponse response = Utility.fromJson(responseString, ChallanResponse.class);
                    // A reply with no message shows nothing, and only the progress dialog is
                    // dismissed.
                    if (response != null && response.getMessage() != null) {
                        if (response.getMessage().equalsIgnoreCase("Invalid Token")) {
                            logOutMsgDialog();
                        } else {
                            List<String> offenceNames = new ArrayList<>();
                            List<Long> offenceAmounts = new ArrayList<>();
                            if (!response.getOffensedetailslist().isEmpty() && response.getOffensedetailslist() != null) {
                                for (int i = 0; i < response.getOffensedetailslist().size(); i++) {
                                    String offensename = response.getOffensedetailslist().get(i).getOffensename();
                                    String offenseamount = response.getOffensedetailslist().get(i).getOffenseamount();
                                    offenceNames.add(offensename);
                                    // Amounts are trimmed and parsed as Long, so " 500 " becomes
                                    // 500; a value that is not a number throws and is handled by
                                    // the catch block.
                                    offenceAmounts.add(Long.valueOf(offenseamount.trim()));
                                }

                                // The fetched lists replace the challan's own lists, so the dialog
                                // sees them; totalOffenseAmount was summed earlier and is not
                                // recomputed.
                                challan.setListOfOffenceNames(offenceNames);
                                challan.setListOfOffenceAmounts(offenceAmounts);

                                OffenceDetailDialog offenceDetailDialog = new OffenceDetailDialog();
                                offenceDetailDialog.show(getActivity().getSupportFragmentManager(), "");
                                offenceDetailDialog.setChallanDetails(challan);

                            } else {
                                Toast.makeText(requireActivity(), "No List Found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                } catch (Throwable t) {
                    t.printStackTrace();
                    // The catch block parses the same response again. It shows "No List Found"
                    // when the body does not parse or the list is empty or null, and still forces
                    // logout on "Invalid Token".
                    ChallanResponse response = Utility.fromJson(responseString, ChallanResponse.class);
                    if (response != null && response.getOffensedetailslist() != null && !response.getOffensedetailslist().isEmpty()) {
                    } else {
                        Toast.makeText(requireActivity(), "No List Found", Toast.LENGTH_SHORT).show();
                    }
                    if (response != null && response.getMessage() != null) {
                        if (response.getMessage().equalsIgnoreCase("Invalid Token")) {
                            logOutMsgDialog();
                        }
                    }
                }

                // Runs after both the success path and the catch path, so the progress dialog
                // closes either way once a success reply arrives.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Tells the user the token is invalid, in a dialog that cannot be cancelled; OK leads to
     * logoutAndOpenLogin.
     */
    public void logOutMsgDialog() {
        try {

            final Dialog msgDialog = new Dialog(requireContext());
            msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            msgDialog.setContentView(R.layout.msg_notitle_dialog);
            msgDialog.setCancelable(false);
            msgDialog.setCanceledOnTouchOutside(false);

            TextView tv_message = msgDialog.findViewById(R.id.msg_content);
            Button btn_ok = msgDialog.findViewById(R.id.ok_btn);

            tv_message.setText(getActivity().getString(R.string.invalid_token));
            btn_ok.setOnClickListener(v -> logoutAndOpenLogin(msgDialog, v));

            if (!requireActivity().isFinishing()) {
                msgDialog.show();
            } else {
                msgDialog.cancel();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Blanks eight stored session values, then starts the login screen as a new task with the old
     * task cleared, so back cannot return here, and finishes this activity.
     */
    private void logoutAndOpenLogin(@NonNull Dialog msgDialog, View view) {
        msgDialog.dismiss();
        // reset user session
        SessionPrefs.setUserName(requireContext(), "");
        SessionPrefs.setMobileNumber(requireContext(), "");
        SessionPrefs.setAccessToken(requireContext(), "");
        SessionPrefs.setUserEmail(requireContext(), "");
        SessionPrefs.setUserId(requireContext(), "");
        SessionPrefs.setVehicleNumber(getActivity(), "");
        SessionPrefs.setLicenseNumber(getActivity(), "");
        SessionPrefs.setUserImage(getActivity(), "");
        Intent intent = new Intent(requireContext(), LoginRegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
    }


    /**
     * Backs the Continue button. The loop keeps the last vendor named "SBIEPAY". The dialog is
     * dismissed only after the loop, so a null vendorList throws before the dismiss and leaves the
     * dialog open. isMultiPay false marks a single-challan payment.
     */
    private void payWithSbiEpay(@NonNull Dialog payAllDialog, View view) {
        try {
            for (int i = 0; i < vendorList.size(); i++) {
                if (vendorList.get(i).getVendorName().equals("SBIEPAY")) {
                    vendorId = vendorList.get(i).getPkId();
                }
            }
            payAllDialog.dismiss();
            Intent intent = new Intent(requireActivity(), ChallanPaymentActivity.class);
            intent.putExtra("challanNo", challanNo);
            intent.putExtra("isMultiPay", false);
            intent.putExtra("vendorId", vendorId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, paymentRequestCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs the SBI row and does the same as payWithSbiEpay, picking the last vendor named
     * "SBIEPAY" and sending this one challan with that vendor id.
     */
    private void payWithSbiEpayAlt(@NonNull Dialog payAllDialog, View view) {
        try {
            for (int i = 0; i < vendorList.size(); i++) {
                if (vendorList.get(i).getVendorName().equals("SBIEPAY")) {
                    vendorId = vendorList.get(i).getPkId();
                }
            }
            payAllDialog.dismiss();
            Intent intent = new Intent(requireActivity(), ChallanPaymentActivity.class);
            intent.putExtra("challanNo", challanNo);
            intent.putExtra("isMultiPay", false);
            intent.putExtra("vendorId", vendorId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, paymentRequestCode);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs the BillDesk row, keeping the last vendor named "BILLDESK"; otherwise it builds the
     * same single-challan payment request.
     */
    private void payWithBillDesk(@NonNull Dialog payAllDialog, View view) {
        try {
            for (int i = 0; i < vendorList.size(); i++) {
                if (vendorList.get(i).getVendorName().equals("BILLDESK")) {
                    vendorId = vendorList.get(i).getPkId();
                }
            }
            payAllDialog.dismiss();
            Intent intent = new Intent(requireActivity(), ChallanPaymentActivity.class);
            intent.putExtra("challanNo", challanNo);
            intent.putExtra("isMultiPay", false);
            intent.putExtra("vendorId", vendorId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, paymentRequestCode);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Underlines the violation and images links and registers this fragment as the click listener
     * for five views; the pay button is registered separately in onCreateView before this runs.
     */
    public final void setupViews() {
        binding.violationDetailsText.setPaintFlags(binding.violationDetailsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.imagesText.setPaintFlags(binding.imagesText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        binding.grievanceStatusText.setOnClickListener(this);
        binding.violationDetailsText.setOnClickListener(this);
        binding.statusIcon.setOnClickListener(this);
        binding.imagesText.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
    }

    /**
     * Shows where a towed vehicle was taken from and where it can be collected. The dialog cannot
     * be cancelled, so the quit button closes it. The text is set inside a try, so the dialog
     * still appears if reading the challan fails.
     */
    public final void showTowingDetailsDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_towing_details_layout);
        dialog.setCancelable(false);

        TextView tv_towedFrom, tv_towedTo;
        Button btn_quit;

        tv_towedFrom = dialog.findViewById(R.id.tv_dialogTowingDetails_towedFrom);
        tv_towedTo = dialog.findViewById(R.id.tv_dialogTowingDetails_collectFrom);
        btn_quit = dialog.findViewById(R.id.btn_dialogTowingDetails_quit);

        try {
            tv_towedFrom.setText(challan.getTowedFrom());
            tv_towedTo.setText(challan.getTowedTo());

        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_quit.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    /**
     * Static helper used as a lambda target so a button can close the dialog it belongs to.
     */
    public static void dismissDialog(@NonNull Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Replaces the contents of the activity_paychallan_bottombar container with the pending
     * offense list, built from a one-item list holding this challan and the same vendor list. The
     * transaction is not added to the back stack.
     */
    private void navigateToPendingOffenses(@NonNull Dialog msgDialog, View view) {
        msgDialog.dismiss();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        PendingOffenseListFragment frag = PendingOffenseListFragment.newInstance(new ArrayList<>(Collections.singletonList(challan)), vendorList);
        fragmentTransaction.replace(R.id.activity_paychallan_bottombar, frag);
        fragmentTransaction.commit();
    }


}
