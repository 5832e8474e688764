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
        // Like the real API (an enqueued call), this may be made while the client is still
        // connecting, as the violation report form does right after connect(); only the API must
        // have been added. The answer depends only on the device's location switch.
        LocationServices.Client client = apiClient.getClient(LocationServices.CLIENT_KEY);
        return PendingResults.immediatePendingResult(
                new LocationSettingsResult(LocationBridge.settingsStatus(client.context)), apiClient);
    }
}
