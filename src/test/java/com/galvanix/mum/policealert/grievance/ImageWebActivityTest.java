/*
 * Starts the document viewer with a URL in its "eduURL0" extra and reads back what its WebView
 * last loaded. An image URL is loaded unchanged, and a PDF URL is wrapped in the Google Docs
 * viewer address, with the original URL percent-encoded as its url parameter.
 */
package com.galvanix.mum.policealert.grievance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The document viewer, given its extras (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class ImageWebActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String loaded(String url) {
        Intent intent = new Intent(app, ImageWebActivity.class).putExtra("eduURL0", url);
        ImageWebActivity viewer = Robolectric.buildActivity(ImageWebActivity.class, intent).setup().get();
        // Idling the main looper runs any load the activity posts after setup, so the shadow
        // WebView has recorded it before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(viewer.webView).getLastLoadedUrl();
    }

    @Test
    public void anImageLoadsDirectlyAndAnyOtherDocumentThroughTheViewer() throws PackageManager.NameNotFoundException {
        // getActivityInfo throws NameNotFoundException for an activity missing from the manifest,
        // so this also fails the test when the viewer is not declared.
        app.getPackageManager().getActivityInfo(new ComponentName(app, ImageWebActivity.class), 0);
        assertEquals("https://example.org/sign.png", loaded("https://example.org/sign.png"));
        assertEquals("https://docs.google.com/viewer?url=https%3A%2F%2Fexample.org%2Frules.pdf",
                loaded("https://example.org/rules.pdf"));
    }
}
