/*
 * Shows a paged list of the signed-in user's past violation or incident reports, which it fetches
 * from a server. onCreate reads the "isViolations" extra, which picks the title, the count label
 * and the request flag, and then asks for the first page. A scroll listener asks for the next page
 * when the last row is visible and fewer rows are loaded than the server's total. loadHistory
 * sends the user id, flag, language and page offset. Its reply handler either replaces the list
 * (offset 0) or appends to it, and keeps pageOffset and isLoadMore in step so that a page that
 * does not come is asked for again.
 */
package com.galvanix.mum.policealert.civilianreports.violation;

import android.app.Activity;
import android.app.ProgressDialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.CollectionUtils;
import unnamed.ParamEncoder;
import unnamed.Incident;
import unnamed.ViolationHistoryResponse;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;
import unnamed.ApiUrls;

public class ViolationHistoryActivity extends AppCompatActivity implements View.OnClickListener
{
    private Activity hostActivity;
    private ProgressDialog progressDialog;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private IncidentHistoryListAdapter adapter;
    /**
     * Rows backing the adapter. After the first page this is the very list object taken from the
     * reply, so later pages are appended to that same list and the adapter sees them.
     */
    private List<Incident> items;
    /**
     * Last reply that was parsed, null until the first one is read. The scroll listener does
     * nothing while it is null and takes the total row count from it.
     */
    private ViolationHistoryResponse response;
    /**
     * Page index sent as "offset". 0 means the first page, whose rows replace the list instead of
     * being appended.
     */
    private int pageOffset = 0;
    /**
     * Copied from the "isViolations" extra. The text "true", in any letter case, selects violation
     * wording and anything else selects incident wording; the value is also sent as is in every
     * request.
     */
    private String violationsFlag="";
    private int lastVisiblePosition = 0;
    private int currentMonth, currentYear, maxDay;
    private TextView countText, noDataText;

    private int totalCount = 0;
    /**
     * Lets only one page request start from scrolling at a time. The listener clears it when it
     * asks for a page, and the reply handler sets it again.
     */
    private boolean isLoadMore = true;

    //Language Setting
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so that strings and resources load in the
        // chosen language before the activity is created.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }



    @Override
    public void onClick(View v) {

            switch (v.getId()) {

            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Utility.setSecureWindow(this);
        setContentView(R.layout.activity_violation_history);


        //===========SetUp CustomTitleBar======================
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);
        // The custom title view must be a LinearLayout whose first child is the back image and
        // whose second child is the title text, or these casts fail.
        LinearLayout currentScreenTitle = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView backBtn = (ImageView) currentScreenTitle.getChildAt(0);
        TextView titleText = (TextView) currentScreenTitle.getChildAt(1);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Without extras the flag stays empty, so the incident title and incident wording are
        // used.
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            violationsFlag=extras.getString("isViolations");
        }

        if (violationsFlag.equalsIgnoreCase("true")) {
            titleText.setText(getResources().getString(R.string.violation_history));
        }else{
            titleText.setText(getResources().getString(R.string.incident_history));
        }
        //============END Custom Title Bar=======================


