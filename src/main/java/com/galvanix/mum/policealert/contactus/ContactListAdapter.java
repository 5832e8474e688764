/*
 * Binds each contact record into a row of the contact list and makes the row's phone, email and
 * info parts tappable. The fragment that owns the list passes in the records, a context and an
 * activity. onCreateViewHolder inflates a row, and the holder caches its views once.
 * onBindViewHolder then fills those views for a position and attaches the click handlers. Tapping
 * the phone row opens the dialer, the email row opens a mail chooser, and the info row starts the
 * help screen.
 */
package com.galvanix.mum.policealert.contactus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;

import java.util.List;

import unnamed.ContactInfo;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and every bind read the caller's list
     * directly.
     */
    public final List<ContactInfo> contacts;
    public Context context;
    /**
     * Used only to anchor the toast shown when no email app can take the send intent; the dialer
     * and help-screen launches go through context instead.
     */
    public Activity activity;

    public ContactListAdapter(List<ContactInfo> contactList, Context asContext, FragmentActivity asActivity) {
        this.contacts = contactList;
        this.context = asContext;
        this.activity = asActivity;
    }

    /**
     * Reached from the info row of any contact; the clicked view is not consulted, so every row
     * opens the same help screen.
     */
    private void openHelpUs(View v) {
        Intent helpUsIntent = new Intent(context, HelpUsActivity.class);
        context.startActivity(helpUsIntent);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int pos) {
        // Any exception while binding, such as a null email or number field, is caught and
        // printed, leaving the row with whatever was set before it failed.
        try {
            holder.versionName.setText(context.getResources().getString(R.string.version) + " 5.0.3");
            ContactInfo contactInfo = contacts.get(pos);

            // Both fields may hold several comma-separated values and only the first is shown,
            // e.g. "100,112" displays "100".
            String contact_no_arr[];
            String email_arr[];
            email_arr = contactInfo.getEmail_id().split(",");
            contact_no_arr = contactInfo.getContact_no().split(",");

            // The district name is trimmed first, so a name of only spaces counts as empty and
            // hides its row.
            holder.districtName.setText(contactInfo.getDistrict_name().trim());
            ((LinearLayout) holder.districtName.getParent()).setVisibility(holder.districtName.getText().length() > 0 ? View.VISIBLE : View.GONE);
            // OR-ing in the underline flag keeps the view's other paint flags while marking the
            // value as tappable.
            holder.contactNo.setPaintFlags(holder.contactNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // An empty field splits to a one-element array holding "", so index 0 never throws
            // here and the empty text collapses the row's parent layout.
            holder.contactNo.setText(contact_no_arr[0]);
            ((LinearLayout) holder.contactNo.getParent()).setVisibility(holder.contactNo.getText().length() > 0 ? View.VISIBLE : View.GONE);
            holder.emailId.setPaintFlags(holder.emailId.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.emailId.setText(email_arr[0]);
            ((LinearLayout) holder.emailId.getParent()).setVisibility(holder.emailId.getText().length() > 0 ? View.VISIBLE : View.GONE);
            holder.address.setPaintFlags(holder.address.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The address row shows a fixed resource string rather than record data, and its row
            // stays visible.
            holder.address.setText(R.string.contact_more_info);
            ((LinearLayout) holder.address.getParent()).setVisibility(holder.address.getText().length() > 0 ? View.VISIBLE : View.VISIBLE);

            // Rows are recycled, so listeners are set again on every bind and each new one
            // replaces the previous listener.
            holder.infoLayout.setOnClickListener(v -> openHelpUs(v));

            holder.contactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The number is read from the TextView at click time, so it is whatever this
                    // holder currently shows, the first entry of the split list.
                    intent.setData(Uri.parse("tel:" + holder.contactNo.getText().toString()));
                    context.startActivity(intent);
                }
            });

            holder.emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // The rfc822 type asks for apps that handle email messages; the recipient is
                    // the displayed address and the subject and body start empty.
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{holder.emailId.getText().toString()});
                    i.putExtra(Intent.EXTRA_SUBJECT, "");
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    try {
                        // If no app can take the intent, the ActivityNotFoundException is turned
                        // into a short toast instead of ending the app.
                        context.startActivity(Intent.createChooser(i, "Send mail..."));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_row, parent, false);
        return new ContactViewHolder(view);
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does not search the
     * hierarchy on every scroll.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        public final TextView districtName;
        public final TextView contactNo;
        public final TextView emailId;
        public final TextView address;
        public final TextView versionName;
        public final LinearLayout contactLayout;
        public final LinearLayout emailLayout;
        public final LinearLayout infoLayout;

        public ContactViewHolder(View view) {
            super(view);

            districtName = view.findViewById(R.id.districtname);
            contactNo = view.findViewById(R.id.contactNo);
            emailId = view.findViewById(R.id.emailId);
            address = view.findViewById(R.id.address);
            versionName = view.findViewById(R.id.txt_version_name);
            contactLayout = view.findViewById(R.id.ll_contact);
            emailLayout = view.findViewById(R.id.ll_email);
            infoLayout = view.findViewById(R.id.ll_info);
        }
    }
}
