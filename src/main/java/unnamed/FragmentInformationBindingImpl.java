package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code fragment_information}, built by DataBinderMapperImpl.
 */
public class FragmentInformationBindingImpl extends InformationFragmentBinding {
    public FragmentInformationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
