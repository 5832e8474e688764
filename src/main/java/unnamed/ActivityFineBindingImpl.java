package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_fine}, built by DataBinderMapperImpl.
 */
public class ActivityFineBindingImpl extends FineActivityBinding {
    public ActivityFineBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
