/*
 * Shows the details of one past incident report, taken from the fragment's arguments, and lets the
 * user open up to three attached images. onCreateView inflates the layout, and bindViews caches
 * the text views and makes this fragment their click listener. The argument values are then copied
 * into fields, and showDetails fills the views and splits resourceIds into the three id fields. A
 * tap on an image label looks up the stored id, and fetchImage requests that image from the server
 * asynchronously. A parsed response is handed to showImage, which stacks an ImageViewFragment over
 * R.id.container.
 */
package com.galvanix.mum.policealert.civilianreports.incident;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import cz.msebera.android.httpclient.Header;

import unnamed.ApiUrls;
import unnamed.ImageResponse;
import unnamed.ImageViewFragment;
import unnamed.LocaleHelper;
import unnamed.ParamEncoder;

public class IncidentHistoryDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * Comma-separated image ids from the "resourceIds" argument. Bundle.getString returns null for
     * a missing key, and the split in showDetails then throws, which the catch in onCreateView
     * prints.
     */
    public String resourceIds = "";
    public String division = "";
    public TextView typeView, reporterView, descriptionView, imageView1, imageView2, imageView3
            , dateView, locationView, statusView, divisionView, forwardedToView;
    public String incidentType = "", incidentStatus = "", reporterName = "", incidentLocation = ""
            , incidentDescription = "", forwardedTo = "", incidentDate = "";
    /**
     * Stay null until showDetails assigns them, and onClick ignores a null id, so a label tapped
     * before that does nothing.
     */
    public String firstResourceId, secondResourceId, thirdResourceId;
    /**
     * Shared by fetchImage and its response callbacks, and replaced on each fetch, so the
     * callbacks close the most recently shown dialog.
     */
    public ProgressDialog progressDialog;

    /**
     * Must run before showDetails and before any tap, because both dereference these fields; it
     * also routes all three image labels to onClick.
     */
    public final void bindViews(View detailFragmentView) {
        typeView = (TextView) detailFragmentView.findViewById(R.id.txt_incidentTypeDetail);
        reporterView = (TextView) detailFragmentView.findViewById(R.id.txt_incidentReporterDetail);
        descriptionView = (TextView) detailFragmentView.findViewById(R.id.txt_incidentDescriptionDetail);
        imageView1 = (TextView) detailFragmentView.findViewById(R.id.txt_incidentImageDetail1);
        imageView2 = (TextView) detailFragmentView.findViewById(R.id.txt_incidentImageDetail2);
        imageView3 = (TextView) detailFragmentView.findViewById(R.id.txt_incidentImageDetail3);
        dateView = (TextView) detailFragmentView.findViewById(R.id.txt_incidentDateDetail);
        locationView = (TextView) detailFragmentView.findViewById(R.id.txt_incidentLocationDetail);
        statusView = (TextView) detailFragmentView.findViewById(R.id.txt_incidentStatusDetail);
        divisionView = (TextView) detailFragmentView.findViewById(R.id.txt_incidentDivisionDetail);
        forwardedToView = (TextView) detailFragmentView.findViewById(R.id.txt_incidentForwardedToDetail);

        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
    }

    public final void fetchImage(String resourceId) {
        progressDialog = Utility.showTimedProgressDialog(getActivity());

        RequestParams requestParams = new RequestParams();
        // Both parameters go through ParamEncoder.encode before being sent as query parameters of
        // the GET.
        requestParams.put("resourceId", ParamEncoder.encode(resourceId));
        requestParams.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(getActivity())));

        AsyncHttpClient httpClient = new AsyncHttpClient();

        // 1 * 60 * 1000 = 60000 ms, so a request gives up after one minute and reaches onFailure.
        httpClient.setTimeout(1 * 60 * 1000);
        httpClient.get(ApiUrls.INCIDENT_IMAGE_URL, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Utility.showConnectionError receives the dialog and the status code, so closing
                // the dialog on failure is left to it.
                Utility.showConnectionError(IncidentHistoryDetailFragment.this.getActivity(), progressDialog, statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // A null result shows a retry toast. Any exception, such as a parse failure or
                    // requireContext on a detached fragment, is printed and control still reaches
                    // the dismissal below.
                    ImageResponse response = Utility.fromJson(responseString, ImageResponse.class);

                    if (response != null) {
                        String filePath = response.getBase64IncodedImage();
                        showImage(filePath);
                    } else {
                        Toast.makeText(requireContext(), getString(R.string.please_try_again_sometime), Toast.LENGTH_SHORT).show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Runs after the try/catch, so the dialog closes whether or not parsing and
                // showing the image succeeded.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public final void showDetails() {
        Utility.setTextOrHide(typeView, incidentType);
        Utility.setTextOrHide(descriptionView, incidentDescription);
        Utility.setTextOrHide(dateView, incidentDate);
        Utility.setTextOrHide(locationView, incidentLocation);
        Utility.setTextOrHide(statusView, incidentStatus);
        Utility.setTextOrHide(divisionView, division);

        // Unlike the fields above, these two are set directly and their visibility is left
        // unchanged.
        reporterView.setText(Utility.emptyIfBlank(reporterName));
        forwardedToView.setText(Utility.emptyIfBlank(forwardedTo));

        // resourceIds holds up to three comma-separated image ids
        String[] tempArray = resourceIds.split(",");

        // Only 1, 2 or 3 parts are handled. With more than three ids no branch matches, so
        // visibility stays as the layout set it and the ids keep their previous values.
        // String.split drops trailing empty parts, so "a,b," gives 2, but an empty string gives
        // one empty part: that is no image, so its label is hidden and no id is kept.
        if (tempArray.length == 3) {
            // For example, "12,34,56" gives the ids "12", "34" and "56", and all three labels are
            // shown.
            firstResourceId = tempArray[0];
            secondResourceId = tempArray[1];
            thirdResourceId = tempArray[2];

            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
        } else if (tempArray.length == 2) {
            // thirdResourceId keeps whatever it held before, but its label is GONE, so it cannot
            // be tapped.
            firstResourceId = tempArray[0];
            secondResourceId = tempArray[1];

            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.GONE);
        } else if (tempArray.length == 1) {
            firstResourceId = tempArray[0].isEmpty() ? null : tempArray[0];

            imageView1.setVisibility(firstResourceId == null ? View.GONE : View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
        }
    }

    /**
     * Uses add rather than replace, so this fragment stays underneath, and the back-stack entry
     * lets Back pop the image view and return here.
     */
    public void showImage(String imgFilePath) {
        try {
            Fragment imageFragment = new ImageViewFragment();

            Bundle b = new Bundle();
            // The value is the string from the response's getBase64IncodedImage, passed on
            // unchanged under this key.
            b.putString("imgFilePath", imgFilePath);

            // If the fragment is detached, getActivity() is null and the resulting exception is
            // caught and printed.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            imageFragment.setArguments(b);
            fragmentTransaction.add(R.id.container, imageFragment);
            fragmentTransaction.addToBackStack("Image");
            fragmentTransaction.commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        String resourceId = null;

        // Any other view id leaves resourceId null, so no request is made.
        switch (view.getId()) {
            case R.id.txt_incidentImageDetail1:
                resourceId = firstResourceId;
                break;
            case R.id.txt_incidentImageDetail2:
                resourceId = secondResourceId;
                break;
            case R.id.txt_incidentImageDetail3:
                resourceId = thirdResourceId;
                break;
        }

        if (resourceId != null) {
            fetchImage(resourceId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        // Called before the view is inflated.
        Utility.setSecureWindow(getActivity());
        View detailFragmentView = inflater.inflate(R.layout.fragment_incident_history_detail, container, false);
        try {
            bindViews(detailFragmentView);

            Bundle bundle = getArguments();
            // Without arguments the fields keep their "" defaults and showDetails is skipped, so
            // the views keep what the layout gives them.
            if (bundle != null) {
                // These keys must match the ones the caller puts into the fragment's arguments.
                incidentType = bundle.getString("IncidenceType");
                incidentStatus = bundle.getString("IncidenceStatus");
                reporterName = bundle.getString("IncidenceReporter");
                incidentLocation = bundle.getString("IncidenceLocation");
                incidentDescription = bundle.getString("IncidenceDescription");
                forwardedTo = bundle.getString("IncidenceForwarded");
                incidentDate = bundle.getString("IncidenceDate");
                resourceIds = bundle.getString("resourceIds");
                division = bundle.getString("division");

                showDetails();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return detailFragmentView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes every item when the menu is prepared.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Incident Details");
    }
}
