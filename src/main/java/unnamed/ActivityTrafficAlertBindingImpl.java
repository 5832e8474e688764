package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_traffic_alert}, built by DataBinderMapperImpl.
 */
public class ActivityTrafficAlertBindingImpl extends TrafficAlertBinding {
    public ActivityTrafficAlertBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
