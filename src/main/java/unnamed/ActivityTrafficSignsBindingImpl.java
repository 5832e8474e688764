package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_traffic_signs}, built by DataBinderMapperImpl.
 */
public class ActivityTrafficSignsBindingImpl extends TrafficSignsActivityBinding {
    public ActivityTrafficSignsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
