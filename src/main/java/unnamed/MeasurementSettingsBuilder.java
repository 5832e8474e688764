package unnamed;

import com.google.android.gms.internal.measurement.zzlm;

public final class MeasurementSettingsBuilder extends com.google.android.gms.internal.measurement.s0 implements zzlm {
    /**
     * The marker is unused; it only selects this constructor.
     */
    public MeasurementSettingsBuilder(ConstructorMarker marker) {
        super(com.google.android.gms.internal.measurement.e0.B());
    }
}
