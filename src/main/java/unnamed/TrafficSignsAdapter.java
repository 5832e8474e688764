/*
 * Turns a list of TrafficSign into grid cells. The ArrayAdapter superclass keeps the list and its
 * count. getView inflates itemLayoutId with the activity's inflater when no recycled cell is
 * given, then fills the cell's sign_image and sign_name views from the sign at that position.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvanix.mum.policealert.R;

import java.util.ArrayList;

/**
 * Grid cells of the traffic signs screen: each sign's thumbnail over its name.
 */
public class TrafficSignsAdapter extends ArrayAdapter<TrafficSign> {

    private final Activity activity;
    private final int itemLayoutId;

    public TrafficSignsAdapter(Activity activity, int itemLayoutId, ArrayList<TrafficSign> signs) {
        super(activity, itemLayoutId, signs);
        this.activity = activity;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(itemLayoutId, parent, false);
        }
        TrafficSign sign = getItem(position);
        ((ImageView) view.findViewById(R.id.sign_image)).setImageResource(sign.getThumbnail());
        ((TextView) view.findViewById(R.id.sign_name)).setText(sign.getName());
        return view;
    }
}
