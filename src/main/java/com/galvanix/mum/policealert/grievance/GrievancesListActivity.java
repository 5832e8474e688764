/*
 * Loads grievances from the citizen API each time the screen resumes and lists them in a
 * RecyclerView. onCreate wires the custom action bar and the add button, and reads the stored
 * vehicle numbers. fetchGrievances later sends those numbers with the language, access token and
 * mobile number. The reply handler does one of three things: shows the token dialog, rebuilds the
 * list through setupRecyclerView, or reveals noDataText with a message. Tapping a row comes back
 * through the adapter's listener to openGrievanceDetail, which opens the detail screen for that
 * grievance.
 */
package com.galvanix.mum.policealert.grievance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.GrievanceResponse;
import unnamed.Grievance;
import unnamed.LocaleHelper;
import unnamed.ParamEncoder;
import unnamed.SessionPrefs;

public class GrievancesListActivity
  extends AppCompatActivity
{
  /**
   * Replaced by a new adapter on every successful fetch, built over the grievances list held at
   * that moment.
   */
  public GrievancesListAdapter adapter;
  public Activity activity;
  public RelativeLayout addButton;
  /**
   * Starts empty and is replaced, not appended to, by the list from a successful response.
   */
  public ArrayList<Grievance> grievances = new ArrayList<>();
  public LinearLayoutManager layoutManager;
  public RecyclerView recyclerView;
  public TextView noDataText;
  /**
   * Read from SessionPrefs in onCreate and sent as the vehicleNumbers parameter; a blank value or
   * a lone comma becomes the empty string first.
   */
  public String vehicleNumbers = "";
  
  /**
   * Returns silently on a non-HTTPS base URL unless Utility.allowInsecureUrl is set, and shows a toast if
   * the session check fails. A reply with a null message shows nothing.
   */
  public final void fetchGrievances()
  {
    // Only HTTPS endpoints are used unless the override flag is set
    if (!ApiUrls.CITIZEN_URL.toLowerCase().matches("(?i)(^https://.*/.*$)"))
    {
      if (!Utility.allowInsecureUrl) {
        return;
      }
    }
    // A second gate: when Utility.isOwnServerUrl rejects the URL, no request is made and the
    // certificate toast below is shown instead.
    if (Utility.isOwnServerUrl(this, ApiUrls.CITIZEN_URL))
    {
      final ProgressDialog progressDialog = Utility.showTimedProgressDialog(this);
      RequestParams requestParams = new RequestParams();
      // Each value goes through ParamEncoder.encode before RequestParams adds it to the query.
      requestParams.put("vehicleNumbers", ParamEncoder.encode(vehicleNumbers));
      requestParams.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));
      requestParams.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(this)));
      requestParams.put("mobileNo", ParamEncoder.encode(Utility.nullToEmpty(SessionPrefs.getMobileNumber(this))));
      AsyncHttpClient client = new AsyncHttpClient();
      // 60000 ms, so a request gives up after 60 seconds and ends in onFailure.
      client.setTimeout(60000);
      client.get(ApiUrls.CITIZEN_URL, requestParams, new TextHttpResponseHandler()
      {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
        {
          // Failures, including timeouts and non-2xx statuses, close the dialog and hand the
          // status code to Utility.showConnectionError.
          progressDialog.dismiss();
          Utility.showConnectionError(GrievancesListActivity.this, progressDialog, statusCode);
        }
        
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString)
        {
          try
          {
            progressDialog.dismiss();
            GrievanceResponse response = Utility.fromJson(responseString, GrievanceResponse.class);
            // A missing body or missing message falls through to the final dismiss without
            // changing the screen.
            if ((response != null) && (response.getMessage() != null))
            {
              // The token check runs before the list checks, so an "Invalid Token" reply opens the
              // dialog even if it also carries grievances.
              if (response.getMessage().equalsIgnoreCase("Invalid Token"))
              {
                Utility.showInvalidTokenDialog(GrievancesListActivity.this);
              }
              else if (!response.getGrievanceHeader().isEmpty())
              {
                // A non-empty list with success false counts as an error: the server message goes
                // into noDataText and a toast, and any list already on screen stays as it is.
                if (response.isSuccess())
                {
                  GrievancesListActivity.this.noDataText.setVisibility(View.GONE);
                  // The response list replaces the field before setupRecyclerView builds a new
                  // adapter over it.
                  GrievancesListActivity.this.grievances = response.getGrievanceHeader();
                  GrievancesListActivity.this.setupRecyclerView();
                }
                else
                {
                  GrievancesListActivity.this.noDataText.setVisibility(View.VISIBLE);
                  GrievancesListActivity.this.noDataText.setText(response.getMessage());
                  Utility.showToast(GrievancesListActivity.this.activity, response.getMessage());
                }
              }
              else
              {
                // An empty list shows the placeholder, keeping its current text, with a generic
                // retry toast instead of the server message.
                GrievancesListActivity.this.noDataText.setVisibility(View.VISIBLE);
                Utility.showToast(GrievancesListActivity.this.activity, GrievancesListActivity.this.getString(R.string.please_try_again_sometime));
              }
            }
          }
          catch (Throwable throwable)
          {
            throwable.printStackTrace();
            // After an exception the body is parsed again and only the token message is acted on;
            // any other reply leaves the screen as it stands.
            GrievanceResponse response = Utility.fromJson(responseString, GrievanceResponse.class);
            if ((response != null) && (response.getMessage() != null) && (response.getMessage().equalsIgnoreCase("Invalid Token"))) {
              Utility.showInvalidTokenDialog(GrievancesListActivity.this);
            }
          }
          // Runs after both the try and the catch, so the dialog is closed whichever path the
          // reply took.
          progressDialog.dismiss();
        }
      });
      return;
    }
    Utility.showToast(this, "Invalid Certificate !");
  }
  
  /**
   * The grievance travels as an intent extra, so Grievance must be Parcelable or Serializable; the
   * key "grevianceDetail" must be read back with exactly this spelling.
   */
  private void openGrievanceDetail(Grievance grievance, String action)
  {
    Intent intent = new Intent(this.activity, ViewSingleGrievanceActivity.class);
    intent.putExtra("screen", "grievance");
    intent.putExtra("grevianceDetail", grievance);
    startActivity(intent);
  }
  
  @Override
  public void attachBaseContext(Context context)
  {
    // Wrapping happens before onCreate, so every string and layout this screen loads comes from
    // the context returned by LocaleHelper.wrapContext.
    super.attachBaseContext(LocaleHelper.wrapContext(context));
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    Utility.setSecureWindow(this);
    setContentView(R.layout.activity_greviance_list);
    this.activity = this;
    // The code below expects custom_title to hold the back
    // image at child 0 and the title at child 1.
    getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    getSupportActionBar().setCustomView(R.layout.custom_title);
    LinearLayout customView = (LinearLayout)getSupportActionBar().getCustomView();
    ImageView backButton = (ImageView)customView.getChildAt(0);
    ((TextView)customView.getChildAt(1)).setText(getResources().getString(R.string.grievances_details));
    backButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The custom back image acts like the system back action and like the home item handled in
        // onOptionsItemSelected.
        GrievancesListActivity.this.onBackPressed();
      }
    });
    this.recyclerView = ((RecyclerView)findViewById(R.id.rv_greviance_list));
    this.noDataText = ((TextView)findViewById(R.id.no_data_text));
    this.addButton = ((RelativeLayout)findViewById(R.id.iv_add_greviance));
    this.vehicleNumbers = SessionPrefs.getVehicleNumbers(this.activity);
    // A blank value, or a lone comma with spaces such as " , " (trimmed to ","), is sent as an
    // empty vehicleNumbers parameter.
    if ((Utility.defaultIfBlank(this.vehicleNumbers, "").equals("")) || (this.vehicleNumbers.trim().equals(",")))
    {
      this.vehicleNumbers = "";
    }
    this.addButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The add screen opens only when a network is active; otherwise the no-internet dialog is
        // shown and nothing starts.
        if (Utility.hasActiveNetwork(GrievancesListActivity.this))
        {
          Intent intent = new Intent(GrievancesListActivity.this, AddGriewanceWebView.class);
          GrievancesListActivity.this.startActivity(intent);
          return;
        }
        Utility.showNoInternetDialog(GrievancesListActivity.this);
      }
    });
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Fetching here rather than in onCreate reloads the list on every return to the screen, such
    // as after the add screen closes. It also runs after onCreate has set vehicleNumbers.
    fetchGrievances();
  }
  
  public void setupRecyclerView()
  {
    // Each call creates a new adapter and layout manager, and the adapter routes row taps back to
    // openGrievanceDetail.
    this.adapter = new GrievancesListAdapter(this.grievances, this.activity, new GrievancesListAdapter.ItemListener()
    {
      public void onItemAction(Grievance grievance, String action)
      {
        GrievancesListActivity.this.openGrievanceDetail(grievance, action);
      }
    });
    this.layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.recyclerView.setAdapter(this.adapter);
    // Nested scrolling is off, so the list does not pass its scrolling on to an enclosing
    // scrolling parent.
    this.recyclerView.setNestedScrollingEnabled(false);
  }
}
