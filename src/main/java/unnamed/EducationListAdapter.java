/*
 * Supplies list or grid cells for a list of EducationModel entries, each cell a square half the
 * screen width showing the entry's title text and image resource. Cells are inflated once from the
 * layout passed in, then reused: a ViewHolder stored in the view's tag keeps the text and image
 * views so later binds skip the lookup. The count and the bound data both come from the same items
 * list.
 */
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

    public EducationListAdapter(Activity activity, int itemLayoutId, ArrayList<EducationModel> items) {
        super(activity, itemLayoutId, items);
        this.activity = activity;
        this.itemLayoutId = itemLayoutId;
        this.items = items;
    }

    /**
     * Reads the adapter's own items field, so the count follows that list even if the field is
     * later pointed at another list.
     */
    public int getCount() {
        return this.items.size();
    }

    /**
     * The id is just the position, so ids shift when entries are added or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public ImageView image;
        public TextView title;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means nothing can be recycled, so a new cell is inflated and sized.
        if (view == null) {
            LayoutInflater layoutInflater = this.activity.getLayoutInflater();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            view = layoutInflater.inflate(this.itemLayoutId, viewGroup, false);
            // With a 1080 px wide screen each cell is 540 by 540, so two cells span the width.
            int cellSize = screenWidth / 2;
            view.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.item_text);
            viewHolder.image = (ImageView) view.findViewById(R.id.item_image);
            // Later calls with this recycled view read the holder back instead of searching the
            // view tree again.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The position must lie within items, or get throws.
        EducationModel educationModel = this.items.get(position);
        viewHolder.title.setText(educationModel.getMenuTitles());
        viewHolder.image.setImageResource(educationModel.getImageId());
        return view;
    }
}
