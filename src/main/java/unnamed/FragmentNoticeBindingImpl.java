package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code fragment_notice}, built by DataBinderMapperImpl.
 * No code reads its views through this binding, so it has no fields.
 */
public class FragmentNoticeBindingImpl extends HandBinding {
    public FragmentNoticeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
