package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_register}, built by DataBinderMapperImpl.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {
    public ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
