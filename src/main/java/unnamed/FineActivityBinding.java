package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code activity_fine} (information.traficeducation.fine.FineActivity). Its
 * implementation is {@link ActivityFineBindingImpl}.
 */
public abstract class FineActivityBinding extends HandBinding {
    /** Online-only part (holds the search box); hidden when offline. */
    public final LinearLayout onlineView;
    public final AutoCompleteTextView reasonSearch;
    public final ListView fineList;

    protected FineActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        onlineView = root.findViewById(R.id.online_view);
        reasonSearch = root.findViewById(R.id.reason_search);
        fineList = root.findViewById(R.id.fine_list);
    }
}
