/*
 * Serves as the entry screen for civilian reports, with a custom title bar and four tap targets.
 * The two image buttons start new violation or incident reports. The two rows both open
 * ViolationHistoryActivity, and its "isViolations" extra set to "true" or "false" selects which
 * history it shows. Every screen launched here uses the activity field as its Intent context.
 */
package com.galvanix.mum.policealert.civilianreports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.civilianreports.incident.IncidentReportActivity;
import com.galvanix.mum.policealert.civilianreports.violation.ViolationHistoryActivity;
import com.galvanix.mum.policealert.civilianreports.violation.ViolationReportActivity;

import unnamed.LocaleHelper;

public class CivilianReportActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, before any click handler can read it to build an Intent.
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
        setContentView(R.layout.activity_civilian_report_new);

        activity = this;

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);

        // The custom_title layout must keep the back ImageView at child 0 and the title TextView
        // at child 1; reordering it breaks these casts.
        LinearLayout toolBarLayout = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView actionBackButton = (ImageView) toolBarLayout.getChildAt(0);
        TextView actionCustomTitle = (TextView) toolBarLayout.getChildAt(1);
        String title = getResources().getString(R.string.civilian_report);
        actionCustomTitle.setText(title);
        actionBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView ivViolation = findViewById(R.id.IVBTNViolation);
        ImageView ivIncident = findViewById(R.id.IVBTNIncident);
        RelativeLayout llViolation = findViewById(R.id.ll_violation);
        RelativeLayout llIncident = findViewById(R.id.ll_incident);

        ivViolation.setImageResource(R.drawable.violation);
        ivIncident.setImageResource(R.drawable.incident);
        ivViolation.setOnClickListener(this::openViolationReport);
        ivIncident.setOnClickListener(this::openIncidentReport);
        llViolation.setOnClickListener(this::openViolationHistory);
        llIncident.setOnClickListener(this::openIncidentHistory);
    }

    private void openViolationReport(View view) {
        startActivity(new Intent(activity, ViolationReportActivity.class));
    }

    private void openIncidentReport(View view) {
        startActivity(new Intent(activity, IncidentReportActivity.class));
    }

    private void openViolationHistory(View view) {
        Intent intent = new Intent(activity, ViolationHistoryActivity.class);
        // The flag is passed as the string "true", not a boolean, so the history screen has to
        // read it as a String extra.
        intent.putExtra("isViolations", "true");
        startActivity(intent);
    }

    private void openIncidentHistory(View view) {
        Intent intent = new Intent(activity, ViolationHistoryActivity.class);
        intent.putExtra("isViolations", "false");
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the system home/up item as a back press; all other items go to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
