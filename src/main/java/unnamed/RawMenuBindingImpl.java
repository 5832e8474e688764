package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code raw_menu}, built by DataBinderMapperImpl.
 * No code reads its views through this binding, so it has no fields.
 */
public class RawMenuBindingImpl extends HandBinding {
    public RawMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
