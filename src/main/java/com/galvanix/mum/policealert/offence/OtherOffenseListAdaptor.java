/*
 * Binds each challan to a card from paid_cards_layout, showing its number, date and time, and an
 * amount line. The text and color of that line, the receipt link and the icon depend on whether
 * the challan is compoundable and whether it is paid. Taps go to the ItemListener supplied by
 * OtherOffenseFragment: a card tap sends "forword" and the receipt link sends "eye". The
 * constructor keeps the caller's list reference without copying it, and getItemCount reads it
 * directly, so the list must be non-null; the fragment builds this adapter only for a non-empty
 * list.
 */
package com.galvanix.mum.policealert.offence;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;
import java.util.List;

import unnamed.Challan;

/**
 * adapter class to display list of offense in recycler view
 */
public class OtherOffenseListAdaptor extends RecyclerView.Adapter<OtherOffenseListAdaptor.OffenceHolder> {

    public List<Challan> challans;
    public final OtherOffenseFragment fragment;
    public final Context context;
    public Integer textSize = 14;
    public Integer selectedPosition = 0;
    public OtherOffenseListAdaptor.ItemListener itemListener;
    public OtherOffenseListAdaptor.CallbackInterface callback;
    public ArrayList<Double> amounts = new ArrayList<>();
    public ArrayList<String> statuses = new ArrayList<>();
    public boolean expanded = false;

    /**
     * OtherOffenseFragment passes itself as the fragment, the item listener and the callback. The
     * fragment argument receives root-view clicks from onCreateViewHolder, and itemListener
     * receives the row actions.
     */
    public OtherOffenseListAdaptor(List<Challan> challans, OtherOffenseFragment fragment, OtherOffenseListAdaptor.ItemListener itemListener,
                                   CallbackInterface callback, Context context) {
        this.challans = challans;
        this.fragment = fragment;
        this.itemListener = itemListener;
        this.context = context;
        this.callback = callback;
        amounts.clear();
    }

    /**
     * Both click helpers do nothing when no listener was given, and the view argument is not
     * passed on.
     */
    private void onForwardClicked(Challan challan, View view) {
        if (itemListener != null) {
            itemListener.onItemClick(challan, "forword");
        }
    }

    private void onEyeClicked(Challan challan, View view) {
        if (itemListener != null) {
            itemListener.onItemClick(challan,"eye");
        }
    }

