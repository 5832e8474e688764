/*
 * Lists the unpaid challans stored in session preferences, with a header giving the count and
 * total of the unpaid compoundable ones, and lets the user pay the selected ones through a gateway
 * dialog. onCreateView reads the challans and vendors, computes the totals with
 * sumCompoundableAmount and countCompoundable, and hands the list to UnpaidOffenseListAdaptor,
 * which calls back onSelectionChanged and onItemAction. onSelectionChanged overwrites totalAmount,
 * the selected challan numbers and the gateway flags that onClick and the payment dialog read
 * later. The pay button posts showPaymentDialog after a short delay, and each gateway choice
 * starts ChallanPaymentActivity and finishes the host activity.
 */
package com.galvanix.mum.policealert.offence;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import unnamed.LocaleHelper;
import unnamed.MarathiNumbers;
import unnamed.PaymentVendor;
import unnamed.SessionPrefs;

public class UnpaidOffenseFragment extends Fragment implements View.OnClickListener, UnpaidOffenseListAdaptor.ItemListener, UnpaidOffenseListAdaptor.CallbackInterface {

    public TextView noDataText;
    public RecyclerView.Adapter challanAdapter = null;
    public RecyclerView offenceDetailList;
    public RecyclerView.LayoutManager layoutManager;
    public List<Challan> challans;
    public TextView countTitleText;
    public Button payAllButton;
    /**
     * Starts as the unpaid compoundable total, then is replaced by the amount the adapter reports
     * on each selection change; onClick treats 0 as nothing to pay.
     */
    public Double totalAmount = 0.0;
    /**
     * Reset to 0 in onCreateView and raised to compoundableCount only when the list is non-empty;
     * the header is shown only when it is non-zero.
     */
    public Integer challanCount = 0;
    /**
     * Set by the pay handlers to the pk id of the matching vendor; if no vendor name matches, it
     * keeps its previous value, or null.
     */
    public Long vendorId;
    public TextView inProcessText;
    /**
     * Selected challan numbers joined with commas, e.g. ["A1","B2"] becomes "A1,B2"; sent as
     * challanNo when not paying for all.
     */
    public String challanNumbers;
    public ArrayList<PaymentVendor> vendorList;
    public ArrayList<String> selectedChallanList = new ArrayList<>();
    /**
     * When true, the dialog shows only the continue button, which pays through the SBIEPAY vendor.
     */
    public Boolean useSingleGateway = false;
    public final int PAYMENT_REQUEST_CODE = 101;
    public Integer compoundableCount = 0;
    public boolean isMultiPay = false;
    /**
     * Only recomputed while false, so once any challan was in process it stays true for this
     * fragment instance.
     */
    public Boolean anyInProcess = false;
    public Boolean isPaymentPending = false;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Utility.setSecureWindow(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_unpaid_offense, container, false);
        noDataText = rootView.findViewById(R.id.txt_no_data);
        countTitleText = rootView.findViewById(R.id.txt_count_title);
        inProcessText = rootView.findViewById(R.id.txt_isInProcess);
        offenceDetailList = (RecyclerView) rootView.findViewById(R.id.offenceDetailList);
        payAllButton = rootView.findViewById(R.id.payallbtn);
        payAllButton.setOnClickListener(this);

        Bundle bundleObject = this.getArguments();
        challans = SessionPrefs.getChallanList(requireActivity());
        vendorList = SessionPrefs.getPaymentVendors(requireActivity());
        challanCount = 0;
        // Total and count use the same filter (unpaid and compoundable), so the header count and
        // amount describe the same challans.
        totalAmount = sumCompoundableAmount(challans);
        compoundableCount = countCompoundable(challans);
        // The pay button starts visible only when there is a positive unpaid compoundable total.
        payAllButton.setVisibility(totalAmount > 0 ? View.VISIBLE : View.GONE);
        if (!anyInProcess)
            anyInProcess = hasInProcessChallans(challans);

