/*
 * Feeds a RecyclerView from a list of help topics. onCreateViewHolder inflates help_content_row
 * with the activity's inflater, the holder finds the title and description texts once, and
 * onBindViewHolder copies the topic at each position into them.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;

import java.util.List;

/** Rows of the help screen: each topic's title over its text. */
public class HelpContentAdapter extends RecyclerView.Adapter<HelpContentAdapter.HelpViewHolder> {

    private final Activity activity;
    /**
     * Kept by reference, not copied, so changes to the list show only after the owner notifies the
     * adapter.
     */
    private final List<HelpResponse.HelpContent> contents;

    public HelpContentAdapter(Activity activity, List<HelpResponse.HelpContent> contents) {
        this.activity = activity;
        this.contents = contents;
    }

    @NonNull
    @Override
    public HelpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // so the row's layout params are resolved against it.
        return new HelpViewHolder(activity.getLayoutInflater().inflate(R.layout.help_content_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HelpViewHolder holder, int position) {
        HelpResponse.HelpContent content = contents.get(position);
        holder.title.setText(content.getTitle());
        holder.description.setText(content.getDescription());
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /** The two texts of one row. */
    public static class HelpViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView description;

        public HelpViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.help_title);
            description = view.findViewById(R.id.help_description);
        }
    }
}
