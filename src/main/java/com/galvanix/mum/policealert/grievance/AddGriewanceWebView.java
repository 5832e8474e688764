package com.galvanix.mum.policealert.grievance;

import android.os.Bundle;

/**
 * The web form for a new grievance, opened by the list's add button with no extras. It is the
 * raise-grievance form of {@link RaiseGrievanceActivity} with no challan or vehicle given, so the
 * server's page asks the user for them; back asks before leaving, as there.
 */
public class AddGriewanceWebView extends RaiseGrievanceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The opener passes nothing; the form is always the grievance form, never a payment page.
        getIntent().putExtra("isRaiseGriv", true);
        super.onCreate(savedInstanceState);
    }
}
