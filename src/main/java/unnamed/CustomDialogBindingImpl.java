package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code custom_dialog}, built by DataBinderMapperImpl.
 * The screens use this layout as plain dialog content and look up {@code msg_content} and
 * {@code ok_btn} themselves, so it has no fields.
 */
public class CustomDialogBindingImpl extends HandBinding {
    public CustomDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
