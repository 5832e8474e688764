/*
 * Shows evidence images full screen in a ViewPager, with left and right arrow buttons for paging.
 * The caller passes a "uri" string list and a starting "position" as extras, and ImagePagerAdapter
 * turns those URIs into pages. The arrow click handlers move the pager and set arrow visibility,
 * and onPageScrolled also resets visibility whenever the pager scrolls. The two nested listener
 * classes are dialog button handlers whose public fields the creator must fill before any click.
 */
package com.galvanix.mum.policealert.civilianreports;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import androidx.viewpager.widget.ViewPager;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;

import unnamed.ImagePagerAdapter;
import unnamed.LocaleHelper;
import unnamed.ResultCode;

public class EvidanceImagesActivity extends AppCompatActivity {

    /**
     * Owned by this activity and filled once from the "uri" extra; its size drives every
     * arrow-visibility decision.
     */
    public ArrayList<String> imageUris;
    public int startPosition = 0;
    public ViewPager pager;
    public int resultCode = 101;
    public ImageView leftNavButton;
    public ImageView rightNavButton;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_evidance_images);
        this.imageUris = new ArrayList<>();
        this.leftNavButton = (ImageView) findViewById(R.id.img_left_nav);
        this.rightNavButton = (ImageView) findViewById(R.id.img_right_nav);

        // Replaces the action bar with custom_title, whose child 0 is the back arrow and child 1
        // is the title text.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);

        LinearLayout toolBarLayout = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView actionBackButton = (ImageView) toolBarLayout.getChildAt(0);
        TextView actionCustomTitle = (TextView) toolBarLayout.getChildAt(1);
        String title = getResources().getString(R.string.evidence_image);
        actionCustomTitle.setText(title);

        actionBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        this.pager = (ViewPager) findViewById(R.id.pager);

        // Without extras, no adapter is set and the pager stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.imageUris.addAll(bundle.getStringArrayList("uri"));
            this.startPosition = bundle.getInt("position");
            // A single image needs no arrows. With more images, the initial state hides the left
            // arrow and shows the right one.
            if (this.imageUris.size() == 1) {
                this.leftNavButton.setVisibility(View.GONE);
                this.rightNavButton.setVisibility(View.GONE);
            } else {
                this.leftNavButton.setVisibility(View.GONE);
                this.rightNavButton.setVisibility(View.VISIBLE);
            }
            this.pager.setAdapter(new ImagePagerAdapter(this.imageUris));
            this.pager.setCurrentItem(this.startPosition);
        }

        // Steps back one page from page 2 or 1, and hides the left arrow once page 0 is reached.
        // For example, from page 1 the pager moves to 0 and the left arrow is hidden. Going back
        // always leaves a next page, so the right arrow is shown at the end.
        this.leftNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pageNum = EvidanceImagesActivity.this.pager.getCurrentItem();
                if (pageNum.intValue() == 2) {
                    pageNum = Integer.valueOf(pageNum.intValue() - 1);
                    EvidanceImagesActivity.this.pager.setCurrentItem(pageNum.intValue());
                    EvidanceImagesActivity.this.leftNavButton.setVisibility(View.VISIBLE);
                } else if (pageNum.intValue() == 1) {
                    pageNum = Integer.valueOf(pageNum.intValue() - 1);
                    EvidanceImagesActivity.this.pager.setCurrentItem(pageNum.intValue());
                    EvidanceImagesActivity.this.leftNavButton.setVisibility(View.GONE);
                } else if (pageNum.intValue() == 0) {
                    EvidanceImagesActivity.this.pager.setCurrentItem(pageNum.intValue());
                    EvidanceImagesActivity.this.leftNavButton.setVisibility(View.GONE);
                } else {
                    EvidanceImagesActivity.this.leftNavButton.setVisibility(View.VISIBLE);
                }
                EvidanceImagesActivity.this.rightNavButton.setVisibility(View.VISIBLE);
            }
        });

        // ViewPager clamps the requested index to its last page. With 3 images, moving from page 1
        // to 2 reaches size-1, so the right arrow is hidden. The left arrow is always shown after
        // a forward step.
        this.rightNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pageNum = EvidanceImagesActivity.this.pager.getCurrentItem();
                pageNum = Integer.valueOf(pageNum.intValue() + 1);
                EvidanceImagesActivity.this.pager.setCurrentItem(pageNum.intValue());
                if (EvidanceImagesActivity.this.pager.getCurrentItem() == EvidanceImagesActivity.this.imageUris.size() - 1) {
                    EvidanceImagesActivity.this.rightNavButton.setVisibility(View.GONE);
                } else {
                    EvidanceImagesActivity.this.rightNavButton.setVisibility(View.VISIBLE);
                }
                EvidanceImagesActivity.this.leftNavButton.setVisibility(View.VISIBLE);
            }
        });

        // Keeps the navigation arrows in step with the visible page
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                if (EvidanceImagesActivity.this.imageUris.size() == 1) {
                    EvidanceImagesActivity.this.leftNavButton.setVisibility(View.GONE);
                    EvidanceImagesActivity.this.rightNavButton.setVisibility(View.GONE);
                    return;
                } else if (EvidanceImagesActivity.this.imageUris.size() != 2 || position != 1) {
                    if (position == 2) {
                        EvidanceImagesActivity.this.rightNavButton.setVisibility(View.GONE);
                        EvidanceImagesActivity.this.leftNavButton.setVisibility(View.VISIBLE);
                        return;
                    } else if (position == 1) {
                        EvidanceImagesActivity.this.rightNavButton.setVisibility(View.VISIBLE);
                        EvidanceImagesActivity.this.leftNavButton.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        EvidanceImagesActivity.this.rightNavButton.setVisibility(View.VISIBLE);
                        EvidanceImagesActivity.this.leftNavButton.setVisibility(View.GONE);
                        return;
                    }
                }
                EvidanceImagesActivity.this.leftNavButton.setVisibility(View.VISIBLE);
                EvidanceImagesActivity.this.rightNavButton.setVisibility(View.GONE);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * dialog must be assigned before the listener is attached, because onClick dismisses it
     * directly.
     */
    static class DismissDialogListener implements View.OnClickListener {
        public Dialog dialog;

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Both fields must be set first. A click closes the dialog, sets the result to
     * ResultCode.PAYMENT's code with no data Intent, and finishes the activity, so the caller
     * receives that code.
     */
    static class DismissAndFinishWithPaymentListener implements View.OnClickListener {
        public Dialog dialog;
        public EvidanceImagesActivity activity;

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            activity.setResult(ResultCode.PAYMENT.getCode(), null);
            activity.finish();
        }
    }
}
