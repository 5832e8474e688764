/*
 * Gives the traffic signs screen its grid of signs. The constructor passes the component and root
 * to HandBinding, then finds signs_view under the root; the field stays null if that id is
 * missing.
 */
package unnamed;

import android.view.View;
import android.widget.GridView;

import androidx.databinding.DataBindingComponent;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code activity_traffic_signs}
 * (information.traficeducation.trafficsigns.TrafficSignsActivity). Its implementation is
 * {@link ActivityTrafficSignsBindingImpl}.
 */
public abstract class TrafficSignsActivityBinding extends HandBinding {
    public final GridView signsView;

    protected TrafficSignsActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        signsView = root.findViewById(R.id.signs_view);
    }
}
