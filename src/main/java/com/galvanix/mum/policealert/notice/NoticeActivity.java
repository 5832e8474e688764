/*
 * Shows public notices for a chosen date range and opens their attached files in a browser. On
 * create the range is set to today through five days ahead, and with a network loadNotices sends
 * both dates with session values to the notice list URL; a successful reply builds a new
 * NoticeAdapter over the result. The date pickers update startDate, endDate and the two date
 * fields, and loadNotices reads those fields back as text. A tap on a notice's download icon opens
 * its only file directly, or stores several files with the notice id and shows a dialog whose
 * DownloadNoticeAdapter calls onFileSelected.
 */
package com.galvanix.mum.policealert.notice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import unnamed.ActivityNoticeBinding;
import unnamed.ApiUrls;
import unnamed.CollectionUtils;
import unnamed.DateSelector;
import unnamed.LocaleHelper;
import unnamed.Notice;
import unnamed.NoticeResponse;
import unnamed.ParamEncoder;
import unnamed.SessionPrefs;

public class NoticeActivity extends AppCompatActivity
        implements DownloadNoticeAdapter.ItemListener {

    /**
     * The Binding attached to the view
     */
    public ActivityNoticeBinding binding;

    /**
     * The Activity.
     */
    public Activity activity;

    /**
     * The Notices.
     */
    public ArrayList<Notice> notices;

    /**
     * The File list for download
     */
    public ArrayList<String> files;
    /**
     * The Notice adapter.
     */
    public NoticeAdapter noticeAdapter;

    /**
     * The Download Notice adapter.
     */
    public DownloadNoticeAdapter downloadAdapter;

    /**
     * The start date object.
     */
    public Date startDate;

    /**
     * The end date object.
     */
    public Date endDate;

    /**
     * The dialog listing the files of a notice.
     */
    public Dialog noticeDialog;

    /**
     * The noticeId for file download
     */
    public String noticeId = "";

    /**
     * Taken from the dialog layout in showDownloadDialog before setupDownloadList uses it; it is
     * null until a notice with several files is tapped.
     */
    public RecyclerView downloadRecyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Utility.setSecureWindow(this);

        activity = NoticeActivity.this;

        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice);

        // Replaces the action bar content with custom_title. The lines below rely on that layout's
        // root being a LinearLayout whose first child is the back image and second the title text.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_title);

        LinearLayout toolbar = (LinearLayout) getSupportActionBar().getCustomView();
        ImageView backImageView = ((ImageView)toolbar.getChildAt(0));
        TextView titleTextView = (TextView) toolbar.getChildAt(1);
        titleTextView.setText(getResources().getString(R.string.public_notice));
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        notices = new ArrayList<>();

        binding.ttvStartDt.setOnClickListener(this::onStartDateClick);
        binding.ttvEndDt.setOnClickListener(this::onEndDateClick);

        Calendar calendar = Calendar.getInstance();

        // Locale.US keeps this text in a fixed form whatever the device locale, since loadNotices
        // later reads the same fields with the dd/MM/yyyy pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String todayDate = sdf.format(calendar.getTime());
        this.startDate = calendar.getTime();
        binding.ttvStartDt.setText(todayDate);

        // The default range spans five days: a start on the 10th gives an end on the 15th, and the
        // end rolls into the next month when needed.
        calendar.add(Calendar.DATE, 5);

        String lastDate = sdf.format(calendar.getTime());
        this.endDate = calendar.getTime();
        binding.ttvEndDt.setText(lastDate);

        // Without a network no request is sent, and the list stays empty until search is pressed
        // with a connection.
        if (Utility.hasActiveNetwork(activity)) {
            loadNotices();                                         //Loads the notices
        } else {
            Utility.showToast(activity, getString(R.string.please_try_again_sometime));
        }

        binding.cbSearch.setOnClickListener(this::onSearchClick);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is replaced by what LocaleHelper.wrapContext returns before the
        // activity reads any resources from it.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    /**
     * Seeds the picker with the date shown in the start field; if that text does not parse as
     * dd/MM/yyyy, the exception is printed and no picker opens.
     */
    private void onStartDateClick(View view) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            showDatePicker(activity, DateSelector.START_DATE,
            sdf.parse(binding.ttvStartDt.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void onEndDateClick(View view) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            showDatePicker(activity, DateSelector.END_DATE,
                    sdf.parse(binding.ttvEndDt.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onSearchClick(View view) {
        // Clears the list the current adapter also holds, and tells the adapter so. A new adapter
        // is built only when a response arrives.
        notices.clear();
        if (noticeAdapter != null) {
            noticeAdapter.notifyDataSetChanged();
        }
        if (Utility.hasActiveNetwork(activity)) {
            loadNotices();                                         //Loads the notices
        } else {
            Utility.showToast(activity, getString(R.string.please_try_again_sometime));
        }
    }


    /**
     * On click of date picker.
     *
     * @param context       the context
     * @param selector      the selector
     * @param selectedDate  the selected date
     */
    public final void showDatePicker(Context context, final DateSelector selector, Date selectedDate) {
        // Opens the picker on selectedDate, and the picked value goes to onDateSet with the same
        // selector, which decides which field changes.
        final Calendar selectedDt = Calendar.getInstance();
        selectedDt.setTime(selectedDate);
        final DatePickerDialog dialog = new DatePickerDialog(context,
                (datePicker, year, month, day) -> onDateSet(selector, datePicker, year, month, day),
                selectedDt.get(Calendar.YEAR),
                selectedDt.get(Calendar.MONTH),
                selectedDt.get(Calendar.DATE));

        dialog.setTitle("Select Date");

        // By default no date after now can be picked; for the end picker this limit is replaced
        // below.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        // The end can range from startDate to 30 days after it: a start on the 1st allows ends
        // from the 1st to the 31st. That upper bound may lie after today, because it overrides the
        // limit set above.
        if (selector == DateSelector.END_DATE) {
            dialog.getDatePicker().setMinDate(startDate.getTime());

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.DATE, 30);
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        } else {
            // The start can go back up to 30 days from now and, from the limit above, no later
            // than now.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -30);
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        }



        dialog.show();
    }

    /**
     * Handles a date picked for the start or the end date.
     */
    private void onDateSet(DateSelector selector, DatePicker datePicker, int year, int month, int day) {
        // Calendar.getInstance() starts at the current time and set changes only year, month and
        // day, so stored dates keep the current time of day; the month is zero-based, as the
        // picker delivers it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        switch (selector) {
            case START_DATE:
                startDate = calendar.getTime();
                binding.ttvStartDt.setText(Utility.formatDate(calendar.getTime(), "dd/MM/yyyy"));
                try {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(startDate);
                    calendar1.add(Calendar.DAY_OF_MONTH, 30);
                    // A start on or after the current end pulls the end to the start: a start on
                    // the 20th with an end on the 15th gives an end on the 20th. The length check
                    // skips this when the end field is empty.
                    if (binding.ttvEndDt.getText().toString().length()>0&&!startDate.before(endDate)) {
                        binding.ttvEndDt.setText(binding.ttvStartDt.getText().toString());
                        endDate = startDate;
                    }
                    //Keep the end date within 30 days of the start date
                    else if (binding.ttvEndDt.getText().toString().length()>0&&!endDate.before(calendar1.getTime())) {
                        binding.ttvEndDt.setText(Utility.formatDate(calendar1.getTime(),
                                "dd/MM/yyyy"));

                        endDate = calendar1.getTime();
                    }
                } catch (Exception ex) {
                    // Any exception from the checks above sets the end to the picked start date.
                    ex.printStackTrace();
                    endDate = calendar.getTime();
                    binding.ttvEndDt.setText(
                            Utility.formatDate(calendar.getTime(), "dd/MM/yyyy"));
                }
                break;

            case END_DATE:
                endDate = calendar.getTime();
                binding.ttvEndDt.setText(
                        Utility.formatDate(calendar.getTime(), "dd/MM/yyyy"));
                break;

            default:
                break;
        }
    }

    @Override
    public void onFileSelected(String fileName) {
        // Builds the file address from the notice id stored when the dialog was opened and the
        // picked name, then opens it with whatever app handles ACTION_VIEW for that URI.
        String url = ApiUrls.BASE_URL + "GetPublicNotice/" + noticeId + File.separator+fileName;
        if (url != null && url.length() > 0) {
            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browseIntent);
        }
        // Closes the file dialog after each pick, since back and outside taps cannot cancel it.
        noticeDialog.dismiss();
    }

    /**
     * Load notices.
     */
    public final void loadNotices() {
        if (ApiUrls.NOTICE_LIST_URL.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {
            // Even an allowed URL is refused with a toast when isOwnServerUrl rejects it.
            if (!Utility.isOwnServerUrl(this, ApiUrls.NOTICE_LIST_URL)) {
                Utility.showToast(this, "Invalid Certificate !");
                return;
            }

            final ProgressDialog dialog = Utility.showTimedProgressDialog(this);
            RequestParams params = new RequestParams();

            // The fields are read as displayed, day/month/year, and sent as year-month-day.
            String sDt = Utility.reformatDate(
                    binding.ttvStartDt.getText().toString().trim(), "dd/MM/yyyy", "yyyy-MM-dd");
            String eDt = Utility.reformatDate(
                    binding.ttvEndDt.getText().toString().trim(), "dd/MM/yyyy", "yyyy-MM-dd");

            params.put("validFrom", ParamEncoder.encode(sDt));
            params.put("validTo", ParamEncoder.encode(eDt));
            params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(this)));
            params.put("mobileNo",
                    ParamEncoder.encode(Utility.nullToEmpty(SessionPrefs.getMobileNumber(this))));
            params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(this)));

            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(60000);

            client.get(ApiUrls.NOTICE_LIST_URL, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    dialog.dismiss();
                    Utility.showConnectionError(NoticeActivity.this, dialog, statusCode);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        dialog.dismiss();
                        final NoticeResponse response = Utility.fromJson(responseString, NoticeResponse.class);

                        // A null response or a null message leaves notices as it was, yet the
                        // adapter below is still rebuilt over it.
                        if (response != null && response.getMessage() != null) {
                            // The token check comes first and ignores case; an invalid token shows
                            // the token dialog and does not update the list.
                            if (response.getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utility.showInvalidTokenDialog(activity);
                            } else {
                                if (response.isSuccess() && !CollectionUtils.isEmpty(response.getData())) {
                                    // Only here is notices replaced, by the response's own list;
                                    // after an error message the old list, which a search has
                                    // already emptied, stays.
                                    notices = response.getData();
                                } else {
                                    Utility.showToast(activity, Utility.defaultIfBlank(response.getMessage(), NoticeActivity.this.getString(R.string.please_try_again_sometime)));
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        // If anything in the try fails, the response is parsed again only to
                        // detect an invalid token, which is reported the same way.
                        throwable.printStackTrace();

                        final NoticeResponse response = Utility.fromJson(responseString, NoticeResponse.class);
                        if (response != null && response.getMessage() != null && response.getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utility.showInvalidTokenDialog(activity);
                        }
                    }

                    // Rebuilt on every success whatever the message, so the list shows the current
                    // contents of notices.
                    noticeAdapter = new NoticeAdapter(notices, (notice) -> {
                        if (!Utility.defaultIfBlank(notice.getFilepath(), "").equals("")) {

                            // Paths hold file names separated by commas, and String.split drops
                            // trailing empty pieces. A path of only commas gives zero entries and
                            // reaches "File not found", while "a,b" gives two and opens the
                            // chooser dialog.
                            String stringFiles[] = notice.getFilepath().split(",");

                            if (stringFiles != null && stringFiles.length > 1) {
                                files = new ArrayList<>();
                                Collections.addAll(files, stringFiles);
                                noticeId = notice.getId();
                                showDownloadDialog();
                            } else if (stringFiles != null && stringFiles.length == 1) {
                                // With one file, the whole path is appended after the notice id
                                // and no dialog is shown.
                                String url = ApiUrls.BASE_URL + "GetPublicNotice/" + notice.getId() + File.separator +notice.getFilepath();
                                if (url != null && url.length() > 0) {
                                    Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(browseIntent);
                                }
                            } else {
                                Utility.showToast(NoticeActivity.this, "File not found");
                            }
                        } else {
                            // A blank or missing file path has no file to open.
                            Utility.showToast(NoticeActivity.this, "File not found");
                        }
                    });
                    binding.rvNotice.setLayoutManager(new LinearLayoutManager(activity));
                    binding.rvNotice.setItemAnimator(new DefaultItemAnimator());

                    binding.rvNotice.setNestedScrollingEnabled(true);
                    binding.rvNotice.setAdapter(noticeAdapter);
                }
            });
        }
    }

    /**
     * To setup download list
     */
    public void setupDownloadList() {
        // Needs files and downloadRecyclerView already set, as showDownloadDialog sets them before
        // calling it; the adapter shares the files list itself.
        downloadAdapter = new DownloadNoticeAdapter(files, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        downloadRecyclerView.setLayoutManager(layoutManager);
        downloadRecyclerView.setAdapter(downloadAdapter);
        downloadRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * To show dialog to select files
     */
    public void showDownloadDialog() {
        try {
            noticeDialog = new Dialog(this);
            noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noticeDialog.setContentView(R.layout.download_notice_dialog);
            // Back and outside taps are ignored, so the dialog closes only through the close icon
            // or a file pick in onFileSelected.
            noticeDialog.setCancelable(false);
            noticeDialog.setCanceledOnTouchOutside(false);
            downloadRecyclerView = noticeDialog.findViewById(R.id.rv_downlod);
            ImageView closeDialog = noticeDialog.findViewById(R.id.ivClose);
            setupDownloadList();

            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
            // Showing a dialog on a finishing activity can fail, so in that case the dialog is
            // cancelled instead.
            if (!isFinishing()) {
                noticeDialog.show();
            } else {
                noticeDialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
