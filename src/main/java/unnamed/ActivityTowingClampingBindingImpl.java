package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_towing_clamping}, built by DataBinderMapperImpl.
 */
public class ActivityTowingClampingBindingImpl extends TowingClampingBinding {
    public ActivityTowingClampingBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