        try {
            layoutManager = new LinearLayoutManager(getActivity());
            offenceDetailList.setLayoutManager(layoutManager);
            offenceDetailList.setItemAnimator(new DefaultItemAnimator());
            offenceDetailList.setOnClickListener(this);
            if (challans != null && challans.size() > 0) {
                offenceDetailList.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                challanAdapter = new UnpaidOffenseListAdaptor(challans, this, this, this, getContext());
                offenceDetailList.setAdapter(challanAdapter);
                // Example: if 3 of 5 challans are unpaid and compoundable, challanCount becomes 3
                // and the header shows 3 with their summed amount.
                challanCount = challanCount + compoundableCount;
                String pay = getResources().getString(R.string.pay_all);
                String rs = getResources().getString(R.string.rupee_sign);
                String amt = Utility.formatDoubleAmount(totalAmount);
                if (challanCount != 0) {
                    countTitleText.setVisibility(View.VISIBLE);
                    String language = LocaleHelper.getLanguage(getContext());
                    // For Marathi, the amount is formatted first and its digits are then
                    // converted, as is the count, so both appear in Marathi numerals.
                    if (language.equalsIgnoreCase("mr")) {
                        String cntIdMarathi = MarathiNumbers.toMarathi(challanCount.toString());
                        String amtIdMarathi = Utility.formatDoubleAmount(totalAmount);
                        countTitleText.setText(cntIdMarathi + " " + getResources().getString(R.string.challan_title)+ " " + getResources().getString(R.string.rupees) + " " + MarathiNumbers.toMarathi(amtIdMarathi));
                    } else {
                        countTitleText.setText(challanCount + " " + getResources().getString(R.string.challan_title) + " " + getResources().getString(R.string.rupees) + " " + amt);
                    }
                } else {
                    countTitleText.setVisibility(View.GONE);
                }
            } else {
                // Null or empty list: the list, header, in-process text and pay button are hidden
                // and only the no-data text shows.
                offenceDetailList.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                countTitleText.setVisibility(View.GONE);
                inProcessText.setVisibility(View.GONE);
                payAllButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Adds the total amount of each challan that is not paid and is compoundable, passing it
     * through Utility.roundToTwoDecimals and using 0.0 when it is null. Example: unpaid
     * compoundable 200 and 500 plus a paid 1000 give 700. A challan that throws is logged and
     * skipped.
     */
    public Double sumCompoundableAmount(List<Challan> items) {
        Double total = 0.0;
        for (Challan challan : items) {
            try {
                if (!challan.getPayStatus() && challan.getCompoundable())
                    total = total + Utility.roundToTwoDecimals(Utility.nullToDefaultDouble(challan.getTotalAmount(), 0.0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return total;
    }

    /**
     * Returns true if any challan reports being in process; the loop does not stop at the first
     * match, and a challan that throws is logged and ignored.
     */
    public Boolean hasInProcessChallans(List<Challan> items) {
        Boolean found = false;
        for (Challan challan : items) {
            try {
                if (challan.isIsinprocess())
                    found = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return found;
    }

    /**
     * Same filter as sumCompoundableAmount, counting instead of summing.
     */
    public Integer countCompoundable(List<Challan> items) {
        Integer count = 0;
        for (Challan challan : items) {
            try {
                if (!challan.getPayStatus() && challan.getCompoundable())
                    count = count + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payallbtn:
                // Order matters: a zero total gives the no-unpaid toast, then an empty selection
                // asks for one challan, and only then is the dialog shown.
                if (totalAmount == 0) {
                    Utility.showToast(getActivity(), getActivity().getString(R.string.do_not_any_unpaid_challan));
                } else if (selectedChallanList.size() == 0) {
                    Toast.makeText(requireActivity(), "" + getResources().getString(R.string.one_challan_msg), Toast.LENGTH_SHORT).show();
                } else {
                    showPaymentDialogDelayed();
                }

                break;
            // Clicks on the list view itself are deliberately ignored.
            case R.id.offenceDetailList:
                break;
        }
    }

    @Override
    public void onItemAction(Challan challan, String action) {
        // The "eye" action, matched case-insensitively, opens the receipt screen; every other
        // action opens the challan detail.
        if (action.equalsIgnoreCase("eye")) {
            Intent intent = new Intent(getActivity(), ViewReciptActivity.class);
            intent.putExtra("ChallanDtls", challan);
            startActivity(intent);
        } else {

            openChallanDetail(challan);
        }
    }

    public final void openChallanDetail(Challan challan) {
        // The vendor list goes with the challan so the detail screen has the gateways loaded in
        // onCreateView.
        Intent iintent = new Intent(requireActivity(), OffenseDetailNewActivity.class);
        iintent.putExtra("challanObj", challan);
        iintent.putExtra("vendorList", vendorList);
        getActivity().startActivity(iintent);
    }

    @Override
    public void onSelectionChanged(Double amount, Boolean isSingle, ArrayList<String> selectedList, boolean isMultiPay, boolean isPaymentPending) {
        totalAmount = amount;
        // The adapter's list is copied element by element into this fragment's own list; clearing
        // first keeps earlier selections from piling up.
        selectedChallanList.clear();
        this.useSingleGateway = isSingle;
        this.isPaymentPending = isPaymentPending;
        for (int i = 0; i < selectedList.size(); i++) {
            selectedChallanList.add(selectedList.get(i));
        }
        // The button hides, and the in-process message shows, only when nothing is selected, no
        // payment is pending and some challan is in process; any other combination shows the
        // button.
        if ((selectedChallanList.isEmpty() && isPaymentPending) || selectedChallanList.size() != 0 || !anyInProcess || isPaymentPending) {
            payAllButton.setVisibility(View.VISIBLE);
            inProcessText.setVisibility(View.GONE);
        } else {
            payAllButton.setVisibility(View.GONE);
            inProcessText.setVisibility(View.VISIBLE);
            inProcessText.setText(getResources().getString(R.string.in_process_challans));
        }
        challanNumbers = String.join(",", selectedChallanList);
        this.isMultiPay = isMultiPay;
        // The label reads pay_all for multi-pay and pay otherwise, matching which extras the pay
        // handlers will send.
        payAllButton.setText(getResources().getString(isMultiPay ? R.string.pay_all : R.string.pay));
    }

    @SuppressLint("SetTextI18n")
    public final void showPaymentDialogDelayed() {
        try {
            // new Handler() binds to the calling thread's looper; onClick runs on the main thread,
            // so the dialog is built there 100 ms later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    UnpaidOffenseFragment.this.showPaymentDialog();
                }
            }, 100);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void showPaymentDialog() {
        try {
            final Dialog dialog = new Dialog(requireActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.pay_all_dialog_new);
            // Back and outside taps cannot close the dialog; only the close icon or a gateway
            // choice dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            TextView tvCount = (TextView) dialog.findViewById(R.id.tvTotalCount);
            ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
            TextView tvSelect = (TextView) dialog.findViewById(R.id.txt_choose_payment);
            Button btnContinue = (Button) dialog.findViewById(R.id.btn_continue);

            imgClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tvCount.setText(getResources().getString(R.string.rupees) + " " + Utility.formatDoubleAmount(totalAmount));

            RelativeLayout rlSbi = dialog.findViewById(R.id.rl_sbi);
            RelativeLayout rlBillDesk = dialog.findViewById(R.id.rl_billdesk);

            // Fades the choose-payment prompt in and out, 500 ms each way, repeating forever while
            // the dialog is open.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);

            anim.setDuration(500);
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);

            tvSelect.startAnimation(anim);

            // A single gateway hides both gateway rows and the prompt and offers only the continue
            // button.
            if (useSingleGateway) {
                rlSbi.setVisibility(View.GONE);
                rlBillDesk.setVisibility(View.GONE);
                btnContinue.setVisibility(View.VISIBLE);
                tvSelect.setVisibility(View.GONE);
            } else {
                rlSbi.setVisibility(View.VISIBLE);
                rlBillDesk.setVisibility(View.VISIBLE);
                btnContinue.setVisibility(View.GONE);
                tvSelect.setVisibility(View.VISIBLE);
            }

            btnContinue.setOnClickListener((View v) -> payWithSbiButton(dialog, v));

            rlSbi.setOnClickListener((View v) -> payWithSbiRow(dialog, v));

            rlBillDesk.setOnClickListener((View v) -> payWithBillDesk(dialog, v));

            // The dialog is not shown over an activity that is finishing; it is cancelled instead.
            if (!requireActivity().isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Picks the last vendor whose name equals "SBIEPAY" exactly, since the loop does not break.
     * Multi-pay sends the first challan's vehicle number; otherwise the comma-joined challan
     * numbers. The host activity is finished right after the payment screen starts.
     */
    private void payWithSbiButton(Dialog dialog, View v) {
        try {
            for (int i = 0; i < vendorList.size(); i++) {
                if (vendorList.get(i).getVendorName().equals("SBIEPAY")) {
                    vendorId = vendorList.get(i).getPkId();
                }
            }

            dialog.dismiss();
            Intent iintent = new Intent(requireActivity(), ChallanPaymentActivity.class);
            if (isMultiPay) {
                iintent.putExtra("isMultiPay", true);
                iintent.putExtra("vehicleNo", challans.get(0).getVehicleNumber());
            } else {
                iintent.putExtra("isMultiPay", false);
                iintent.putExtra("challanNo", challanNumbers);
            }

            iintent.putExtra("vendorId", vendorId);
            iintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(iintent, PAYMENT_REQUEST_CODE);
            requireActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as payWithSbiButton, reached from the SBI row when several gateways are offered.
     */
    private void payWithSbiRow(Dialog dialog, View v) {
        try {
            for (int i = 0; i < vendorList.size(); i++) {
                if (vendorList.get(i).getVendorName().equals("SBIEPAY")) {
                    vendorId = vendorList.get(i).getPkId();
                }
            }
            dialog.dismiss();
            Intent iintent = new Intent(requireActivity(), ChallanPaymentActivity.class);
            if (isMultiPay) {
                iintent.putExtra("isMultiPay", true);
                iintent.putExtra("vehicleNo", challans.get(0).getVehicleNumber());
            } else {
                iintent.putExtra("isMultiPay", false);
                iintent.putExtra("challanNo", challanNumbers);
            }

            iintent.putExtra("vendorId", vendorId);
            iintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(iintent, PAYMENT_REQUEST_CODE);
            requireActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the SBI handlers, but uses the last vendor named "BILLDESK".
     */
    private void payWithBillDesk(Dialog dialog, View v) {
        try {
            for (int i = 0; i < vendorList.size(); i++) {
                if (vendorList.get(i).getVendorName().equals("BILLDESK")) {
                    vendorId = vendorList.get(i).getPkId();
                }
            }
            dialog.dismiss();
            Intent iintent = new Intent(requireActivity(), ChallanPaymentActivity.class);
            if (isMultiPay) {
                iintent.putExtra("isMultiPay", true);
                iintent.putExtra("vehicleNo", challans.get(0).getVehicleNumber());
            } else {
                iintent.putExtra("isMultiPay", false);
                iintent.putExtra("challanNo", challanNumbers);
            }
            iintent.putExtra("vendorId", vendorId);
            iintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(iintent, PAYMENT_REQUEST_CODE);
            requireActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
