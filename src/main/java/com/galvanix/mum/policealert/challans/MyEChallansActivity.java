/*
 * Shows the signed-in user's traffic challans grouped per saved vehicle and starts bulk payment of
 * the payable ones. onCreate reads the comma-separated saved vehicle numbers and, if there are
 * any, fetchChallans sends one GET carrying a JSON request. On success, buildVehicleGroups turns
 * the flat challan list into per-vehicle groups for the RecyclerView. updateSummary then totals
 * the unpaid compoundable challans, latches the towing and in-process flags and picks the vehicle
 * numbers to pay. The Pay All button opens a dialog that offers one or two vendors from vendorList
 * and hands the vehicle numbers and vendor id to ChallanPaymentActivity, while tapping a vehicle
 * passes its challans through SessionPrefs to PendingOffenseNewActivity. A server message of
 * "Invalid Token" clears the session and sends the user to login.
 */
package com.galvanix.mum.policealert.challans;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.MainActivity;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;
import com.galvanix.mum.policealert.offence.PendingOffenseNewActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ApiUrls;
import unnamed.ChallanDetail;
import unnamed.ChallanRequest;
import unnamed.ChallanResponse;
import unnamed.Challan;
import unnamed.CollectionUtils;
import unnamed.LocaleHelper;
import unnamed.MarathiNumbers;
import unnamed.PaymentVendor;
import unnamed.SessionPrefs;
import unnamed.VehicleChallanGroup;

