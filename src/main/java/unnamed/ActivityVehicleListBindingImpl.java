package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_vehicle_list}, built by DataBinderMapperImpl.
 */
public class ActivityVehicleListBindingImpl extends VehicleListBinding {
    public ActivityVehicleListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
