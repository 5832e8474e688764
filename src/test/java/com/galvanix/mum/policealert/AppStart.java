package com.galvanix.mum.policealert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Starts the program: the stand-in server, then the manifest's launcher activity under
 * Robolectric, printing each screen it reaches and its visible text. Run it with
 * {@code mvn -B test-compile surefire:test@default-test -Dtest=AppStart} (it is not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandIn.start();
        System.out.println("Stand-in server at " + server.url());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Intent next = new Intent().setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        for (int screens = 0; next != null && screens < 5; screens++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            StandIn.await(() -> true);
            Thread.sleep(1000);
            StandIn.await(() -> true);
            System.out.println("== " + type.getSimpleName());
            for (String text : StandIn.texts(activity.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            do {
                next = shadowOf(activity).getNextStartedActivity();
            } while (next != null && next.getComponent() == null); // e.g. a permission request
        }
        server.stop();
    }
}
