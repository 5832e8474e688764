// Stand-in for play-services-maps' SupportMapFragment (com.google.android.gms.maps), built in its
// place: the real one draws through the on-device Play services and never calls back here.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment with an empty view and a {@link GoogleMap} that records what is drawn on it;
 * {@link #getMapAsync} calls back (posted to the main looper) once the view exists.
 */
public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        if (map == null) {
            map = new GoogleMap();
        }
        flush();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    /** Hands the map to {@code callback} once it exists, on the main thread. */
    public void getMapAsync(@NonNull OnMapReadyCallback callback) {
        pending.add(callback);
        if (map != null) {
            flush();
        }
    }

    private void flush() {
        final GoogleMap m = map;
        final List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (final OnMapReadyCallback callback : callbacks) {
            main.post(() -> callback.onMapReady(m));
        }
    }
}
