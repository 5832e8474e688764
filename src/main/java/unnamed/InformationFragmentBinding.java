/*
 * Looks up the Information tab's single grid once, at construction; the final field keeps that
 * view, or null if fragment_information has no grid_view id.
 */
package unnamed;

import android.view.View;
import android.widget.GridView;

import androidx.databinding.DataBindingComponent;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code fragment_information} (information.InformationFragment). Its
 * implementation is {@link FragmentInformationBindingImpl}.
 */
public abstract class InformationFragmentBinding extends HandBinding {
    public final GridView gridView;

    protected InformationFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        gridView = root.findViewById(R.id.grid_view);
    }
}
