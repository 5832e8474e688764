package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_notice}, built by DataBinderMapperImpl.
 */
public class ActivityNoticeBindingImpl extends ActivityNoticeBinding {
    public ActivityNoticeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
