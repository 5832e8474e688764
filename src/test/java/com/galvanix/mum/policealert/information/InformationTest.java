/*
 * Checks the Information tab and the screens it leads to without starting a server. The tab is
 * hosted in a plain AppCompatActivity, and grids and lists are given a fixed size so their cells
 * exist before their texts are read. Clicked tiles are checked by the class name of the next
 * started activity, and offline a tile shows the no-internet dialog instead. Road safety switches
 * tip pages through its bottom bar, traffic signs opens a slideshow at the tapped sign, and the
 * last test checks that two screens are declared in the manifest before starting them.
 */
package com.galvanix.mum.policealert.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.galvanix.mum.policealert.information.traficeducation.RoadSafety.RoadSafetyActivity;
import com.galvanix.mum.policealert.information.traficeducation.RoadSafety.SeatBeltTipFragment;
import com.galvanix.mum.policealert.information.traficeducation.TrafficEduActivity;
import com.galvanix.mum.policealert.information.traficeducation.fine.FineActivity;
import com.galvanix.mum.policealert.information.traficeducation.trafficsigns.TrafficSignsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.SignSlideshowFragment;
import unnamed.TrafficUpdatesFragment;

/** The Information tab and the screens it opens that need no server. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    /** The tab as MainActivity shows it: the fragment in an AppCompat activity. */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its binding exists when the helper
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Lays a grid out so that its cells exist, and returns their texts. */
    private static List<String> cells(GridView grid) {
        // A GridView creates cells only for the space it has; 20000 pixels of height lets every
        // cell be made, and StandIn.texts returns their texts in order.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        return StandIn.texts(grid);
    }

    private static String title(AppCompatActivity activity) {
        // Each of these screens shows a custom LinearLayout in its action bar, and the second
        // child holds the title.
        return ((TextView) ((LinearLayout) activity.getSupportActionBar().getCustomView()).getChildAt(1)).getText().toString();
    }

    @Test
    public void informationTilesOpenTheirScreensAndOfflineShowTheNoInternetDialog() {
        InformationFragment fragment = new InformationFragment();
        AppCompatActivity activity = host(fragment);
        GridView grid = fragment.binding.gridView;
        assertEquals(List.of("Fine", "Traffic Signs", "Road Safety"), cells(grid));

        Class<?>[] opened = {FineActivity.class, TrafficSignsActivity.class, RoadSafetyActivity.class};
        for (int i = 0; i < 3; i++) {
            // performItemClick runs the grid's item listener with the given position and id.
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(opened[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same tile starts nothing and opens a dialog holding the
        // no-internet text.
        shadowOf(cm).setActiveNetworkInfo(null);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.no_internet)));
    }

    @Test
    public void roadSafetyShowsEachTipsPageWithItsTitleAndHelmetTipsExpandByGroup() {
        RoadSafetyActivity activity = Robolectric.buildActivity(RoadSafetyActivity.class).setup().get();
        assertEquals("Helmet Tips", title(activity));
        ExpandableListView helmet = activity.findViewById(R.id.lvExp);
        // There are five helmet groups. Expanding the last one puts its children after it, so rows
        // 0 to 4 hold the group titles, row 5 holds the first rule, and there are nine texts in
        // all.
        assertEquals(5, helmet.getExpandableListAdapter().getGroupCount());
        helmet.expandGroup(4);
        helmet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        helmet.layout(0, 0, 1080, 1920);
        List<String> rows = StandIn.texts(helmet);
        assertEquals("Helmet rules", rows.get(4));
        assertEquals(activity.getString(R.string.helmetrules1), rows.get(5));
        assertEquals(9, rows.size());

        // Each bottom bar item swaps the fragment in activity_road_safety_bottom_bar and changes
        // the title; idling lets the fragment transaction run.
        activity.findViewById(R.id.navigation_seatbelt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Seat Belt Tips", title(activity));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.activity_road_safety_bottom_bar);
        assertTrue(shown instanceof SeatBeltTipFragment);
        assertTrue(StandIn.texts(shown.requireView()).contains(activity.getString(R.string.seatbelt_tip1)));

        activity.findViewById(R.id.navigation_speeding).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Speeding Tips", title(activity));
        shown = activity.getSupportFragmentManager().findFragmentById(R.id.activity_road_safety_bottom_bar);
        assertTrue(StandIn.texts(shown.requireView()).contains(activity.getString(R.string.speeding_tip1)));

        activity.findViewById(R.id.navigation_helmet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Helmet Tips", title(activity));
    }

    @Test
    public void trafficSignsGridOpensTheSlideshowAtTheTappedSign() {
        TrafficSignsActivity activity = Robolectric.buildActivity(TrafficSignsActivity.class).setup().get();
        assertEquals("Traffic Signs", title(activity));
        GridView grid = activity.binding.signsView;
        List<String> names = cells(grid);
        // The grid lists 17 signs, and the first is No Parking.
        assertEquals(17, names.size());
        assertEquals("No Parking", names.get(0));

        // Tapping the sixth sign (position 5) adds the slideshow fragment under the tag
        // "slideshow", opened at that same index.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        SignSlideshowFragment slideshow = (SignSlideshowFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        assertEquals(5, slideshow.viewPager.getCurrentItem());
        // The counter is one-based, so position 5 reads "6 of 17", followed by the same sign name
        // the grid shows.
        assertEquals(List.of("6 of 17", names.get(5)), StandIn.texts(slideshow.requireView()));

        // Moving the pager updates both the counter and the name to the new page, "7 of 17".
        slideshow.viewPager.setCurrentItem(6);
        assertEquals(List.of("7 of 17", names.get(6)), StandIn.texts(slideshow.requireView()));
    }

    @Test
    public void trafficEducationAndLiveUpdatesAreDeclaredAndOpen() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (Class<?> screen : new Class<?>[]{TrafficEduActivity.class, AlertActivity.class}) {
            // getActivityInfo throws NameNotFoundException for a screen missing from the manifest,
            // which fails the test through its throws clause.
            pm.getActivityInfo(new ComponentName("com.galvanix.mum.policealert", screen.getName()), 0);
        }

        TrafficEduActivity education = Robolectric.buildActivity(TrafficEduActivity.class).setup().get();
        assertEquals("Traffic Education", education.getTitle().toString());
        assertEquals(List.of("Fine", "Traffic Signs", "Road Safety"), cells(education.binding.gridView));
        // A null view is enough here, since only the position matters: position 2 opens road
        // safety.
        education.binding.gridView.performItemClick(null, 2, 2);
        Intent next = shadowOf(education).getNextStartedActivity();
        assertEquals(RoadSafetyActivity.class.getName(), next.getComponent().getClassName());

        AlertActivity alerts = Robolectric.buildActivity(AlertActivity.class).setup().get();
        assertEquals("Traffic Live Updates", alerts.getSupportActionBar().getTitle().toString());
        // The live updates screen hosts a TrafficUpdatesFragment in coordinatorLayout.
        assertTrue(alerts.getSupportFragmentManager().findFragmentById(R.id.coordinatorLayout) instanceof TrafficUpdatesFragment);
    }
}
