/*
 * Shows a list of parking spots as red map markers and opens directions to a spot when its info
 * window is tapped. onCreate reads the serialized location list, a details flag and a title value
 * from the launching intent, then asks the map fragment for the map. onMapReady later centers the
 * camera on the first entry and adds one marker per entry. Markers and list entries are linked
 * only by title text, which onInfoWindowClick compares with each entry's name to find coordinates.
 */
package com.galvanix.mum.policealert.parking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;

import unnamed.ParkingInfoWindowAdapter;
import unnamed.ParkingLocation;

public class ParkingMapActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    public Activity activity;
    public GoogleMap map;
    /**
     * Filled from the "LocationList" extra; onMapReady reads index 0, so it must hold at least one
     * entry with numeric coordinate strings.
     */
    public ArrayList<ParkingLocation> locationList;
    public String vehicleNumber;
    public double latitude = 0d, longitude = 0d;
    /**
     * True installs ParkingInfoWindowAdapter in onMapReady; false keeps the map's default
     * title-and-snippet info window.
     */
    public boolean showDetails = false;

    public Marker addMarker(double latitude, double longitude, String title, String description) {
        // Anchor 0.5,0.5 puts the icon's center, not its bottom tip, on the coordinate.
        MarkerOptions marOpt = new MarkerOptions().position(new LatLng(latitude, longitude)).anchor(0.5f, 0.5f)
                .title(title).snippet(description)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        return this.map.addMarker(marOpt);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map do its default handling, opening the info window that
        // onInfoWindowClick depends on.
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
        // Double.parseDouble throws NumberFormatException on non-numeric text, and get(0) throws
        // on an empty list.
        latitude = Double.parseDouble(locationList.get(0).latitude);
        longitude = Double.parseDouble(locationList.get(0).longitude);
        LatLng latLng = new LatLng(latitude, longitude);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));
        for (int k = 0; k < locationList.size(); k++) {

            // For example twoWheeler 5 and fourWheeler 10 give the snippet "Two Wheeler: 5, Four
            // Wheeler: 10".
            String description = "Two Wheeler: " + locationList.get(k).twoWheeler + ", Four Wheeler: " + locationList.get(k).fourWheeler;
            addMarker(Double.parseDouble(locationList.get(k).getLatitude()), Double.parseDouble(locationList.get(k).getLongitude()), locationList.get(k).getName(), description);
        }
        if (showDetails) {
            ParkingInfoWindowAdapter infoWindowAdapter = new ParkingInfoWindowAdapter(this);
            map.setInfoWindowAdapter(infoWindowAdapter);
        }
    }

    @Override
    public void onInfoWindowClick(Marker mapMarker) {
        // The loop does not stop at the first match, so entries sharing a name each start a
        // directions intent.
        for (int k = 0; k < locationList.size(); k++) {
            if (mapMarker.getTitle().equals(locationList.get(k).getName())) {
                // daddr carries the destination as "lat,lon", e.g. daddr=19.0,72.8, handed to
                // whatever app handles the ACTION_VIEW link.
                String uri = "http://maps.google.com/maps?daddr=" + locationList.get(k).getLatitude() + "," + locationList.get(k).getLongitude();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_location_maps);
        Utility.setSecureWindow(ParkingMapActivity.this);
        activity = ParkingMapActivity.this;
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);

        // custom_title needs a LinearLayout root whose first child is the back image and second
        // the title text, or these casts fail.
        ViewGroup parent = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView back_img = (ImageView) parent.getChildAt(0);
        TextView title_txt = (TextView) parent.getChildAt(1);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This screen must be started with extras. Without "vehiNumber" (the challan fragment
        // sends none) the title stays empty.
        if (getIntent().getExtras() != null) {
            locationList = new ArrayList<>();
            locationList = (ArrayList<ParkingLocation>) getIntent().getSerializableExtra("LocationList");
            showDetails = getIntent().getBooleanExtra("showDetails", false);
            vehicleNumber = getIntent().getStringExtra("vehiNumber");
        }
        // A value equal to "parking" in any letter case shows the localized parking places title;
        // any other value is shown as is.
        title_txt.setText("parking".equalsIgnoreCase(vehicleNumber) ? getResources().getString(R.string.parking_places) : vehicleNumber);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Extras are read above before this request so that onMapReady finds locationList already
        // set.
        mapFragment.getMapAsync(this);

    }
}
