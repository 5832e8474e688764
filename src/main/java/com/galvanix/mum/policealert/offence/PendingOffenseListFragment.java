/*
 * Shows a vehicle's challans in a list, keeps a running payable summary and starts payment for the
 * challans the user selects. The challans and payment vendors arrive as serialized arguments and
 * are read once in onCreateView. The list adapter reports selection changes back through
 * onSelectionChanged, which replaces totalAmount, selectedIds, challanNumbers and
 * hasRestrictedChallan. The pay button then opens a dialog whose choices launch
 * ChallanPaymentActivity with the matching vendor id and the comma-joined challan numbers. Tapping
 * a row either opens a receipt screen or stacks a detail fragment that gets the same vendor list.
 */
package com.galvanix.mum.policealert.offence;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.challans.ChallanPaymentActivity;
import com.galvanix.mum.policealert.grievance.ViewReciptActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Challan;
import unnamed.PaymentVendor;

/**
 * Acts as its own click listener and as both adapter callbacks, so the adapter is given this
 * fragment for all three roles.
 */
public class PendingOffenseListFragment extends Fragment implements View.OnClickListener,PendingOffenseListAdaptor.ItemListener,PendingOffenseListAdaptor.CallbackInterface{

    /** A list of {@code challans} with their payment vendors, in the arguments onCreateView reads. */
    public static PendingOffenseListFragment newInstance(ArrayList<Challan> challans, ArrayList<PaymentVendor> vendors) {
        PendingOffenseListFragment fragment = new PendingOffenseListFragment();
        Bundle args = new Bundle();
        args.putSerializable("challanObj", challans);
        args.putSerializable("vendorList", vendors);
        fragment.setArguments(args);
        return fragment;
    }
     public RecyclerView offenceList;
     public RecyclerView.LayoutManager layoutManager;
      public Button payAllButton;
      public TextView countTitle;
      public List<Challan>challans;
      public ArrayList<PaymentVendor> vendorslist;
      /**
       * Set by the pay methods just before each launch; it stays null when no vendor name matched.
       */
      public Long vendorId;
      /**
       * Comma-joined copy of selectedIds, rebuilt on every selection change and sent as the
       * "challanNo" extra.
       */
      public String challanNumbers;
      /**
       * Holds the total of all payable challans after updateSummary, and the adapter-reported
       * selection total after each onSelectionChanged.
       */
      public Double totalAmount = 0.0;
      public Integer unpaidCount = 0;
      /**
       * Ids reported by the adapter; while it is empty, the pay button shows a toast instead of
       * the dialog.
       */
      public ArrayList<String> selectedIds = new ArrayList<>();
      public final int paymentRequestCode = 101;
      public RecyclerView.Adapter adapter = null;
      /**
       * When true, the pay dialog hides both vendor rows and offers only the continue button.
       */
      public Boolean hasRestrictedChallan= false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Utility.setSecureWindow(getActivity());

        View v = inflater.inflate(R.layout.violationlist, container, false);

        setHasOptionsMenu(true);
        offenceList = (RecyclerView) v.findViewById(R.id.offenceDetailList);
        payAllButton=(Button) v.findViewById(R.id.payallbtn) ;
        payAllButton.setOnClickListener(this);

        countTitle=v.findViewById(R.id.txt_count_title);

        // The arguments must hold a non-empty challan list, because get(0) below supplies the
        // vehicle number for the titles.
        Bundle b = this.getArguments();
        challans=(List<Challan>)b.getSerializable("challanObj");
        vendorslist=(ArrayList<PaymentVendor>)b.getSerializable("vendorList");
        getActivity().setTitle(challans.get(0).getVehicleNumber());
        // This value only decides the button's first visibility; updateSummary resets totalAmount
        // and computes it again.
        Double payableTotal = totalAmount = sumPayableAmount(challans);
        if (payableTotal > 0) {
            payAllButton.setVisibility(Button.VISIBLE);
        }else{
            payAllButton.setVisibility(Button.GONE);
        }

