/*
 * Binds a list of VehicleItem records to card rows. Towed vehicles get a red icon and a red
 * divider, and all others get a clamp icon and a dark blue divider. Card taps go to the
 * ItemListener supplied by the screen that creates the adapter.
 */
package com.galvanix.mum.policealert.towing_clamping;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;
import java.util.List;

import unnamed.VehicleItem;

public class TcAdapter extends RecyclerView.Adapter<TcAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller's list is the data source and getItemCount reads its
     * current size.
     */
    private final List<VehicleItem> items;
    private ItemListener listener;

    public TcAdapter(ArrayList<VehicleItem> items, ItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they stay stable only while the list order does not change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_towing_clamping, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VehicleItem item = items.get(position);
        holder.icon.setImageResource(item.isTowed() ? R.drawable.red_icon : R.drawable.clamp);
        // The divider colour follows the same towed-or-clamped choice as the icon.
        String color = item.isTowed() ? "#f03426" : "#0f1558";
        holder.divider.setBackgroundColor(Color.parseColor(color));

        // Null or blank numbers show as empty text.
        holder.vehicleNoText.setText(Utility.defaultIfBlank(item.getVehicleNo(), ""));
        holder.challanNoText.setText(Utility.defaultIfBlank(item.getChallanNo(), ""));
        // The item is captured at bind time, so a click reports the item this holder last showed.
        holder.card.setOnClickListener(v -> notifyItemClicked(item, v));
    }

    private void notifyItemClicked(VehicleItem item, View v) {
        listener.onItemSelected(item);
    }

    public interface ItemListener {
        void onItemSelected(VehicleItem item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView vehicleNoText, challanNoText;
        private final ImageView icon;
        private final CardView card;
        private final View divider;

        private ViewHolder(View v) {
            super(v);
            vehicleNoText = v.findViewById(R.id.tvVehicalNo);
            challanNoText = v.findViewById(R.id.tvChallanNo);
            icon = v.findViewById(R.id.ivIcon);
            card = v.findViewById(R.id.cvTowingClamping);
            divider = v.findViewById(R.id.view);
        }
    }
}
