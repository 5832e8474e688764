/*
 * Shows a grid of traffic incident types. A tap stores the chosen type's display name and numeric
 * code in static fields, then opens TrafficIncidentReportActivity. onCreate sets up a custom
 * action-bar title whose first child works as a back button. It fills incidentTypes with eight
 * icon and label pairs for IncidentTypeAdapter. Grid positions are turned into type codes by the
 * switch in onIncidentTypeSelected, so the list order in onCreate and the case order must stay
 * aligned. The report screen opens only when Utility.hasActiveNetwork says a network is available;
 * otherwise a no-internet dialog is shown.
 */
package com.galvanix.mum.policealert.civilianreports.incident;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.civilianreports.HelpPointsActivity;
import com.galvanix.mum.policealert.models.EducationModel;

import java.util.ArrayList;

import unnamed.IncidentTypeAdapter;
import unnamed.LocaleHelper;

public class IncidentReportActivity extends AppCompatActivity {

    /**
     * Static, so the last selection outlives this activity instance and stays in place until the
     * next tap overwrites it.
     */
    public static String selectedType = "";
    public static String selectedTypeCode = "";

    public GridView gridView;
    public ArrayList<EducationModel> incidentTypes;
    public Activity hostActivity;

    /**
     * position is the index into incidentTypes. For example, the third tile (position 2) sets the
     * road rage label with code "4". The codes do not follow index order, so each one comes from
     * its case and cannot be computed from the position.
     */
    private void onIncidentTypeSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                hideKeyboard(view);
                selectedType = getString(R.string.accident);
                selectedTypeCode = "3";
                break;
            case 1:
                hideKeyboard(view);
                selectedType = getString(R.string.vehicle_breakdown);
                selectedTypeCode = "7";
                break;
            case 2:
                hideKeyboard(view);
                selectedType = getString(R.string.road_rage);
                selectedTypeCode = "4";
                break;
            case 3:
                hideKeyboard(view);
                selectedType = getString(R.string.road_construction);
                selectedTypeCode = "16";
                break;
            case 4:
                hideKeyboard(view);
                selectedType = getString(R.string.oil_spill);
                selectedTypeCode = "13";
                break;
            case 5:
                hideKeyboard(view);
                selectedType = getString(R.string.water_logging);
                selectedTypeCode = "8";
                break;
            case 6:
                hideKeyboard(view);
                selectedType = getString(R.string.tree_fall);
                selectedTypeCode = "11";
                break;
            case 7:
                hideKeyboard(view);
                selectedType = getString(R.string.other);
                selectedTypeCode = "15";
                break;
            case 8:
                hideKeyboard(view);
                selectedType = "ANIMAL ON ROAD";
                selectedTypeCode = "6";
                break;

        }

        // The check comes after the fields are set, so the selection is stored even when no
        // network is found.
        if (Utility.hasActiveNetwork(hostActivity)) {
            Intent intent = new Intent(hostActivity, TrafficIncidentReportActivity.class);
            startActivity(intent);
        } else {
            Utility.showNoInternetDialog(hostActivity);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // getString calls in this activity resolve against the context returned by
        // LocaleHelper.wrapContext.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    public void hideKeyboard(View view) {
        // Hides the soft keyboard of the window that holds the tapped view, using flag 0.
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_incident_report);
        // Used as the context for the adapter, the intents and the network checks.
        hostActivity = this;

        // With only DISPLAY_SHOW_CUSTOM set, the default title and home display are off and
        // custom_title is shown in their place.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        LinearLayout actionBarLayout = (LinearLayout) getSupportActionBar().getCustomView();
        // Assumes custom_title is a LinearLayout with the back ImageView first and the title
        // TextView second; reordering that layout makes these casts throw.
        ImageView btnback = (ImageView) actionBarLayout.getChildAt(0);
        TextView titleText = (TextView) actionBarLayout.getChildAt(1);
        titleText.setText(getResources().getString(R.string.title_activity_incidence_reports));
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gridView = findViewById(R.id.gridViewIncidentReport);

        // The order of these entries must match the positions handled in onIncidentTypeSelected.
        incidentTypes = new ArrayList<EducationModel>();
        incidentTypes.add(new EducationModel(R.drawable.accident_removebg, getString(R.string.accident)));
        incidentTypes.add(new EducationModel(R.drawable.break_down_removebg, getString(R.string.vehicle_breakdown)));
        incidentTypes.add(new EducationModel(R.drawable.road_rage_removebg, getString(R.string.road_rage)));
        incidentTypes.add(new EducationModel(R.drawable.road_construction_removebg, getString(R.string.road_construction)));
        incidentTypes.add(new EducationModel(R.drawable.oil_removebg, getString(R.string.oil_spill)));
        incidentTypes.add(new EducationModel(R.drawable.water_logging_removebg, getString(R.string.water_logging)));
        incidentTypes.add(new EducationModel(R.drawable.tree_fall_removebg, getString(R.string.tree_fall)));
        incidentTypes.add(new EducationModel(R.drawable.other_removebg, getString(R.string.other)));

        IncidentTypeAdapter incidentTypeAdapter = new IncidentTypeAdapter(hostActivity, incidentTypes);
        gridView.setAdapter(incidentTypeAdapter);

        // Hands every tap to onIncidentTypeSelected, which stores the choice before any
        // navigation.
        gridView.setOnItemClickListener((parent, view, position, id) -> onIncidentTypeSelected(parent, view, position, id));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        // Returning true makes the inflated info_menu visible.
        menuInflater.inflate(R.menu.info_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both handled items still fall through to the superclass, whose result is returned.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.info_help:
                // The help item opens HelpPointsActivity on top of this screen.
                Intent helpIntent = new Intent(hostActivity, HelpPointsActivity.class);
                startActivity(helpIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
