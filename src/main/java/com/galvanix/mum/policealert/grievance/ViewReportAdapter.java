package com.galvanix.mum.policealert.grievance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReceiptRow;

/**
 * Binds ReceiptRow rows to one shared layout. Each row shows one of four sections: a divider
 * line, a title header, challan details, or a title/value detail.
 */
public class ViewReportAdapter extends RecyclerView.Adapter<ViewReportAdapter.ViewHolder> {

    public final List<ReceiptRow> items;
    // Store the context for easy access
    public Activity activity;

    public ItemListener itemListener;
    /**
     * A separate copy of the starting rows. Items is the caller's own list, so later changes to
     * that list appear in items but not here.
     */
    public final ArrayList<ReceiptRow> originalItems;

    public ViewReportAdapter(ArrayList<ReceiptRow> allChallanReportDetails, ItemListener mItemListener, ViewReciptActivity viewReciptActivity) {
        items = allChallanReportDetails;
        originalItems = new ArrayList<>();
        originalItems.addAll(allChallanReportDetails);
        itemListener = mItemListener;
        activity = viewReciptActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View rowView = inflater.inflate(R.layout.recipt_layout_file, parent, false);

        // Return a new holder instance
        return new ViewHolder(rowView);
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type. Rows differ only by which sections are visible, not by
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ReceiptRow item = items.get(position);
        // A recycled holder keeps the bold face of a gateway-name row and the hidden value of a
        // title-only row; every row starts from the plain face and a shown value.
        holder.challanFee.setTypeface(Typeface.DEFAULT);
        holder.value.setVisibility(View.VISIBLE);

        // A fee field holding the label "Fee" or its Marathi form is a column heading, so it is
        // shown as-is with no rupee sign.
        if (Utility.defaultIfBlank(item.getCompoundingFee(), "").equalsIgnoreCase("Fee")
                || Utility.defaultIfBlank(item.getCompoundingFee(), "").equalsIgnoreCase("शुल्क")
                || Utility.defaultIfBlank(item.getCompoundingFee(), "").equalsIgnoreCase("शुल्क")) {
            holder.challanFee.setText(Utility.defaultIfBlank(item.getCompoundingFee(), ""));

        } else if (Utility.defaultIfBlank(item.getCompoundingFee(), "").equalsIgnoreCase("BILLDESK") || Utility.defaultIfBlank(item.getCompoundingFee(), "").equalsIgnoreCase("CCAVENUE") || Utility.defaultIfBlank(item.getCompoundingFee(), "").equalsIgnoreCase("SBI")) {
            // Payment gateway names are shown bold and without a currency sign.
            holder.challanFee.setText(Utility.defaultIfBlank(item.getCompoundingFee(), ""));
            holder.challanFee.setTypeface(Typeface.DEFAULT_BOLD);

        } else {
            // Any other value is treated as an amount. For example, "500" becomes the rupee_sign
            // string followed by " 500". A blank fee still shows the sign and the space.
            holder.challanFee.setText(activity.getResources().getString(R.string.rupee_sign) + " " + Utility.defaultIfBlank(item.getCompoundingFee(), ""));

        }

        holder.challanNumber.setText(Utility.defaultIfBlank(item.getChallanNo(), ""));

        holder.title.setText(Utility.defaultIfBlank(item.getTitle(), ""));

        holder.value.setText(Utility.defaultIfBlank(item.getValue(), ""));

        holder.appName.setText(Utility.defaultIfBlank(item.getHeaderText(), ""));


        // Precedence is divider, then title header, then challan, then title/value. Each branch
        // sets every section's visibility, because a recycled holder keeps whatever the previous
        // row left.
        if (item.isLine) {

            holder.offDetailView.setVisibility(View.GONE);
            holder.challanDetailView.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.GONE);
            holder.horizontalLine.setVisibility(View.VISIBLE);

        } else {

            // Any non-blank headerText makes the row a header showing appName, whatever the other
            // fields hold.
            if (!Utility.defaultIfBlank(item.getHeaderText(), "").equals("")) {

                holder.offDetailView.setVisibility(View.GONE);
                holder.horizontalLine.setVisibility(View.GONE);
                holder.challanDetailView.setVisibility(View.GONE);
                holder.titleLayout.setVisibility(View.VISIBLE);


            } else {

                if (item.isChallan) {

                    holder.offDetailView.setVisibility(View.GONE);
                    holder.horizontalLine.setVisibility(View.GONE);
                    holder.titleLayout.setVisibility(View.GONE);
                    holder.challanDetailView.setVisibility(View.VISIBLE);

                } else {

                    if (!Utility.defaultIfBlank(item.getTitle(), "").equals("")
                            && !Utility.defaultIfBlank(item.getValue(), "").equals("")) {

                        holder.horizontalLine.setVisibility(View.GONE);
                        holder.challanDetailView.setVisibility(View.GONE);
                        holder.titleLayout.setVisibility(View.GONE);
                        holder.offDetailView.setVisibility(View.VISIBLE);

                    } else {
                        holder.horizontalLine.setVisibility(View.GONE);
                        holder.challanDetailView.setVisibility(View.GONE);
                        holder.titleLayout.setVisibility(View.GONE);
                        // If the title or the value is blank, the detail section still shows, but
                        // with the value text hidden.
                        holder.value.setVisibility(View.GONE);
                        holder.offDetailView.setVisibility(View.VISIBLE);

                    }


                }

            }

        }

    }


    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Has no methods. The adapter only stores the listener and never calls it.
     */
    public interface ItemListener {
    }


    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView challanNumber;
        public TextView challanFee;
        public LinearLayout offDetailView;
        public LinearLayout challanDetailView;
        public TextView title;
        public TextView value;
        public RelativeLayout titleLayout;
        public View horizontalLine;
        public TextView appName;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            // These ids must exist in recipt_layout_file. findViewById returns null for a missing
            // id, and binding would then fail.
            challanNumber = itemView.findViewById(R.id.tv_challan_number);
            challanFee = itemView.findViewById(R.id.tv_challan_fee);
            offDetailView = itemView.findViewById(R.id.ll_off_detail_view);
            challanDetailView = itemView.findViewById(R.id.ll_challan_detail_view);
            horizontalLine = itemView.findViewById(R.id.horizontal_line);
            title = itemView.findViewById(R.id.tv_title);
            value = itemView.findViewById(R.id.tv_value);
            titleLayout = itemView.findViewById(R.id.rl_title);
            appName = itemView.findViewById(R.id.tv_app_name);
        }

    }


}
