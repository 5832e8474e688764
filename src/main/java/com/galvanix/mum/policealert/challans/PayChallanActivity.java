/*
 * Hosts the challan screens in one fragment container and moves among ViewChallanFragment,
 * PendingOffenseListFragment and OffenseDetailFragment. loadOffences fetches pending offences for
 * a vehicle or challan and stores them in pendingOffences. showFragment then hands the stored
 * offences, together with listItems from setListItems, to each fragment it shows. onBackPressed
 * steps back through those fragments instead of leaving, and finishes only from another fragment
 * or an empty container.
 */
package com.galvanix.mum.policealert.challans;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.offence.OffenseDetailFragment;
import com.galvanix.mum.policealert.offence.PendingOffenseListFragment;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.Challan;
import unnamed.ResultCode;
import unnamed.PendingOffenceResponse;
import unnamed.ParamEncoder;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;

public class PayChallanActivity extends AppCompatActivity {

    /**
     * Replaced only by a successful, non-empty load, so a failed load keeps the earlier list.
     */
    public List<Challan> pendingOffences;
    public List<Object> listItems;

    public ProgressDialog progressDialog;

    public void loadOffences(String vehicleNumber, String chalanNo) {

        // The dialog is kept in a field so that both response callbacks can close it.
        progressDialog = Utility.showTimedProgressDialog(this);

        RequestParams params = new RequestParams();

        // The vehicle number is sent under categoryNumber and the challan number under category,
        // and every value passes through ParamEncoder.
        params.put("categoryNumber", ParamEncoder.encode(vehicleNumber));
        params.put("category", ParamEncoder.encode(chalanNo));
        params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));
        params.put("mobileNo", ParamEncoder.encode(SessionPrefs.getMobileNumber(this)));
        params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(this)));

        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is 60000 ms, or 60 seconds.
        client.setTimeout(60000);
        client.get(ApiUrls.PENDING_OFFENCES_URL, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utility.showConnectionError(PayChallanActivity.this, progressDialog, statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String string) {

                try {

                    PendingOffenceResponse response = Utility.fromJson(string, PendingOffenceResponse.class);

                    // A body that parses to null, or has no message, shows nothing; only the
                    // dialog is dismissed.
                    if (response != null && response.getMessage() != null) {

                        // The token check comes first and ignores case, so an "invalid token"
                        // message opens the dialog whatever the result flag says.
                        if (response.getMessage().equalsIgnoreCase("Invalid Token")) {

                            Utility.showInvalidTokenDialog(PayChallanActivity.this);
                        }
                        else if (response.isResult() && !CollectionUtils.isEmpty(response.getListOfPendingOffences())) {

                            // The new list replaces the held one before showFragment reads it into
                            // the fragment arguments.
                            pendingOffences = response.getListOfPendingOffences();

                            showFragment(PendingOffenseListFragment.class);
                        }
                        else {

                            // A blank server message falls back to the local "try again" text.
                            String msg = Utility.defaultIfBlank(response.getMessage(), getString(R.string.please_try_again_sometime));
                            Utility.showToast(PayChallanActivity.this, msg);
                        }
                    }

                } catch (Throwable th) {

                    th.printStackTrace();

                    // After any error above, the body is parsed again only to catch an expired
                    // token; a body with no message, or none that parses, is passed over so the
                    // dialog below is still dismissed.
                    PendingOffenceResponse response = Utility.fromJson(string, PendingOffenceResponse.class);

                    if (response != null && response.getMessage() != null && response.getMessage().equalsIgnoreCase("Invalid Token"))
                        Utility.showInvalidTokenDialog(PayChallanActivity.this);
                }

                // Reached after both the normal path and the catch block, so the dialog is
                // dismissed once the body is handled.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    public List<Challan> getPendingOffences() {
        return pendingOffences;
    }

    public void setListItems(List<Object> items) {
        listItems = items;
    }

    /**
     * cls needs a public no-argument constructor; if instantiation fails, the error is only
     * logged. Every fragment gets the held offences and vendors as arguments.
     */
    public void showFragment(Class<? extends Fragment> cls) {
        // The transaction is committed even when instantiation fails, in which case it holds no
        // change.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        try {
            Fragment fragment = cls.newInstance();
            // PendingOffenseListFragment reads the held offences and vendors from its arguments.
            Bundle args = new Bundle();
            // Both lists are cast to Serializable; a list that isn't serializable throws a
            // ClassCastException, which is logged, and no fragment is placed.
            args.putSerializable("challanObj", (Serializable) pendingOffences);
            args.putSerializable("vendorList", (Serializable) listItems);
            fragment.setArguments(args);
            t.replace(R.id.activity_paychallan_bottombar, fragment);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        t.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A payment result starts a fresh PayChallanActivity on top, without finishing this one.
        if (resultCode == ResultCode.PAYMENT.getCode()) {
            Intent intent = new Intent(PayChallanActivity.this, PayChallanActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {

        try {

            // Back stack entries are popped by the default handling before any manual fragment
            // switching.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) super.onBackPressed();
            else {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_paychallan_bottombar);

                Class<? extends Fragment> clsFragment;

                // The offence list goes back to ViewChallanFragment; the detail screen goes back
                // to the list, or to ViewChallanFragment when no offences are held.
                if (fragment instanceof PendingOffenseListFragment) {
                    clsFragment = ViewChallanFragment.class;
                }
                else if (fragment instanceof OffenseDetailFragment) {

                    List<Challan> offenses = getPendingOffences();
                    if (CollectionUtils.isEmpty(offenses) || offenses.size() <= 0) clsFragment = ViewChallanFragment.class;
                    else clsFragment = PendingOffenseListFragment.class;

                } else {

                    if (getIntent().hasExtra("title") && getIntent().hasExtra("message") ) {

                    }
                    // Any other fragment, or none, ends the activity.
                    finish();
                    return;
                }

                showFragment(clsFragment);
            }

        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_pay_challan);
        // When the intent carries both title and message, no fragment is placed here, so back on
        // the empty container finishes at once.
        if (getIntent().hasExtra("title") && getIntent().hasExtra("message")) {
        } else {
            showFragment(ViewChallanFragment.class);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

}
