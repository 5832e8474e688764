/*
 * Shows a fixed set of traffic signs in a list and opens a slideshow dialog starting at the sign
 * the user taps. onCreate zips three parallel resource arrays into TrafficSign objects and binds
 * them through TrafficSignsAdapter. A tap hands the whole sign list and the tapped index to
 * SignSlideshowFragment in a Bundle.
 */
package com.galvanix.mum.policealert.information.traficeducation.trafficsigns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;

import androidx.databinding.DataBindingUtil;
import unnamed.SignSlideshowFragment;
import unnamed.TrafficSignsAdapter;
import unnamed.TrafficSign;
import unnamed.TrafficSignsActivityBinding;
import unnamed.LocaleHelper;

public class TrafficSignsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public Activity activity;

    public TrafficSignsActivityBinding binding;


    /**
     * Index i across signImages, signThumbnails and signNames describes one sign. The loop in
     * onCreate is bounded by signNames.length, so the other two arrays must be at least as long;
     * all three hold 17 entries.
     */
    public final int[] signImages = {

            R.mipmap.noparking,
            R.mipmap.noentry,
            R.mipmap.nohorn,
            R.mipmap.speedlimit50,
            R.mipmap.speedlimit,
            R.mipmap.noleft,
            R.mipmap.noright,
            R.mipmap.nostopping,
            R.mipmap.oneway,
            R.mipmap.onewayleft,
            R.mipmap.nobothside,
            R.mipmap.cycleprohibited,
            R.mipmap.handcartprohibited,
            R.mipmap.allmotorvehiclesprohibited,
            R.mipmap.overtakingprohibited,
            R.mipmap.pedestrianprohibited,
            R.mipmap.truckprohibited
    };


    /**
     * Holds the same drawables as signImages, in the same order.
     */
    public final int[] signThumbnails = {

            R.mipmap.noparking,
            R.mipmap.noentry,
            R.mipmap.nohorn,
            R.mipmap.speedlimit50,
            R.mipmap.speedlimit,
            R.mipmap.noleft,
            R.mipmap.noright,
            R.mipmap.nostopping,
            R.mipmap.oneway,
            R.mipmap.onewayleft,
            R.mipmap.nobothside,
            R.mipmap.cycleprohibited,
            R.mipmap.handcartprohibited,
            R.mipmap.allmotorvehiclesprohibited,
            R.mipmap.overtakingprohibited,
            R.mipmap.pedestrianprohibited,
            R.mipmap.truckprohibited
    };


    /**
     * String ids paired by index with signImages, e.g. index 0 pairs R.mipmap.noparking with
     * R.string.noparking.
     */
    public final int[] signNames = {

            R.string.noparking,
            R.string.noEntry,
            R.string.noHorn,
            R.string.speedLimit50,
            R.string.speedLimit30,
            R.string.noLeft,
            R.string.noRight,
            R.string.nohaulting,
            R.string.onewayleft,
            R.string.onewayright,
            R.string.nobothside,
            R.string.cycleprohibited,
            R.string.handcartprohibited,
            R.string.noTurn,
            R.string.overtakingprohibited,
            R.string.pedestrainprohibited,
            R.string.truckprohibited
    };

    /**
     * Filled once in onCreate and shared with the slideshow through the Bundle in onItemClick.
     */
    public ArrayList<TrafficSign> signs;


    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);

        activity = this;
        binding = DataBindingUtil.setContentView(this,R.layout.activity_traffic_signs);


        // setting the custom action bar...
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);


        // get custom action bar elements...
        LinearLayout linearLayout = (LinearLayout) getSupportActionBar().getCustomView();
        // Assumes the custom_title root is a LinearLayout with the back image at child 0 and the
        // title at child 1.
        ImageView backButton = (ImageView) linearLayout.getChildAt(0);

        // get custom action bar title and set proper name of the activity...
        TextView actionTitle = (TextView) linearLayout.getChildAt(1);
        actionTitle.setText(getResources().getString(R.string.traffic_sign));


        // finish the activity on clicking the back button on the toolbar...
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // initializing the interface elements...


        signs = new ArrayList<>();
        // Builds one TrafficSign per name, taking the image and thumbnail at the same index.
        for (int iOne = 0; iOne < signNames.length; ++iOne) {

            TrafficSign trafficSign = new TrafficSign(signImages[iOne], signNames[iOne], signThumbnails[iOne]);
            signs.add(trafficSign);
        }

        // Each sign is inflated from traffic_adapter_item by TrafficSignsAdapter.
        TrafficSignsAdapter trafficSignsAdapter = new TrafficSignsAdapter(activity, R.layout.traffic_adapter_item, signs);

        binding.signsView.setAdapter(trafficSignsAdapter);

        // This activity is the click listener, so taps go to onItemClick below.
        binding.signsView.setOnItemClickListener(this);
    }


    /**
     * Shows the slideshow of the traffic signs when a thumb is tapped...
     *
     * @param parent   the adapter view
     * @param view     the view which was tapped
     * @param position the position which was clicked...
     * @param id       the id of the position
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The full list is passed under "images" and the tapped index under "position", so tapping
        // the third sign passes position 2.
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", signs);
        bundle.putInt("position", position);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Create and show the dialog.
        SignSlideshowFragment newFragment = SignSlideshowFragment.newInstance();
        newFragment.setArguments(bundle);
        // show adds the fragment under the tag "slideshow" and commits the given transaction.
        newFragment.show(ft, "slideshow");

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item goes back, just like the custom back image.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
