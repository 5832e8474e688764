/*
 * Shows helmet safety guidance as an expandable list of five titled groups. onCreateView inflates
 * the layout, turns on options-menu callbacks and fills groupTitles and childData through
 * populateData. It then hands both collections to a TipExpandableAdapter on the lvExp list. Groups
 * and their children are linked only by the title string used as the map key. onPrepareOptionsMenu
 * clears every menu item, so the screen shows no options even though the callbacks are enabled.
 */
package com.galvanix.mum.policealert.information.traficeducation.RoadSafety;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.TipExpandableAdapter;

public class HelmetTipFragment extends Fragment {

    public ExpandableListView expandableList;
    /**
     * Maps each group title to its child lines. It is keyed by the translated title text, so two
     * groups with identical text would share one entry.
     */
    public HashMap<String, List<String>> childData;
    /**
     * The order of this list is the display order of the groups, since the HashMap keeps no order.
     */
    public List<String> groupTitles;
    public TipExpandableAdapter adapter;


    /**
     * Turns on options-menu callbacks so that onPrepareOptionsMenu below gets called.
     */
    public final void enableOptionsMenu(View view){
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Utility.setSecureWindow(getActivity());
        View view=inflater.inflate(R.layout.fragment_helmet_tip, container, false);
        // Any failure while setting up the list is printed, and the inflated view is still
        // returned, possibly with no adapter attached.
        try{
            enableOptionsMenu(view);
            expandableList=view.findViewById(R.id.lvExp);

            // Must run before the adapter is built, because the adapter takes the two collections
            // this call creates.
            populateData();
            adapter=new TipExpandableAdapter(getActivity(),groupTitles,childData);
            expandableList.setAdapter(adapter);

            // Returning false leaves the tap unhandled, so the default behaviour still expands or
            // collapses the group.
            expandableList.setOnGroupClickListener((parent, view1, groupPosition, id) -> {

                return false;
            });

            expandableList.setOnGroupExpandListener(groupPosition -> {

            });

            expandableList.setOnGroupCollapseListener(groupPosition -> {

            });

            // Returning false likewise leaves child clicks to the default handling.
            expandableList.setOnChildClickListener((parent, view12, groupPosition, childPosition, id) -> {

                return false;
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes every item, including any the host activity added, each time the menu is
        // prepared.
        menu.clear();
    }

    /**
     * Rebuilds both collections from string resources on each call, so the text follows the
     * current locale. Each group has four children except sizes, which has two.
     */
    public final void populateData(){
        groupTitles=new ArrayList<>();
        childData=new HashMap<>();

        groupTitles.add(getString(R.string.safety_tips));
        groupTitles.add(getString(R.string.protective_helmet));
        groupTitles.add(getString(R.string.material));
        groupTitles.add(getString(R.string.sizes));
        groupTitles.add(getString(R.string.helmet_rules));

        List<String> safetyTips=new ArrayList<>();
        safetyTips.add(getString(R.string.safetytip1));
        safetyTips.add(getString(R.string.safetytip2));
        safetyTips.add(getString(R.string.safetytip3));
        safetyTips.add(getString(R.string.safetytip4));

        List<String> protectiveHelmet=new ArrayList<>();
        protectiveHelmet.add(getString(R.string.protectivehelmet1));
        protectiveHelmet.add(getString(R.string.protectivehelmet2));
        protectiveHelmet.add(getString(R.string.protectivehelmet3));
        protectiveHelmet.add(getString(R.string.protectivehelmet4));

        List<String> material=new ArrayList<>();
        material.add(getString(R.string.material1));
        material.add(getString(R.string.material2));
        material.add(getString(R.string.material3));
        material.add(getString(R.string.material4));

        List<String> sizes=new ArrayList<>();
        sizes.add(getString(R.string.sizes1));
        sizes.add(getString(R.string.sizes2));

        List<String> helmetRules=new ArrayList<>();
        helmetRules.add(getString(R.string.helmetrules1));
        helmetRules.add(getString(R.string.helmetrules2));
        helmetRules.add(getString(R.string.helmetrules3));
        helmetRules.add(getString(R.string.helmetrules4));

        // Keys come from groupTitles by index, so this block relies on the five add calls above
        // staying in this order.
        childData.put(groupTitles.get(0),safetyTips);
        childData.put(groupTitles.get(1),protectiveHelmet);
        childData.put(groupTitles.get(2),material);
        childData.put(groupTitles.get(3),sizes);
        childData.put(groupTitles.get(4),helmetRules);

    }

}
