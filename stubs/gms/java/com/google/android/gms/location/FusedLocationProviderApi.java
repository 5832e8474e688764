// Stand-in for play-services-location's FusedLocationProviderApi (LocationServices.FusedLocationApi),
// built in its place; a class here, an interface in the real library.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

/** Location updates for a connected GoogleApiClient, from LocationManager. */
public final class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    /** The stand-in's client inside {@code apiClient}; like the real API, it must be connected. */
    static LocationServices.Client client(GoogleApiClient apiClient) {
        LocationServices.Client client = apiClient.getClient(LocationServices.CLIENT_KEY);
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return client;
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient apiClient, LocationRequest request, LocationListener listener) {
        LocationServices.Client client = client(apiClient);
        LocationBridge.request(client.context, request, listener, client.looper);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, apiClient);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient apiClient, LocationListener listener) {
        LocationBridge.remove(client(apiClient).context, listener);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, apiClient);
    }
}
