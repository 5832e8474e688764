/*
 * Shows one incident or violation report whose fields arrive as string extras on the launching
 * Intent. onCreate binds the views first, then reads the extras and calls populateDetails.
 * populateDetails fills the text views, colours the status by its status name and loads up to
 * three evidence images through Picasso. The same image URLs are collected in imageUris in slot
 * order, and tapping a thumbnail passes that list and the tapped slot's index to
 * EvidanceImagesActivity. The isViolation extra, compared to "true" ignoring case, picks the
 * screen title and whether a reviewed or closed status shows the raw status text or a fixed
 * string.
 */
package com.galvanix.mum.policealert.civilianreports.violation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.civilianreports.EvidanceImagesActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.LocaleHelper;

public class IncidentHistoryDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The three URLs are split from resourceIdsImage in populateDetails; isViolation holds the
     * "isViolation" extra as text and counts as true only when it equals "true" ignoring case.
     */
    public String firstImageUrl, secondImageUrl, thirdImageUrl, isViolation;
    public TextView incidentTypeView;
    /**
     * The "" defaults stay only when there are no extras; Bundle.getString returns null for a
     * missing key, so once extras exist any of these may be null.
     */
    public String incidentType = "", incidentStatus = "", reporter = "", location = "", description = "",
            forwarded = "", date = "" , resourceIds = "", resourceIdsImage = "", division = "", statusName = "";
    public TextView reporterView;
    public TextView descriptionView;
    public ImageView imageOne;
    public ImageView imageTwo;
    public ImageView imageThree;

    /**
     * Evidence URLs in thumbnail order, so list index 0 is the first thumbnail; this is the list
     * sent to the preview screen.
     */
    public ArrayList<String> imageUris= new ArrayList<>();
    /**
     * Index of the last tapped thumbnail, 0, 1 or 2, also used as the preview's start position.
     */
    public int selectedIndex = 0;

    public TextView dateView;
    public TextView locationView;
    public TextView statusView;
    public TextView divisionView;
    public TextView forwardedView;

    /**
     * Passes the base context through LocaleHelper.wrapContext before the activity attaches it, so
     * later resource lookups such as the title strings go through the wrapped context.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }
    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout;
     * it also registers this activity as the click listener for all three thumbnails, and onClick
     * tells them apart by view id.
     */
    public final void bindViews() {

        incidentTypeView = (TextView) findViewById(R.id.txt_incidentTypeDetail);
        reporterView = (TextView) findViewById(R.id.txt_incidentReporterDetail);
        descriptionView = (TextView) findViewById(R.id.txt_incidentDescriptionDetail);
        imageOne = (ImageView) findViewById(R.id.img_incidentImageDetail1);
        imageTwo = (ImageView) findViewById(R.id.img_incidentImageDetail2);
        imageThree = (ImageView) findViewById(R.id.img_incidentImageDetail3);

        dateView = (TextView) findViewById(R.id.txt_incidentDateDetail);
        locationView = (TextView) findViewById(R.id.txt_incidentLocationDetail);
        statusView = (TextView) findViewById(R.id.txt_incidentStatusDetail);
        divisionView = (TextView) findViewById(R.id.txt_incidentDivisionDetail);
        forwardedView = (TextView) findViewById(R.id.txt_incidentForwardedToDetail);

        imageOne.setOnClickListener(this);
        imageTwo.setOnClickListener(this);
        imageThree.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(IncidentHistoryDetailActivity.this);
        setContentView(R.layout.activity_incident_history_detail);

        bindViews();

        // Replaces the action bar's content with the custom_title layout; child 0 is used as the
        // back button and child 1 as the title, so that layout's child order must not change.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);

        LinearLayout layout = (LinearLayout) getSupportActionBar().getCustomView();

        ImageView imageButton = (ImageView) layout.getChildAt(0); // back
        TextView txtView = (TextView) layout.getChildAt(1); // text

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Emptied before populateDetails adds URLs, so the list holds only this report's images.
        imageUris.clear();

        // With no extras every field keeps its "" default and populateDetails is not called.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            incidentType = extras.getString("IncidenceType");
            incidentStatus = extras.getString("IncidenceStatus");
            reporter = extras.getString("IncidenceReporter");
            location = extras.getString("IncidenceLocation");
            description = extras.getString("IncidenceDescription");
            forwarded = extras.getString("IncidenceForwarded");
            date = extras.getString("IncidenceDate");
            resourceIds = extras.getString("resourceIds");
            resourceIdsImage = extras.getString("resourceIdsImage");
            division = extras.getString("division");
            statusName = extras.getString("IncidenceStatusName");
            isViolation = extras.getString("isViolation");
            populateDetails();
        }


        // Any case of "true", for example "TRUE", gives the violation_detail title; every other
        // value gives incident_details.
        txtView.setText(isViolation.equalsIgnoreCase("true") ?
                getResources().getString(R.string.violation_detail) : getResources().getString(R.string.incident_details) );
    }

    /**
     * Relies on bindViews having run and on the fields read in onCreate. After the generic fills,
     * the status view is set again for the three known status names: UNDERREVIEW in green, CLOSE
     * in red, OPEN in orange; any other name keeps the text set through setTextOrHide.
     */
    public final void populateDetails() {

        Utility.setTextOrHide(incidentTypeView, incidentType);
        Utility.setTextOrHide(descriptionView, description);
        Utility.setTextOrHide(dateView, date);
        Utility.setTextOrHide(locationView, location);
        Utility.setTextOrHide(statusView, incidentStatus);
        Utility.setTextOrHide(divisionView, division);

        // For a non-violation, UNDERREVIEW shows the actioned_status string and CLOSE the
        // close_status string; for a violation both show the raw incidentStatus.
        if (statusName.equalsIgnoreCase("UNDERREVIEW")) {

            statusView.setText(isViolation.equalsIgnoreCase("true") ?
                    incidentStatus : getResources().getText(R.string.actioned_status));
            statusView.setTextColor(ContextCompat.getColor(IncidentHistoryDetailActivity.this, R.color.dark_green_color));

        } else if (statusName.equalsIgnoreCase("CLOSE")) {

            statusView.setText(isViolation.equalsIgnoreCase("true") ?
                    incidentStatus : getResources().getText(R.string.close_status));
            statusView.setTextColor(ContextCompat.getColor(IncidentHistoryDetailActivity.this, R.color.RedCool));

        } else if (statusName.equalsIgnoreCase("OPEN")) {

            statusView.setText(incidentStatus);
            statusView.setTextColor(ContextCompat.getColor(IncidentHistoryDetailActivity.this, R.color.OrangeDark));

        }

        reporterView.setText(Utility.emptyIfBlank(reporter));
        forwardedView.setText(Utility.emptyIfBlank(forwarded));

        // Evidence images come as a comma-separated list of up to three URLs
        if (resourceIdsImage != null && !resourceIdsImage.isEmpty()) {
            // String.split drops trailing empty parts, so "a,b," gives two URLs and fills two
            // slots. "a,b,c" fills all three, "a" fills one and hides the rest, and four or more
            // parts, e.g. "a,b,c,d", match no branch, so nothing is added or loaded.
            String[] images = resourceIdsImage.split(",");
            if (images.length == 3) {
                firstImageUrl = images[0];
                secondImageUrl = images[1];
                thirdImageUrl = images[2];

                imageUris.add(firstImageUrl);
                imageUris.add(secondImageUrl);
                imageUris.add(thirdImageUrl);

                imageOne.setVisibility(View.VISIBLE);
                // NO_CACHE and NO_STORE stop Picasso from reading or writing its memory cache, so
                // each thumbnail is fetched again on every show; the progress drawable shows until
                // it arrives.
                Picasso.with(IncidentHistoryDetailActivity.this)
                        .load(images[0])
                         .placeholder(getResources().getDrawable(R.drawable.circular_progress_dialog, getTheme()))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(imageOne);
                imageTwo.setVisibility(View.VISIBLE);
                Picasso.with(IncidentHistoryDetailActivity.this)
                        .load(images[1])
                        .placeholder(getResources().getDrawable(R.drawable.circular_progress_dialog, getTheme()))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(imageTwo);
                imageThree.setVisibility(View.VISIBLE);
                Picasso.with(IncidentHistoryDetailActivity.this)
                        .load(images[2])
                        .placeholder(getResources().getDrawable(R.drawable.circular_progress_dialog, getTheme()))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(imageThree);
            } else if (images.length == 2) {
                firstImageUrl = images[0];
                secondImageUrl = images[1];

                imageUris.add(firstImageUrl);
                imageUris.add(secondImageUrl);

                imageOne.setVisibility(View.VISIBLE);
                Picasso.with(IncidentHistoryDetailActivity.this)
                        .load(images[0])
                        .placeholder(getResources().getDrawable(R.drawable.circular_progress_dialog, getTheme()))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(imageOne);
                imageTwo.setVisibility(View.VISIBLE);
                Picasso.with(IncidentHistoryDetailActivity.this)
                        .load(images[1])
                        .placeholder(getResources().getDrawable(R.drawable.circular_progress_dialog, getTheme()))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(imageTwo);
                // A two-image report hides the third slot, so a tap can only reach indexes that
                // exist in imageUris.
                imageThree.setVisibility(View.GONE);
            } else if (images.length == 1) {
                firstImageUrl = images[0];

                imageUris.add(firstImageUrl);

                imageOne.setVisibility(View.VISIBLE);
                Picasso.with(IncidentHistoryDetailActivity.this)
                        .load(images[0])
                        .placeholder(getResources().getDrawable(R.drawable.circular_progress_dialog, getTheme()))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(imageOne);

                // With one image only slot 0 stays tappable.
                imageTwo.setVisibility(View.GONE);
                imageThree.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Sends the URL list under "uri", through the Serializable putExtra overload, and the start
     * index under "position"; the list adapter's preview uses the same keys.
     */
    public void openImagePreview(ArrayList<String> uris, int position) {
        Intent intent= new Intent(IncidentHistoryDetailActivity.this, EvidanceImagesActivity.class);
        intent.putExtra("uri", uris);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Each thumbnail id maps to its slot index, which is also the URL's position in imageUris, so
     * the preview opens on the tapped image.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_incidentImageDetail1:
                selectedIndex = 0;
                openImagePreview(imageUris, selectedIndex);
                break;
            case R.id.img_incidentImageDetail2:
                selectedIndex = 1;
                openImagePreview(imageUris, selectedIndex);
                break;
            case R.id.img_incidentImageDetail3:
                selectedIndex = 2;
                openImagePreview(imageUris, selectedIndex);
                break;
        }
    }

    /**
     * The standard home item goes back the same way as the custom back button in the title bar.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return  true;
        }
        return super.onOptionsItemSelected(item);
    }

}
