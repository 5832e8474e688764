/*
 * Shows the contact list screen. When the device has a network, it fetches contacts from the
 * server and hands them to ContactListAdapter; otherwise it shows a no-internet message.
 * onViewCreated finds the views and picks the path, and loadContacts builds an encoded GET request
 * whose callback fills the RecyclerView. The callbacks run after the request finishes, so they
 * check isAdded before touching the UI, and they rely on the views found in onViewCreated.
 */
package com.galvanix.mum.policealert.contactus;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.ContactInfo;
import unnamed.ContactUsResponse;
import unnamed.ContactUsViewModel;
import unnamed.LocaleHelper;
import unnamed.ParamEncoder;
import unnamed.SessionPrefs;

public class ContactUsFragment extends Fragment {

    public ContactUsViewModel mViewModel;
    public RecyclerView recyclerView;
    public TextView internetMsg;
    /**
     * Replaced by the server's list on each successful load rather than appended to.
     */
    public List<ContactInfo> contactList = new ArrayList<>();
    public ContactListAdapter adapter;


    /**
     * When the URL is neither https nor allowed by the flag, nothing happens: no dialog, no
     * request and no message.
     */
    public final void loadContacts() {
        // Only call the endpoint over https, unless the Utility flag allows otherwise
        if (ApiUrls.contactUsUrl.toLowerCase().matches("(?i)(^https://.*/.*$)") || Utility.allowInsecureUrl) {
            // A URL that passes the scheme check but fails this server check stops here with a
            // toast, before any dialog is shown.
            if (!Utility.isOwnServerUrl(getContext(), ApiUrls.contactUsUrl)) {
                Utility.showToast(getActivity(), "Invalid Certificate !");
                return;
            }

            // The dialog is dismissed at the top of both callbacks, before the isAdded check, so
            // it closes even when the fragment has been detached.
            ProgressDialog dialog = Utility.showTimedProgressDialog(requireActivity());

            RequestParams params = new RequestParams();
            // contactFor is "MUM" only when the app's package name matches the Mumbai package
            // ignoring case; any other package sends "MH". All four values pass through
            // ParamEncoder before being sent.
            params.put("contactFor", ParamEncoder.encode((requireActivity().getPackageName().equalsIgnoreCase("com.galvanix.mum.policealert")) ? "MUM" : "MH"));
            params.put("lang", ParamEncoder.encode(LocaleHelper.getLanguage(getActivity())));
            // mobileNo goes through nullToEmpty before encoding, unlike accessToken.
            params.put("mobileNo", ParamEncoder.encode(Utility.nullToEmpty(SessionPrefs.getMobileNumber(getActivity()))));
            params.put("accessToken", ParamEncoder.encode(SessionPrefs.getAccessToken(getActivity())));

            AsyncHttpClient client = new AsyncHttpClient();
            // The timeout is in milliseconds, so 60000 gives the request one minute.
            client.setTimeout(60000);
            client.get(ApiUrls.contactUsUrl, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    dialog.dismiss();
                    // The user may have left the tab while the request ran; then nothing is shown.
                    if (!isAdded()) {
                        return;
                    }
                    Toast.makeText(requireContext(), getString(R.string.please_try_again_sometime), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    dialog.dismiss();
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        ContactUsResponse responses = Utility.fromJson(responseString, ContactUsResponse.class);
                        System.out.println("response==" + responses);
                        // A null parse result or a missing message leaves the screen unchanged: no
                        // list and no toast, with the dialog already closed.
                        if (responses != null && responses.getMessage() != null) {

                            // The comparison ignores case, so "invalid token" also opens the
                            // session dialog instead of showing the list.
                            if (responses.getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utility.showInvalidTokenDialog(getActivity());
                            } else {
                                internetMsg.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Any other non-null message is treated as success, and the list,
                                // layout manager and adapter are all rebuilt on each load.
                                contactList = responses.getContactUsList();
                                LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                adapter = new ContactListAdapter(contactList, getContext(), requireActivity());
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // The exception may come from building the list, so the body is parsed
                        // again only to still detect an expired token; any other failure ends with
                        // just the printed trace.
                        ContactUsResponse responses = Utility.fromJson(responseString, ContactUsResponse.class);
                        if (responses != null && responses.getMessage() != null) {
                            if (responses.getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utility.showInvalidTokenDialog(getActivity());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment through ViewModelProvider(this).
        mViewModel = new ViewModelProvider(this).get(ContactUsViewModel.class);
        Utility.setSecureWindow(getContext());
        return inflater.inflate(R.layout.fragment_contactus, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.contactlist_recycler_view);
        internetMsg = view.findViewById(R.id.tvInternetMsg);
        // The network is checked once per view creation. Without a connection no request is made
        // and only the message shows; nothing here retries later.
        if (Utility.hasActiveNetwork(requireContext())) {
            internetMsg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            loadContacts();
        } else {
            internetMsg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
