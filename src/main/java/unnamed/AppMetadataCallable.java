package unnamed;

import java.util.concurrent.Callable;

public final class AppMetadataCallable implements Callable {
    public final com.google.android.gms.measurement.internal.h2 measurementContext;
    public final String appId;

    public AppMetadataCallable(com.google.android.gms.measurement.internal.h2 measurementContext, String appId) {
        this.measurementContext = measurementContext;
        this.appId = appId;
    }

    @Override
    public final Object call() {
        com.google.android.gms.measurement.internal.h2 context = measurementContext;
        String id = appId;
        // Each call builds a new function named "internal.appMetadata", bound to the context and
        // app id captured at construction.
        return new ExposedFunction("internal.appMetadata", new AppMetadataFunction(context, id));
    }
}
