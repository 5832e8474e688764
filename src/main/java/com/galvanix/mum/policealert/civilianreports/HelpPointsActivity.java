/*
 * Shows a static help page. Six TextViews are filled from string resources, and two of them are
 * rendered as HTML through Html.fromHtml. The first point is a format string whose region name
 * depends on the running package name. The up arrow in the action bar acts as a back press.
 */
package com.galvanix.mum.policealert.civilianreports;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import unnamed.LocaleHelper;

public class HelpPointsActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_help_points);
        setTitle(R.string.help);
        // Turns on the action bar up arrow, whose android.R.id.home click is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView helpTitle = findViewById(R.id.helpTitle);
        TextView point2 = findViewById(R.id.points2);
        TextView point3 = findViewById(R.id.points3);
        TextView example1 = findViewById(R.id.example1);
        TextView example2 = findViewById(R.id.example2);
        TextView example3 = findViewById(R.id.example3);
        // The package name picks the region inserted into help_pt_1: an exact case-insensitive
        // match on "com.galvanix.mum.policealert" gives R.string.mumbai, and any other package
        // gives R.string.maharashtra.
        helpTitle.setText(String.format(getResources().getString(R.string.help_pt_1), getString(getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert") ? R.string.mumbai : R.string.maharashtra)));
        // help_pt_2 and help_pt_6 contain HTML markup, so they go through Html.fromHtml; the three
        // example strings are set as plain text.
        point2.setText(Html.fromHtml(getString(R.string.help_pt_2)));
        example1.setText(getString(R.string.help_pt_3));
        example2.setText(getString(R.string.help_pt_4));
        example3.setText(getString(R.string.help_pt_5));
        point3.setText(Html.fromHtml(getString(R.string.help_pt_6)));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
