/*
 * Shows notices in a list and reports download taps to an ItemListener. Each row has a serial
 * number, date, notice id, subject, the notice text and a download icon. Long texts start as a
 * three-line preview with a toggle that swaps in the full text through toggleReadMore. notices is
 * the caller's own list, while allNotices is a copy taken at construction.
 */
package com.galvanix.mum.policealert.notice;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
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

import unnamed.Notice;

/**
 * The Adapter class for Notice List
 *
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    /**
     * The same list object the caller passed, so changes the caller makes, such as NoticeActivity
     * clearing it before a search, show up here once notifyDataSetChanged is called.
     */
    public final List<Notice> notices;
    /**
     * All notices list.
     */
    public final ArrayList<Notice> allNotices;
    public ItemListener listener;

    public NoticeAdapter(ArrayList<Notice> notices, ItemListener listener) {
        this.notices = notices;
        // Copied once at construction; later changes to notices do not reach this copy.
        this.allNotices = new ArrayList<Notice>();
        this.allNotices.addAll(notices);
        this.listener = listener;
    }


    @Override
    public void onViewRecycled(@NonNull NoticeViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.raw_public_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means each holder is only reused for the row it was made for.
        return position;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        Notice notice = notices.get(position);
        // Serial numbers count from one, so position 0 shows 1.
        holder.serialNoView.setText("" + Utility.nullToDefaultInt(position + 1, 0));
        holder.dateView.setText(Utility.defaultIfBlank(notice.getNoticedate(), ""));
        holder.noticeIdView.setText(Utility.defaultIfBlank(notice.getNoticeid(), ""));
        holder.subjectView.setText(Utility.defaultIfBlank(notice.getNoticesubject(), ""));

        // Texts over 150 characters, such as 151, get a three-line ellipsized preview and a
        // visible toggle; texts of 150 or fewer are shown whole and the toggle is gone. The count
        // includes any HTML markup, because it is taken before fromHtml.
        if (notice.getNotice().length() > 150) {
            holder.noticeTextView.setText(Html.fromHtml(Utility.defaultIfBlank("      " + notice.getNotice(), "")));
            holder.noticeTextView.setMaxLines(3);
            holder.noticeTextView.setEllipsize(TextUtils.TruncateAt.END);
            holder.moreLessView.setVisibility(View.VISIBLE);
        } else {
            holder.noticeTextView.setText(Html.fromHtml(Utility.defaultIfBlank("        " + notice.getNotice(), "")));
            holder.moreLessView.setVisibility(View.GONE);
        }
        // The full view always gets the whole text, so toggleReadMore only has to swap visibility.
        holder.fullNoticeView.setText(Html.fromHtml(Utility.defaultIfBlank("       " + notice.getNotice(), "")));

        holder.moreLessView.setOnClickListener(view -> toggleReadMore(holder, view));

        // INVISIBLE rather than GONE keeps the icon's space in the row when there is no file.
        if (Utility.defaultIfBlank(notice.getFilepath(), "").equals("")) {
            holder.downloadIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }

        // The listener decides what a tap does; in NoticeActivity it opens the file or the chooser
        // dialog.
        holder.downloadIcon.setOnClickListener(view -> onDownloadClick(notice, view));
    }

    /**
     * Toggles between the shortened and the full notice text.
     *
     * @param holder the holder of the row to be updated.
     * @param view   the clicked view.
     */
    public static void toggleReadMore(NoticeViewHolder holder, View view) {
        // isShown is true only when the preview and all its parents are visible, so the first tap
        // on a shown row switches to the full text and sets the toggle to read less; the next tap
        // reverses both.
        if (holder.noticeTextView.isShown()) {
            holder.noticeTextView.setVisibility(View.GONE);
            holder.fullNoticeView.setVisibility(View.VISIBLE);
            holder.moreLessView.setText(R.string.read_less);
        } else {
            holder.noticeTextView.setVisibility(View.VISIBLE);
            holder.fullNoticeView.setVisibility(View.GONE);
            holder.moreLessView.setText(R.string.read_more);
        }
    }

    private void onDownloadClick(Notice notice, View view) {
        listener.onNoticeSelected(notice);
    }

    public static class NoticeViewHolder extends RecyclerView.ViewHolder {
        public final TextView serialNoView;
        public final TextView dateView;
        public final TextView noticeIdView;
        public final TextView subjectView;
        public final TextView noticeTextView;
        public final TextView moreLessView;
        public final TextView fullNoticeView;
        public final ImageView downloadIcon;

        public NoticeViewHolder(View itemView) {
            super(itemView);

            serialNoView = itemView.findViewById(R.id.tvSerialNo);
            dateView = itemView.findViewById(R.id.tvDate);
            downloadIcon = itemView.findViewById(R.id.ivDownload);
            noticeIdView = itemView.findViewById(R.id.tvNoticeId);
            // The preview text goes to tvSubject and its full form to tvSubjectMore, while the
            // subject goes to tvNoticeubject.
            noticeTextView = itemView.findViewById(R.id.tvSubject);
            fullNoticeView = itemView.findViewById(R.id.tvSubjectMore);
            moreLessView = itemView.findViewById(R.id.tvMoreLess);
            subjectView = itemView.findViewById(R.id.tvNoticeubject);

        }
    }

    public interface ItemListener {
        void onNoticeSelected(Notice notice);
    }
}
