/*
 * Tells whether the caller runs on the main thread by comparing Loopers; threads without a Looper
 * report false.
 */
package unnamed;

import android.os.Looper;

public final class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