        Utility.setActionBarTitle(getActivity(),challans.get(0).getVehicleNumber());

        updateSummary();

        try {

            // use a linear layout manager
            this.layoutManager = new LinearLayoutManager(getActivity());

            offenceList.setLayoutManager(this.layoutManager);

            offenceList.setItemAnimator(new DefaultItemAnimator());
            offenceList.setOnClickListener(this);

            // The adapter gets this fragment as its item listener, its callback and its click
            // target, so its events land in onSelectionChanged and onChallanAction.
            if(challans!=null) {
                this.adapter = new PendingOffenseListAdaptor(challans, this, this, this, getContext());
                offenceList.setAdapter(this.adapter);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return v;
    }

    /**
     * setHasOptionsMenu(true) in onCreateView makes this run, and clearing the menu keeps the
     * host's menu items hidden while the list is shown.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // clear all items from the menu
        menu.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.payallbtn:
                // The Double is unboxed here, so 0.0 compares equal to 0 and "nothing payable" is
                // reported before the selection is checked.
                if(totalAmount == 0){
                    Utility.showToast(getActivity(), getActivity().getString(R.string.do_not_any_unpaid_challan));
                }else if(selectedIds.isEmpty()){
                    Utility.showToast(getActivity(), getActivity().getString(R.string.one_challan_msg));
                }else {
                    // The dialog opens after a 100 ms delay rather than right away.
                    showPayAllDialogDelayed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used by the continue button, which is the only option when a restricted challan is present.
     * It launches the same intent as payWithSbiEpayOption.
     */
    private void payWithSbiEpay(Dialog dialog, View v)
    {
        try {
            int size = vendorslist.size();
            // Cleared first so a match from an earlier launch cannot carry over.
            vendorId = null;
            for (int i = 0; i < size; i++) {
                // The last vendor with this name wins. If none matches, no payment starts.
                if (vendorslist.get(i).getVendorName().equals("SBIEPAY")) {
                    vendorId = vendorslist.get(i).getPkId();
                }
            }

            // The dialog is dismissed before the vendor check, so a missing vendor closes it with
            // no payment and no message.
            dialog.dismiss();
            if (vendorId == null) {
                return;
            }

            Intent challanIntent = new Intent(requireActivity(), ChallanPaymentActivity.class);
            challanIntent.putExtra("challanNo", challanNumbers);
            challanIntent.putExtra("isMultiPay", false);
            challanIntent.putExtra("vendorId", vendorId);
            // The result comes back under paymentRequestCode (101).
            challanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
           startActivityForResult(challanIntent, paymentRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tied to the first vendor row in the dialog; it matches the same vendor name as
     * payWithSbiEpay and sends the same extras.
     */
    private void payWithSbiEpayOption(Dialog dialog, View v)
    {
        try {
            int size = vendorslist.size();
            vendorId = null;
            for (int i = 0; i < size; i++) {
                if (vendorslist.get(i).getVendorName().equals("SBIEPAY")) {
                    vendorId = vendorslist.get(i).getPkId();
                }
            }

            dialog.dismiss();
            if (vendorId == null) {
                return;
            }

            Intent challanIntent = new Intent(requireActivity(), ChallanPaymentActivity.class);
            challanIntent.putExtra("challanNo", challanNumbers);
            challanIntent.putExtra("isMultiPay", false);
            challanIntent.putExtra("vendorId", vendorId);
            challanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(challanIntent, paymentRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tied to the second vendor row; it follows the same steps but matches the other vendor name.
     */
    private void payWithBillDesk(Dialog dialog, View v)
    {
        try {
            int size = vendorslist.size();
            vendorId = null;
            for (int i = 0; i < size; i++) {
                if (vendorslist.get(i).getVendorName().equals("BILLDESK")) {
                    vendorId = vendorslist.get(i).getPkId();
                }
            }

            dialog.dismiss();
            if (vendorId == null) {
                return;
            }

            Intent challanIntent = new Intent(requireActivity(), ChallanPaymentActivity.class);
            challanIntent.putExtra("challanNo", challanNumbers);
            challanIntent.putExtra("isMultiPay", false);
            challanIntent.putExtra("vendorId", vendorId);
            challanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(challanIntent, paymentRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the totals of unpaid, compoundable challans, each rounded to two places and counted as
     * 0.0 when missing. For example, unpaid compoundable 200 and 150 plus a paid 300 give 350.
     */
    public Double sumPayableAmount(List<Challan> challanList) {
        Double totalPayable = 0.0;

        for (Challan challan : challanList) {
            try {
                if (challan.getPayStatus())
                    continue;

                if (challan.getCompoundable()) {
                    totalPayable += Utility.roundToTwoDecimals(Utility.nullToDefaultDouble(challan.getTotalAmount(), 0.0));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return totalPayable;
    }

    public final void showPayAllDialogDelayed() {
        try {
            // The Handler is created on the thread that handles the click, so the dialog is built
            // on that thread once the delay ends.
            final Handler handler = new Handler();
            final Runnable runnableMy = () -> showPayAllDialog();
            handler.postDelayed(runnableMy, 100);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showPayAllDialog()
    {
        try {
            Dialog dialog = new Dialog(requireActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.pay_all_dialog_new);
            // The dialog cannot be cancelled by Back or by an outside touch; it closes only
            // through the close icon or one of the payment actions.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextView tvTotalCount = (TextView) dialog.findViewById(R.id.tvTotalCount);

            ImageView img_close = (ImageView)dialog.findViewById(R.id.img_close);
            TextView txt_choose_payment = (TextView) dialog.findViewById(R.id.txt_choose_payment);
            Button btn_continue = (Button) dialog.findViewById(R.id.btn_continue);

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            String rupeeSign = getResources().getString(R.string.rupees);
            // Shows whatever totalAmount holds at the moment: the adapter's selection total once a
            // selection has been reported.
            tvTotalCount.setText(rupeeSign +" "+ Utility.formatDoubleAmount(totalAmount));

            RelativeLayout rl_sbi = (RelativeLayout) dialog.findViewById(R.id.rl_sbi);
            RelativeLayout rl_billdesk = (RelativeLayout) dialog.findViewById(R.id.rl_billdesk);

            // Makes the "choose payment" prompt blink: it fades from 0 to 1 over 500 ms and then
            // reverses, forever.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setStartOffset(20);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setRepeatCount(Animation.INFINITE);

            txt_choose_payment.startAnimation(alphaAnimation);

            if(hasRestrictedChallan){
                rl_sbi.setVisibility(View.GONE);
                rl_billdesk.setVisibility(View.GONE);
                btn_continue.setVisibility(View.VISIBLE);
                txt_choose_payment.setVisibility(View.GONE);
            }
            else{
                rl_sbi.setVisibility(View.VISIBLE);
                rl_billdesk.setVisibility(View.VISIBLE);
                btn_continue.setVisibility(View.GONE);
                txt_choose_payment.setVisibility(View.VISIBLE);
            }

            btn_continue.setOnClickListener(v -> payWithSbiEpay(dialog, v));

            rl_sbi.setOnClickListener(v -> payWithSbiEpayOption(dialog, v));

            rl_billdesk.setOnClickListener(v -> payWithBillDesk(dialog, v));

            // Showing a dialog on a finishing activity would fail, so in that case the dialog is
            // cancelled instead.
            if (!requireActivity().isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the payable count, total and restricted flag from the full list and updates the
     * pay button and count title. With an empty list, only the button is hidden.
     */
    public void updateSummary(){

            unpaidCount = 0;
            totalAmount=0.0;

            if (challans.size() >= 1) {
                payAllButton.setVisibility(Button.VISIBLE);
                Double payableTotal = sumPayableAmount(challans);
                Integer payableChallanCount = countPayableChallans(challans);
                hasRestrictedChallan = containsRestrictedChallan(challans);
                if(payableTotal!=null){
                    totalAmount = totalAmount + payableTotal;
                }
                if(payableChallanCount!=null) {
                    unpaidCount = unpaidCount + payableChallanCount;
                    String title = getResources().getString(R.string.pay_all);
                    String rupiahSymbol = getResources().getString(R.string.rupee_sign);
                    // From here on, this.totalAmount refers to the field, because a local with the
                    // same name is declared on this line.
                    String totalAmount = Utility.formatDoubleAmount(this.totalAmount);
                    if(unpaidCount==0){
                        countTitle.setVisibility(View.GONE);
                    }else{
                        countTitle.setVisibility(View.VISIBLE);
                        // Produces text such as "3 <challan title> <rupee> <amount>", where 3 is
                        // the number of unpaid compoundable challans.
                        countTitle.setText(unpaidCount +" " + getResources().getString(R.string.challan_title) + " "+ getResources().getString(R.string.rupees) +" "+ Utility.formatDoubleAmount(this.totalAmount));
                    }
                }

                // The button was made visible above; it is hidden again only when nothing is
                // payable. The count and sum use the same filter, so both are zero together.
                if (payableTotal == 0 && payableChallanCount == 0) {
                    payAllButton.setVisibility(Button.GONE);
                }
            } else {
                payAllButton.setVisibility(Button.GONE);
            }
    }

    /**
     * Replaces the fragment's selection state with what the adapter reports; nothing is merged
     * with the previous selection.
     */
    @Override
    public void onSelectionChanged(Double totalAmount, Boolean hasRestrictedChallans,ArrayList<String> selectedEids)
    {
        this.totalAmount = totalAmount;
        selectedIds.clear();
        this.hasRestrictedChallan = hasRestrictedChallans;
        for (int r = 0; r < selectedEids.size(); r++) {
            selectedIds.add(selectedEids.get(r));
        }

        // For example, ids "A1" and "B2" become "A1,B2", and an empty selection gives an empty
        // string.
        challanNumbers = String.join(",", selectedIds);
    }

    /**
     * Counts challans with the same skip rules as sumPayableAmount, so the count matches the
     * challans that make up that sum.
     */
    public Integer countPayableChallans(List<Challan> challanList) {
        Integer payableCount = 0;

        for (Challan challan : challanList) {
            try {
                if (challan.getPayStatus())
                    continue;

                if (challan.getCompoundable()) {
                    payableCount++;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return payableCount;
    }

    /**
     * Returns true if any challan has type 3 or 6, using Integer equality. A challan whose type
     * lookup throws is logged and skipped.
     */
    public  Boolean containsRestrictedChallan(List<Challan> challanList) {
        Boolean containsRestricted = false;

        for (Challan challan : challanList) {
            try {
                if (challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6))
                {
                    containsRestricted = true;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return containsRestricted;
    }

    @Override
    public void onChallanAction(Challan challan,String viewSource) {

        // The source tag is compared without regard to case. Only "eye" opens the receipt screen,
        // and every other value opens the detail fragment.
        if(viewSource.equalsIgnoreCase("eye")){

            Intent intent = new Intent(getActivity(), ViewReciptActivity.class);
            intent.putExtra("ChallanDtls", challan);
            startActivity(intent);

        }else{
            //Open Challan Detail Fragment
            openChallanDetail(challan);
        }
    }

    /**
     * The detail fragment is added on top of the list, not swapped in, and placed on the back
     * stack, so Back returns to this list with its state still in place.
     */
    public final void openChallanDetail(Challan challanObj) {
        Fragment offencedetailFragment = new OffenseDetailFragment();
        Bundle bundle=new Bundle();

        bundle.putSerializable("challanObj", challanObj);
        bundle.putSerializable("vendorList", vendorslist);
        offencedetailFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fram_layout_vehicle_challan_detail, offencedetailFragment, "DeviceInfo").addToBackStack("DeviceInfo").commit();
    }
}
