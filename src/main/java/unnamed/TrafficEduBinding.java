/*
 * Gives the traffic education screen its GridView. The constructor passes the component and root
 * to HandBinding, then finds grid_view under the root; the field stays null if that id is absent.
 */
package unnamed;

import android.view.View;
import android.widget.GridView;

import androidx.databinding.DataBindingComponent;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code activity_traffic_edu} (information.traficeducation.TrafficEduActivity).
 * Its implementation is {@link ActivityTrafficEduBindingImpl}.
 */
public abstract class TrafficEduBinding extends HandBinding {
    public final GridView gridView;

    protected TrafficEduBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        gridView = root.findViewById(R.id.grid_view);
    }
}
