/*
 * Gives the towing/clamping list screen its single RecyclerView. The constructor hands the
 * component and root to HandBinding, then finds the list by id under the root; the field stays
 * null if the layout lacks that id.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code activity_towing_clamping} (towing_clamping.TcActivity). Its
 * implementation is {@link ActivityTowingClampingBindingImpl}.
 */
public abstract class TowingClampingBinding extends HandBinding {
    public final RecyclerView recyclerView;

    protected TowingClampingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
