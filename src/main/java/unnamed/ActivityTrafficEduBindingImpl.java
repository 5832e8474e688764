package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_traffic_edu}, built by DataBinderMapperImpl.
 */
public class ActivityTrafficEduBindingImpl extends TrafficEduBinding {
    public ActivityTrafficEduBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
