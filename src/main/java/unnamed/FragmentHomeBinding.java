/*
 * Looks up the home screen's header and slot list views once, in the constructor, after the base
 * class has tagged the root. The fields are final, so each keeps whatever findViewById returned
 * then, which is null if the layout lacks that id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code fragment_home} (home.HomeFragment). Its implementation is
 * {@link FragmentHomeBindingImpl}.
 */
public abstract class FragmentHomeBinding extends HandBinding {
    /** Header whose background follows the time-of-day slot. */
    public final LinearLayout slotBackgroundView;
    public final ImageView profileImage;
    public final TextView userNameText;
    public final TextView locationText;
    public final TextView clampedVehicleText;
    public final RecyclerView slotRecyclerView;

    protected FragmentHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each lookup searches the root's whole view tree, so these ids must exist in
        // fragment_home or in a layout it includes.
        slotBackgroundView = root.findViewById(R.id.slot_background_view);
        profileImage = root.findViewById(R.id.profile_image);
        userNameText = root.findViewById(R.id.user_name_text);
        locationText = root.findViewById(R.id.location_text);
        clampedVehicleText = root.findViewById(R.id.clamped_vehicle_text);
        slotRecyclerView = root.findViewById(R.id.slot_recycler_view);
    }
}
