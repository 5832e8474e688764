/*
 * Shows a list of ChallanItem as rows of raw_challan_item, one per item, inflating each holder
 * once and filling its two text views from the item on every bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;

/** The charges of a towing/clamping challan, one row each: what it is for and its amount. */
public class ChallanAdapter extends RecyclerView.Adapter<ChallanAdapter.ViewHolder> {
    /**
     * The caller's list is kept, not copied, so later changes to it show only after the adapter is
     * notified.
     */
    private final ArrayList<ChallanItem> items;

    public ChallanAdapter(ArrayList<ChallanItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_challan_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChallanItem item = items.get(position);
        // A recycled holder has both texts overwritten here, so no value lingers from an earlier
        // row.
        holder.descriptionText.setText(Utility.defaultIfBlank(item.getDescription(), ""));
        // Same "₹" prefix as the amounts in the challan header.
        holder.amountText.setText("₹" + Utility.defaultIfBlank(item.getAmount(), ""));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView descriptionText, amountText;

        /**
         * Private, so only onCreateViewHolder builds holders, and each looks up its two text views
         * once.
         */
        private ViewHolder(View v) {
            super(v);
            descriptionText = v.findViewById(R.id.tvDescription);
            amountText = v.findViewById(R.id.tvAmount);
        }
    }
}
