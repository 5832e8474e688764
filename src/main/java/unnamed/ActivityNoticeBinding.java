package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code activity_notice} (notice.NoticeActivity). Its implementation is
 * {@link ActivityNoticeBindingImpl}.
 */
public abstract class ActivityNoticeBinding extends HandBinding {
    /** Start date, dd/MM/yyyy; tapping it opens a date picker. */
    public final TextView ttvStartDt;
    /** End date, dd/MM/yyyy; tapping it opens a date picker. */
    public final TextView ttvEndDt;
    public final Button cbSearch;
    public final RecyclerView rvNotice;

    protected ActivityNoticeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        ttvStartDt = root.findViewById(R.id.ttv_start_dt);
        ttvEndDt = root.findViewById(R.id.ttv_end_dt);
        cbSearch = root.findViewById(R.id.cb_search);
        rvNotice = root.findViewById(R.id.rv_notice);
    }
}
