/*
 * Shows a grid of eight traffic violation categories. When one is tapped, it stores the category's
 * display text and server code in static fields and opens TrafficViolationReportActivity if a
 * network is available. The options list and the switch in onViolationSelected are matched only by
 * position, so reordering one needs the same change in the other. The fields are public and
 * static, so the last choice stays readable from any class after this screen closes.
 */
package com.galvanix.mum.policealert.civilianreports.violation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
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

import unnamed.LocaleHelper;
import unnamed.IncidentTypeAdapter;

public class ViolationReportActivity extends AppCompatActivity
{
    private Activity hostActivity;
    private GridView gridView;
    private ArrayList<EducationModel> violationOptions;
    /**
     * Set on each tap before the next screen opens. They stay null until the first tap, and a
     * position outside 0 to 7 would leave the previous choice in place.
     */
    public static String violationCode, violationType;


    //Language Setting
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so that the option labels load in the chosen
        // language.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Utility.setSecureWindow(this);
        setContentView(R.layout.traffic_incident_report);

        //===========SetUp CustomTitleBar======================
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        LinearLayout currentScreenTitle = (LinearLayout) getSupportActionBar().getCustomView();
        // The custom title layout must have the back image as its first child and the title text
        // as its second child.
        ImageView backBtn = (ImageView) currentScreenTitle.getChildAt(0);
        TextView titleText = (TextView) currentScreenTitle.getChildAt(1);

        titleText.setText(getResources().getString(R.string.violation_report));


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //============END Custom Title Bar=======================
        gridView = (GridView) findViewById(R.id.gridView_IncidentReport);
        hostActivity = ViolationReportActivity.this;

        // The order here fixes grid positions 0 to 7, which onViolationSelected maps to codes.
        violationOptions = new ArrayList<>();
        violationOptions.add(new EducationModel(R.drawable.tripleseat_removebg,getString(R.string.triple_seat)));
        violationOptions.add(new EducationModel(R.drawable.helmet_removebg,getString(R.string.no_helmet)));
        violationOptions.add(new EducationModel(R.drawable.seatbelt_new_removebg,getString(R.string.no_seat_belt)));
        violationOptions.add(new EducationModel(R.drawable.stopline_new_removebg,getString(R.string.stop_line)));
        violationOptions.add(new EducationModel(R.drawable.ic_while_driving_removebg,getString(R.string.mobile_while_driving)));
        violationOptions.add(new EducationModel(R.drawable.parkingviolation_removebg,getString(R.string.wrong_parking)));
        violationOptions.add(new EducationModel(R.drawable.fancyplate_new_removebg,getString(R.string.fancy_plate)));
        violationOptions.add(new EducationModel(R.drawable.other_removebg,getString(R.string.other)));

        IncidentTypeAdapter incidentTypeAdapter = new IncidentTypeAdapter(hostActivity, violationOptions);
        gridView.setAdapter(incidentTypeAdapter);

        // Only the position is used to decide the violation; the tapped view is passed on to close
        // the keyboard.
        gridView.setOnItemClickListener((parent, view, position, id) -> onViolationSelected(parent, view, position, id));

    }

    /**
     * Maps a grid position to its label and code. For example, position 1, no helmet, sets
     * violationCode to "17". It then opens the report screen.
     */
    private void onViolationSelected(AdapterView<?> parent, View view, int position, long id)
    {
        switch (position) {
            case 0:
                hideKeyboard(view);
                violationType = getString(R.string.triple_seat);
                violationCode = "26";
                break;

            case 1:
                hideKeyboard(view);
                violationType = getString(R.string.no_helmet);
                violationCode = "17";
                break;

            case 2:
                hideKeyboard(view);
                violationType = getString(R.string.no_seat_belt);
                violationCode = "18";
                break;
            case 3:
                hideKeyboard(view);
                violationType = getString(R.string.stop_line);
                violationCode = "19";
                break;
            case 4:
                hideKeyboard(view);
                violationType = getString(R.string.mobile_while_driving);
                violationCode = "20";
                break;
            case 5:
                hideKeyboard(view);
                violationType = getString(R.string.wrong_parking);
                violationCode = "21";
                break;
            case 6:
                hideKeyboard(view);
                violationType = getString(R.string.fancy_plate);
                violationCode = "24";
                break;
            case 7:
                hideKeyboard(view);
                violationType = getString(R.string.other);
                violationCode = "27";
                break;
        }

        // The fields are set before this check, so without a network the choice is still stored
        // but no screen opens.
        if (Utility.hasActiveNetwork(ViolationReportActivity.this))
        {
            startActivity(new Intent(hostActivity, TrafficViolationReportActivity.class));
        }
        else
        {
            Utility.showNoInternetDialog(ViolationReportActivity.this);
        }
    }

    /**
     * Closes the soft keyboard using the window token of the tapped view.
     */
    private void hideKeyboard(final View view)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            // Handles the action bar's up arrow as a back press.
            case android.R.id.home:         //If back arrow clicks
            {
                onBackPressed();
                break;
            }
            // Opens the help screen from the info item inflated in onCreateOptionsMenu.
            case R.id.info_help:
            {
                startActivity(new Intent(ViolationReportActivity.this, HelpPointsActivity.class));
                break;
            }
        }
        // Both handled items fall through to this line, so the superclass result is returned for
        // them too.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true below makes the inflated info menu show.
        getMenuInflater().inflate(R.menu.info_menu, menu);



        return true;
    }
}
