/*
 * Hosts the road-safety tips screen, with a custom action bar and a bottom navigation bar for
 * helmet, seat belt and speeding tips. onCreate installs the custom_title view: its first child
 * acts as a back button and its second shows the section title. It then wires the bottom bar to
 * the nav controller. The item listener set afterwards compares each tapped item's text with
 * trimmed string resources, updates the title and swaps the matching tip fragment into
 * activity_road_safety_bottom_bar.
 */
package com.galvanix.mum.policealert.information.traficeducation.RoadSafety;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import unnamed.LocaleHelper;
import androidx.navigation.Navigation;

public class RoadSafetyActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the strings compared in the item listener resolve through the
        // wrapped context.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_road_safety_bottom_bar);
        // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the default title
        // and up arrow are hidden and the custom view supplies both.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        LinearLayout view = (LinearLayout) getSupportActionBar().getCustomView();
        // The custom_title layout is read by child position. Index 0 must be an ImageView and
        // index 1 a TextView, or these casts throw.
        ImageView image = (ImageView) view.getChildAt(0);
        TextView title = (TextView) view.getChildAt(1);
        title.setText(R.string.helmet_tips);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        BottomNavigationView navView = findViewById(R.id.bottom_view);

        new AppBarConfiguration.Builder(
                R.id.navigation_helmet, R.id.navigation_seatbelt, R.id.navigation_speeding)
                .build();
        // The listener set on the next statement replaces the item-selected listener installed
        // here, so item taps are handled by that later listener.
        NavigationUI.setupWithNavController(navView, Navigation.findNavController(this,R.id.nav));

        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Matching is by visible text: the item's title must equal the trimmed resource
                // string. For example, a resource value with a trailing space still matches an
                // item whose title lacks it.
                if (getResources().getString(R.string.helmet_only).trim().equals(item.toString())) {
                    title.setText(R.string.helmet_tips);
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_road_safety_bottom_bar, new HelmetTipFragment()).commit();

                }
                if (getResources().getString(R.string.seat_belt_only).trim().equals(item.toString())) {
                    title.setText(R.string.seat_belt);
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_road_safety_bottom_bar, new SeatBeltTipFragment()).commit();
                }
                if (getResources().getString(R.string.speeding_only).trim().equals(item.toString())) {
                    title.setText(R.string.speeding);
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_road_safety_bottom_bar, new SpeddingTipFragment()).commit();
                }
                // Returning true for every item, matched or not, marks the tapped item as selected
                // in the bar.
                return true;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes back the same way the custom title image does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.navigation_helmet) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
