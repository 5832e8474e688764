/*
 * Feeds a RecyclerView from a list of HomeItemModel rows. It inflates one slot_adapter card per
 * row and fills the card's image and title from that row's model. Each bind installs a fresh click
 * listener that captures the row's model, so a tap hands the caller the model shown in that card
 * without looking it up by position later. The constructor stores the caller's list itself rather
 * than a copy, so changes the caller makes appear once the adapter is notified.
 */
package com.galvanix.mum.policealert.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeItemModel;

/**
 * Binds HomeItemModel items to cards showing an image and a title. A tap on a card reports that row's
 * model to the listener, always with the fixed tag "one".
 */
public class SlotAdapter extends RecyclerView.Adapter<SlotAdapter.ViewHolder> {

    /**
     * getItemCount reads its size from this list. The constructor replaces this initial empty list
     * with the caller's list.
     */
    public List<HomeItemModel> items = new ArrayList<>();
    public Context context;
    public int selectedIndex = 0;
    public int previousIndex = 0;
    public ItemListener listener;


    public SlotAdapter(ArrayList<HomeItemModel> items, Context context, ItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // item view preparation
        View v = inflater.inflate(R.layout.slot_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are bound only when the list has entries. Because getItemCount returns the list
        // size, position always falls between 0 and size-1.
        if (!items.isEmpty() && items != null && items.size() > 0) {
            final HomeItemModel model = items.get(position);
            holder.imageView.setImageResource(model.getIconResId());
            holder.title.setText(model.getTitle());
            // The listener is rebuilt on every bind because holders are reused. Without this, a
            // recycled card would report the model of the row it showed before.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener the tap does nothing.
                    if(listener!=null)
                    listener.onItemClick(model,"one");
                }
            });
        }
    }


    /**
     * Returns the default type for every position, so all rows share the single slot_adapter
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the card's views once per holder, so binding does not repeat findViewById for each
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView title;
        public CardView cardView;
        public RelativeLayout mainLayout;



        private ViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.ivImage);
            title = view.findViewById(R.id.title);
            cardView = view.findViewById(R.id.CVTowingClamping);
            mainLayout = view.findViewById(R.id.rl_mainLayout);
        }
    }


    /**
     * Callback for card taps. The second argument is the tag string passed by onBindViewHolder.
     */
    public interface ItemListener{
        void onItemClick(HomeItemModel model,String selectedtiem);
    }
}
