/*
 * Shows one vehicle's traffic challans in three tabs: unpaid compoundable, paid, and other (not
 * paid and not compoundable). onCreate takes one of two paths. It either starts fetchChallans for
 * the vehicle numbers stored in SessionPrefs, whose success handler calls populateChallans. Or,
 * when the "myChallan" extra is true, it reads a cached challan list and payment vendors from
 * SessionPrefs. Both paths fill the shared unpaid, paid and other lists, add unpaid compoundable
 * amounts to totalAmount, and hand the lists to a ChallanPagerAdapter on viewPager. An "Invalid
 * Token" reply opens a non-cancelable dialog whose OK button clears the session and restarts at
 * the login screen.
 */
package com.galvanix.mum.policealert.offence;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.challans.MyEChallansActivity;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;
import com.galvanix.mum.policealert.payment.EchallanPayment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.ChallanDetail;
import unnamed.ChallanPagerAdapter;
import unnamed.ChallanRequest;
import unnamed.ChallanResponse;
import unnamed.CollectionUtils;
import unnamed.Challan;
import unnamed.PaymentVendor;
import unnamed.VehicleChallanGroup;
import unnamed.MarathiNumbers;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;

public class PendingOffenseNewActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used as the context for dialogs, session prefs and
     * logout.
     */
    public Activity hostActivity;
    public ProgressDialog progressDialog;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Comma-separated vehicle numbers; populateChallans splits this to find vehicles that got no
     * challans in the response.
     */
    public String vehicleNumbers; // getting vehicle number from shared prefs
    /**
     * One group per vehicle, created empty in onCreate; only the first group's challans reach the
     * tabs.
     */
    public ArrayList<VehicleChallanGroup> vehicleChallans;
    public List<Challan> myChallans;
    /**
     * Comes from the server response or from SessionPrefs in the cached path, and is passed to the
     * pager adapter.
     */
    public ArrayList<PaymentVendor> paymentVendors;
    /**
     * The three tab lists are cleared in onCreate, then filled by exactly one of the loading
     * paths.
     */
    public ArrayList<Challan> unpaidChallans = new ArrayList<>();
    public ArrayList<Challan> paidChallans = new ArrayList<>();
    public ArrayList<Challan> otherChallans = new ArrayList<>();
    /**
     * Running sum of unpaid compoundable amounts, built from sumCompoundableAmount results.
     */
    public Double totalAmount = 0d;
    public Integer unPaidCount = 0;
    public Boolean hasCourtCases = false;
    public Boolean isMyChallan = false;
    /**
     * Read from SessionPrefs in onCreate; onBackPressed uses it to choose where back navigation
     * goes.
     */
    public Boolean fromPayment;

    /**
     * Returns silently, with no progress dialog or message, when the challans URL is not https and
     * insecure URLs are not allowed. If the URL is not one of the app's own servers, only a toast
     * is shown. Otherwise it issues an asynchronous GET whose handler parses the reply and
     * rebuilds the tabs.
     */
    public void fetchChallans(String data, String mobile) {
        // Case-insensitive full match that needs an https scheme and at least one more slash after
        // the host part; a plain http URL fails it.
        String pattern = "(?i)(^https://.*/.*$)";
        if (!ApiUrls.challansUrl.toLowerCase().matches(pattern) && !Utility.allowInsecureUrl) {
            return;
        }
        if (Utility.isOwnServerUrl(PendingOffenseNewActivity.this, ApiUrls.challansUrl)) {
            // The dialog is dismissed at the end of onSuccess whether parsing worked or threw; on
            // failure it is passed to Utility.showConnectionError.
            progressDialog = Utility.showTimedProgressDialog(this);
            ChallanRequest post;
            RequestParams requestParams = new RequestParams();
            post = new ChallanRequest();
            // The whole request object is serialized to JSON and sent as the single
            // "RefreshPageStr" query parameter of a GET.
            post.setMobileNumber(Utility.nullToEmpty(SessionPrefs.getMobileNumber(this)));
            post.setAccessToken(SessionPrefs.getAccessToken(this));
            post.setLang(LocaleHelper.getLanguage(this));
            post.setVehicleNo(data);
            requestParams.put("RefreshPageStr", Utility.toJson(post));
            AsyncHttpClient client = new AsyncHttpClient();
            // 60000 ms gives the request a 60 second timeout.
            client.setTimeout(60000);
            System.out.println("refresh page=="+data);
            client.get(ApiUrls.challansUrl, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utility.showConnectionError(PendingOffenseNewActivity.this, progressDialog, statusCode);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // A null parse result or a null message skips every branch, so the tabs
                        // keep whatever they already showed.
                        ChallanResponse challanResponse = Utility.fromJson(responseString, ChallanResponse.class);
                        if (challanResponse != null && challanResponse.getMessage() != null) {
                            // The token check comes before the success check, so an "Invalid
                            // Token" message always leads to the logout dialog, in any letter
                            // case.
                            if (challanResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                                showInvalidTokenDialog();
                            } else if (challanResponse.isSuccess() && !CollectionUtils.isEmpty(challanResponse.getChallanDetails())) {

                                // Vendors are stored before populateChallans runs because that
                                // method passes them straight to the pager adapter.
                                paymentVendors = challanResponse.getPaymentVendorMasters();
                                ArrayList<ChallanDetail> challanDetailsChallans1 = challanResponse.getChallanDetails();
                                populateChallans(challanDetailsChallans1);
                            } else if (!Utility.defaultIfBlank(data, "").equals("")) {
                                // No challans returned: list each requested vehicle with an empty challan list
                                String[] t = data.split(",");
                                // Each requested vehicle gets a zero-count group. Because
                                // removableChallans is empty and shared by all the groups,
                                // challans stays empty. The classify loop does nothing, and every
                                // tab shows a count of 0.
                                List<Challan> challans = new ArrayList<>();
                                ArrayList<Challan> removableChallans = new ArrayList<>();
                                for (String s : t) {
                                    VehicleChallanGroup vehicleChallanGroup = new VehicleChallanGroup();
                                    vehicleChallanGroup.setPaidCount("0");
                                    vehicleChallanGroup.setUnPaidCount("0");
                                    vehicleChallanGroup.setVehicleNO(s);
                                    vehicleChallanGroup.setChallanDtlss(removableChallans);
                                    vehicleChallans.add(vehicleChallanGroup);
                                    // The first group's list is read on each pass, and in this
                                    // branch it is the shared empty list.
                                    challans.addAll(vehicleChallans.get(0).getChallanDtlss());
                                    for (int i = 0; i < challans.size(); i++) {
                                        if (!challans.get(i).getPayStatus() && challans.get(i).getCompoundable()) {
                                            unpaidChallans.add(challans.get(i));
                                        } else if (!challans.get(i).getPayStatus() && !challans.get(i).getCompoundable()) {
                                            otherChallans.add(challans.get(i));
                                        } else {
                                            paidChallans.add(challans.get(i));
                                        }
                                    }

                                    Double totalCompoundableAmount = sumCompoundableAmount(challans);
                                    countCompoundable(challans);
                                    hasCourtCases = hasCourtCases(challans);
                                    if (totalCompoundableAmount != null)
                                        totalAmount += totalCompoundableAmount;
                                    if (totalCompoundableAmount != null)
                                        totalAmount += totalCompoundableAmount;
                                    // Tab indices 0, 1 and 2 are the unpaid, paid and other tabs,
                                    // in the order onCreate adds them.
                                    tabLayout.getTabAt(0).setText(getResources().getString(R.string.un_paid) + " (" + unpaidChallans.size() + ") ");
                                    tabLayout.getTabAt(1).setText(getResources().getString(R.string.paid) + " (" + paidChallans.size() + ") ");
                                    tabLayout.getTabAt(2).setText(getResources().getString(R.string.other_challan) + " (" + otherChallans.size() + ") ");
                                    // The adapter is rebuilt only if vendors are already known
                                    // from an earlier load, because this branch does not read them
                                    // from the response.
                                    if (paymentVendors != null) {
                                        final FragmentStatePagerAdapter tabPagerAdapter = new ChallanPagerAdapter(hostActivity, getSupportFragmentManager(), tabLayout.getTabCount(), unpaidChallans, paidChallans, otherChallans, paymentVendors);
                                        tabPagerAdapter.notifyDataSetChanged();
                                        viewPager.setAdapter(tabPagerAdapter);
                                    }
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        // Any throwable, for example a NumberFormatException from
                        // populateChallans, lands here. The reply is parsed again so an invalid
                        // token still leads to logout.
                        throwable.printStackTrace();
                        ChallanResponse challanResponse = Utility.fromJson(responseString, ChallanResponse.class);
                        if (challanResponse != null && challanResponse.getMessage() != null) {
                            if (challanResponse.getMessage().equalsIgnoreCase("Invalid Token")) {
                                showInvalidTokenDialog();
                            }
                        }
                    }
                    // Runs after both the normal path and the catch path, so the spinner never
                    // stays up after a successful HTTP reply.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Optional "title" and "message" extras on the launching intent are shown once
                    // the challans have loaded.
                    if (getIntent() != null && (getIntent().hasExtra("title")) && (getIntent().hasExtra("message"))) {
                        showMessageDialog(hostActivity, getIntent().getStringExtra("title"), getIntent().getStringExtra("message"));
                    }
                }
            });
        } else {
            Utility.showToast(this, "Invalid Certificate !");
        }
    }

    /**
     * Returns true when at least one challan's type equals 3 or 6, compared through equals on the
     * boxed value. A challan whose type lookup throws, such as a null type, is logged and skipped.
     * Example: types 1 and 6 give true, and an empty list gives false.
     */
    public Boolean hasCourtCases(List<Challan> data) {
        boolean hasCourtCases = false;
        for (Challan c : data) {
            try {
                if (c.getChallanTypes().equals(3) || c.getChallanTypes().equals(6)) {
                    hasCourtCases = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return hasCourtCases;

    }

    /**
     * Counts challans that are compoundable and not paid, the same test that sends a challan to
     * the unpaid tab. Example: one unpaid compoundable challan, one paid challan and one court
     * challan give 1.
     */
    public Integer countCompoundable(List<Challan> data) {
        Integer compoundablesCount = 0;
        for (Challan c : data) {
            try {
                if (!c.getPayStatus() && c.getCompoundable()) {
                    compoundablesCount++;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return compoundablesCount;
    }

    /**
     * Adds up challans that are unpaid and compoundable. A null amount counts as 0, and each
     * amount goes through Utility.roundToTwoDecimals before it is added. Example: unpaid
     * compoundable 150.0 plus paid 300.0 gives 150.0, and an empty list gives 0.0.
     */
    public Double sumCompoundableAmount(List<Challan> data) {
        double totalAmount = 0d;
        for (Challan c : data) {
            try {
                if (!c.getPayStatus() && c.getCompoundable()) {
                    totalAmount += Utility.roundToTwoDecimals(Utility.nullToDefaultDouble(c.getTotalAmount(), 0d));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return totalAmount;
    }


    /**
     * The dialog cannot be cancelled by back press or an outside touch, so the only way out is OK,
     * which logs the user out. If the host is already finishing, the dialog is cancelled instead
     * of shown. Any throwable is logged and swallowed.
     */
    public void showInvalidTokenDialog() {
        try {
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.msg_notitle_dialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView textView = (TextView) alertDialog.findViewById(R.id.msg_content);
            Button b = (Button) alertDialog.findViewById(R.id.ok_btn);
            textView.setText(hostActivity.getString(R.string.invalid_token));
            b.setOnClickListener(view -> logout(alertDialog, view));
            if (!hostActivity.isFinishing()) {
                alertDialog.show();
            } else {
                alertDialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog and sets each stored session value to an empty string. It then starts
     * the login screen as a new task with the old task cleared, so back cannot return to this
     * screen, and finishes the host.
     */
    private void logout(final Dialog alertDialog, View view) {
        alertDialog.dismiss();
        SessionPrefs.setAccessToken(hostActivity, "");
        SessionPrefs.setMobileNumber(hostActivity, "");
        SessionPrefs.setLanguage(hostActivity, "");
        SessionPrefs.setVehicleNumber(hostActivity, "");
        SessionPrefs.setUserName(hostActivity, "");
        SessionPrefs.setUserEmail(hostActivity, "");
        SessionPrefs.setPassword(hostActivity, "");
        SessionPrefs.setChassisNumber(hostActivity, "");
        Intent intent = new Intent(hostActivity, LoginRegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        hostActivity.finish();
    }


    /**
     * Needs a non-empty challanDtl and a non-null vehicleNumbers. Challans are grouped by runs of
     * consecutive equal vehicle numbers, compared ignoring case, using a look-ahead at the next
     * entry. Trace for entries A, A, B: A and A are added; at the second A the look-ahead is B, so
     * group A closes with two challans. B is then added, and the last-index block emits group B.
     * Entries A, B, A would yield two separate A groups.
     */
    public void populateChallans(ArrayList<ChallanDetail> challanDtl) {
        List<Challan> challans = new ArrayList<>();
        String[] vehicleNumberArray = vehicleNumbers.split(",");
        final List<String> list = new ArrayList<>(Arrays.asList(vehicleNumberArray));
        ArrayList<Challan> c = new ArrayList<>();

        String vehicleNumber = challanDtl.get(0).getVehiclenumber();
        int size = challanDtl.size();
        String nextVehicleNumber = "";
        int paidCount = 0, unPaidCount = 0;
        for (int i = 0; i < size; i++) {
            if (vehicleNumber.equalsIgnoreCase(challanDtl.get(i).getVehiclenumber())) {
                ChallanDetail challanDetail = challanDtl.get(i);
                Challan challan = new Challan();
                challan.setChallanNo(challanDetail.getChallanno());
                challan.setDate(challanDetail.getOffencedate());
                challan.setTime(challanDetail.getOffencetime());
                challan.setVehicleNumber(challanDetail.getVehiclenumber());
                challan.setPaymentStatus(challanDetail.getPaymentstatus());
                // parseDouble throws on a null or non-numeric amount; the exception reaches the
                // catch in the caller's onSuccess.
                challan.setTotalAmount(Double.parseDouble(challanDetail.getTotalamount()));
                challan.setLicenseNumber(challanDetail.getLicensenumber());
                challan.setOffenderName(challanDetail.getOffendername());
                challan.setResourceIds(challanDetail.getResourceids());
                challan.setChallanTypes(challanDetail.getChallantypes());
                challan.setPkid(challanDetail.getPkid());
                challan.setReceiptNo(challanDetail.getRecieptno());
                challan.setGrievience(challanDetail.isGrievience());
                challan.setGrievienceId(challanDetail.getGrievienceId());
                challan.setGrievienceStatus(challanDetail.getGrievienceStatus());
                challan.setLocationCode(challanDetail.getLocationCode());
                challan.setLocationname(challanDetail.getLocationname());
                challan.setLatitude(challanDetail.getLatitude());
                challan.setLongitude(challanDetail.getLongitude());
                challan.setIsclamp(challanDetail.getIsclamp());
                challan.setGrieviencerejectreason(challanDetail.getGrieviencerejectreason());
                challan.setIsinprocess(challanDetail.isIsinprocess());
                challan.setTowedFrom(challanDetail.getTowedFrom());
                challan.setTowedTo(challanDetail.getTowedTo());
                // Hyphens and spaces are removed before matching, so "Un-paid" becomes "Unpaid".
                // Each regex must match the whole string, ignoring case, against the English word
                // or the escaped alternatives. A paid match marks the challan compoundable and
                // paid, which sends it to the paid tab.
                if (challanDetail.getPaymentstatus().replaceAll("-", "").replaceAll(" ", "").trim().matches("(?i)(Paid|\u092d\u0930\u0932\u0947\u0932\u0947|\u092b\u0947\u0921\u0932\u0947\u0947\u0932\u0947|\u092a\u0947\u0921)")) {
                    paidCount++;
                    challan.setCompoundable(true);
                    challan.setPayStatus(true);
                } else if (challanDetail.getPaymentstatus().replaceAll("-", "").replaceAll(" ", "").trim().matches("(?i)(Unpaid|\u0928\u092d\u0930\u0932\u0947\u0932\u0947|\u0928\u092b\u0947\u0921\u0932\u0947\u0947\u0932\u0947|\u0905\u0928\u092a\u0947\u0921)")) {
                    unPaidCount++;
                    paidCount++;
                    challan.setCompoundable(true);
                    challan.setPayStatus(false);
                } else if (challanDetail.getPaymentstatus().replaceAll("-", "").replaceAll(" ", "").trim().matches("(?i)(Paidatcourt|\u0915\u094b\u0930\u094d\u091f\u093e\u0924\u092d\u0930\u0932\u0947\u0906\u0939\u0947)") || (challanDetail.getPaymentstatus().replaceAll("-", "").replaceAll(" ", "").trim().matches("(?i)(Senttocourt|\u0915\u094b\u0930\u094d\u091f\u093e\u0924\u092a\u093e\u0920\u0935\u0932\u0947\u0906\u0939\u0947)")) || (challanDetail.getPaymentstatus().replaceAll("-", "").replaceAll(" ", "").trim().matches("(?i)(Clampingnotrelease|\u0915\u0945\u0932\u0945\u092e\u094d\u092a\u093f\u0902\u0917\u0928\u093e\u0939\u0940\u0938\u094b\u0921\u0932\u0947)"))) {
                    paidCount++;
                    challan.setCompoundable(false);
                    challan.setPayStatus(false);
                }
                // At the last index the look-ahead keeps its previous value, which equals the
                // current number whenever that number continues a run.
                if(i !=challanDtl.size()-1){
                    nextVehicleNumber = challanDtl.get(i+1).getVehiclenumber();
                }
                vehicleNumber = challanDtl.get(i).getVehiclenumber();
                c.add(challan);
            }
            // Runs for every index, even when the entry did not match, and closes the current
            // group as soon as the look-ahead names a different vehicle.
            if (!nextVehicleNumber.equalsIgnoreCase(vehicleNumber)) {
                VehicleChallanGroup vehicleChallanGroup = new VehicleChallanGroup();
                vehicleChallanGroup.setPaidCount(String.valueOf(paidCount));
                vehicleChallanGroup.setUnPaidCount(String.valueOf(unPaidCount));
                vehicleChallanGroup.setVehicleNO(vehicleNumber);
                // Removing the number from the requested list means only vehicles without any
                // challan are left for the empty-group loop below.
                list.remove(vehicleNumber);
                vehicleChallanGroup.setChallanDtlss(c);
                vehicleChallans.add(vehicleChallanGroup);
                // A new list and zeroed counters start the next vehicle's group, and the
                // look-ahead number becomes the current one.
                c = new ArrayList<>();
                vehicleNumber = nextVehicleNumber;
                paidCount = 0;
                unPaidCount = 0;
            }
            // Emits the final run: for size above one, the look-ahead at the last index equals the
            // current number, so the check above did not close it. For size one, that check
            // already closed the group, since the look-ahead was still empty.
            if (i == challanDtl.size() - 1 && size > 1) {
                VehicleChallanGroup vehicleChallanGroup = new VehicleChallanGroup();
                vehicleChallanGroup.setPaidCount(String.valueOf(paidCount));
                vehicleChallanGroup.setUnPaidCount(String.valueOf(unPaidCount));
                vehicleChallanGroup.setVehicleNO(vehicleNumber);
                list.remove(vehicleNumber);
                vehicleChallanGroup.setChallanDtlss(c);
                vehicleChallans.add(vehicleChallanGroup);
            }
        }
        // Each requested vehicle with no challans gets a group with zero counts and an empty list,
        // added after all the response groups.
        for (int i = 0; i < list.size(); i++) {
            ArrayList<Challan> removableChallans = new ArrayList<>();
            VehicleChallanGroup vehicleChallanGroup = new VehicleChallanGroup();
            vehicleChallanGroup.setPaidCount("0");
            vehicleChallanGroup.setUnPaidCount("0");
            vehicleChallanGroup.setVehicleNO(list.get(i));
            vehicleChallanGroup.setChallanDtlss(removableChallans);
            vehicleChallans.add(vehicleChallanGroup);
        }
        // Only the first group, the first vehicle in response order, feeds the tabs and the
        // totals.
        challans.addAll(vehicleChallans.get(0).getChallanDtlss());
        for (int i = 0; i < challans.size(); i++) {
            if (!challans.get(i).getPayStatus() && challans.get(i).getCompoundable()) {
                unpaidChallans.add(challans.get(i));
            } else if (!challans.get(i).getPayStatus() && !challans.get(i).getCompoundable()) {
                otherChallans.add(challans.get(i));
            } else {
                paidChallans.add(challans.get(i));
            }
        }

        Double totalCompoundableAmount = sumCompoundableAmount(challans);
        countCompoundable(challans);
        hasCourtCases = hasCourtCases(challans);
        if (totalCompoundableAmount != null)
            totalAmount += totalCompoundableAmount;
        // Update tab titles with counts
        tabLayout.getTabAt(0).setText(getResources().getString(R.string.un_paid) + " (" + unpaidChallans.size() + ") ");
        tabLayout.getTabAt(1).setText(getResources().getString(R.string.paid) + " (" + paidChallans.size() + ") ");
        tabLayout.getTabAt(2).setText(getResources().getString(R.string.other_challan) + " (" + otherChallans.size() + ") ");


        // Replaces any adapter on the pager with one built from the freshly filled lists and the
        // vendors from the response.
        final FragmentStatePagerAdapter tabPagerAdapter = new ChallanPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount(), unpaidChallans, paidChallans, otherChallans, paymentVendors);
        tabPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(tabPagerAdapter);
    }

    // method to show message
    public void showMessageDialog(Activity activity, String title, String message) {
        try {
            final Dialog alertDialog = new Dialog(activity);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.vahan_msg_dialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView textView = alertDialog.findViewById(R.id.msg_content);
            Button okbtn = (Button) alertDialog.findViewById(R.id.ok_btn);
            textView.setText(message);
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        if(fromPayment) {
            SessionPrefs.setFromPayment(PendingOffenseNewActivity.this, false);
            intent = new Intent(PendingOffenseNewActivity.this, EchallanPayment.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        else{
            intent = new Intent(PendingOffenseNewActivity.this, MyEChallansActivity.class);
            intent.putExtra("payChallan", true);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_offense_new);
        this.unpaidChallans.clear();
        this.paidChallans.clear();
        this.otherChallans.clear();
        hostActivity = PendingOffenseNewActivity.this;
        isMyChallan = getIntent().getBooleanExtra("myChallan", false);
        vehicleNumbers = SessionPrefs.getVehicleNumber(this);
        fromPayment = SessionPrefs.getFromPayment(this);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        // Relies on the custom_title layout having an ImageView as child 0, used as the back
        // button, and a TextView as child 1, the title; a different order would make these casts
        // fail.
        LinearLayout viewGroup = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView conImage = (ImageView) viewGroup.getChildAt(0);
        TextView tvTitle = (TextView) viewGroup.getChildAt(1);
        conImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        vehicleChallans = new ArrayList<>();
        System.out.println("my challasm=="+isMyChallan);

        if (!isMyChallan || isMyChallan == null) {
            // fetch challans of the saved vehicle numbers from the server
            fetchChallans(SessionPrefs.getVehicleNumber(PendingOffenseNewActivity.this), SessionPrefs.getMobileNumber(PendingOffenseNewActivity.this));
            tvTitle.setText(SessionPrefs.getVehicleNumber(PendingOffenseNewActivity.this));
        } else {
            // Cached path: the title comes from the first cached challan, so the cached list must
            // not be empty.
            myChallans = SessionPrefs.getChallanList(this);
            paymentVendors = SessionPrefs.getPaymentVendors(this);
            tvTitle.setText(myChallans.get(0).getVehicleNumber());
            for (int i = 0; i < myChallans.size(); i++) {
                if (!myChallans.get(i).getPayStatus() && myChallans.get(i).getCompoundable()) {
                    unpaidChallans.add(myChallans.get(i));
                } else if (!myChallans.get(i).getPayStatus() && !myChallans.get(i).getCompoundable()) {
                    otherChallans.add(myChallans.get(i));
                } else {
                    paidChallans.add(myChallans.get(i));
                }
            }
            Double totalCompoundableAmount = sumCompoundableAmount(myChallans);
            countCompoundable(myChallans);
            hasCourtCases = hasCourtCases(myChallans);
            if (totalCompoundableAmount != null)
                totalAmount += totalCompoundableAmount;
        }
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        /*Configuring border color and thickness for tabs*/
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.GRAY);
        drawable.setSize(1, 1);
        linearLayout.setDividerPadding(10);
        linearLayout.setDividerDrawable(drawable);
        // For Marathi, the counts are shown in Marathi digits. In the fetch path the lists are
        // still empty here, and the later titles set in the response handler use plain
        // String.valueOf counts.
        if(LocaleHelper.getLanguage(this).equalsIgnoreCase("mr")){
            String unpaidMar = MarathiNumbers.toMarathi(String.valueOf(unpaidChallans.size()));
            String paidMar = MarathiNumbers.toMarathi(String.valueOf(paidChallans.size()));
            String otherMar = MarathiNumbers.toMarathi(String.valueOf(otherChallans.size()));

            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.un_paid) + " (" + unpaidMar + ") "));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.paid) + " (" + paidMar + ") "));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.other_challan) + " (" + otherMar + ") "));
        }else{
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.un_paid) + " (" + unpaidChallans.size() + ") "));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.paid) + " (" + paidChallans.size() + ") "));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.other_challan) + " (" + otherChallans.size() + ") "));
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Only the cached path sets the adapter here; in the fetch path the response handler sets
        // it.
        if (isMyChallan && isMyChallan != null) {
            final FragmentStatePagerAdapter tabPagerAdapter = new ChallanPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount(), unpaidChallans, paidChallans, otherChallans, paymentVendors);
            viewPager.setAdapter(tabPagerAdapter);
        }
        // Keeps the tabs and the pager in step: swiping moves the tab indicator, and selecting a
        // tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
