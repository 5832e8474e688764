/*
 * Lists VehicleChallanGroup entries as cards that show the vehicle number underlined, the owner
 * name, and an unpaid / paid count colored by whether anything is unpaid. The list passed to the
 * constructor is kept as is, and getItemCount and onBindViewHolder read it directly. A tap on a
 * card passes its group to the ItemListener given in the constructor.
 */
package com.galvanix.mum.policealert.challans;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;

import java.util.ArrayList;

import unnamed.VehicleChallanGroup;

public class ChallansAdapter extends RecyclerView.Adapter<ChallansAdapter.OffenceViewHolder> {

	public ArrayList<VehicleChallanGroup>           challans;
	public Context                     context;
	public LayoutInflater              inflater;
	public ViewChallanFragment fragment;
	public ItemListener    itemListener;


	public ChallansAdapter(Context context, ArrayList<VehicleChallanGroup> challans, ItemListener listener) {
		this.context = context;
		this.challans = challans;
		inflater = LayoutInflater.from(context);
		this.fragment = fragment;
		itemListener = listener;

	}

	private void dispatchItemClick(VehicleChallanGroup challanGroup, View view) {
		// With no listener set, taps are ignored.
		if (itemListener != null) itemListener.onItemClick(challanGroup);
	}

	@Override
	public void onBindViewHolder(OffenceViewHolder holder, final int position) {
		try {
			final VehicleChallanGroup challanGroup = challans.get(position);
			holder.vehicleNoText.setText(challanGroup.getVehicleNO());
			holder.vehicleNoText.setPaintFlags(holder.vehicleNoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.offenderNameText.setText(challanGroup.getOwnerName());

			// Red by default; green only when the unpaid count is non-null and trims to exactly
			// "0", so " 0 " turns green while "00" stays red.
			String colorVal = "#f03426";
			if (challanGroup.getUnPaidCount() != null && challanGroup.getUnPaidCount().trim().equals("0"))
				colorVal = "#009900";

			// With unpaid "2" and paid "5", the text shows "2" in the chosen color, followed by "
			// / 5" in black.
			String count = "<font color=" + colorVal + ">" + challanGroup.getUnPaidCount() + "</font>"
					+ " <font color=#000000> / " + challanGroup.getPaidCount() + "</font>";
			holder.offenseCountText.setText(Html.fromHtml(count));
			// The divider takes the same color, so the card's color always matches the unpaid
			// count.
			holder.divider.setBackgroundColor(Color.parseColor(colorVal));

			// The click handler is set on every bind, so a recycled holder always reports the
			// group it currently shows.
			holder.cardView.setOnClickListener((v) -> dispatchItemClick(challanGroup, v));

		} catch (Throwable th) {
			// An error while binding is only logged, and views not reached keep the values from
			// the holder's previous bind.
			th.printStackTrace();
		}
	}

	@Override
	public OffenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the view itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pending_vehicle_offence, parent, false);
		OffenceViewHolder vh = new OffenceViewHolder(v);
		return vh;
	}

	@Override
	public int getItemCount() {
		return challans.size();
	}

	@Override
	public long getItemId(int position) {
		// The default RecyclerView id is returned, so items have no stable ids.
		return super.getItemId(position);
	}

	public interface ItemListener {
		void onItemClick(VehicleChallanGroup challanGroup);
	}

	public static class OffenceViewHolder extends RecyclerView.ViewHolder {
		public final TextView vehicleNoText;
		public final TextView offenseCountText;
		public final TextView offenderNameText;
		public final View     divider;
		public final ImageView forwardIcon;
		public final CardView cardView;

		/**
		 * Each view is looked up once per holder, not on every bind.
		 */
		public OffenceViewHolder(View itemView) {
			super(itemView);
			vehicleNoText = (TextView) itemView.findViewById(R.id.TVVehicleNo);
			offenseCountText = (TextView) itemView.findViewById(R.id.TVOffenseCount);
			offenderNameText = (TextView) itemView.findViewById(R.id.TVOffenderName);
			divider = itemView.findViewById(R.id.view);
			forwardIcon = (ImageView) itemView.findViewById(R.id.IVForword);
			cardView = (CardView) itemView.findViewById(R.id.card_view);
		}
	}
}
