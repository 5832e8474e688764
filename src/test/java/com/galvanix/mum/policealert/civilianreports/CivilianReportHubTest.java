/*
 * Checks the four targets of CivilianReportActivity and the help screen that both report pickers
 * reach from their info menu. clickAndGetNext clicks a view and takes the next started intent,
 * consuming it so that the following click reads only its own. The help test builds
 * HelpPointsActivity from the captured intent and checks its visible texts by position.
 */
package com.galvanix.mum.policealert.civilianreports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.galvanix.mum.policealert.civilianreports.incident.IncidentReportActivity;
import com.galvanix.mum.policealert.civilianreports.violation.ViolationHistoryActivity;
import com.galvanix.mum.policealert.civilianreports.violation.ViolationReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The report hub and the help screen behind both pickers' info menu. */
@RunWith(RobolectricTestRunner.class)
public class CivilianReportHubTest {

    private static Intent clickAndGetNext(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void picturesStartReportsAndTheirRowsOpenTheHistories() {
        Activity hub = Robolectric.buildActivity(CivilianReportActivity.class).setup().get();
        // The hub's title string must be among the visible texts under its decor view.
        assertTrue(StandIn.texts(hub.getWindow().getDecorView()).contains(hub.getString(R.string.civilian_report)));

        assertEquals(ViolationReportActivity.class.getName(),
                clickAndGetNext(hub, R.id.IVBTNViolation).getComponent().getClassName());
        assertEquals(IncidentReportActivity.class.getName(),
                clickAndGetNext(hub, R.id.IVBTNIncident).getComponent().getClassName());

        // Both history rows open ViolationHistoryActivity and differ only in isViolations, which
        // is passed as the string "true" or "false".
        Intent violations = clickAndGetNext(hub, R.id.ll_violation);
        assertEquals(ViolationHistoryActivity.class.getName(), violations.getComponent().getClassName());
        assertEquals("true", violations.getStringExtra("isViolations"));
        assertEquals("false", clickAndGetNext(hub, R.id.ll_incident).getStringExtra("isViolations"));
    }

    @Test
    public void bothPickersOpenTheHelpPointsFromTheInfoMenu() {
        // Both pickers share the menu item and the help screen, so one loop covers them.
        for (Class<? extends Activity> picker : List.of(ViolationReportActivity.class, IncidentReportActivity.class)) {
            Activity activity = Robolectric.buildActivity(picker).setup().get();
            shadowOf(activity).clickMenuItem(R.id.info_help);
            Intent help = shadowOf(activity).getNextStartedActivity();
            assertEquals(HelpPointsActivity.class.getName(), help.getComponent().getClassName());

            Activity helpScreen = Robolectric.buildActivity(HelpPointsActivity.class, help).setup().get();
            // texts keeps only visible, non-empty TextViews in layout order, so indexes 0, 1, 2
            // and 5 depend on that order.
            List<String> texts = StandIn.texts(helpScreen.findViewById(android.R.id.content));
            // help_pt_1 takes the mumbai string as its format argument.
            assertEquals(helpScreen.getString(R.string.help_pt_1, helpScreen.getString(R.string.mumbai)), texts.get(0));
            assertTrue(texts.get(1).startsWith("1. Take up to three clear photos"));
            assertEquals(helpScreen.getString(R.string.help_pt_3), texts.get(2));
            assertTrue(texts.get(5).startsWith("2. Each photo is stamped"));
            assertEquals(View.VISIBLE, helpScreen.findViewById(R.id.points3).getVisibility());
        }
    }
}