public class MyEChallansActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult when ChallanPaymentActivity is launched from
     * any of the three pay handlers.
     */
    public final int payRequestCode = 101;
    public Activity activity;
    /**
     * Vehicle number or numbers sent as the vehicleNo extra for payment. updateSummary sets it to
     * one number for a single vehicle or a comma-joined list for several; it stays empty if no
     * group has unpaid challans.
     */
    public String selectedVehicleNo = "";
    /**
     * Accumulator that gains a leading comma before each appended vehicle; updateSummary strips
     * only the first comma to form selectedVehicleNo, and it is not reset between updateSummary
     * calls.
     */
    public String bulkVehicleNos = "";
    public ArrayList<VehicleChallanGroup> vehicleGroups;
    public ChallansAdapter challansAdapter;
    public RecyclerView challansRecycler;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Running totals that updateSummary rebuilds from zero; totalAmount also decides in onClick
     * whether the pay dialog opens at all.
     */
    public Double totalAmount = 0.0;
    public Integer payableCount = 0;
    public TextView countTitle;
    public Button payAllButton;
    /**
     * Latched flags: updateSummary only ever sets them to true. showPayAllDialog reads
     * hasUnpaidTowing to choose between the single SBIEPAY Continue button and the two vendor
     * rows.
     */
    public Boolean hasUnpaidTowing = false;
    public Boolean hasInProcess = false;
    public Boolean payAllFlag = false;
    public TextView inProcessText;
    /**
     * Filled from vendorList by the pay handlers; if the wanted vendor name is absent it keeps its
     * previous value, which is null before any match.
     */
    public Long vendorId;
    public Boolean payChallanRequested = false;
    /**
     * Vendors returned alongside the challans; null until a successful fetch that returned
     * challans, and read only from user taps afterwards.
     */
    public ArrayList<PaymentVendor> vendorList;
    public TextView messageText;
    public ChallanResponse payAllData;
    public ProgressDialog progressDialog;

    /**
     * Comma-separated saved vehicle numbers from SessionPrefs, normalised to "" in onCreate when
     * blank or a lone comma; buildVehicleGroups splits it to find vehicles that got no challans.
     */
    public String vehicleNumbers;

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper before the activity uses it, so resource
        // lookups in this activity go through the wrapped context.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    /**
     * Continue button shown when hasUnpaidTowing is true; always routes through the SBIEPAY vendor.
     */
    private void payViaSbiButton(Dialog dialog, View view) {
        try {

            // Takes the pkId of the last vendor whose name is exactly SBIEPAY (case-sensitive
            // comparison). If vendorList is null this throws, and the catch then skips both
            // dismissing and navigating.
            for (int i = 0; i < vendorList.size(); i++) {
                if (vendorList.get(i).getVendorName().equals("SBIEPAY")) {
                    vendorId = vendorList.get(i).getPkId();
                }
            }

            dialog.dismiss();

            Intent intent = new Intent(MyEChallansActivity.this, ChallanPaymentActivity.class);
            intent.putExtra("vehicleNo", selectedVehicleNo);
            intent.putExtra("isBulkPay", true);
            intent.putExtra("vendorId", vendorId);

            // If ChallanPaymentActivity is already in the task, CLEAR_TOP removes the activities
            // above it and SINGLE_TOP delivers this intent to that instance instead of creating
            // another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, payRequestCode);
            // Finishing right after the launch takes this list off the back stack, so back from
            // payment does not land here.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the SBI row shown when no unpaid towing challan exists; it uses the same vendor
     * lookup and launch as payViaSbiButton.
     */
    private void payViaSbiLayout(Dialog dialog, View view) {
        try {

            for (int i = 0; i < vendorList.size(); i++) {
                if (vendorList.get(i).getVendorName().equals("SBIEPAY")) {
                    vendorId = vendorList.get(i).getPkId();
                }
            }

            dialog.dismiss();

            Intent intent = new Intent(MyEChallansActivity.this, ChallanPaymentActivity.class);
            intent.putExtra("vehicleNo", selectedVehicleNo);
            intent.putExtra("isBulkPay", true);
            intent.putExtra("vendorId", vendorId);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, payRequestCode);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the BillDesk row: same flow as the SBI handlers, but it takes the pkId of the
     * last vendor named exactly BILLDESK.
     */
    private void payViaBillDesk(Dialog dialog, View view) {
        try {

            for (int i = 0; i < vendorList.size(); i++) {
                if (vendorList.get(i).getVendorName().equals("BILLDESK")) {
                    vendorId = vendorList.get(i).getPkId();
                }
            }

            dialog.dismiss();

            Intent intent = new Intent(MyEChallansActivity.this, ChallanPaymentActivity.class);
            intent.putExtra("vehicleNo", selectedVehicleNo);
            intent.putExtra("isBulkPay", true);
            intent.putExtra("vendorId", vendorId);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, payRequestCode);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored name, email, vehicles, language, OTP, licence, city and session. It then
     * starts login with CLEAR_TASK plus NEW_TASK, so the whole existing task is removed and back
     * cannot reach signed-in screens.
     */
    private void logoutAndRedirect(Dialog dialog, View view) {
        dialog.dismiss();
        SessionPrefs.setUserName(activity, "");
        SessionPrefs.setUserEmail(activity, "");
        SessionPrefs.setVehicleNumbers(activity, "");
        SessionPrefs.setLanguage(activity,"");
        SessionPrefs.setOtp(activity,"");
        SessionPrefs.setLicenseNumber(activity,"");
        SessionPrefs.clearCity(activity,"");
        SessionPrefs.clearSession(activity,"");
        Intent intent = new Intent(activity, LoginRegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        activity.finish();
    }

    /**
     * Called by the adapter when a vehicle row is tapped. Both counts "0" marks a placeholder
     * group from fetchChallans or the remaining-vehicle loop; a group whose challans all had
     * unrecognised statuses looks the same, because buildVehicleGroups counts only recognised
     * statuses.
     */
    private void openPendingOffense(VehicleChallanGroup c) {
        if (c.getPaidCount().equalsIgnoreCase("0") && c.getUnPaidCount().equalsIgnoreCase("0")) {
            Utility.showToast(MyEChallansActivity.this, getString(R.string.no_challans));
        } else {
            // Challans and vendors are handed over through SessionPrefs rather than intent extras,
            // so they must be stored before startActivity.
            SessionPrefs.setPaymentVendors(MyEChallansActivity.this, vendorList);
            SessionPrefs.setChallanList(MyEChallansActivity.this, c.getChallanDtlss());
            Intent intent = new Intent(MyEChallansActivity.this, PendingOffenseNewActivity.class);
            intent.putExtra("myChallan", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the non-cancellable vendor choice dialog, which only the close icon or a payment
     * choice dismisses. It is reached through showPayAllDialogDelayed from the Pay All button.
     */
    public void showPayAllDialog() {
        try {
            final Dialog dialog = new Dialog(MyEChallansActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.pay_all_dialog_new);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView totalAmountText = dialog.findViewById(R.id.tvTotalCount);
            RelativeLayout sbiLayout = dialog.findViewById(R.id.rl_sbi);
            RelativeLayout billDeskLayout = dialog.findViewById(R.id.rl_billdesk);
            TextView choosePaymentText = dialog.findViewById(R.id.txt_choose_payment);
            Button continue_btn = dialog.findViewById(R.id.btn_continue);
            ImageView img_close = dialog.findViewById(R.id.img_close);

            // Blinks the choose-payment prompt: alpha fades from 0 to 1 over 500 ms and then
            // reverses, repeating without end.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500); //You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            choosePaymentText.startAnimation(anim);

            // With an unpaid towing challan the vendor rows are hidden and only Continue is
            // offered, which always pays through SBIEPAY.
            if (hasUnpaidTowing) {
                sbiLayout.setVisibility(View.GONE);
                billDeskLayout.setVisibility(View.GONE);
                continue_btn.setVisibility(View.VISIBLE);
                choosePaymentText.setVisibility(View.GONE);
            } else {
                sbiLayout.setVisibility(View.VISIBLE);
                billDeskLayout.setVisibility(View.VISIBLE);
                continue_btn.setVisibility(View.GONE);
                choosePaymentText.setVisibility(View.VISIBLE);
            }
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // totalAmount is the figure from the last updateSummary, so that must have run before
            // this dialog opens; onClick ensures it is non-zero.
            String html = getResources().getString(R.string.rupees) + " " + Utility.formatDoubleAmount(totalAmount);
            totalAmountText.setText(html);

            continue_btn.setOnClickListener(v -> payViaSbiButton(dialog, v));

            sbiLayout.setOnClickListener(view -> payViaSbiLayout(dialog, view));
            billDeskLayout.setOnClickListener(view -> payViaBillDesk(dialog, view));

            // Showing a dialog on a finishing activity can fail because its window is going away,
            // so the dialog is cancelled instead.
            if (!isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends one GET for every vehicle in vehicleNo (comma-separated), with the request serialised
     * to JSON in the single GetChallanDetailsStr parameter. The mobile number and token are read
     * from SessionPrefs. Results are appended to vehicleGroups, and onCreate calls this once.
     */
    public void fetchChallans(String vehicleNo, String mobileNumber) {
        // Kept in a field so that both response callbacks can reach and dismiss it.
        progressDialog = Utility.showTimedProgressDialog(MyEChallansActivity.this);
        ChallanRequest challanRequest = new ChallanRequest();
        challanRequest.setMobileNumber(Utility.nullToEmpty(SessionPrefs.getMobileNumber(MyEChallansActivity.this)));
        challanRequest.setAccessToken(SessionPrefs.getAccessToken(MyEChallansActivity.this));
        challanRequest.setLang(LocaleHelper.getLanguage(MyEChallansActivity.this));
        challanRequest.setVehicleNo(vehicleNo);

        RequestParams params = new RequestParams();
        params.put("GetChallanDetailsStr", Utility.toJson(challanRequest));

        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout is 60000 ms, i.e. 60 seconds.
        client.setTimeout(60000);
        client.get(ApiUrls.CHALLAN_DETAILS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On HTTP or network failure the progress dialog is handed to
                // Utility.showConnectionError; the dismissal and message dialog at the end of
                // onSuccess do not run on this path.
                Utility.showConnectionError(MyEChallansActivity.this, progressDialog, statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    ChallanResponse apiResponse = Utility.fromJson(response, ChallanResponse.class);
                    // A null response or a null message leaves the list untouched; only the
                    // progress dismissal and the optional message dialog below still run.
                    if (apiResponse != null && apiResponse.getMessage() != null) {
                        if (apiResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                            showInvalidTokenDialog();
                        } else {
                            // Order matters: buildVehicleGroups must fill vehicleGroups before
                            // updateSummary totals them. vendorList is assigned afterwards, which
                            // works because it is only read on later taps.
                            if (apiResponse.isSuccess() && !CollectionUtils.isEmpty(apiResponse.getChallanDetails())) {
                                buildVehicleGroups(apiResponse.getChallanDetails());
                                updateSummary();
                                vendorList = apiResponse.getPaymentVendorMasters();
                            } else if (!Utility.defaultIfBlank(vehicleNo, "").equals("")) {
                                String[] vehicleArray = vehicleNo.split(",");
                                ArrayList<Challan> challanDetailsss = new ArrayList<>();

                                for (String vehicle : vehicleArray) {
                                    VehicleChallanGroup vehicleChallan = new VehicleChallanGroup();
                                    vehicleChallan.setPaidCount("0");
                                    vehicleChallan.setUnPaidCount("0");
                                    vehicleChallan.setVehicleNO(vehicle);
                                    vehicleChallan.setChallanDtlss(challanDetailsss);
                                    vehicleGroups.add(vehicleChallan);

                                    countTitle.setVisibility(View.GONE);
                                    payAllButton.setVisibility(View.GONE);
                                }
                                challansAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    // Any exception while parsing or building lands here, for example a
                    // non-numeric amount in buildVehicleGroups. The response is parsed again only
                    // so that an invalid token is still acted on.
                    throwable.printStackTrace();
                    ChallanResponse apiResponse = Utility.fromJson(response, ChallanResponse.class);
                    if (apiResponse != null && apiResponse.getMessage() != null) {
                        if (apiResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                            showInvalidTokenDialog();
                        }
                    }
                }
                // Runs after both the normal and the exception path, so the spinner goes away
                // whether or not parsing succeeded.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A caller can pass title and message extras to show a notice once the list has
                // loaded; showMessageDialog displays only the message.
                if (getIntent() != null && getIntent().hasExtra("title") && getIntent().hasExtra("message")) {
                    showMessageDialog(MyEChallansActivity.this, getIntent().getStringExtra("title"), getIntent().getStringExtra("message"));
                }
            }
        });
    }

    /**
     * Non-cancellable, so the only way out is OK, which logs the user out through
     * logoutAndRedirect.
     */
    public void showInvalidTokenDialog() {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.msg_notitle_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView title = dialog.findViewById(R.id.msg_content);
            Button okButton = dialog.findViewById(R.id.ok_btn);

            title.setText(activity.getString(R.string.invalid_token));
            okButton.setOnClickListener(v -> logoutAndRedirect(dialog, v));
            if (!activity.isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // Groups consecutive challans of the same vehicle; saved vehicles without challans get empty groups
    public void buildVehicleGroups(ArrayList<ChallanDetail> challans) {

        // Every saved vehicle starts in remainingVehicles, and each one that gets a challan group
        // is removed. Entries are not trimmed, and removal uses exact case-sensitive String
        // equality, unlike the case-insensitive grouping below.
        String[] vehicleArray = vehicleNumbers.split(",");
        ArrayList<String> remainingVehicles = new ArrayList<>(Arrays.asList(vehicleArray));

        ArrayList<Challan> challanDetailsss = new ArrayList<>();
        int paid = 0;
        int unPaid = 0;
        // Precondition: challans is non-empty, which fetchChallans checks before calling. Grouping
        // relies on each vehicle's challans arriving next to each other; a vehicle split across
        // the list yields two groups.
        String vehicleNumber = challans.get(0).getVehiclenumber();
        String nextVehicleNumber = "";
        // Trace for vehicles [A, A, B]: i=0 adds A and sees next A. i=1 adds A, sees next B,
        // closes group A with 2 challans and switches vehicleNumber to B. i=2 adds B as the last
        // row, and the final block closes group B with 1 challan.
        for (int i = 0, length = challans.size(); i < length; i++) {

            if (vehicleNumber.equalsIgnoreCase(challans.get(i).getVehiclenumber())) {

                ChallanDetail challan = challans.get(i);

                Challan dtl = new Challan();
                dtl.setChallanNo(challan.getChallanno());
                dtl.setDate(challan.getOffencedate());
                dtl.setTime(challan.getOffencetime());
                dtl.setVehicleNumber(challan.getVehiclenumber());
                dtl.setPaymentStatus(challan.getPaymentstatus());
                // The amount arrives as a string; a null or non-numeric value throws here and
                // aborts the whole build into the catch in fetchChallans.
                dtl.setTotalAmount(Double.parseDouble(challan.getTotalamount()));
                dtl.setLicenseNumber(challan.getLicensenumber());
                dtl.setOffenderName(challan.getOffendername());
                dtl.setResourceIds(challan.getResourceids());
                dtl.setChallanTypes(challan.getChallantypes());
                dtl.setPkid(challan.getPkid());
                dtl.setReceiptNo(challan.getRecieptno());
                dtl.setGrievience(challan.isGrievience());
                dtl.setGrievienceId(challan.getGrievienceId());
                dtl.setGrievienceStatus(challan.getGrievienceStatus());
                dtl.setLocationCode(challan.getLocationCode());
                dtl.setLocationname(challan.getLocationname());
                dtl.setLatitude(challan.getLatitude());
                dtl.setLongitude(challan.getLongitude());
                dtl.setIsclamp(challan.getIsclamp());
                dtl.setGrieviencerejectreason(challan.getGrieviencerejectreason());

                dtl.setIsinprocess(challan.isIsinprocess());
                dtl.setTowedFrom(challan.getTowedFrom());
                dtl.setTowedTo(challan.getTowedTo());

                // The status is normalised by removing hyphens and spaces, then matched
                // case-insensitively against English and Devanagari spellings. A paid challan is
                // counted and marked compoundable and already paid, so it stays out of the totals.
                if (challan.getPaymentstatus().replaceAll("-", "")
                        .replaceAll(" ", "").trim()
                        .matches("(?i)(Paid|भरलेले|फेडलेेले|पेड)")) {
                    paid++;
                    dtl.setCompoundable(true);
                    dtl.setPayStatus(true);
                } else if (challan.getPaymentstatus()
                        .replaceAll("-", "")
                        .replaceAll(" ", "")
                        .trim()
                        .matches("(?i)(Unpaid|नभरलेले|नफेडलेेले|अनपेड)")) {
                    // Unpaid increments both counters, so paid works as the count of recognised
                    // challans, and a non-zero unPaid marks the group as payable in updateSummary.
                    // For example, statuses Paid, Un-paid and Sent to court give paid 3 and unPaid
                    // 1.
                    unPaid++;
                    paid++;
                    dtl.setCompoundable(true);
                    dtl.setPayStatus(false);
                } else if (challan.getPaymentstatus()
                        .replaceAll("-", "")
                        .replaceAll(" ", "")
                        .trim()
                        .matches("(?i)(Paidatcourt|\u0915\u094b\u0930\u094d\u091f\u093e\u0924\u092d\u0930\u0932\u0947\u0906\u0939\u0947)") || challan.getPaymentstatus()
                        .replaceAll("-", "")
                        .replaceAll(" ", "")
                        .trim()
                        .matches("(?i)(Senttocourt|कोर्टातपाठवलेआहे)") || challan.getPaymentstatus()
                        .replaceAll("-", "")
                        .replaceAll(" ", "")
                        .trim()
                        .matches("(?i)(Clampingnotrelease|\u0915\u0945\u0932\u0945\u092e\u094d\u092a\u093f\u0902\u0917\u0928\u093e\u0939\u0940\u0938\u094b\u0921\u0932\u0947)")) {
                    // Court and clamping statuses, in English and the escaped alternatives, are
                    // counted but marked non-compoundable, so they never enter the pay total. Any
                    // other status is added without touching the counters or these flags.
                    paid++;
                    dtl.setCompoundable(false);
                    dtl.setPayStatus(false);
                }

                // Looks ahead only when a next row exists; on the last row nextVehicleNumber keeps
                // the value read on the row before, which equals the current vehicle.
                if (i != (challans.size() - 1)) {
                    nextVehicleNumber = challans.get(i + 1).getVehiclenumber();
                }

                vehicleNumber = challans.get(i).getVehiclenumber();
                challanDetailsss.add(dtl);
            }
            // A change of vehicle (case-insensitive) closes the current group and resets the
            // counters for the next one. For a single challan [A], next stays "", so A is closed
            // here.
            if (!nextVehicleNumber.equalsIgnoreCase(vehicleNumber)) {
                VehicleChallanGroup vehicleChallan = new VehicleChallanGroup();
                vehicleChallan.setPaidCount(String.valueOf(paid));
                vehicleChallan.setUnPaidCount(String.valueOf(unPaid));
                vehicleChallan.setVehicleNO(vehicleNumber);
                remainingVehicles.remove(vehicleNumber);
                vehicleChallan.setChallanDtlss(challanDetailsss);
                vehicleGroups.add(vehicleChallan);
                challanDetailsss = new ArrayList<>();

                vehicleNumber = nextVehicleNumber;
                paid = 0;
                unPaid = 0;
            }
            // Closes the trailing group. When length > 1 the last row's vehicle equals the
            // look-ahead value, so that group was not closed above; the guard stops a lone challan
            // being emitted twice.
            if (i == (challans.size() - 1) && length > 1) {
                VehicleChallanGroup vehicleChallan = new VehicleChallanGroup();
                vehicleChallan.setPaidCount(String.valueOf(paid));
                vehicleChallan.setUnPaidCount(String.valueOf(unPaid));
                vehicleChallan.setVehicleNO(vehicleNumber);
                remainingVehicles.remove(vehicleNumber);
                vehicleChallan.setChallanDtlss(challanDetailsss);
                vehicleGroups.add(vehicleChallan);
            }

        }

        // Saved vehicles with no challan in the response get an empty group with zero counts,
        // appended after all challan groups.
        for (int i = 0; i < remainingVehicles.size(); i++) {
            ArrayList<Challan> challanDetailsssRemaining = new ArrayList<>();
            VehicleChallanGroup vehicleChallan = new VehicleChallanGroup();
            vehicleChallan.setPaidCount("0");
            vehicleChallan.setUnPaidCount("0");
            vehicleChallan.setVehicleNO(remainingVehicles.get(i));
            vehicleChallan.setChallanDtlss(challanDetailsssRemaining);
            vehicleGroups.add(vehicleChallan);
        }
        challansAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the amounts of challans that are unpaid and compoundable, each rounded to two decimals
     * by Utility, with a null amount counted as 0.0. A challan that throws is printed and skipped.
     */
    public Double sumCompoundableAmount(ArrayList<Challan> challanDetailsss) {
        Double sum = 0.0;
        for (Challan challanDtls : challanDetailsss) {
            try {
                if (!challanDtls.getPayStatus() && challanDtls.getCompoundable()) {
                    sum = sum + (Utility.roundToTwoDecimals(Utility.nullToDefaultDouble(challanDtls.getTotalAmount(), 0.0)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sum;
    }

    /**
     * Uses the same filter as sumCompoundableAmount, so the count and the total describe the same
     * set; for example, Paid, Unpaid and Sent to court give 1.
     */
    public Integer countCompoundable(ArrayList<Challan> challanDetailsss) {
        Integer count = 0;
        for (Challan challanDtls : challanDetailsss) {
            try {
                if (!challanDtls.getPayStatus() && challanDtls.getCompoundable()) {
                    count++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * True if any unpaid compoundable challan has type 3 or 6, and one match is enough. equals
     * compares against the boxed Integers 3 and 6, so it matches only when getChallanTypes returns
     * an equal Integer.
     */
    public Boolean hasUnpaidTowingChallan(ArrayList<Challan> challanDetailsss) {
        Boolean temp = false;
        for (Challan challanDtls : challanDetailsss) {
            try {
                if (challanDtls.getChallanTypes().equals(3) ||
                        challanDtls.getChallanTypes().equals(6)) {
                    if (!challanDtls.getPayStatus() && challanDtls.getCompoundable()) {
                        temp = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * True if any challan in the list is flagged in process, whatever its payment status.
     */
    public Boolean hasInProcessChallans(ArrayList<Challan> challanDetailsss) {
        Boolean temp = false;
        for (Challan challanDtls : challanDetailsss) {
            try {
                if (challanDtls.isIsinprocess()) {
                    temp = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    @Override
    public void onBackPressed() {
        // The payChallan extra is read again on every back press. When it is set, back goes to
        // MainActivity with CLEAR_TOP instead of the previous screen.
        payChallanRequested = getIntent().getBooleanExtra("payChallan", false);
        if (payChallanRequested) {
            Intent intent = new Intent(MyEChallansActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            // With one fragment on the back stack, the pop below returns to this list, so the
            // title and summary are refreshed first.
            if (fm.getBackStackEntryCount() == 1) {
                setTitle(R.string.my_echallan);
                updateSummary();
            }

            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(MyEChallansActivity.this);
        setContentView(R.layout.activity_my_e_challans);
        activity = MyEChallansActivity.this;
        // The custom title layout must be a LinearLayout whose first child is the back icon and
        // whose second child is the title text, or these casts fail.
        getSupportActionBar().setDisplayOptions(getSupportActionBar().DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        LinearLayout view = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView backbtn = (ImageView) view.getChildAt(0);
        TextView header = (TextView) view.getChildAt(1);
        header.setText(getResources().getString(R.string.my_echallan));
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This list is handed to the adapter below; fetchChallans and buildVehicleGroups append to
        // it and then call notifyDataSetChanged.
        vehicleGroups = new ArrayList<VehicleChallanGroup>();
        payAllButton = findViewById(R.id.payallbtn);
        payAllButton.setOnClickListener(this);
        countTitle = findViewById(R.id.txt_count_title);
        inProcessText = findViewById(R.id.txt_isInProcess);
        challansRecycler = (RecyclerView) findViewById(R.id.RecyclerLTEM);
        messageText = findViewById(R.id.tv_textMessage);
        layoutManager = new LinearLayoutManager(activity);
        challansRecycler.setLayoutManager(layoutManager);
        challansRecycler.setItemAnimator(new DefaultItemAnimator());

        if (getIntent().getExtras() != null) {
            payAllData = (ChallanResponse) getIntent().getSerializableExtra("obj");
        }

        String value = String.valueOf(getIntent().getSerializableExtra("obj"));

        // Row taps come back through openPendingOffense.
        challansAdapter = new ChallansAdapter(this, vehicleGroups, group -> openPendingOffense(group));
        challansRecycler.setAdapter(challansAdapter);

        vehicleNumbers = SessionPrefs.getVehicleNumbers(activity);
        // A blank value or a lone comma means there are no saved vehicles.
        if (Utility.defaultIfBlank(vehicleNumbers, "").equals("") || vehicleNumbers.trim().equals(",")) {
            vehicleNumbers = "";
        }

        // Without saved vehicles no request is made, Pay All is hidden and messageText stays
        // visible.
        if (!Utility.defaultIfBlank(vehicleNumbers, "").equals("")) {
            fetchChallans(vehicleNumbers, SessionPrefs.getMobileNumber(activity));
            messageText.setVisibility(View.GONE);
        } else {
            payAllButton.setVisibility(View.GONE);
        }
    }

    // Recomputes the payable total and count and the vehicle numbers used for bulk payment
    public final void updateSummary() {
        // Totals restart from zero, but hasUnpaidTowing, hasInProcess and bulkVehicleNos keep
        // their values from earlier calls, such as the refresh in onBackPressed.
        payableCount = 0;
        totalAmount = 0.0;
        for (int i = 0, length = vehicleGroups.size(); i < length; i++) {

            Double amount = sumCompoundableAmount(vehicleGroups.get(i).getChallanDtlss());
            Integer count = countCompoundable(vehicleGroups.get(i).getChallanDtlss());
            // Each flag is checked group by group only until one group sets it.
            if (!hasUnpaidTowing) {
                hasUnpaidTowing = hasUnpaidTowingChallan(vehicleGroups.get(i).getChallanDtlss());
            }
            if (amount != null) {
                totalAmount = totalAmount + amount;
            }
            if (!hasInProcess) {
                hasInProcess = hasInProcessChallans(vehicleGroups.get(i).getChallanDtlss());
            }
            // The title is rewritten on every iteration with running totals, so after the loop it
            // reflects all groups. In Marathi the count goes through MarathiNumbers, but the
            // amount does not.
            if (count != null) {
                payableCount = payableCount + count;
                String payAllTitle = getResources().getString(R.string.pay_all);
                String rupeeSign = getResources().getString(R.string.rupee_sign);
                String amountStr = Utility.formatDoubleAmount(totalAmount);
                // No payable challans hides the summary; in-process challans keep the summary but
                // hide Pay All; otherwise both are shown.
                if (payableCount == 0) {
                    countTitle.setVisibility(View.GONE);
                    payAllButton.setVisibility(View.GONE);
                } else if (hasInProcess) {
                    payAllButton.setVisibility(View.GONE);
                    countTitle.setVisibility(View.VISIBLE);
                    if(!LocaleHelper.getLanguage(MyEChallansActivity.this).equalsIgnoreCase("mr")) {
                        countTitle.setText(payableCount + " " + getResources().getString(R.string.challan_title) + " " + getResources().getString(R.string.rupees) + " " + Utility.formatDoubleAmount(totalAmount));
                    } else {
                        countTitle.setText(MarathiNumbers.toMarathi(payableCount.toString()) + " " + getResources().getString(R.string.challan_title) + " " + getResources().getString(R.string.rupees) + " " + Utility.formatDoubleAmount(totalAmount));
                    }
                } else {
                    payAllButton.setVisibility(View.VISIBLE);
                    countTitle.setVisibility(View.VISIBLE);
                    if(!LocaleHelper.getLanguage(MyEChallansActivity.this).equalsIgnoreCase("mr")) {
                        countTitle.setText(payableCount + " " + getResources().getString(R.string.challan_title) + " " + getResources().getString(R.string.rupees) + " " + Utility.formatDoubleAmount(totalAmount));
                    } else {
                        countTitle.setText(MarathiNumbers.toMarathi(payableCount.toString()) + " " + getResources().getString(R.string.challan_title) + " " + getResources().getString(R.string.rupees) + " " + Utility.formatDoubleAmount(totalAmount));
                    }
                }
            }
            // With several vehicles, each group whose UnPaidCount is not "0" is appended to
            // bulkVehicleNos. For example, A (unpaid 2), B (unpaid "0") and C (unpaid 1) with
            // nothing in process give ",A,C" and selectedVehicleNo "A,C".
            if (vehicleGroups.size() > 1) {
                if (hasInProcess) {
                    payAllButton.setVisibility(View.GONE);
                    if (vehicleGroups.get(i).getUnPaidCount() != null && !vehicleGroups.get(i).getUnPaidCount().equalsIgnoreCase("0")) {
                        bulkVehicleNos = bulkVehicleNos + "," + vehicleGroups.get(i).getVehicleNO();
                        selectedVehicleNo = bulkVehicleNos.replaceFirst(",", "");
                    }
                } else {
                    // The button is shown here even when payableCount is still 0; the check after
                    // the loop hides it again when nothing is payable.
                    payAllButton.setVisibility(View.VISIBLE);
                }
                if (vehicleGroups.get(i).getUnPaidCount() != null && !vehicleGroups.get(i).getUnPaidCount().equalsIgnoreCase("0")) {
                    bulkVehicleNos = bulkVehicleNos + "," + vehicleGroups.get(i).getVehicleNO();
                    selectedVehicleNo = bulkVehicleNos.replaceFirst(",", "");
                }
            } else {
                // With a single vehicle, selectedVehicleNo is that vehicle's number directly and
                // no bulk list is built.
                if (payableCount == 0) {
                    countTitle.setVisibility(View.GONE);
                    payAllButton.setVisibility(View.GONE);
                } else if (hasInProcess) {
                    payAllButton.setVisibility(View.GONE);
                    countTitle.setVisibility(View.VISIBLE);
                    if (vehicleGroups.get(i).getUnPaidCount() != null && !vehicleGroups.get(i).getUnPaidCount().equalsIgnoreCase("0")) {
                        selectedVehicleNo = vehicleGroups.get(i).getVehicleNO();
                    }
                } else {
                    payAllButton.setVisibility(View.VISIBLE);
                    countTitle.setVisibility(View.VISIBLE);
                    if (vehicleGroups.get(i).getUnPaidCount() != null && !vehicleGroups.get(i).getUnPaidCount().equalsIgnoreCase("0")) {
                        selectedVehicleNo = vehicleGroups.get(i).getVehicleNO();
                    }
                }
            }
        }

        // Final override after the per-group visibility changes: when nothing is payable, both the
        // button and the count title are hidden.
        if (totalAmount == 0 & payableCount == 0) {
            payAllButton.setVisibility(View.GONE);
            countTitle.setVisibility(View.GONE);
        }
        // Once any in-process challan has been seen the notice is shown; it is never hidden here.
        if (hasInProcess) {
            inProcessText.setVisibility(View.VISIBLE);
            inProcessText.setText(getResources().getString(R.string.in_process_dialog));
        }
    }

    @Override
    public void onClick(View v) {
        // Registered only on the Pay All button. A zero total, including before any fetch
        // completes, shows a toast instead of the dialog.
        if (totalAmount == 0) {
            Utility.showToast(MyEChallansActivity.this, getResources().getString(R.string.do_not_any_unpaid_challan));
        } else {
            showPayAllDialogDelayed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Defers the dialog by 100 ms using a Handler bound to the calling thread's Looper, which for
     * click handlers is the main thread.
     */
    public final void showPayAllDialogDelayed() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPayAllDialog();
                }
            }, 100);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Shows msg in a non-cancellable dialog that only OK dismisses; the title argument is not
     * displayed.
     */
    public void showMessageDialog(Activity activity, String title, String msg) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.vahan_msg_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView message = dialog.findViewById(R.id.msg_content);
            Button ok_btn = dialog.findViewById(R.id.ok_btn);

            message.setText(msg);

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
