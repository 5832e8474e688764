package unnamed;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;

public final class StreetViewReadyStub extends StreetViewReadyCallbackStub {
    public final OnStreetViewPanoramaReadyCallback callback;

    public StreetViewReadyStub(StreetViewPanoramaWrapper wrapper, OnStreetViewPanoramaReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStreetViewPanoramaReady(IStreetViewPanoramaDelegate streetViewPanoramaDelegate) {
        // Each call wraps the delegate in a new StreetViewPanorama before handing it on. callback
        // must be non-null, or this call throws.
        StreetViewPanorama panorama = new StreetViewPanorama(streetViewPanoramaDelegate);
        this.callback.onStreetViewPanoramaReady(panorama);
    }
}
