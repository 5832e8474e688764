/*
 * Backs a ListView with the given fines, reusing the row view the list passes back or inflating
 * fine_list_item when there is none. Every bind rewrites all three texts and their size, so a
 * reused row keeps nothing from before.
 */
package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.List;

/**
 * Rows of fines (code, reason, amount) in the given text size: the fine list and the dialog of
 * the fines matching a chosen reason use different sizes.
 */
public class FineListAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<FineDetail> fines;
    /**
     * The size is in sp and is applied to each of the three texts on every bind.
     */
    private final float textSizeSp;

    public FineListAdapter(Activity activity, List<FineDetail> fines, float textSizeSp) {
        this.activity = activity;
        this.fines = fines;
        this.textSizeSp = textSizeSp;
    }

    @Override
    public int getCount() {
        return fines.size();
    }

    @Override
    public FineDetail getItem(int position) {
        return fines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since rows have no stable key.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.fine_list_item, parent, false);
        }
        FineDetail fine = fines.get(position);
        setText(view.findViewById(R.id.fine_code), fine.getCode());
        setText(view.findViewById(R.id.fine_reason), fine.getFineReason());
        // For amount text "500", the row shows "₹ " followed by what Utility.formatAmount returns
        // for it.
        setText(view.findViewById(R.id.fine_amount), "₹ " + Utility.formatAmount(fine.getFineAmount()));
        return view;
    }

    private void setText(TextView view, String text) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setText(text);
    }
}