    @Override public int getItemCount() {
        return challans.size();
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView's pool hands a
     * holder back only to the position it was created for.
     */
    @Override public int getItemViewType(int position) {
        return position;
    }

    @Override public void onBindViewHolder(OtherOffenseListAdaptor.OffenceHolder holder, final int position) {
        TextView oldChallanNo = holder.challanno;
        TextView oldDate = holder.date;
        TextView oldAmount = holder.amount;
        ImageView oldTowingIcon = holder.towingIcon;
        ImageView forwardIcon = holder.forwardIcon;
        TextView eyeBtn = holder.eyeBtn;
        View view = holder.view;
        CardView cardView = holder.cardView;

        try {
            final Challan challan = challans.get(position);
            List<Long> amounts = challan.getListOfOffenceAmounts();
            if (amounts != null && amounts.size() > 0) {
                for (int i = 0; i < amounts.size(); i++) {
                    long amount = amounts.get(i);
                }
            }
            oldChallanNo.setText(challan.getChallanNo());
            oldDate.setText(challan.getDate() + " " + challan.getTime());
            // The total is turned into text with String.valueOf, formatted by Utility.formatAmount
            // and prefixed with the rupee sign; the non-compoundable branches below replace this
            // text with a status string.
            oldAmount.setText("₹" + "" + Utility.formatAmount(String.valueOf(challans.get(
                    position).getTotalAmount())));
            // The underline flag is OR-ed into the existing paint flags, so any flags already set
            // on the receipt link stay set.
            eyeBtn.setPaintFlags(eyeBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // First case, not compoundable and unpaid: the amount line shows the challan's own
            // payment status text at size 12, and the receipt link is hidden; the towing icon is
            // not changed in this case.
            if(!challan.getCompoundable() && !challan.getPayStatus()){
                oldAmount.setText(challan.getPaymentStatus());
                oldAmount.setTextSize( 12);
                eyeBtn.setVisibility(View.GONE);

                // Hyphens and spaces are stripped before a case-insensitive match, so a status
                // such as "Paid - at Court" becomes "PaidatCourt", matches, and gets #009900;
                // every other status gets #F95757. A null status throws here and is caught below.
                if(challan.getPaymentStatus().replaceAll("-","").replaceAll(" ","").trim().matches("(?i)(Paidatcourt|कोर्टातभरलेआहे)")){
                    oldAmount.setTextColor(Color.parseColor("#009900"));
                    view.setBackgroundColor(Color.parseColor("#009900"));
                }else{
                    oldAmount.setTextColor(Color.parseColor("#F95757"));
                    view.setBackgroundColor(Color.parseColor("#F95757"));
                }
            } else if (challan.getCompoundable()) {
                oldAmount.setVisibility(View.VISIBLE);
                if (!challan.getPayStatus()) {
                    eyeBtn.setVisibility(View.GONE);
                    oldAmount.setTextColor(Color.parseColor("#F95757"));
                    view.setBackgroundColor(Color.parseColor("#F95757"));

                    // Challan types 3 and 6 take priority here: they always get the type icon, and
                    // only other types can show the grievance tag or no icon at all.
                    if (challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                        oldTowingIcon.setVisibility(View.VISIBLE);
                        oldTowingIcon.setImageResource(R.drawable.red_icon);
                    } else {
                        if (challan.isGrievience()) {
                            oldTowingIcon.setVisibility(View.VISIBLE);
                            oldTowingIcon.setImageResource(R.drawable.grievance_tag);
                        }else{
                            oldTowingIcon.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Only paid compoundable challans show the receipt link, which leads to
                    // ViewReciptActivity through the "eye" action.
                    eyeBtn.setVisibility(View.VISIBLE);
                    oldAmount.setTextColor(Color.parseColor("#009900"));
                    view.setBackgroundColor(Color.parseColor("#009900"));
                    if (challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                        oldTowingIcon.setVisibility(View.VISIBLE);
                        oldTowingIcon.setImageResource(R.drawable.green_icon);
                    } else {
                        if (challan.isGrievience()) {
                            oldTowingIcon.setVisibility(View.VISIBLE);
                            oldTowingIcon.setImageResource(R.drawable.grievance_tag);
                        }else{
                            oldTowingIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }else {
                // This case is reached only for challans that are not compoundable and whose pay
                // status is true, because the first branch has already taken the unpaid
                // non-compoundable ones.
                if (!challan.getPayStatus()) {
                    oldAmount.setText(context.getString(R.string.sent_to_court));
                    oldAmount.setTextSize( 12);
                    eyeBtn.setVisibility(View.GONE);
                    oldAmount.setTextColor(Color.parseColor("#F95757"));
                    view.setBackgroundColor(Color.parseColor("#F95757"));

                    if (challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                        oldTowingIcon.setVisibility(View.VISIBLE);
                        oldTowingIcon.setImageResource(R.drawable.red_icon);
                    } else {
                        if (challan.isGrievience()) {
                            oldTowingIcon.setVisibility(View.VISIBLE);
                            oldTowingIcon.setImageResource(R.drawable.grievance_tag);
                        } else {
                            oldTowingIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Replaces the rupee total with the paid-to-court string at size 12 and keeps
                    // the receipt link hidden, even though the challan is paid.
                    oldAmount.setText(context.getString(R.string.paid_to_court));
                    oldAmount.setTextSize( 12);
                    oldAmount.setVisibility(View.VISIBLE);
                    eyeBtn.setVisibility(View.GONE);
                    oldAmount.setTextColor(Color.parseColor("#009900"));
                    view.setBackgroundColor(Color.parseColor("#009900"));

                    if (challan.getChallanTypes().equals(3) || challan.getChallanTypes().equals(6)) {
                        oldTowingIcon.setVisibility(View.VISIBLE);
                        oldTowingIcon.setImageResource(R.drawable.green_icon);
                    } else {
                        if (challan.isGrievience()) {
                            oldTowingIcon.setVisibility(View.VISIBLE);
                            oldTowingIcon.setImageResource(R.drawable.grievance_tag);
                        } else {
                            oldTowingIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // The listeners are attached last, and each lambda captures the challan of this bind;
            // if anything above throws, they are not attached on this pass.
            cardView.setOnClickListener(view1 -> onForwardClicked(challan, view1));
            eyeBtn.setOnClickListener(view1 -> onEyeClicked(challan, view1));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Every view type inflates the same layout; clicks on the root view go to the fragment, while
     * the card and receipt-link clicks are set on each bind.
     */
    @Override public OtherOffenseListAdaptor.OffenceHolder onCreateViewHolder(ViewGroup parent,
                                                                           int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.paid_cards_layout, parent, false);
        v.setOnClickListener(fragment);
        OtherOffenseListAdaptor.OffenceHolder holder = new OtherOffenseListAdaptor.OffenceHolder(v);
        return holder;
    }

    /**
     * Looks up the row's views once by ID, so binding does not search the layout again for each
     * row.
     */
    public static class OffenceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView date;
        public final TextView challanno;
        public final TextView amount;
        public final CardView cardView;
        public final ImageView forwardIcon;
        public final ImageView towingIcon;
        public final TextView eyeBtn;
        public final View view;

        public OffenceHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.textViewDate);
            challanno = (TextView) itemView.findViewById(R.id.textViewChallanno);
            amount = (TextView) itemView.findViewById(R.id.textViewAmount);
            towingIcon = (ImageView) itemView.findViewById(R.id.towing_icon);
            forwardIcon = (ImageView) itemView.findViewById(R.id.IVForword);
            eyeBtn = (TextView) itemView.findViewById(R.id.eye_btn);
            view = itemView.findViewById(R.id.view);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }

        @Override public void onClick(View v) {
        }
    }

    /**
     * Receives the tapped row's challan, with "eye" for the receipt link or "forword" for the
     * card.
     */
    public interface ItemListener {
        void onItemClick(Challan challan, String type);
    }

    /**
     * Declares no methods; it only gives a type to the callback the fragment passes in.
     */
    public interface CallbackInterface {
    }
}
