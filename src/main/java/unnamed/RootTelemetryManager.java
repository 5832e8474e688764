package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

@KeepForSdk
public final class RootTelemetryManager {
    /**
     * Used whenever null is passed to setConfiguration.
     */
    public static final RootTelemetryConfiguration DEFAULT_CONFIG = new RootTelemetryConfiguration(0, false, false, 0, 0);

    @Nullable
    public static RootTelemetryManager instance;

    @Nullable
    public RootTelemetryConfiguration configuration;

    @NonNull
    @KeepForSdk
    public static synchronized RootTelemetryManager getInstance() {
        // Created lazily under the class lock, so concurrent first calls share one instance.
        if (instance == null) {
            instance = new RootTelemetryManager();
        }

        return instance;
    }

    @Nullable
    @KeepForSdk
    public RootTelemetryConfiguration getConfiguration() {
        return configuration;
    }

    @VisibleForTesting
    public final synchronized void setConfiguration(@Nullable RootTelemetryConfiguration configuration) {
        // Null resets to DEFAULT_CONFIG unconditionally, even replacing a higher one.
        if (configuration == null) {
            this.configuration = DEFAULT_CONFIG;
            return;
        }

        var activeConfig = this.configuration;
        // A new configuration wins only when its w0() is strictly greater. Equal or lower values
        // are ignored.
        if (activeConfig == null || activeConfig.w0() < configuration.w0()) {
            this.configuration = configuration;
        }
    }
}
