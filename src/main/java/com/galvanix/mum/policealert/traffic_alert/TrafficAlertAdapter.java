/*
 * Binds traffic alerts to rows inflated from raw_traffic_alert, each row showing a title, a
 * description and bold valid-from and valid-to texts. Rows are read straight from the list the
 * caller passed in. The constructor also keeps a separate copy of that list, taken at construction
 * time.
 */
package com.galvanix.mum.policealert.traffic_alert;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;
import java.util.List;

import unnamed.TrafficAlert;

public class TrafficAlertAdapter extends RecyclerView.Adapter<TrafficAlertAdapter.TrafficAlertViewHolder> {
    /**
     * This is the caller's list object itself, so getItemCount and binding read whatever that list
     * holds at the time.
     */
    public final List<TrafficAlert> alerts;
    public ItemListener listener;
    public final ArrayList<TrafficAlert> alertsCopy;

    public TrafficAlertAdapter(ArrayList<TrafficAlert> alerts, ItemListener listener)
    {
        this.alerts = alerts;
        this.alertsCopy = new ArrayList<>();
        // The copy is a snapshot: later changes to alerts do not reach it, although both lists
        // share the same item objects.
        alertsCopy.addAll(alerts);
        this.listener = listener;

    }

    @NonNull
    @Override
    public TrafficAlertViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_traffic_alert,viewGroup,false);
        return new TrafficAlertViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TrafficAlertViewHolder holder, int i) {
        TrafficAlert item = alerts.get(i);
        // Passing "" as the default means a null or blank title shows as empty text.
        holder.titleView.setText(Utility.defaultIfBlank(item.getTitle(), ""));
        holder.descriptionView.setText(Utility.defaultIfBlank(item.getDescription(), ""));
        // The value is placed inside <b> tags and parsed as HTML, so any markup in the value is
        // parsed too; for example, "10:00" becomes "<b>10:00</b>" and shows in bold.
        holder.validFromView.setText(Html.fromHtml("<b>"+Utility.defaultIfBlank(item.getValidFrom(), "")+"</b>"));
        holder.validToView.setText(Html.fromHtml("<b>"+Utility.defaultIfBlank(item.getValidTo(), "")+"</b>"));

    }

    @Override
    public int getItemViewType(int position) {
        // Because the position is returned as the view type, each row has its own type and view
        // holders are not shared between positions.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    @Override
    public void onViewRecycled(@NonNull TrafficAlertViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Declares no methods, so the listener passed to the constructor is only stored.
     */
    public interface ItemListener {
    }

    public static class TrafficAlertViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView, descriptionView, validFromView, validToView;



        /**
         * Looks up the four text views once per holder, so onBindViewHolder only has to set text.
         */
        public TrafficAlertViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            this.descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
            this.validFromView = (TextView) itemView.findViewById(R.id.tvValidFrom);
            this.validToView = (TextView) itemView.findViewById(R.id.tvValidTo);

        }
    }
}
