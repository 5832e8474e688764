/*
 * Feeds an ExpandableListView from two collections: the ordered group titles and a map from each
 * title to that group's child rows. Every count and item lookup goes through
 * groupTitles.get(group) and then childData.get(title), so the map needs an entry for every title.
 * If an entry is missing, getChildrenCount and getChild throw a NullPointerException. Both group
 * and child rows are built by textRow, which reuses a recycled view whenever the list passes one
 * in.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Groups of road-safety tips: each group title expands to its tips, which are looked up by the
 * title text.
 */
public class TipExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> groupTitles;
    private final HashMap<String, List<String>> childData;

    public TipExpandableAdapter(Context context, List<String> groupTitles, HashMap<String, List<String>> childData) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childData = childData;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int group) {
        // Example: with titles ["Helmet", "Speed"] and a map entry Speed to three tips, group 1
        // resolves to the title "Speed" and returns 3.
        return childData.get(groupTitles.get(group)).size();
    }

    @Override
    public Object getGroup(int group) {
        return groupTitles.get(group);
    }

    @Override
    public Object getChild(int group, int child) {
        return childData.get(groupTitles.get(group)).get(child);
    }

    @Override
    public long getGroupId(int group) {
        // Ids are plain positions, so child ids repeat in every group; hasStableIds returns false,
        // so the list does not rely on them being stable.
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        return textRow(android.R.layout.simple_expandable_list_item_1, (String) getGroup(group), view, parent);
    }

    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        return textRow(android.R.layout.simple_list_item_1, (String) getChild(group, child), view, parent);
    }

    /** A one-line row of {@code layout} (recycled when given) showing {@code text}. */
    private View textRow(int layout, String text, View view, ViewGroup parent) {
        // A row is inflated only when the list offers no recycled one, and it is attached to
        // parent only by the list itself, since attachToRoot is false.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }
}
