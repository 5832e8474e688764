package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code layout_temp}, built by DataBinderMapperImpl.
 * No code reads its views through this binding, so it has no fields.
 */
public class LayoutTempBindingImpl extends HandBinding {
    public LayoutTempBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
