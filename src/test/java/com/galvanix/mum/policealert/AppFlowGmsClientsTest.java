/*
 * Drives the app end to end under Robolectric against a local server that starts fresh before each
 * test and stops after it. The test finds the launcher activity through the package manager, then
 * moves from screen to screen with two helpers. next waits for a started activity and skips
 * intents that have no component. open checks that the expected class was reached and builds that
 * activity through setup. The flow logs in with the OTP the server stored, checks that the home
 * tab shows the user's name, logs out from the profile tab, and starts from the launcher again to
 * confirm that login comes first.
 */
package com.galvanix.mum.policealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galvanix.mum.policealert.home.HomeFragment;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;
import com.galvanix.mum.policealert.profile.ProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The whole app from its launcher: splash, login by OTP, the main screen, logout (login starts SMS consent). */
@RunWith(RobolectricTestRunner.class)
public class AppFlowGmsClientsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The next screen {@code activity} starts (past permission requests), once it has started one. */
    private static Intent next(Activity activity) {
        // await polls until some start is queued; the loop below then drops intents that have no
        // component, such as permission requests, until it reaches one that names a screen.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with the expected class name when the flow lands on a different screen than the
        // test assumes.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Fragment tab(MainActivity main) {
        // The bottom-navigation tabs live in the child manager of nav_host_fragment, and that
        // manager's primary navigation fragment is the tab currently shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void fromTheLauncherThroughLoginToHomeAndAfterLogoutTheNextStartIsLogin() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first launcher match, so the test needs at least one; with none it
        // fails with an index error.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        SplashActivity splash = open(SplashActivity.class, launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));

        LoginRegisterActivity login = open(LoginRegisterActivity.class, next(splash));
        login.binding.mobileInput.setText("9876543210");
        login.binding.sendOtpButton.performClick();
        StandIn.await(() -> login.binding.otpLayout.getVisibility() == View.VISIBLE);
        // The OTP is read from the server's store for this number rather than typed as a fixed
        // code, so the test follows whatever code the server generated.
        login.binding.otpInput.setText(server.store.otps.get("9876543210"));
        login.binding.verifyOtpButton.performClick();

        MainActivity main = open(MainActivity.class, next(login));
        assertTrue(tab(main) instanceof HomeFragment);
        // Home loads the name the server holds for this returning user
        StandIn.await(() -> "Asha Patil".equals(((HomeFragment) tab(main)).binding.userNameText.getText().toString()));

        // bottomNavigationView is a static field on MainActivity, so selecting the profile item
        // acts on the navigation of the MainActivity created most recently.
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.navigation_profile);
        StandIn.await(() -> tab(main) instanceof ProfileFragment);
        tab(main).getView().findViewById(R.id.logout_button).performClick();
        // Clicks the button with id btn2 in the dialog the logout click just opened; after that
        // click, the main screen is expected to start login.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        open(LoginRegisterActivity.class, next(main));

        // A new splash started after logout has to go straight to login, which shows that the
        // logged-in state did not survive.
        open(LoginRegisterActivity.class, next(open(SplashActivity.class, new Intent(launch))));
    }
}
