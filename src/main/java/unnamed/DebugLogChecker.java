package unnamed;

import android.util.Log;

import com.google.android.gms.measurement.internal.zzei;

public final class DebugLogChecker implements zzei {
    public final com.google.android.gms.measurement.internal.i2 logSource;

    /**
     * The host is not kept; only the component is used.
     */
    public DebugLogChecker(MeasurementHost host, com.google.android.gms.measurement.internal.i2 component) {
        this.logSource = component;
    }

    @Override
    public final boolean a() {
        // 3 is Log.DEBUG
        return this.logSource.q() && Log.isLoggable(this.logSource.f().C(), 3);
    }
}
