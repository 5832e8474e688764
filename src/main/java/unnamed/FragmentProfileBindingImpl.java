package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code fragment_profile}, built by DataBinderMapperImpl.
 */
public class FragmentProfileBindingImpl extends ProfileBinding {
    public FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
