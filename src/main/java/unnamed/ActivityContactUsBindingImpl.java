package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_contact_us}, built by DataBinderMapperImpl.
 * No code reads its views through this binding, so it has no fields.
 */
public class ActivityContactUsBindingImpl extends HandBinding {
    public ActivityContactUsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
