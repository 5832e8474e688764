/*
 * Hosts the traffic live updates screen. It routes its base context through
 * LocaleHelper.wrapContext, then in onCreate sets the activity_alerts layout, sets the action bar
 * title and adds a TrafficUpdatesFragment into coordinatorLayout.
 */
package com.galvanix.mum.policealert.information;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import unnamed.FragmentSetup;
import unnamed.LocaleHelper;
import unnamed.TrafficUpdatesFragment;

public class AlertActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the layout inflated there already goes through the wrapped
        // context.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_alerts);
        Utility.setActionBarTitle(this,"Traffic Live Updates");
        FragmentSetup.addFragment(this, R.id.coordinatorLayout, TrafficUpdatesFragment.class);
    }
}
