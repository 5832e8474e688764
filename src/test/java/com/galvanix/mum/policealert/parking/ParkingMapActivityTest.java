/*
 * Opens the parking map with a list of ParkingLocation values in the LocationList extra, then
 * checks its title, markers, camera and info window under Robolectric. The showDetails and
 * vehiNumber extras pick the mode. With showDetails, each marker carries a two-wheeler and
 * four-wheeler snippet, and tapping its info window asks the system for directions. Without
 * showDetails, a tapped marker shows no info window. The title follows vehiNumber: "parking" with
 * showDetails gives the Parking Places title, and no value gives an empty one.
 */
package com.galvanix.mum.policealert.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvanix.mum.policealert.StandIn;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ParkingLocation;

/** The parking map, opened as home's parking tile and the challan screens open it. */
@RunWith(RobolectricTestRunner.class)
public class ParkingMapActivityTest {

    private static ParkingMapActivity open(ArrayList<ParkingLocation> places, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingMapActivity.class)
                .putExtra("LocationList", places).putExtras(extras);
        ParkingMapActivity activity = Robolectric.buildActivity(ParkingMapActivity.class, intent).setup().get();
        // Idling the main looper lets posted work finish, so the markers and camera are in place
        // when they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String title(ParkingMapActivity activity) {
        // The title is the second child of the action bar's custom view, read as a TextView.
        return ((TextView) ((ViewGroup) activity.getSupportActionBar().getCustomView()).getChildAt(1)).getText().toString();
    }

    @Test
    public void homeListShowsOneMarkerPerPlaceAndItsInfoWindowOpensDirections() {
        ParkingMapActivity activity = open(new ArrayList<>(Arrays.asList(
                new ParkingLocation("19.0178", "72.8478", "Dadar TT Parking", "Dadar East", "40", "12"),
                new ParkingLocation("19.0269", "72.8383", "Shivaji Park Parking", "Dadar West", "25", "10"))),
                new Intent().putExtra("showDetails", true).putExtra("vehiNumber", "parking"));
        GoogleMap map = activity.map;

        assertEquals("Parking Places", title(activity));
        assertEquals(2, map.getMarkers().size());
        Marker second = map.getMarkers().get(1);
        assertEquals("Shivaji Park Parking", second.getTitle());
        // The snippet is built from the place's fifth and sixth constructor values, 25 and 10.
        assertEquals("Two Wheeler: 25, Four Wheeler: 10", second.getSnippet());
        // The camera is centred on the first place in the list at zoom 12, not on the place tapped
        // below.
        assertEquals(19.0178, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(12f, map.getCameraPosition().zoom, 0f);

        map.tapMarker(second);
        assertEquals(Arrays.asList("Shivaji Park Parking", "Two Wheeler: 25, Four Wheeler: 10"),
                StandIn.texts(map.getInfoWindowView()));
        // Tapping the info window starts a view intent for a directions URL whose daddr is the
        // tapped place's latitude and longitude.
        map.tapInfoWindow();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("http://maps.google.com/maps?daddr=19.0269,72.8383", directions.getDataString());
    }

    @Test
    public void challanScreensShowTheOffenceLocationUnderTheVehicleNumberOrNoTitle() {
        ArrayList<ParkingLocation> offence = new ArrayList<>(Arrays.asList(
                new ParkingLocation("19.0760", "72.8777", "Sion Circle", " ", " ", " ")));
        ParkingMapActivity activity = open(offence, new Intent().putExtra("vehiNumber", "MH01AB1234"));
        assertEquals("MH01AB1234", title(activity));
        assertEquals("Sion Circle", activity.map.getMarkers().get(0).getTitle());
        activity.map.tapMarker(activity.map.getMarkers().get(0));
        // Without showDetails, a tapped marker opens no info window.
        assertNull(activity.map.getInfoWindowView());

        // the offence fragment sends no vehicle number
        activity = open(offence, new Intent());
        assertEquals("", title(activity));
        assertEquals(1, activity.map.getMarkers().size());
    }

    @Test
    public void nearByActivityIsDeclaredAndOpens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws if NearByActivity is not declared in the manifest, so reaching
        // the next line proves it is declared.
        app.getPackageManager().getActivityInfo(new ComponentName(app, NearByActivity.class), 0);
        assertFalse(Robolectric.buildActivity(NearByActivity.class).setup().get().isFinishing());
    }
}
