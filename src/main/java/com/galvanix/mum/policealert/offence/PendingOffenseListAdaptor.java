/*
 * Shows each challan as a card, with colours and labels chosen by whether it is compoundable and
 * whether it is paid, and lets the user pick unpaid compoundable challans for payment. The
 * selection lives in shared adapter state: selectedChallanNos, selectedAmounts, courtCaseSelected
 * and each Challan's own checked flag. The first bind while nothing is selected pre-selects every
 * unpaid compoundable challan, unless their count exceeds challanLimit. After that, checkbox taps
 * in OffenceHolder add or remove numbers within that limit. Both paths report the total, the court
 * flag and the chosen numbers through CallbackInterface, while card and eye taps go to
 * ItemListener.
 */
package com.galvanix.mum.policealert.offence;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;
import java.util.List;

import unnamed.Challan;

public class PendingOffenseListAdaptor extends RecyclerView.Adapter<PendingOffenseListAdaptor.OffenceHolder> {

    // <editor-fold desc="Fields">

    public final PendingOffenseListFragment fragment;
    /**
     * The context supplies strings and toasts. The fragment above receives root-view clicks and
     * hosts the limit dialog.
     */
    public final Context context;

    /**
     * The list is held as passed in, and the adapter writes checked flags straight into its
     * Challan items, so the caller sees those changes.
     */
    public List<Challan> offences;

    /**
     * Upper bound on how many challans may be selected at once. Both pre-selection and the
     * checkbox tap path compare against it.
     */
    public Integer challanLimit = 14;
    /**
     * Recomputed from the whole list on every bind.
     */
    public Integer compoundableCount = 0;

    /**
     * Both listeners may be null, and every call site checks before using them.
     */
    public ItemListener itemListener;
    public CallbackInterface callback;

    /**
     * Rebuilt from scratch on each checkbox tap, with one entry per match between the list and
     * selectedChallanNos.
     */
    public ArrayList<Double> selectedAmounts = new ArrayList<>();
    /**
     * The selection itself. While it is empty, the next bind runs pre-selection.
     */
    public ArrayList<String> selectedChallanNos = new ArrayList<>();

    /**
     * True when any selected challan has type 3 or 6. It is set during pre-selection and
     * recomputed on each tap.
     */
    public boolean courtCaseSelected = false;

    // </editor-fold>

    public interface ItemListener {
        /**
         * Receives "forword" for a card tap and "eye" for a tap on the eye link.
         */
        void onChallanAction(Challan challan, String action);
    }

    public interface CallbackInterface {
        /**
         * Pre-selection passes a freshly built list here. A checkbox tap passes the adapter's live
         * selectedChallanNos.
         */
        void onSelectionChanged(Double totalAmountDouble, Boolean isCourtCaseSelected, ArrayList<String> selectedChallanNos);
    }

    // RecyclerView Adapter Setup
    public PendingOffenseListAdaptor(List<Challan> offences, PendingOffenseListFragment fragment, ItemListener itemListener,
                                     CallbackInterface callback, Context context) {
        this.offences = offences;
        this.fragment = fragment;
        this.itemListener = itemListener;
        this.context = context;
        this.callback = callback;
        selectedAmounts.clear();
    }

