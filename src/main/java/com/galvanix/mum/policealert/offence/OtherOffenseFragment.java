/*
 * Loads the stored "other" challans and the payment vendors from SessionPrefs when the view is
 * created, then lists the challans through OtherOffenseListAdaptor or shows a no-data message. The
 * fragment hands itself to the adapter as item listener and callback, so row taps come back to
 * onItemClick. A receipt-link tap opens ViewReciptActivity with the challan, and any other tap
 * opens OffenseDetailNewActivity with the challan and the vendor list, which is why vendors are
 * loaded together with the challans.
 */
package com.galvanix.mum.policealert.offence;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.grievance.ViewReciptActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Challan;
import unnamed.PaymentVendor;
import unnamed.SessionPrefs;

public class OtherOffenseFragment extends Fragment implements View.OnClickListener, OtherOffenseListAdaptor.ItemListener,
        OtherOffenseListAdaptor.CallbackInterface {
    public TextView noDataText;

    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter = null;
    public RecyclerView.LayoutManager layoutManager;
    public Double totalAmount = 0.0;
    public Integer count = 0;
    public List<Challan> challans;
    public ArrayList<String> selectedItems = new ArrayList<>();
    public Boolean isSelected = false;
    public ArrayList<PaymentVendor> vendors;

    /**
     * The framework recreates fragments through this no-argument constructor, so the data is read
     * from SessionPrefs in onCreateView and not passed in here.
     */
    public OtherOffenseFragment() {
        // Required empty public constructor
    }

    @Override public void onClick(View view) {
    }

    /**
     * The type is compared ignoring case; the adapter sends "eye" for the receipt link and
     * "forword" for a card tap, and every value other than "eye" goes to the detail screen.
     */
    @Override public void onItemClick(Challan challan, String type) {
        if (type.equalsIgnoreCase("eye")) {
            Intent intent = new Intent(getActivity(), ViewReciptActivity.class);
            intent.putExtra("ChallanDtls", challan);
            startActivity(intent);
        } else {
            openOffenseDetail(challan);
        }
    }

    /**
     * Passes the vendor list read in onCreateView; vendors is still null if this runs before the
     * view has been created.
     */
    public final void openOffenseDetail(Challan challan) {
        final Intent intent = new Intent(requireActivity(), OffenseDetailNewActivity.class);
        intent.putExtra("challanObj", challan);
        intent.putExtra("vendorList", vendors);
        getActivity().startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Utility.setSecureWindow(getActivity());
        View view = inflater.inflate(R.layout.fragment_other_offense, container, false);

        recyclerView = view.findViewById(R.id.offenceDetailList);
        noDataText = view.findViewById(R.id.txt_no_data);

        getArguments();
        // Read again on every view creation, so the list shows whatever SessionPrefs holds at that
        // moment.
        challans = SessionPrefs.getOtherChallans(requireActivity());
        this.vendors = SessionPrefs.getPaymentVendors(requireActivity());
        try {
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setOnClickListener(this);
            // A null list and an empty list are handled alike: the list is hidden, the no-data
            // text is shown, and no adapter is set.
            if (challans != null && challans.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                adapter = new OtherOffenseListAdaptor(challans, OtherOffenseFragment.this,
                        OtherOffenseFragment.this, OtherOffenseFragment.this, getContext());
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

}
