/*
 * Shows the traffic-education grid of three topics (fine, traffic signs and road safety) and opens
 * the matching activity on tap. onCreate sets the layout through data binding, enables the up
 * button and builds educationList. It then attaches an EducationListAdapter, with this activity as
 * the click listener. onItemClick maps the tapped position back to its image id to choose the
 * activity. Only the fine entry checks Utility.hasActiveNetwork first and shows the no-internet
 * dialog when it reports none; the other two open directly.
 */
package com.galvanix.mum.policealert.information.traficeducation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.information.traficeducation.RoadSafety.RoadSafetyActivity;
import com.galvanix.mum.policealert.information.traficeducation.fine.FineActivity;
import com.galvanix.mum.policealert.information.traficeducation.trafficsigns.TrafficSignsActivity;
import com.galvanix.mum.policealert.models.EducationModel;

import java.util.ArrayList;

import androidx.databinding.DataBindingUtil;
import unnamed.EducationListAdapter;
import unnamed.LocaleHelper;
import unnamed.TrafficEduBinding;

public class TrafficEduActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public ArrayList<EducationModel> educationList;
    public TrafficEduBinding binding;
    public EducationListAdapter gridAdapter;
    /**
     * Holds this activity so the click handler can use it as the Intent context.
     */
    public Activity activity;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        activity=this;

        binding= DataBindingUtil.setContentView(this, R.layout.activity_traffic_edu);
        setTitle("Traffic Education");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //initializing  array list and adding data
        educationList = new ArrayList<>();

        // The order here sets the grid positions: 0 is fine, 1 is traffic signs and 2 is road
        // safety. The labels are fixed English text rather than string resources.
        educationList.add(new EducationModel(R.drawable.ic_fine2,"Fine"));
        educationList.add(new EducationModel(R.drawable.ic_traffic_signs2,"Traffic Signs"));
        educationList.add(new EducationModel(R.drawable.ic_road_safety2,"Road Safety"));

        // If adapter setup throws, the error is printed and the grid is left without an adapter or
        // a click listener.
        try
        {

            // calling adapter method and setting it to gridview
            gridAdapter = new EducationListAdapter(activity, R.layout.row_grid, educationList);
            binding.gridView.setAdapter(gridAdapter);
            binding.gridView.setOnItemClickListener(this);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

        // Each topic has its own drawable id, so at most one of the checks below fires. For
        // example, tapping position 1 reads ic_traffic_signs2 and opens TrafficSignsActivity.
        int imageResource = educationList.get(pos).getImageId();
        if (imageResource == R.drawable.ic_road_safety2) {
            startActivity(new Intent(activity, RoadSafetyActivity.class));
        }
        if (imageResource == R.drawable.ic_traffic_signs2) {
            startActivity(new Intent(activity, TrafficSignsActivity.class));
        }
        if (imageResource == R.drawable.ic_fine2) {
            if(Utility.hasActiveNetwork(activity))
                startActivity(new Intent(activity, FineActivity.class));
            else
                Utility.showNoInternetDialog(activity);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button enabled in onCreate arrives as android.R.id.home and is handled as a back
        // press. Every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;

        }
        else {
            return super.onOptionsItemSelected(item);
        }

    }
}
