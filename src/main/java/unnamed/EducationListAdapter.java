package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.models.EducationModel;

import java.util.ArrayList;

public class EducationListAdapter extends ArrayAdapter<EducationModel> {

    public final Activity activity;
    public final int itemLayoutId;
    public ArrayList<EducationModel> items;

    public EducationListAdapter(Activity activity, int i, ArrayList<EducationModel> arrayList) {
        super(activity, i, arrayList);
        this.activity = activity;
        this.itemLayoutId = i;
        this.items = arrayList;
    }

    /**
     * Counts the list kept here, the same list handed to the superclass.
     */
    public int getCount() {
        return this.items.size();
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public static class ViewHolder {
        public ImageView image;
        public TextView title;
    }

    /**
     * Lookups by id run only when a row is inflated; a recycled view reuses the ViewHolder stored
     * in its tag.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater layoutInflater = this.activity.getLayoutInflater();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int i2 = displayMetrics.widthPixels;
            // Not attached to the parent here; the list view adds the row itself.
            view = layoutInflater.inflate(this.itemLayoutId, viewGroup, false);
            // Each cell is a square half the screen width. Example: 1080px wide gives 540x540;
            // integer division drops an odd pixel.
            int i3 = i2 / 2;
            view.setLayoutParams(new AbsListView.LayoutParams(i3, i3));
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.item_text);
            viewHolder.image = (ImageView) view.findViewById(R.id.item_image);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        EducationModel educationModel = this.items.get(i);
        viewHolder.title.setText(educationModel.getMenuTitles());
        viewHolder.image.setImageResource(educationModel.getImageId());
        return view;
    }
}
