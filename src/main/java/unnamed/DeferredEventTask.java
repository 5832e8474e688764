package unnamed;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzq;

/**
 * Applies one entry when run. The handler is looked up again for each call rather than cached.
 */
public final class DeferredEventTask implements Runnable {
    public final ServiceContext serviceContext;
    public final zzac propertyData;
    public final zzq appData;

    public DeferredEventTask(ServiceContext serviceContext, zzac zzac, zzq zzq) {
        this.serviceContext = serviceContext;
        this.propertyData = zzac;
        this.appData = zzq;
    }

    @Override
    public final void run() {
        // Must come before either apply call, whichever branch is taken.
        ServiceContext.getHandler(this.serviceContext).ensureReady();
        // Entries without a value take a different path than those with one
        if (this.propertyData.a_4.s0() == null) {
            ServiceContext.getHandler(this.serviceContext).applyWithoutValue(this.propertyData, this.appData);
        } else {
            ServiceContext.getHandler(this.serviceContext).applyWithValue(this.propertyData, this.appData);
        }
    }
}
