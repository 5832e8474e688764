package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code activity_traffic_alert} (traffic_alert.TrafficAlertActivity). Its
 * implementation is {@link ActivityTrafficAlertBindingImpl}. The layout's {@code txt_no_data} text
 * is looked up by the activity itself.
 */
public abstract class TrafficAlertBinding extends HandBinding {
    public final RecyclerView recyclerView;

    protected TrafficAlertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
