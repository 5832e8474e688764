/*
 * Holds typed references to the views of the towing/clamping details screen, so the screen can
 * fill them without doing its own lookups. The constructor first passes the component and root to
 * HandBinding. It then resolves each field once by id under the root. The fields are final, so
 * they keep those views for the life of the binding. A field whose id is missing from the inflated
 * layout stays null, because findViewById returns null when no view matches.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code activity_tc_details} (towing_clamping.TcDetailsActivity). Its
 * implementation is {@link ActivityTcDetailsBindingImpl}.
 */
public abstract class TcDetailsBinding extends HandBinding {
    public final TextView ownerNameText;
    public final TextView vehicleNoText;
    public final TextView challanNoText;
    public final TextView fineText;
    /** Label of {@link #dateText}: "towed at" or "clamped at". */
    public final TextView dateLabelText;
    public final TextView dateText;
    public final TextView locationText;
    /** Shown for a towed vehicle; holds {@link #towedLocationText}. */
    public final LinearLayout towedLayout;
    public final TextView towedLocationText;
    /** Shown for a clamped vehicle. */
    public final LinearLayout clampedLayout;
    public final TextView totalAmountText;
    public final RecyclerView recyclerView;

    protected TcDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each lookup searches the whole tree under root, so every id needs to be unique in this
        // layout; if an id repeats, the first match in traversal order wins.
        ownerNameText = root.findViewById(R.id.owner_name_text);
        vehicleNoText = root.findViewById(R.id.vehicle_no_text);
        challanNoText = root.findViewById(R.id.challan_no_text);
        fineText = root.findViewById(R.id.fine_text);
        dateLabelText = root.findViewById(R.id.date_label_text);
        dateText = root.findViewById(R.id.date_text);
        locationText = root.findViewById(R.id.location_text);
        // towedLayout and clampedLayout are alternatives for one vehicle, as their field comments
        // say, so the code that fills this binding has to pick which one to show.
        towedLayout = root.findViewById(R.id.towed_layout);
        towedLocationText = root.findViewById(R.id.towed_location_text);
        clampedLayout = root.findViewById(R.id.clamped_layout);
        totalAmountText = root.findViewById(R.id.total_amount_text);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
