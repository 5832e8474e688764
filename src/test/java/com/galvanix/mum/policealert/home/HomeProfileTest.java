/*
 * Drives the main screen of a logged-in user through its Home and Profile tabs, starting once the
 * server's vehicle numbers have been saved to the session. The Home test taps each tile of the
 * laid-out grid and reads the next started activity, dialog or toast; tiles that ask the server or
 * the location first have their result awaited. The Profile tests change the user name, picture
 * and language and log out, then check both the server's store and the saved session. Tabs are
 * switched through the static MainActivity.bottomNavigationView, and the main looper is idled so
 * navigation finishes before tab() reads the fragment.
 */
package com.galvanix.mum.policealert.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.MainActivity;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.galvanix.mum.policealert.challans.MyEChallansActivity;
import com.galvanix.mum.policealert.civilianreports.CivilianReportActivity;
import com.galvanix.mum.policealert.contactus.ContactUsFragment;
import com.galvanix.mum.policealert.grievance.GrievancesListActivity;
import com.galvanix.mum.policealert.information.InformationFragment;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;
import com.galvanix.mum.policealert.notice.NoticeActivity;
import com.galvanix.mum.policealert.parking.ParkingMapActivity;
import com.galvanix.mum.policealert.payment.EchallanPayment;
import com.galvanix.mum.policealert.profile.ProfileFragment;
import com.galvanix.mum.policealert.towing_clamping.TcActivity;
import com.galvanix.mum.policealert.traffic_alert.TrafficAlertActivity;
import com.galvanix.mum.policealert.vehicles.VehicleListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;