    // RecyclerView Item Setup
    @Override
    public PendingOffenseListAdaptor.OffenceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cards_layout, parent, false);
        // Clicks on the inflated root view go to the fragment, which must therefore implement
        // View.OnClickListener.
        view.setOnClickListener(fragment);
        return new PendingOffenseListAdaptor.OffenceHolder(view);
    }

    /**
     * Forwards a card tap to itemListener with the action "forword". Nothing happens if no
     * listener is set.
     */
    private void onForwardClicked(Challan challanNo, View view) {
        if (this.itemListener != null) {
            this.itemListener.onChallanAction(challanNo, "forword");
        }
    }
    /**
     * Forwards an eye-link tap to itemListener with the action "eye".
     */
    private void onEyeClicked(Challan challanNo, View view) {
        if (this.itemListener != null) {
            this.itemListener.onChallanAction(challanNo, "eye");
        }
    }
    /**
     * Show Limit Exceed Dialog
     */
    public void showLimitDialog() {
        // requireActivity throws if the fragment is detached, and the catch below logs that
        // instead of crashing.
        try {
            Dialog dialog = new Dialog(fragment.requireActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.msg_notitle_dialog);
            // The dialog cannot be cancelled by back or outside touch, so only the OK button
            // closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView contentText = (TextView) dialog.findViewById(R.id.msg_content);
            contentText.setText(context.getResources().getString(R.string.challan_limit_msg));

            Button ok = (Button) dialog.findViewById(R.id.ok_btn);
            ok.setText(context.getResources().getString(R.string.ok_str));
            ok.setOnClickListener(view -> {
                dismissDialog(dialog, view);
            });

            // If the activity is already finishing, the dialog is cancelled rather than shown on a
            // window that is going away.
            if (!fragment.requireActivity().isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the dialog, and is used by the OK button's listener.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Count Total Number of Compoundable Challans
     */
    public Integer countCompoundable(List<Challan> offenceList) {
        // Counts challans that are unpaid and compoundable. An item whose checks throw is logged
        // and skipped rather than stopping the count.
        Integer count = 0;
        for (Challan item : offenceList) {
            try {
                if (!item.getPayStatus()) {
                    if (item.getCompoundable()) {
                        count++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Calculate Total Amount of Selected Challans
     */
    public Double sumSelectedAmounts(ArrayList<Double> selectedAmounts) {
        // Null amounts count as 0.0, and each amount is rounded to two decimals before adding. For
        // example, 100.004 and 50.5 give 100.0 + 50.5 = 150.5.
        Double totalAmountDouble = 0.0;
        for (Double amount : selectedAmounts) {
            try {
                amount = Utility.nullToDefaultDouble(amount, 0.0);
                amount = Utility.roundToTwoDecimals(amount);
                totalAmountDouble = totalAmountDouble + amount;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return totalAmountDouble;
    }

    /**
     * Get All Compoundable Challan Numbers
     */
    public ArrayList<String> collectCompoundableChallanNos(List<Challan> offenceList) {
        // Uses the same unpaid-and-compoundable filter as countCompoundable, so its size matches
        // that count. A new list is returned on each call.
        ArrayList<String> selectedChallanNos = new ArrayList<>();
        selectedChallanNos.clear();
        for (Challan item : offenceList) {
            try {
                if (!item.getPayStatus()) {
                    if (item.getCompoundable()) {
                        selectedChallanNos.add(item.getChallanNo());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return selectedChallanNos;
    }

    /**
     * Calculate Total Amount for All Compoundable Challans
     */
    public Double totalCompoundableAmount(List<Challan> offenceList) {
        // Same filter again, summing each challan's total amount with null treated as 0.0 and
        // two-decimal rounding.
        Double totalAmountDouble = 0.0, amount;
        for (Challan item : offenceList) {
            try {
                if (!item.getPayStatus()) {
                    if (item.getCompoundable()) {
                        amount = item.getTotalAmount();
                        amount = Utility.nullToDefaultDouble(amount, 0.0);
                        amount = Utility.roundToTwoDecimals(amount);
                        totalAmountDouble = totalAmountDouble + amount;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return totalAmountDouble;
    }

    // RecyclerView Item Display
    @Override
    public void onBindViewHolder(PendingOffenseListAdaptor.OffenceHolder holder, int position) {
        TextView date = holder.dateView;
        TextView challanNo = holder.challanNoView;
        // Despite its name, this view shows the amount, or a court label on rows that are not
        // compoundable.
        TextView status = holder.amountView;
        ImageView towingIcon = holder.towingIcon;
        ImageView forwordIcon = holder.forwardIcon;
        TextView eyeBtnText = holder.eyeButton;
        View v1 = holder.statusBar;
        View cardView = holder.cardView;
        CheckBox checkBox = holder.checkBox;

        try {
            // Any exception from here to the end of binding is logged, and the row keeps whatever
            // it already showed.
            Challan challan = offences.get(position);

            List<Long> amounts = challan.getListOfOffenceAmounts();
            if (amounts != null && amounts.size() > 0) {
                for (int i = 0; i < amounts.size(); i++) {
                    long curAmout = amounts.get(i);
                }
            }

            challanNo.setText(challan.getChallanNo());
            String dateAndTime = challan.getDate() + " " + challan.getTime();
            date.setText(dateAndTime);

            // Prefixes the rupee sign to the formatted total. Rows that are not compoundable
            // overwrite this text further down.
            String rupee = '\u20B9' + "";
            status.setText(rupee + Utility.formatAmount(String.valueOf(offences.get(position).getTotalAmount())));

            // Underlines the eye link's text while keeping its other paint flags.
            eyeBtnText.setPaintFlags(eyeBtnText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            /**
             * Restrict Compoundable Challan Selection to 14
             * Pre-Select All Compoundable Challans by default
             */

            compoundableCount = countCompoundable(offences);
            // The checkbox mirrors the challan's stored flag, not its own previous state.
            if (offences.get(position).getChecked().equals(true)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Pre-selection happens only while nothing is selected yet. If more unpaid
            // compoundable challans exist than challanLimit (for example 15 against 14), every
            // bound row is unchecked and the user must pick by hand. With 10 of them, the first
            // row bound, of whatever kind, selects all 10 at once.
            if (selectedChallanNos.isEmpty() && compoundableCount > challanLimit) {
                // Clears the stored flag too, so this row stays unselected until the user picks
                // it.
                offences.get(position).setChecked(false);
                checkBox.setChecked(false);
            } else {
                if (selectedChallanNos == null || selectedChallanNos.isEmpty()) {
                    if (compoundableCount > 0) {
                        // This runs once: after the addAll, selectedChallanNos is no longer empty,
                        // so later binds skip this branch. Every selected row gets its checked
                        // flag, which it shows when it binds, and courtCaseSelected is set when
                        // any selected challan is of type 3 or 6.
                        selectedChallanNos.addAll(collectCompoundableChallanNos(offences));
                        for (Challan item : offences) {
                            if (!item.getPayStatus() && item.getCompoundable()) {
                                item.setChecked(true);
                                if (item.getChallanTypes().equals(3) || item.getChallanTypes().equals(6)) {
                                    courtCaseSelected = true;
                                }
                            }
                        }
                        // This row's flag was just set by the loop above, so its checkbox is
                        // refreshed now instead of waiting for a rebind.
                        checkBox.setChecked(offences.get(position).getChecked());
                    }
                    // This also runs when compoundableCount is 0. The selection then stays empty,
                    // so each bind reports a total of 0.0 and an empty list.
                    if (callback != null) {
                        Double totalAmountDouble = totalCompoundableAmount(offences);
                        callback.onSelectionChanged(totalAmountDouble, courtCaseSelected, collectCompoundableChallanNos(offences));
                    }
                }
            }

            /**
             * Challan Display Conditions
             */

            if (challan.getCompoundable()) {
                // Compoundable rows always show the amount. Unpaid ones are red with a checkbox,
                // and paid ones are green with the eye link. Types 3 and 6 add a towing icon in
                // the matching colour.
                status.setVisibility(View.VISIBLE);

                /**
                 * Challan is Compoundable
                 * Allow Payment
                 */

                if (!challan.getPayStatus()) {
                    // Only unpaid compoundable rows expose the checkbox, so only they can be
                    // toggled by hand.
                    eyeBtnText.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    status.setTextColor(Color.parseColor("#F95757"));
                    v1.setBackgroundColor(Color.parseColor("#F95757"));
                    if (challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                        towingIcon.setVisibility(View.VISIBLE);
                        towingIcon.setImageResource(R.drawable.red_icon);
                    } else {
                        towingIcon.setVisibility(View.GONE);
                    }
                } else {
                    // Paid compoundable rows hide the checkbox and show the eye link instead.
                    eyeBtnText.setVisibility(View.VISIBLE);
                    status.setTextColor(Color.parseColor("#009900"));
                    v1.setBackgroundColor(Color.parseColor("#009900"));
                    checkBox.setVisibility(View.GONE);
                    if (challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                        towingIcon.setVisibility(View.VISIBLE);
                        towingIcon.setImageResource(R.drawable.green_icon);
                    } else {
                        towingIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                // Rows that are not compoundable replace the amount with a court label and never
                // show the checkbox or the eye link.
                if (!challan.getPayStatus()) {

                    /**
                     * Challan Not Compoundable
                     * Not Paid
                     * Sent To Court
                     * Disallow Payment
                     */

                    status.setText(context.getString(R.string.sent_to_court));
                    // setTextSize with a plain number uses scaled pixels, so this is 12sp.
                    status.setTextSize(12);
                    eyeBtnText.setVisibility(View.GONE);
                    checkBox.setVisibility(View.GONE);
                    status.setTextColor(Color.parseColor("#F95757"));
                    v1.setBackgroundColor(Color.parseColor("#F95757"));
                    if (challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                        towingIcon.setVisibility(View.VISIBLE);
                        towingIcon.setImageResource(R.drawable.red_icon);
                    } else {
                        towingIcon.setVisibility(View.GONE);
                    }
                } else {

                    /**
                     * Challan Not Compoundable
                     * Paid at Court
                     * Show Green Status
                     * Disallow Payment
                     */

                    status.setText(context.getString(R.string.paid_to_court));
                    status.setTextSize(12);
                    status.setVisibility(View.VISIBLE);
                    eyeBtnText.setVisibility(View.GONE);
                    checkBox.setVisibility(View.GONE);
                    status.setTextColor(Color.parseColor("#009900"));
                    v1.setBackgroundColor(Color.parseColor("#009900"));
                    if (challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                        towingIcon.setVisibility(View.VISIBLE);
                        towingIcon.setImageResource(R.drawable.green_icon);
                    } else {
                        towingIcon.setVisibility(View.GONE);
                    }
                }
            }

            // The lambda captures this bind's challan, so a card tap reports the challan shown at
            // bind time.
            cardView.setOnClickListener(v -> {
                onForwardClicked(challan, v);
            });

            // Eye taps report the same captured challan.
            eyeBtnText.setOnClickListener(view -> {
                onEyeClicked(challan, view);
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    // RecyclerView Refresh Utilities
    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type. RecyclerView reuses holders only within a type,
        // so a holder is not reused for another position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The item ID is simply the position.
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the held list, so that list must not be null.
        return this.offences.size();
    }

    // RecyclerView Component
    public class OffenceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // <editor-fold desc="XML Components">

        public final TextView dateView;
        public final TextView challanNoView;
        public final TextView amountView;
        public final ImageView towingIcon;
        public final ImageView forwardIcon;
        public final TextView eyeButton;
        public final View statusBar;
        public final CardView cardView;
        public final CheckBox checkBox;

        // </editor-fold>

        public OffenceHolder(View v) {
            // Looks up every child view once per holder so that binding can reuse the references.
            super(v);
            this.dateView = v.findViewById(R.id.textViewDate);
            this.challanNoView = v.findViewById(R.id.textViewChallanno);
            this.amountView = v.findViewById(R.id.textViewAmount);
            this.towingIcon = v.findViewById(R.id.towing_icon);
            this.forwardIcon = v.findViewById(R.id.IVForword);
            this.eyeButton = v.findViewById(R.id.eye_btn);
            this.statusBar = v.findViewById(R.id.view);
            this.cardView = v.findViewById(R.id.card_view);
            this.checkBox = v.findViewById(R.id.checkBox);

            // Checkbox taps go to this holder's onClick, which then sets the checkbox explicitly
            // from the challan's flag.
            checkBox.setOnClickListener(this);
        }

        /**
         * Get Challan Status When User Selects/Deselects Challan,
         * Calculate Total Amount for Selected Challans,
         * Check For Court Challans.
         */
        @Override
        public void onClick(View v) {
            // The decision uses the stored flag. Unchecking the only selected challan is refused:
            // it is re-checked and a toast is shown. Otherwise the challan is unchecked and its
            // number removed.
            if (offences.get(this.getAdapterPosition()).getChecked()) {
                if (selectedChallanNos.size() == 1) {
                    checkBox.setChecked(true);
                    offences.get(this.getAdapterPosition()).setChecked(true);
                    Toast.makeText(context, "" +
                            context.getResources().getString(R.string.one_challan_msg), Toast.LENGTH_SHORT).show();
                } else {
                    checkBox.setChecked(false);
                    offences.get(this.getAdapterPosition()).setChecked(false);
                    selectedChallanNos.remove(offences.get(this.getAdapterPosition()).getChallanNo());
                }
            } else {
                // With 14 already selected, a 15th tap finds 14 >= 14, so the row stays unchecked
                // and the limit dialog is shown.
                if (selectedChallanNos.size() >= challanLimit) {
                    checkBox.setChecked(false);
                    offences.get(this.getAdapterPosition()).setChecked(false);
                    showLimitDialog();
                } else {
                    checkBox.setChecked(true);
                    offences.get(this.getAdapterPosition()).setChecked(true);
                    selectedChallanNos.add(offences.get(this.getAdapterPosition()).getChallanNo());
                }
            }

            // The amounts and the court flag are recomputed from scratch after each change, so
            // they always match the current selection.
            selectedAmounts.clear();
            courtCaseSelected = false;

            for (int i = 0; i < offences.size(); i++) {
                for (int j = 0; j < selectedChallanNos.size(); j++) {
                    // String.matches treats each selected number as a regular expression that must
                    // match the whole challan number. If two challans share a number, both amounts
                    // are added.
                    if (offences.get(i).getChallanNo().matches(selectedChallanNos.get(j))) {
                        selectedAmounts.add(offences.get(i).getTotalAmount());
                        if (offences.get(i).getChallanTypes().equals(3) || offences.get(i).getChallanTypes().equals(6)) {
                            courtCaseSelected = true;
                        }
                    }
                }
            }
            // Sums the matched amounts with null treated as 0.0 and two-decimal rounding, then
            // reports them with the live selection list.
            if (callback != null) {
                Double totalAmountDouble = sumSelectedAmounts(selectedAmounts);
                callback.onSelectionChanged(totalAmountDouble, courtCaseSelected, selectedChallanNos);
            }
        }
    }

}
