/*
 * Shows a list of traffic fines and a search box that opens a dialog with the fines matching a
 * chosen reason. When a network is active, onCreate posts the language, mobile number and access
 * token to the fine endpoint. A usable reply fills the list and the reason suggestions, then saves
 * the fines to the local offence database. Offline, the list is read back from that database
 * instead. setupAdapters reads the shared fields fineDetailList and fineReason, so both must be
 * set before it runs, and the detail dialog always queries the local database by reason text.
 */
package com.galvanix.mum.policealert.information.traficeducation.fine;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import androidx.databinding.DataBindingUtil;
import unnamed.CollectionUtils;
import unnamed.FineDetail;
import unnamed.FineActivityBinding;
import unnamed.FineListAdapter;
import unnamed.FineResponse;
import unnamed.LocaleHelper;
import unnamed.OffenceDatabase;
import unnamed.ParamEncoder;
import unnamed.SessionPrefs;

public class FineActivity extends AppCompatActivity {

    public Activity activity;
    public ProgressDialog fineProgressDialog;

    /**
     * Fines bound to the main list; replaced wholesale by a successful server reply or by the
     * offline database read.
     */
    public List<FineDetail> fineDetailList;
    /**
     * Reason texts for the search suggestions, one per entry of fineDetailList in the same order
     * when filled from a server reply; starts empty and is not filled on the offline path.
     */
    public List<String> fineReason = new ArrayList<>();

    public OffenceDatabase offenceDatabase;

    public FineActivityBinding binding;


    @Override
    public void attachBaseContext(Context newBase)  {
        // Passes the base context through LocaleHelper before the activity uses it, so resources
        // fetched with getString here resolve through the wrapped context.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstructions) {
        super.onCreate(savedInstructions);
        Utility.setSecureWindow(this);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_fine);
        activity = this;

