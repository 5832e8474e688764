package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@VisibleForTesting
public final class StreetViewLifecycleDelegate extends com.google.android.gms.dynamic.DeferredLifecycleHelper {
    public final ViewGroup container;
    public final Context context;

    @Nullable
    public final StreetViewPanoramaOptions options;

    public OnDelegateCreatedListener listener;
    public final List pendingCallbacks = new ArrayList();

    @VisibleForTesting
    public StreetViewLifecycleDelegate(ViewGroup container, Context context, @Nullable StreetViewPanoramaOptions options) {
        this.container = container;
        this.context = context;
        this.options = options;
    }

    @Override
    public final void createDelegate(OnDelegateCreatedListener listener) {
        this.listener = listener;
        initialize();
    }

    public final void initialize() {
        // Returns early until a listener is set, and once getDelegate() is non-null, so repeated
        // calls create the panorama delegate at most once.
        if (listener == null || getDelegate() != null) return;

        // If the module cannot be loaded, the listener is not called and pending callbacks stay
        // queued for a later initialize() call.
        try {
            com.google.android.gms.maps.MapsInitializer.initialize(context);
            IStreetViewPanoramaViewDelegate delegate = MapsModuleCreator.getCreator(context, null).newStreetViewPanoramaViewDelegate(com.google.android.gms.dynamic.ObjectWrapper.wrap(context), options);
            listener.onDelegateCreated(new StreetViewPanoramaWrapper(container, delegate));

            // Callbacks queued before the delegate existed are replayed in insertion order. The
            // list is then cleared so none runs twice.
            for (Iterator iter = pendingCallbacks.iterator(); iter.hasNext();) {
                OnStreetViewPanoramaReadyCallback callback = (OnStreetViewPanoramaReadyCallback) iter.next();
                ((StreetViewPanoramaWrapper) getDelegate()).getStreetViewPanoramaAsync(callback);
            }

            pendingCallbacks.clear();
        } catch (RemoteException e) {
            // Binder failures are rethrown unchecked. Callers see a runtime exception, not
            // RemoteException.
            throw new RemoteRuntimeException(e);
        } catch (ModuleLoadException x) {

        }
    }
}
