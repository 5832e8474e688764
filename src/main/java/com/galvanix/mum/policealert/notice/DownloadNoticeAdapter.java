/*
 * Shows a list of file names, one row each from layout_download_file, with a download icon that
 * reports the clicked name to an ItemListener. The adapter keeps the list it was given rather than
 * a copy, so any change the caller makes to that list must be followed by a notify call.
 */
package com.galvanix.mum.policealert.notice;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;
import java.util.List;

public class DownloadNoticeAdapter extends RecyclerView.Adapter<DownloadNoticeAdapter.FileViewHolder> {

    public final List<String> items;
    public ItemListener listener;

    public DownloadNoticeAdapter(ArrayList<String> files, ItemListener listener) {

        items = files;
        this.listener = listener;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_download_file, parent, false);

        return new FileViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(FileViewHolder holder, final int position) {
        // A blank or null name is shown as empty text, the default passed to defaultIfBlank.
        holder.fileName.setText("" + Utility.defaultIfBlank(items.get(position), ""));

        // The lambda captures the position bound here, so a click reports the item at that index
        // of items when it is pressed.
        holder.downloadImage.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        listener.onFileSelected(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is never shared
        // between different rows.
        return position;
    }

    @Override
    public void onViewRecycled(@NonNull FileViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public final TextView fileName;
        public final ImageView downloadImage;

        public FileViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.fileName);
            downloadImage = itemView.findViewById(R.id.imgDownload);
        }
    }

    public interface ItemListener {
        void onFileSelected(String name);
    }
}
