package com.galvanix.mum.policealert;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.galvanix.mum.policealert.apputils.Utility;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.LocaleHelper;

/**
 * The app's main screen after login: the Home, Information, Contact us and Profile tabs under a
 * bottom navigation bar.
 */
public class MainActivity extends AppCompatActivity {

    /** The tab bar; other screens select a tab through it (Home's picture opens Profile). */
    public static BottomNavigationView bottomNavigationView;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_main);
        bottomNavigationView = findViewById(R.id.nav_view);

        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController navController = host.getNavController();
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(R.id.navigation_home,
                R.id.navigation_information, R.id.navigation_contact_us, R.id.navigation_profile).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
    }
}
