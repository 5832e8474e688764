// Stand-in for play-services-location's SettingsApi (LocationServices.SettingsApi), built in its place.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;

/** Whether location is switched on, as a real PendingResult. */
public final class SettingsApi {
    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient apiClient, LocationSettingsRequest request) {
        LocationServices.Client client = FusedLocationProviderApi.client(apiClient);
        return PendingResults.immediatePendingResult(
                new LocationSettingsResult(LocationBridge.settingsStatus(client.context)), apiClient);
    }
}
