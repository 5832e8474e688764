/*
 * Hosts a screen that only shows the activity_near_by layout. attachBaseContext runs before
 * onCreate, so the context wrapped by LocaleHelper is the one later used to inflate the layout and
 * resolve resources.
 */
package com.galvanix.mum.policealert.parking;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import unnamed.LocaleHelper;

public class NearByActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(NearByActivity.this);
        setContentView(R.layout.activity_near_by);
    }
}
