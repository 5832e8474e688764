package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code fragment_contactus}, built by DataBinderMapperImpl.
 * contactus.ContactUsFragment inflates this layout plainly and looks up its views itself, so it
 * has no fields.
 */
public class FragmentContactusBindingImpl extends HandBinding {
    public FragmentContactusBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
