/*
 * Lists the vehicles linked to the signed-in mobile number and lets the user open one vehicle's
 * pending offences. onCreateView binds the views and calls loadChallans, which reads the mobile
 * number from SessionPrefs and passes it to fetchVehicleDetails. That method sends an async GET
 * with the encoded number and current language, then fills the RecyclerView through a
 * ChallansAdapter or shows an error. A tapped row is forwarded through onItemClick to the host,
 * and the error dialog's retry button calls loadChallans again. The host activity must be a
 * PayChallanActivity, because the code casts getActivity() to that type both on row taps and when
 * passing vendor lists.
 */
package com.galvanix.mum.policealert.challans;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.CollectionUtils;
import unnamed.LocaleHelper;
import unnamed.ParamEncoder;
import unnamed.SessionPrefs;
import unnamed.VehicleChallanGroup;
import unnamed.VehicleDetailsResponse;

public class ViewChallanFragment extends Fragment implements View.OnClickListener, ChallansAdapter.ItemListener {
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ProgressDialog progressDialog;
    public Button addVehicleButton;
    /**
     * Holds the vehicle groups from the last successful response and is replaced on each one; the
     * adapter is built over this same list.
     */
    public ArrayList<VehicleChallanGroup> challanList;
    public ChallansAdapter adapter;
    public TextView recordEmptyText;

    @Override
    public void onClick(View v) {

    }

    /** A vehicle row shows that vehicle's pending offences in the host. */
    @Override
    public void onItemClick(VehicleChallanGroup challanGroup) {
        ((PayChallanActivity) getActivity()).loadOffences(challanGroup.getVehicleNO(), "");
    }

    /**
     * Views are bound and the RecyclerView is set up before loadChallans, because the response
     * handler writes to recordEmptyText and recyclerView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Utility.setSecureWindow(getActivity());
        View view = inflater.inflate(R.layout.fragment_view_challan, container, false);
        // A failure while binding views or starting the request is printed, and the inflated view
        // is still returned, so the fragment shows its layout without data.
        try {
            addVehicleButton = view.findViewById(R.id.addVehicleNumber);
            addVehicleButton.setOnClickListener(this);
            // The button still gets a click listener but starts hidden, so it cannot be pressed
            // until something makes it visible.
            addVehicleButton.setVisibility(View.GONE);
            recordEmptyText = view.findViewById(R.id.tv_fragmentViewChallan_isRecordEmpty);
            enableOptionsMenu();
            setupRecyclerView(view);
            loadChallans();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clears the whole menu, including any items the host added, so nothing appears while this
        // fragment is shown; this callback only runs because enableOptionsMenu set
        // setHasOptionsMenu(true).
        menu.clear();
    }

    public final void enableOptionsMenu() {
        setHasOptionsMenu(true);
    }

    /**
     * Each call opens a new progress dialog and stores it in progressDialog, replacing any earlier
     * reference.
     */
    public final void fetchVehicleDetails(String mobileNo) {
        progressDialog = Utility.showTimedProgressDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("mobileNo", ParamEncoder.encode(mobileNo));
        params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(getActivity())));

        AsyncHttpClient client = new AsyncHttpClient();
        // 60000 ms gives the request a 60-second timeout.
        client.setTimeout(60000);
        client.get(ApiUrls.VEHICLE_DETAILS_URL, params, new com.loopj.android.http.TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network or HTTP failures go to Utility.showConnectionError with the status code,
                // and no retry dialog from this fragment is shown on this path.
                Utility.showConnectionError(getActivity(), progressDialog, statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    VehicleDetailsResponse response = Utility.fromJson(responseString, VehicleDetailsResponse.class);
                    // Three cases count as "no list": JSON that parses to null, success false, or
                    // an empty vehicle list.
                    if (response == null || !response.isSuccess() || CollectionUtils.isEmpty(response.getVehiLicCnt())) {
                        // A successful reply with a non-blank message but no vehicles is shown
                        // inline as empty-state text. Anything else opens the retry dialog with
                        // the server message, or the fixed fallback text when the message is
                        // blank. For example, success=false with a blank message shows "Unable to
                        // fetch vehicle details...".
                        if (response != null && response.isSuccess() && Utility.defaultIfBlank(response.getMessage(), "").length() > 0) {
                            recordEmptyText.setVisibility(View.VISIBLE);
                            recordEmptyText.setText(Utility.defaultIfBlank(response.getMessage(), ""));
                        } else {
                            recordEmptyText.setVisibility(View.GONE);
                            showErrorDialog(response != null ? Utility.defaultIfBlank(response.getMessage(), "Unable to fetch vehicle details.\nPlease try again after some time.") : "Unable to fetch vehicle details.\nPlease try again after some time.");
                        }
                    } else {
                        challanList = response.getVehiLicCnt();
                        // Vendor entries are passed to the host only when the vendor block exists
                        // and its list is non-empty.
                        if (response.getVendorResponse() != null && !CollectionUtils.isEmpty(response.getVendorResponse().getVendorList())) {
                            ((PayChallanActivity) getActivity()).setListItems(response.getVendorResponse().getVendorList());
                        }
                        // The list is non-empty here, so get(0) cannot go out of range; the
                        // adapter is attached only when that first element is a non-null
                        // VehicleChallanGroup.
                        if (challanList.get(0) instanceof VehicleChallanGroup) {
                            adapter = new ChallansAdapter(getActivity(), challanList, ViewChallanFragment.this);
                            recyclerView.setAdapter(adapter);
                            recordEmptyText.setVisibility(View.GONE);
                        }
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public final void setupRecyclerView(View view) {
        // Rows are laid out in a vertical LinearLayoutManager list.
        recyclerView = view.findViewById(R.id.RecyclerLTEM);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOnClickListener(this);
    }

    /**
     * Called both on first display and from the retry button, so each retry starts a fresh request
     * with the mobile number stored in the session.
     */
    public final void loadChallans() {
        String mobileNo = SessionPrefs.getMobileNumber(requireContext());
        fetchVehicleDetails(mobileNo);
    }

    /**
     * Builds a dialog that cannot be cancelled: it closes only through Cancel, which just
     * dismisses it, or Retry, which dismisses it and calls loadChallans.
     */
    public void showErrorDialog(String errorMsg) {
        try {
            Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.two_option_no_title_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView message = dialog.findViewById(R.id.msg_content1);
            message.setText(errorMsg);
            final Button btn1 = dialog.findViewById(R.id.btn1);
            btn1.setText(R.string.cancel);
            final Button btn2 = dialog.findViewById(R.id.btn2);
            btn2.setText(getString(R.string.retry));
            btn1.setOnClickListener(v -> {
                dialog.dismiss();
            });
            btn2.setOnClickListener(v -> {
                dialog.dismiss();
                loadChallans();
            });
            // The dialog is shown only while the host activity is not finishing; otherwise it is
            // cancelled instead of being attached to a closing window.
            if (!getActivity().isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
