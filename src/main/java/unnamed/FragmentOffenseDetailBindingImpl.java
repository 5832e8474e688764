package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code fragment_offense_detail}, built by DataBinderMapperImpl.
 * Being an {@link OffenseDetailBinding}, it is also a {@link FragmentOffenseDetailBinding}.
 */
public class FragmentOffenseDetailBindingImpl extends OffenseDetailBinding {
    public FragmentOffenseDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
