package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_tc_details}, built by DataBinderMapperImpl.
 */
public class ActivityTcDetailsBindingImpl extends TcDetailsBinding {
    public ActivityTcDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
