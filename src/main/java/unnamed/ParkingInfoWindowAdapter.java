package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galvanix.mum.policealert.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window of a parking place's marker: its name and, under it, its capacity (the marker's
 * snippet), in the map's usual frame.
 */
public class ParkingInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final Activity activity;

    public ParkingInfoWindowAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Null: the map draws its own frame around {@link #getInfoContents}. */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = activity.getLayoutInflater().inflate(R.layout.parking_info_window, null);
        ((TextView) view.findViewById(R.id.info_title)).setText(marker.getTitle());
        ((TextView) view.findViewById(R.id.info_snippet)).setText(marker.getSnippet());
        return view;
    }
}
