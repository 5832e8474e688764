/*
 * Shows a challan's offence charges as a list in a modal dialog, with the challan's total below
 * it. The caller hands over the challan through setChallanDetails before the dialog is created.
 * onCreateDialog then turns the parallel name and amount lists into OffenceCharge rows, adds a
 * towing row for some challan types, and fills the total text. The only way to close the dialog is
 * its back button.
 */
package com.galvanix.mum.policealert.offence;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;
import java.util.List;

import unnamed.Challan;
import unnamed.OffenceCharge;
import unnamed.OffenceListAdapter;

public class OffenceDetailDialog extends DialogFragment {
    public ListView offenceListView;
    public Challan  challanDetails;
    public TextView totalAmountView;
    public Button backButton;
    public Double offenceAmountSum =0.0;

    /**
     * Must be called before the fragment builds its dialog, because onCreateDialog reads this
     * field. If it is never set, the list stays empty and the total text is left unchanged.
     */
    public void setChallanDetails(Challan challanDetails ){
        this.challanDetails= challanDetails;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.offence_detail_dialog, null);
        List<OffenceCharge> list = new ArrayList<>();
        List<String> listofoffenceName = new ArrayList<>();
        List<Long> listOfOffencePaisa = new ArrayList<>();
       offenceListView = (ListView) view.findViewById(R.id.offenceListView);
       totalAmountView = (TextView) view.findViewById(R.id.tvTotal);
       backButton = (Button) view.findViewById(R.id.btn_list_back);
        if (challanDetails!=null){
            // The challan's lists replace the empty defaults only when both are non-empty. If
            // either one is missing or empty, no offence rows are built.
            if (challanDetails.getListOfOffenceNames() != null
                    && !challanDetails.getListOfOffenceNames().isEmpty()
                    && challanDetails.getListOfOffenceAmounts() != null
                    && !challanDetails.getListOfOffenceAmounts().isEmpty()) {

                listofoffenceName = challanDetails.getListOfOffenceNames();

                listOfOffencePaisa = challanDetails.getListOfOffenceAmounts();
            }
            long singleOffenceSum = 0;
            if (listofoffenceName != null && listOfOffencePaisa != null) {

                for (int i = 0; i < listofoffenceName.size(); i++) {
                    // Raw amounts are summed even for non-compoundable challans, so the towing row
                    // below is still computed from the full offence total.
                    singleOffenceSum = singleOffenceSum + listOfOffencePaisa.get(i);

                    OffenceCharge singleOffenceCharge = new OffenceCharge();
                    singleOffenceCharge.setOffenceName(listofoffenceName.get(i));
                    // Non-compoundable challans show a zero amount per offence
                    singleOffenceCharge.setOffenceAmount(challanDetails.getCompoundable() ? listOfOffencePaisa.get(i) : 0.0);
                    list.add(singleOffenceCharge);

                }

            }
            // Challan types 3 and 6 carry a towing charge: the rest of the total after the offences
            if (challanDetails.getChallanTypes().equals(3) || challanDetails.getChallanTypes().equals(6)) {
                OffenceCharge towingCharge = new OffenceCharge();
                // Example: a total of 1700 with offences of 500 and 200 gives a towing row of 1700
                // - 700 = 1000.
                towingCharge.setOffenceAmount(challanDetails.getTotalAmount() - singleOffenceSum);
                towingCharge.setOffenceName("Towing Fee + GST");
                list.add(towingCharge);
            }
            if (listOfOffencePaisa != null && listOfOffencePaisa.size() > 0) {
                for (int j = 0; j < listOfOffencePaisa.size(); j++) {
                    offenceAmountSum = offenceAmountSum + listOfOffencePaisa.get(j);


                }
                // In both branches the total shown is the challan's own total amount, not the sum
                // of the rows. Non-compoundable challans always show "--".
                if(!challanDetails.getCompoundable()){
                    totalAmountView.setText("--");

                }else{
                    totalAmountView.setText(new StringBuilder()
                            .append('\u20B9').append(" ")
                            .append(Utility.formatAmount(String.valueOf(challanDetails.getTotalAmount()))));
                }

            } else {

                if(!challanDetails.getCompoundable()){
                    totalAmountView.setText("--");

                }else{
                // With no offence amounts, the total is shown in green through HTML, with two
                // leading non-breaking spaces.
                totalAmountView.setText(Html.fromHtml(
                        "&nbsp;&nbsp;<font color=\"#009900\">\u20B9 "
                                + Utility.formatAmount(String.valueOf(challanDetails.getTotalAmount())) + "</font>"));
                }
            }
        }

        // Also runs when the challan is null, giving an empty list.
        OffenceListAdapter adapter = new OffenceListAdapter(getActivity(),list);
        offenceListView.setAdapter(adapter);

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // Together with setCanceledOnTouchOutside(false), this blocks both the back key and
        // outside taps, so only backButton dismisses the dialog.
        builder.setView(view).setCancelable(false);
        final AlertDialog dialog= builder.create();

        dialog.setCanceledOnTouchOutside(false);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