/** The Home and Profile tabs of the main screen, as a logged-in user sees them. */
@RunWith(RobolectricTestRunner.class)
public class HomeProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * The session is logged in on both sides before the activity is built: the server token and
     * the local logged-in flag. The wait on saved vehicle numbers lets the first server load
     * finish before any test reads Home.
     */
    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.logIn(server, "token-1");
        SessionPrefs.setLoggedIn(app, "true");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        StandIn.await(() -> !SessionPrefs.getVehicleNumbers(app).isEmpty());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The fragment the bottom bar shows now. */
    private Fragment tab() {
        // The nav host's child fragment manager holds the tab fragments, and its primary
        // navigation fragment is the one now shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private HomeFragment home() {
        return (HomeFragment) tab();
    }

    private ProfileFragment openProfile() {
        // Selecting the item only queues the navigation on the main looper, which is idled before
        // the tab is read.
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.navigation_profile);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (ProfileFragment) tab();
    }

    /** Taps the home tile at {@code index} and returns the screen it starts (null if none). */
    private Intent tapTile(int index) {
        // A RecyclerView creates no child views until it is measured and laid out. A fixed 1080 by
        // 3000 pixel size gives room for all nine tiles, and with nothing scrolled
        // getChildAt(index) matches the adapter position.
        RecyclerView grid = home().binding.slotRecyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 3000);
        // Every tile takes its click on a view with the same id, R.id.CVTowingClamping.
        grid.getChildAt(index).findViewById(R.id.CVTowingClamping).performClick();
        // getNextStartedActivity also removes the intent, so each tap sees only what it started
        // itself; null means the tap started nothing directly.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeShowsTheUserAndClampNoticeAndEachTileOpensItsScreen() {
        HomeFragment home = home();
        // a returning user: Home loads the name the server holds once after login
        StandIn.await(() -> "Asha Patil".equals(home.binding.userNameText.getText().toString()));
        assertEquals("Asha Patil", SessionPrefs.getUserName(app));
        assertEquals("MH01AB1234,", SessionPrefs.getVehicleNumbers(app));
        assertEquals(View.GONE, home.binding.clampedVehicleText.getVisibility());

        // a clamped vehicle added on the server shows its notice on the next resume
        server.store.users.get("9876543210").vehicles.add("MH02CD5678");
        // Pausing and resuming makes Home ask the server again. The new vehicle goes first in the
        // saved list, and each number keeps its trailing comma.
        controller.pause().resume();
        StandIn.await(() -> home.binding.clampedVehicleText.getVisibility() == View.VISIBLE);
        assertTrue(home.binding.clampedVehicleText.getText().toString().contains("MH02CD5678"));
        assertEquals("MH02CD5678,MH01AB1234,", SessionPrefs.getVehicleNumbers(app));

        // Entries are indexed by tile position. null marks tile 2 (civilian report) and tile 7
        // (parking); both wait on the server or the location and are checked separately below.
        Class<?>[] direct = {VehicleListActivity.class, MyEChallansActivity.class, null, EchallanPayment.class,
                GrievancesListActivity.class, TcActivity.class, TrafficAlertActivity.class, null, NoticeActivity.class};
        for (int i = 0; i < direct.length; i++) {
            if (direct[i] != null) {
                assertEquals(direct[i].getName(), target(tapTile(i)));
            }
        }

        // civilian report: the server's check first
        assertNull(tapTile(2));
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CivilianReportActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        // With no open districts, the same tile shows the coming-soon message dialog instead, and
        // its OK button closes the dialog before the next tile is tapped.
        server.store.civilianReports.openDistricts.clear();
        tapTile(2);
        StandIn.await(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.msg_content) != null);
        assertEquals(main.getString(R.string.coming_soon),
                ((TextView) latestDialog().findViewById(R.id.msg_content)).getText().toString());
        latestDialog().findViewById(R.id.ok_btn).performClick();

        // parking: the device's position (none known here: the city centre) and the server's list
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tapTile(7);
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent parking = shadowOf(main).getNextStartedActivity();
        assertEquals(ParkingMapActivity.class.getName(), target(parking));
        // The parking screen gets the fixed label "parking" in vehiNumber, showDetails set to
        // true, and a non-empty list from the server.
        assertEquals("parking", parking.getStringExtra("vehiNumber"));
        assertTrue(parking.getBooleanExtra("showDetails", false));
        assertTrue(((ArrayList<?>) parking.getSerializableExtra("LocationList")).size() > 0);
        // far from every parking place the server finds none, and the user is told so
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The simulated GPS fix at 28.61, 77.21 is used by the next tap; its time is set to now so
        // the fix is current.
        Location far = new Location(LocationManager.GPS_PROVIDER);
        far.setLatitude(28.61);
        far.setLongitude(77.21);
        far.setTime(System.currentTimeMillis());
        location.simulateLocation(far);
        // Resetting toasts means the wait below can only be met by a toast from this tap.
        ShadowToast.reset();
        tapTile(7);
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.text_no_records_found), ShadowToast.getTextOfLatestToast());

        // offline a tile only says so
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network the tile starts nothing, and the latest dialog shows the
        // no-internet text.
        assertNull(tapTile(0));
        assertEquals(main.getString(R.string.no_internet),
                ((TextView) latestDialog().findViewById(R.id.msg_content)).getText().toString());
    }

    @Test
    public void theTabsSwitchAndTheHomePictureOpensProfile() {
        assertTrue(tab() instanceof HomeFragment);
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.navigation_information);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(tab() instanceof InformationFragment);
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.navigation_contact_us);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(tab() instanceof ContactUsFragment);
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping the picture on Home switches the bottom bar to Profile, so tab() then returns a
        // ProfileFragment.
        home().binding.profileImage.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(tab() instanceof ProfileFragment);
    }

    @Test
    public void profileEditsTheNameOnTheServerAndHomeShowsIt() {
        ProfileFragment profile = openProfile();
        // texts collects every text in the profile view, including the logged-in number and the
        // version label followed by 5.0.3.
        List<String> texts = StandIn.texts(profile.getView());
        assertTrue(texts.contains("9876543210"));
        assertTrue(texts.contains(main.getString(R.string.version) + " 5.0.3"));

        // Two names are refused, each with the same toast: a blank name and the add_username text
        // itself. The dialog is closed with img_close each round so the next click opens a fresh
        // one.
        for (String refused : new String[]{" ", main.getString(R.string.add_username)}) {
            profile.getView().findViewById(R.id.name_text).performClick();
            ((EditText) latestDialog().findViewById(R.id.ev_enter_name)).setText(refused);
            latestDialog().findViewById(R.id.btn2).performClick();
            assertEquals(main.getString(R.string.enter_valid_name), ShadowToast.getTextOfLatestToast());
            latestDialog().findViewById(R.id.img_close).performClick();
        }
        profile.getView().findViewById(R.id.name_text).performClick();
        ((EditText) latestDialog().findViewById(R.id.ev_enter_name)).setText("Ravi Kale");
        latestDialog().findViewById(R.id.btn2).performClick();
        // The new name is saved on the server in the background. Once the session holds it, the
        // server's store and the profile label are checked as well.
        StandIn.await(() -> "Ravi Kale".equals(SessionPrefs.getUserName(app)));
        assertEquals("Ravi Kale", server.store.users.get("9876543210").userName);
        assertEquals("Ravi Kale", ((TextView) profile.getView().findViewById(R.id.name_text)).getText().toString());

        MainActivity.bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Home shows the edited name once its tab is selected again.
        assertEquals("Ravi Kale", home().binding.userNameText.getText().toString());
    }

    /** A small picture the content resolver hands out for {@code uri}. */
    private void providePicture(Uri uri) {
        // A 40 by 30 bitmap compressed to PNG gives a small valid image. registerInputStream makes
        // the shadow content resolver return it for uri, so the fragment can decode the picked or
        // captured file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
    }

    @Test
    public void aPictureFromTheGalleryOrTheCameraIsSentToTheServer() {
        ProfileFragment profile = openProfile();
        // gallery
        profile.getView().findViewById(R.id.edit_image_button).performClick();
        latestDialog().findViewById(R.id.ivGallery).performClick();
        // The gallery choice starts a chooser for a result. The result is then delivered straight
        // to the fragment under its own request code, Image_Request_Code.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        providePicture(picked);
        profile.onActivityResult(profile.Image_Request_Code, Activity.RESULT_OK, new Intent().setData(picked));
        StandIn.await(() -> !server.store.users.get("9876543210").image.isEmpty());

        // camera (Android 13+: the photos permission, then the camera's, then the capture)
        server.store.users.get("9876543210").image = "";
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        profile.getView().findViewById(R.id.edit_image_button).performClick();
        latestDialog().findViewById(R.id.ivCamera).performClick();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        // The capture intent names its output file through EXTRA_OUTPUT. The picture is registered
        // at that uri and an empty result intent is returned, so only the uri can supply the
        // photo.
        Uri photo = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);
        providePicture(photo);
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        StandIn.await(() -> !server.store.users.get("9876543210").image.isEmpty());
    }

    @Test
    public void marathiAndBackChangeTheScreensAndTheLanguageSent() {
        ProfileFragment profile = openProfile();
        profile.getView().findViewById(R.id.change_language_text).performClick();
        // Choosing Marathi saves "mr" at once, but the screens change only after the activity is
        // recreated, so main is re-read from the controller.
        latestDialog().findViewById(R.id.radioMar).performClick();
        assertEquals("mr", LocaleHelper.getLanguage(app));
        controller.recreate();
        main = controller.get();
        // After recreation the Profile tab is still shown, with its version label now in Marathi.
        assertEquals("आवृत्ती 5.0.3", ((TextView) tab().getView().findViewById(R.id.version_text)).getText().toString());

        // the server answers in the language sent
        tab().getView().findViewById(R.id.name_text).performClick();
        ((EditText) latestDialog().findViewById(R.id.ev_enter_name)).setText("रवी");
        latestDialog().findViewById(R.id.btn2).performClick();
        // The expected toast is the server's reply in Marathi, so matching it shows the request
        // carried the chosen language.
        StandIn.await(() -> "प्रोफाइल अद्ययावत केले".equals(ShadowToast.getTextOfLatestToast()));

        tab().getView().findViewById(R.id.change_language_text).performClick();
        latestDialog().findViewById(R.id.radioEng).performClick();
        // Switching back to English and recreating the activity restores the English label.
        controller.recreate();
        main = controller.get();
        assertEquals("Version 5.0.3", ((TextView) tab().getView().findViewById(R.id.version_text)).getText().toString());
    }

    @Test
    public void logoutReturnsToLoginAndForgetsTheSession() {
        ProfileFragment profile = openProfile();
        // Logout asks for confirmation first. Confirming with btn2 starts the login screen,
        // finishes main, and empties both the logged-in flag and the access token.
        profile.getView().findViewById(R.id.logout_button).performClick();
        assertEquals(main.getString(R.string.logout_msg),
                ((TextView) latestDialog().findViewById(R.id.msg_content1)).getText().toString());
        latestDialog().findViewById(R.id.btn2).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        assertTrue(main.isFinishing());
        assertEquals("", SessionPrefs.getLoggedInFlag(app));
        assertEquals("", SessionPrefs.getAccessToken(app));
    }
}
