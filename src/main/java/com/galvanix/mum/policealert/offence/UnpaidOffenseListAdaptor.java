/*
 * Shows a list of challans as cards in a RecyclerView and keeps the multi-selection used to pay
 * the compoundable ones. Binding and the holder's checkbox click share the challan list and the
 * selection fields. Binding colours each card and, while nothing is selected, seeds the selection;
 * a click toggles one challan and rebuilds the amounts. Both paths report the total, the
 * court-type flag, the selected numbers, compoundAllowed and hasPayable through
 * CallbackInterface.onSelectionChanged. Card and eye clicks go to ItemListener as the action
 * strings "forword" and "eye", and going over the selection limit opens a dialog on the fragment's
 * activity.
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

public class UnpaidOffenseListAdaptor extends RecyclerView.Adapter<UnpaidOffenseListAdaptor.OffenceHolder>{
    /**
     * The caller's list itself is kept, so the checked flags set here are written onto the same
     * Challan objects the caller holds.
     */
    public List<Challan> challans;
    public final Context context;
    /**
     * Largest number of challans a click may select, and the compoundable count above which the
     * first bind selects nothing; with 14, a 15th selection opens the limit dialog.
     */
    public Integer challanLimit = 14;
     public CallbackInterface callback;
     /**
      * Recomputed on every bind by countCompoundable and includes in-process challans, so 14
      * unpaid compoundable challans with one in process stay within the limit and the 13
      * selectable ones are auto-selected.
      */
     public Integer compoundableCount = 0;
    /**
     * Amounts of the selected challans; the click handler clears it and rebuilds it from
     * selectedChallanNos, while the seeding bind appends to it.
     */
    public ArrayList<Double> selectedAmounts = new ArrayList<>();
    /**
     * Numbers of the selected challans; whether it is empty decides which seeding branch binding
     * takes.
     */
    public ArrayList<String> selectedChallanNos = new ArrayList<>();
    /**
     * True when a selected challan has type 3 or 6; each click resets it and recomputes it from
     * the selection.
     */
    public boolean courtChallanSelected = false;
    /**
     * A click sets this true only when the selection is as long as the whole list and nothing is
     * in process; binding sets it from anyInProcess alone.
     */
    public boolean compoundAllowed = false;
    /**
     * Code here only ever sets this to true and never back to false, so once set it stays true for
     * the adapter's life.
     */
    public boolean hasPayable = false;

    /**
     * Recomputed from the whole list on every bind; the click handler reads the value left by the
     * last bind.
     */
    public Boolean anyInProcess = false;
    public final UnpaidOffenseFragment fragment;
    public ItemListener itemListener;

    /**
     * Stores the collaborators only; selection state starts empty and is first seeded when a row
     * binds.
     */
    public UnpaidOffenseListAdaptor(List<Challan> challans, UnpaidOffenseFragment fragment, ItemListener itemListener,CallbackInterface callback, Context context) {
        this.challans = challans;
        this.fragment = fragment;
        this.itemListener = itemListener;
        this.context = context;
        this.callback = callback;
        selectedAmounts.clear();
    }

    /**
     * Builds a dialog without a title that cannot be cancelled by back or an outside touch, so
     * only its OK button closes it. It is shown only while the activity is not finishing. Any
     * Throwable, including the exception requireActivity throws for a detached fragment, is
     * printed and swallowed, so the click that triggered it still completes.
     */
    public void showLimitDialog(){
        try {
            final Dialog dialog = new Dialog(fragment.requireActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.msg_notitle_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView msg_content=dialog.findViewById(R.id.msg_content);
            msg_content.setText(context.getResources().getString(R.string.challan_limit_msg));
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setText(context.getResources().getString(R.string.ok_str));
            okBtn.setOnClickListener(v -> dismissDialog(dialog, v));
            if (!fragment.requireActivity().isFinishing()) {
                dialog.show();
            } else {
                dialog.cancel();
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Static helper for the OK button; the view argument is not used.
     */
    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Returns true if any challan reports in process; an element whose check throws is skipped
     * rather than ending the scan, and an empty list gives false.
     */
    public Boolean hasAnyInProcess(List<Challan> challanList){
        boolean anyInprocess = false;


        for(Challan challan : challanList) {
            try {
               if(challan.isIsinprocess()){
                   anyInprocess = true;
               }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        return anyInprocess;
    }


    /**
     * Counts unpaid compoundable challans whether or not they are in process, unlike the two
     * selectable helpers below; a challan whose getters throw is not counted.
     */
    public Integer countCompoundable(List<Challan> challanList){
        Integer compoundableCount = 0;

        for(Challan challan : challanList) {
            try {
                if (!challan.getPayStatus() && challan.getCompoundable()  ) {
                    compoundableCount = compoundableCount+1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return compoundableCount;
    }

    /**
     * Passes each amount through nullToDefaultDouble with 0.0 and then roundToTwoDecimals before
     * adding it, so a null entry adds nothing; an empty list gives 0.0.
     */
    public  Double sumSelectedAmounts(ArrayList<Double> amountsToPay){
        Double sumOfAmounts = 0.0;
        for( Double amount : amountsToPay) {
            try {
                Double challanAmount = Utility.roundToTwoDecimals(Utility.nullToDefaultDouble(amount, 0.0));
                sumOfAmounts += challanAmount;
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return sumOfAmounts;
    }

    /**
     * Returns a new list of the numbers of unpaid, compoundable, not-in-process challans, the same
     * filter sumSelectableAmounts uses, so the two describe the same set.
     */
    public ArrayList<String> collectSelectableChallanNos(List<Challan> challanList){
        ArrayList<String> selectedChallanNos = new ArrayList<>();
        selectedChallanNos.clear();
        for( Challan challan : challanList) {
            try {
                if (!challan.getPayStatus() && challan.getCompoundable() && !challan.isIsinprocess()) {

                    selectedChallanNos.add(challan.getChallanNo());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return selectedChallanNos;
    }

    /**
     * Total of the selectable challans under the same filter; for example, unpaid compoundable
     * amounts 100 and 200 plus an in-process 50 give 300.
     */
    public Double sumSelectableAmounts(List<Challan> challanList){
        Double sumOfAmounts = 0.0;

        for( Challan challan : challanList) {
            try {
                if (!challan.getPayStatus() && challan.getCompoundable() && !challan.isIsinprocess()) {
                    Double challanAmount = Utility.roundToTwoDecimals(Utility.nullToDefaultDouble(challan.getTotalAmount(), 0.0));
                    sumOfAmounts = sumOfAmounts + challanAmount;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return sumOfAmounts;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder created for one row is only reused for
        // that same row.
        return position;
    }
    /**
     * Binds one card and, as a side effect, refreshes the list-wide counts and may seed the
     * selection and call the callback; this repeats each time any row binds. Any Throwable is
     * printed, and the rest of that row's binding is skipped.
     */
    @Override
    public void onBindViewHolder(final OffenceHolder holder, final int position) {
        final TextView dateView=holder.dateView;
        final TextView challanNoView=holder.challanNoView;
        final TextView amountView=holder.amountView;
        final ImageView towingView=holder.towingView;
        final ImageView forwordView=holder.forwordView;
        final TextView eyeButton = holder.eyeButton;
        final View statusView=holder.statusView;
        final View cardView = holder.cardView;
        final CheckBox checkBox = holder.checkBox;

        try {
            final Challan challan = challans.get(position);
            // read through the list of offence amounts
            List<Long> offenceAmount = challan.getListOfOffenceAmounts();
            if(offenceAmount!=null && offenceAmount.size()>0)
                for(int i=0;i<offenceAmount.size();i++)
                    offenceAmount.get(i).longValue();

            challanNoView.setText(challan.getChallanNo());
            final String dateStr = challan.getDate() + " "+ challan.getTime();
            dateView.setText(dateStr);
            // In-process challans get no checkbox, so they can never be clicked into the
            // selection.
            if(challan.isIsinprocess()) {
                checkBox.setVisibility(View.GONE);

            }
            else {
                // A bound row that is unpaid, compoundable and not in process sets hasPayable, and
                // nothing in this method clears it.
                if (!challan.getPayStatus() && challan.getCompoundable()) {
                    hasPayable = true;
                }
                checkBox.setVisibility(View.VISIBLE);

            }
            // Rupee sign followed by the formatted total; non-compoundable rows replace this text
            // further down.
            amountView.setText('\u20B9'+""+ Utility.formatAmount(String.valueOf(challans.get(position).getTotalAmount())));
            // add underline to eye button
            eyeButton.setPaintFlags(eyeButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Both values cover the whole list, not this row, so each bind repeats the full scans.
            compoundableCount = countCompoundable(challans);
            anyInProcess = hasAnyInProcess(challans);

            // The box mirrors the challan's stored checked flag, which seeding and clicks keep up
            // to date.
            if(challans.get(position).getChecked().equals(true))
                checkBox.setChecked(true);
            else
                checkBox.setChecked(false);

            // First bind with nothing selected and more than challanLimit compoundable challans,
            // e.g. 20: the row stays unchecked and the callback gets the empty selection. It still
            // gets the sum of all selectable amounts, so that Pay asks for a selection instead of
            // saying that nothing is unpaid.
            if(selectedChallanNos.isEmpty() && compoundableCount > challanLimit ){
                challans.get(position).setChecked(false);
                checkBox.setChecked(false);

                if(callback!=null) {

                    final Double amounts;

                        amounts = sumSelectableAmounts(challans);

                    if (anyInProcess) {
                        compoundAllowed = false;
                        // With a challan in process, compoundAllowed is false and the selection
                        // field is swapped for a new empty list as it is passed; either way the
                        // selection stays empty, so the next bind takes this branch again.
                        callback.onSelectionChanged(amounts, courtChallanSelected, selectedChallanNos = new ArrayList<>(), compoundAllowed, hasPayable);
                    } else {
                        compoundAllowed = true;
                        callback.onSelectionChanged(amounts, courtChallanSelected, selectedChallanNos, compoundAllowed, hasPayable);
                    }
                }
            }
            // if there are no challans previously selected
            else if (null == selectedChallanNos || selectedChallanNos.isEmpty()) {
                // check the selected court challan
                for (int i = 0; i < challans.size(); i++) {
                    try {
                        // check if the challan is a compoundable challan; only the bound row's
                        // box shows it, the other rows show their flag when they bind
                        if (!challans.get(i).getPayStatus() && challans.get(i).getCompoundable()) {
                            challans.get(i).setChecked(true);
                            if (i == position) {
                                checkBox.setChecked(true);
                            }
                            // a selected challan (not in process) adds its amount, as a click
                            // rebuilds them, and the court flag is kept once one has it
                            if (!challans.get(i).isIsinprocess()) {
                                selectedAmounts.add(challans.get(i).getTotalAmount());
                                if (challans.get(i).getChallanTypes().equals(3) || challans.get(i).getChallanTypes().equals(6)) {
                                    courtChallanSelected = true;
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The numbers come from the same filter, so in-process challans carry the checked
                // flag but never enter selectedChallanNos.
                selectedChallanNos.addAll(collectSelectableChallanNos(challans));
                if (anyInProcess) {
                    compoundAllowed = false;
                } else {
                    compoundAllowed = true;
                }
                // notify the callback about the change
                if (callback != null) {

                    final Double amounts;

                        amounts = sumSelectableAmounts(challans);

                    // The callback receives a separate list built by the helper, not the adapter's
                    // selectedChallanNos.
                    callback.onSelectionChanged(amounts, courtChallanSelected, collectSelectableChallanNos(challans), compoundAllowed, hasPayable);
                }
            }
            // Compoundable rows show the amount; unpaid ones take the unpaid colour and hide the
            // eye button, and paid ones take the paid colour and show it. In every case the
            // grievance tag takes precedence over the type 3 or 6 icon.
            if (challan.getCompoundable()) {
                amountView.setVisibility(View.VISIBLE);

                if (!challan.getPayStatus()) {
                    eyeButton.setVisibility(View.GONE);
                    amountView.setTextColor(Color.parseColor("#F95757"));
                    statusView.setBackgroundColor(Color.parseColor("#F95757"));
                    if(challan.isGrievience()){
                        towingView.setVisibility(View.VISIBLE);
                        towingView.setImageResource(R.drawable.grievance_tag);
                    }
                    else if(challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6) ) {
                        towingView.setVisibility(View.VISIBLE);
                        // Binding a selected unpaid compoundable row of type 3 or 6 re-sends the
                        // current selection with courtChallanSelected set. callback must be
                        // non-null here. Otherwise the call throws, the outer catch swallows it,
                        // and the rest of this row stays unbound.
                        towingView.setImageResource(R.drawable.red_icon);
                        if (selectedChallanNos.contains(challan.getChallanNo())) {
                            courtChallanSelected=true;
                            final Double amounts = sumSelectedAmounts(selectedAmounts);
                            // notify the callback of the updated totals
                            callback.onSelectionChanged(amounts, courtChallanSelected,selectedChallanNos, compoundAllowed,hasPayable);
                        }
                    } else {
                        towingView.setVisibility(View.GONE);
                    }
                } else {
                    eyeButton.setVisibility(View.VISIBLE);
                    amountView.setTextColor(Color.parseColor("#009900"));
                    statusView.setBackgroundColor(Color.parseColor("#009900"));
                    if(challan.isGrievience()){
                        towingView.setVisibility(View.VISIBLE);
                        towingView.setImageResource(R.drawable.grievance_tag);
                    }
                    else if(challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                        towingView.setVisibility(View.VISIBLE);
                        towingView.setImageResource(R.drawable.green_icon);
                    } else {
                        towingView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (!challan.getPayStatus()) {
                    // Non-compoundable rows show a court status text instead of the amount, at
                    // text size 12.
                    amountView.setText(context.getString(R.string.sent_to_court));
                    amountView.setTextSize(12);
                    eyeButton.setVisibility(View.GONE);
                    amountView.setTextColor(Color.parseColor("#F95757"));
                    statusView.setBackgroundColor(Color.parseColor("#F95757"));
                    if(challan.isGrievience()){
                        towingView.setVisibility(View.VISIBLE);
                        towingView.setImageResource(R.drawable.grievance_tag);
                    }
                    else if(challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                        towingView.setVisibility(View.VISIBLE);
                        towingView.setImageResource(R.drawable.red_icon);
                    } else {
                        towingView.setVisibility(View.GONE);
                    }
                } else {
                    amountView.setText(context.getString(R.string.paid_to_court));
                    amountView.setTextSize(12);
                    amountView.setVisibility(View.VISIBLE);
                    eyeButton.setVisibility(View.GONE);
                    amountView.setTextColor(Color.parseColor("#009900"));
                    statusView.setBackgroundColor(Color.parseColor("#009900"));
                    if(challan.isGrievience()){
                        towingView.setVisibility(View.VISIBLE);
                        towingView.setImageResource(R.drawable.grievance_tag);
                    }
                    else if(challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                        towingView.setVisibility(View.VISIBLE);

                        towingView.setImageResource(R.drawable.green_icon);
                    } else {
                        towingView.setVisibility(View.GONE);
                    }
                }
            }

            // set on click of the cards
            cardView.setOnClickListener(view -> onForwardClicked(challan,view));
            // set on click of the eye button
            eyeButton.setOnClickListener(view -> onEyeClicked(challan,view));
        }catch (Throwable throwable){
            throwable.printStackTrace();

        }
    }

    /**
     * Does nothing when no ItemListener was given.
     */
    private void onForwardClicked(Challan challan,View v){
        if(itemListener != null){
            itemListener.onItemAction(challan, "forword");
        }
    }

    /**
     * Does nothing when no ItemListener was given.
     */
    private void onEyeClicked(Challan challan,View v) {
        if(itemListener != null){
            itemListener.onItemAction(challan, "eye");
        }
    }

    @Override
    public int getItemCount() {

        return challans.size();
    }

    @Override
    public OffenceHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every row uses the same layout; the fragment becomes the click
        // listener of the inflated root view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_layout, parent, false);
        view.setOnClickListener(fragment);
        return new OffenceHolder(view);
    }

    /**
     * Receives row actions as the challan plus an action string.
     */
    public interface ItemListener {
        void onItemAction(Challan challan, String itemAction);
    }

    /**
     * Receives each selection update: the rounded sum, the court flag, the selected numbers, and
     * the two adapter flags.
     */
    public interface CallbackInterface {
         void onSelectionChanged(Double amounts, Boolean courtChallan, ArrayList<String> selected,boolean compoundAllowed, boolean hasPayable);
     }

    /**
     * Holds one card's views; its onClick handles the checkbox and edits the adapter's shared
     * selection state.
     */
    public class OffenceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView dateView;
        public final TextView challanNoView;
        public final TextView amountView;
        public final ImageView towingView;
        public final ImageView forwordView;
        public final TextView eyeButton;
        public final View statusView;
        public final CardView cardView;
        public final CheckBox checkBox;

        public OffenceHolder(View view) {
            super(view);
            dateView=(TextView)view.findViewById(R.id.textViewDate);
            challanNoView=(TextView)view.findViewById(R.id.textViewChallanno);
            amountView=(TextView)view.findViewById(R.id.textViewAmount);
            towingView=(ImageView)view.findViewById(R.id.towing_icon);
            forwordView=(ImageView)view.findViewById(R.id.IVForword);
            eyeButton = view.findViewById(R.id.eye_btn);
            statusView = view.findViewById(R.id.view);
            cardView = view.findViewById(R.id.card_view);
            checkBox = view.findViewById(R.id.checkBox);

            // While each holder is built, the whole list is scanned and hasPayable is set if any
            // challan is unpaid, compoundable and not in process.
            checkBox.setOnClickListener(this);
            for (int i=0;i<challans.size();i++){
                if(!challans.get(i).getPayStatus() && challans.get(i).getCompoundable()  &&!challans.get(i).isIsinprocess()) {
                    hasPayable = true;
                }


            }
        }

        /**
         * Toggles this row while keeping between one and challanLimit challans selected, then
         * rebuilds the amounts and the court flag and reports them through the callback.
         */
        @Override
        public void onClick(View view) {
            compoundAllowed=false;
            if (challans.get(getAdapterPosition()).getChecked()) {
                // Unchecking is refused while exactly one challan is selected: the box is
                // re-checked and a toast explains why.
                if (selectedChallanNos.size() == 1) {
                    checkBox.setChecked(true);
                    challans.get(getAdapterPosition()).setChecked(true);
                    Toast.makeText(context, context.getResources().getString(R.string.one_challan_msg)+"", Toast.LENGTH_SHORT).show();
                } else {
                    checkBox.setChecked(false);
                    challans.get(getAdapterPosition()).setChecked(false);
                    selectedChallanNos.remove(challans.get(getAdapterPosition()).getChallanNo());
                }
            }else{
                // Checking is refused once challanLimit numbers are selected; with the limit of
                // 14, a 15th click leaves the box unchecked and opens the limit dialog.
                if (selectedChallanNos.size()>=challanLimit){
                    checkBox.setChecked(false);
                    challans.get(getAdapterPosition()).setChecked(false);
                    showLimitDialog();
                }else{
                    checkBox.setChecked(true);
                    challans.get(getAdapterPosition()).setChecked(true);
                    selectedChallanNos.add(challans.get(getAdapterPosition()).getChallanNo());
                }

            }
            // compoundAllowed was cleared at the start and returns to true only when every row is
            // selected and nothing is in process; for example, 5 of 5 selected gives true and 4 of
            // 5 gives false.
            if(selectedChallanNos.size() == challans.size()) {
                if (anyInProcess) {
                    compoundAllowed=false;
                }else {
                    compoundAllowed=true;
                }
            }
            // Amounts and the court flag are rebuilt from scratch by matching every challan
            // against every selected number, so a deselected challan drops out and the order of
            // selection does not matter.
            selectedAmounts.clear();
            courtChallanSelected=false;
            for (int i = 0; i < challans.size(); i++) {


                for(int j=0;j<selectedChallanNos.size();j++){

                    if(challans.get(i).getChallanNo().matches(selectedChallanNos.get(j))) {
                        selectedAmounts.add(challans.get(i).getTotalAmount());
                        // check the selected court challan if any selected
                        if(challans.get(i).getChallanTypes().equals(3) || challans.get(i).getChallanTypes().equals(6) ) {
                            courtChallanSelected = true;
                        }

                    }
                }
            }

            if(callback!=null) {
                // The sum goes through sumSelectedAmounts, so a null total counts as 0.0.
                final Double amounts =sumSelectedAmounts(selectedAmounts);

                callback.onSelectionChanged(amounts,courtChallanSelected,selectedChallanNos,compoundAllowed,hasPayable);
            }
        }
    }
}