        hostActivity = ViolationHistoryActivity.this;
        countText=(TextView)findViewById(R.id.txt_count);
        noDataText=(TextView)findViewById(R.id.txt_noData);
        recyclerView = (RecyclerView) findViewById(R.id.rv_incidentReportHistory);
        // Vertical and not reversed, so position 0 is the top row and findLastVisibleItemPosition
        // grows as the user scrolls down.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        items=new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM, yyyy", Locale.US);
        SimpleDateFormat mon = new SimpleDateFormat("MM", Locale.US);
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.US);

        String strMonth = sdf.format(cal.getTime());
        maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        currentMonth = Integer.parseInt(mon.format(cal.getTime()));
        currentYear=Integer.parseInt(year.format(cal.getTime()));
        SimpleDateFormat fromDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar dateBefore5Days = Calendar.getInstance();
        dateBefore5Days.add(Calendar.DATE,-5);

        String formattedDate = fromDate.format(dateBefore5Days.getTime());
        // The first request goes out with pageOffset 0 and isLoadMore true.
        loadHistory();

        // Created but never used
        new LinearSmoothScroller(this)
        {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };

        //When Sliding up and down

        /**
         * Checking for
         * if we have more data,
         * if we already fetched the data or not
         */
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // With no reply read yet the total count is unknown, so no further page is asked
                // for.
                if (response == null) {
                    return;
                }
                totalCount=response.getTotalcount();
                lastVisiblePosition =layoutManager.findLastVisibleItemPosition();
                // The end is reached when the last visible position is the final index. For
                // example, with 10 rows loaded the test passes when position 9 is visible.
                boolean isLastItemVisible = (lastVisiblePosition + 1 ==  items.size());
                if (isLastItemVisible) {
                    // For example, with 10 of 25 rows loaded and no request pending, pageOffset
                    // goes from 0 to 1 and page 1 is requested.
                    if (isLoadMore && items.size() < totalCount)
                    {
                        pageOffset += 1;
                        // Cleared before the request so further scroll events cannot ask for the
                        // same page twice. The reply, or a failure, sets it again.
                        isLoadMore = false;
                        loadHistory();
                    }
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:         //If back arrow clicks
            {
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends one GET for the page at pageOffset and shows a progress dialog while it runs. The
     * handler's callbacks then update the rows, the count text and the empty-state message, and
     * close the dialog.
     */
    private void loadHistory()
    {
        String userId = SessionPrefs.getUserId(hostActivity);

        // show dialog box...
        progressDialog = Utility.showTimedProgressDialog(this);

        RequestParams codesParams = new RequestParams();
        codesParams.put("citizenUserId", ParamEncoder.encode(userId));
        codesParams.put("isViolations", ParamEncoder.encode(violationsFlag));
        codesParams.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));
        // The page index goes as decimal text, for example "2" for the third page.
        codesParams.put("offset",ParamEncoder.encode(pageOffset+""));
        System.out.println("request==-"+codesParams);
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is given in milliseconds, so 60000 means 60 seconds.
        client.setTimeout(60000);
        client.get(ApiUrls.VIOLATION_HISTORY, codesParams, new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A later page that did not come is asked for again on the next scroll to the end.
                if (pageOffset > 0) {
                    pageOffset -= 1;
                    isLoadMore = true;
                }
                Utility.showConnectionError(ViolationHistoryActivity.this, progressDialog, statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                try
                {


                    // A parse error jumps to the catch below. response then keeps its earlier
                    // value and the rows stay as they were.
                    response = Utility.fromJson(responseString, ViolationHistoryResponse.class);
                    System.out.println("response==-"+response);

                    // SUCCESS
                    if (response != null && response.getSuccess() && !CollectionUtils.isEmpty(response.getViolationList()))
                    {


                        noDataText.setVisibility(View.GONE);

                        if(violationsFlag.equalsIgnoreCase("true"))
                        {
                            countText.setText(getResources().getString(R.string.violatios_count)+" :- "+response.getTotalcount());
                        }else { countText.setText(getResources().getString(R.string.incident_count) + " :- " + response.getTotalcount());}

                        // This uses the row count from before this page is added. On a first page
                        // of 10 rows out of a total of 10, the flag is true, but the listener's
                        // check "10 < 10" still stops any further request.
                        if(items.size()!=response.getTotalcount())
                        {
                            isLoadMore=true;
                        }else {isLoadMore=false;}

                        // Offset 0 builds a new adapter around the reply's list. Later offsets add
                        // their rows to that list and refresh the adapter.
                        if (pageOffset == 0)
                        {
                            items = response.getViolationList();
                            adapter = new IncidentHistoryListAdapter(hostActivity,items,violationsFlag);
                            recyclerView.setAdapter(adapter);

                        } else {
                            items.addAll(response.getViolationList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    else if (pageOffset > 0)
                    {
                        // An unsuccessful or empty later page leaves the rows already shown, and
                        // paging goes on from the page that did not come.
                        pageOffset -= 1;
                        isLoadMore = true;
                    }

                    // FAILURE
                    else
                    {
                        // An unsuccessful or empty first page empties the list, so the rows agree
                        // with the count of 0 shown. A reply that cannot be read shows the retry
                        // message.
                        items.clear();
                        if(violationsFlag.equalsIgnoreCase("true"))
                        {
                            countText.setText(getResources().getString(R.string.violatios_count)+" :- 0");
                            noDataText.setVisibility(View.VISIBLE);
                            noDataText.setText(response != null ? response.getMessage() : getString(R.string.please_try_again_sometime));
                        }else {
                            noDataText.setVisibility(View.VISIBLE);
                            noDataText.setText(response != null ? response.getMessage() : getString(R.string.please_try_again_sometime));
                            countText.setText(getResources().getString(R.string.incident_count) + " :- 0");
                        }

                        // The adapter is null if no first page has ever succeeded, and then there
                        // is nothing to refresh.
                        if(adapter!=null)
                            adapter.notifyDataSetChanged();
                    }
                }
                catch (Throwable ex)
                {
                    // Any error while reading the reply or updating views is printed and
                    // swallowed, so the dialog below is still closed.
                    ex.printStackTrace();
                }

                // Runs after every outcome in onSuccess, including a swallowed error.
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
        });

    }
}
