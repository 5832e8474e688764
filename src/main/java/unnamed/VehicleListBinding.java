/*
 * Holds the saved-vehicles screen's list, its empty-state text and its add button. The constructor
 * passes the component and root to HandBinding, then resolves the three views by id under the
 * root.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code activity_vehicle_list} (vehicles.VehicleListActivity). Its
 * implementation is {@link ActivityVehicleListBindingImpl}.
 */
public abstract class VehicleListBinding extends HandBinding {
    public final RecyclerView recyclerView;
    /**
     * emptyText sits in the same layout as recyclerView, as the text for the case with no vehicles
     * to list.
     */
    public final TextView emptyText;
    public final Button addVehicleButton;

    protected VehicleListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyText = root.findViewById(R.id.empty_text);
        addVehicleButton = root.findViewById(R.id.add_vehicle_button);
    }
}