        // setting the custom action bar...
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);



        // get custom action bar elements...
        LinearLayout linearLayout = (LinearLayout) getSupportActionBar().getCustomView();
        // Relies on custom_title having a LinearLayout root with the back image at child 0 and the
        // title text at child 1; reordering that layout makes these casts fail.
        ImageView backButton = (ImageView) linearLayout.getChildAt(0);

        // get custom action bar title and set proper name of the activity...
        TextView actionTitle = (TextView) linearLayout.getChildAt(1);
        actionTitle.setText(getResources().getString(R.string.fine));


        // finish the activity on clicking the back button on the toolbar...
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // initializing data members...
        offenceDatabase = new OffenceDatabase(activity);
        fineDetailList = new ArrayList<>();
        // With a network, the list is filled later by the asynchronous request; without one, it is
        // filled right away from the database.
        if (Utility.hasActiveNetwork(activity)) {

            binding.onlineView.setVisibility(View.VISIBLE);
            fetchFines();

        } else {


            // offline: hide the view and use the fines stored locally...
            binding.onlineView.setVisibility(View.GONE);
            // getAllFines may return null, in which case no adapters are attached and the screen
            // stays empty.
            fineDetailList = offenceDatabase.getAllFines();

            if (fineDetailList != null) {

                // setting the adapter to drop down list...
                setupAdapters();

            }
        }
    }



    /**
     * Sends the request to the service layer to get the updated fines and updates the UI...
     */
    public final void fetchFines() {

        String fineURL = ApiUrls.FINE_URL;
        fineURL = fineURL.toLowerCase();


        // Continues only for an https URL with a path, or when Utility.allowInsecureUrl is set. Otherwise
        // nothing is sent and nothing is shown.
        if (fineURL.matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {


            // A second gate on the unchanged URL; when isOwnServerUrl returns false no request is
            // sent and only a toast appears.
            if (Utility.isOwnServerUrl(this,ApiUrls.FINE_URL)) {

                // This dialog is dismissed at the end of onSuccess, and on failure it is handed to
                // showConnectionError.
                fineProgressDialog = Utility.showTimedProgressDialog(this);

                RequestParams requestParams = new RequestParams();

                // Each parameter value goes through ParamEncoder before being added to the form
                // body.
                requestParams.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));
                requestParams.put("mobileNo", ParamEncoder.encode(SessionPrefs.getMobileNumber(this)));
                requestParams.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(this)));


                AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                // 60000 ms, so a silent server is given up on after 60 seconds.
                asyncHttpClient.setTimeout(60000);
                asyncHttpClient.post(ApiUrls.FINE_URL, requestParams, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                        Utility.showConnectionError(FineActivity.this, fineProgressDialog, statusCode);

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {


                        try {

                            FineResponse fineResponse = Utility.fromJson(responseString, FineResponse.class);

                            // A null reply or a reply without a message shows nothing, though the
                            // progress dialog is still dismissed below.
                            if (fineResponse != null && fineResponse.getMessage() != null) {

                                // The token check ignores case, so "invalid token" and "INVALID
                                // TOKEN" both open the invalid-token dialog.
                                if (fineResponse.getMessage().equalsIgnoreCase("Invalid Token")) {

                                    Utility.showInvalidTokenDialog(activity);
                                } else {

                                    // Needs both the success flag and a non-empty list; a
                                    // successful reply with zero fines gets the retry toast, like
                                    // a failed one.
                                    if (fineResponse.getSuccess() && !CollectionUtils.isEmpty(fineResponse.getListOfFineDetails())) {

                                        fineDetailList = fineResponse.getListOfFineDetails();
                                        // A fresh list, so a second load does not append to
                                        // earlier reasons and index i still matches
                                        // fineDetailList.
                                        fineReason = new ArrayList<>();
                                        for (FineDetail fineDetail : fineDetailList) {

                                            fineReason.add(fineDetail.getFineReason());
                                        }

                                        // The list is shown before saving, so if saveFines throws,
                                        // the fines stay visible while the catch block still shows
                                        // the retry toast.
                                        FineActivity.this.setupAdapters();

                                        // Stores the fines for offline start-up and for the reason
                                        // lookup in showFineDetails.
                                        offenceDatabase.saveFines(fineDetailList);
                                    } else {

                                        Toast.makeText(FineActivity.this, getString(R.string.please_try_again_sometime), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        } catch (Throwable t) {

                            t.printStackTrace();
                            Toast.makeText(FineActivity.this, getString(R.string.please_try_again_sometime), Toast.LENGTH_SHORT).show();

                            // After any exception the body is parsed again only to detect an
                            // invalid token.
                            FineResponse fineResponse = Utility.fromJson(responseString, FineResponse.class);

                            if (fineResponse != null && fineResponse.getMessage() != null) {

                                if (fineResponse.getMessage().equalsIgnoreCase("Invalid Token")) {

                                    Utility.showInvalidTokenDialog(activity);
                                }
                            }
                        }

                        // Runs after both the normal path and the catch block, so the progress
                        // dialog is closed whenever a reply body arrives.
                        if (fineProgressDialog != null) {
                            fineProgressDialog.dismiss();
                        }


                    }
                });
            } else {

                Utility.showToast(this, "Invalid Certificate !");
            }
        }
    }

    /**
     * Builds new adapters on every call from the current fineDetailList and fineReason.
     */
    public final void setupAdapters() {


        // setting the Adapters for auto complete text view and list view...
        FineListAdapter adapter = new FineListAdapter(activity, fineDetailList, 17.0F);
        binding.fineList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Overrides getView only to force black text on each suggestion row, on top of the stock
        // single-line item layout.
        ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, fineReason) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);

                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.BLACK);

                return view;
            }
        };

        // Suggestions appear as soon as one character is typed.
        binding.reasonSearch.setThreshold(1);
        binding.reasonSearch.setAdapter(suggestionAdapter);
        suggestionAdapter.notifyDataSetChanged();
        binding.reasonSearch.setOnItemClickListener((parent, view, position, id) -> onSuggestionClick(parent, view, position, id));
    }

    private void onSuggestionClick(AdapterView<?> parent, View view, int position, long id) {


        // The suggestion text is trimmed before it is used as the database lookup key, so " No
        // parking " is searched as "No parking".
        String selectedReasonKey = parent.getItemAtPosition(position).toString().trim();

        showFineDetails(selectedReasonKey);

    }

    /**
     * Builds a modal dialog listing every stored fine whose reason matches the key. Rows are read
     * from the local database and not from fineDetailList, so this only finds fines saved there
     * earlier.
     */
    public void showFineDetails(String selectedReasonKey) {


        try {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_show_fine);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            final Button callPolice = (Button) dialog.findViewById(R.id.BTNok);
            final ListView offenceListview = (ListView) dialog.findViewById(R.id.offence);
            // A separate database helper from the field, opened and closed within this call.
            OffenceDatabase offenceDatabase = new OffenceDatabase(activity);
            final SQLiteDatabase dbRead = offenceDatabase.getReadableDatabase();

            List<FineDetail> localOffenceDetailsList = new ArrayList<>();

            Cursor cursor = offenceDatabase.getFineByReason(selectedReasonKey, dbRead);

            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    do {
                        FineDetail fineDetail = new FineDetail();

                        // Reads columns by position: 0 as code, 1 as reason, 2 as amount; a change
                        // in the query's column order would swap these fields.
                        String code = cursor.getString(0);
                        String reason = cursor.getString(1);
                        String fineAmount = cursor.getString(2);

                        fineDetail.setCode(code);
                        fineDetail.setFineReason(reason);
                        fineDetail.setFineAmount(fineAmount);

                        localOffenceDetailsList.add(fineDetail);
                    } while (cursor.moveToNext());


                }
                // The cursor is closed only when it was non-null; a query that matches nothing
                // still opens the dialog with an empty list.
                cursor.close();
            } else {

                Toast.makeText(activity, "Cursor is null.", Toast.LENGTH_SHORT).show();
            }
            // Closes the database this call opened.
            offenceDatabase.close();


            FineListAdapter fineListAdapter = new FineListAdapter(activity, localOffenceDetailsList, 15.0F);
            offenceListview.setAdapter(fineListAdapter);
            // Clears the search box so the next search starts from empty text.
            binding.reasonSearch.setText("");
            fineListAdapter.notifyDataSetChanged();


            // Only shows the dialog while the activity is not finishing; otherwise it is cancelled
            // without being shown.
            if (!activity.isFinishing()) {

                dialog.show();
            } else {

                dialog.cancel();
            }

            // The OK button only cancels the dialog.
            callPolice.setOnClickListener(v -> cancelDialog(dialog, v));
        } catch (Throwable t) {

            // Any error is only logged; if it happens before show, the user sees no dialog.
            t.printStackTrace();
        }
    }

    /**
     * Cancels only when a view is given; the OK button listener always passes the tapped view.
     */
    public static void cancelDialog(Dialog dialog, View view) {

        if (view != null) {

            dialog.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item goes back just like the custom back image.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
