/*
 * Binds grievances to RecyclerView rows showing each one's number, date and status. A tap on a row
 * becomes a call on the ItemListener supplied by the owning screen. The constructor keeps the list
 * it is given by reference, so the item count and bound rows follow that list object.
 */
package com.galvanix.mum.policealert.grievance;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.ArrayList;
import java.util.List;

import unnamed.Grievance;

public class GrievancesListAdapter
  extends RecyclerView.Adapter<GrievancesListAdapter.ViewHolder>
{
  public final Context context;
  public ItemListener itemListener;
  /**
   * The same list object the caller passed in; getItemCount and onBindViewHolder read it directly.
   */
  public final List<Grievance> grievances;
  
  public GrievancesListAdapter(ArrayList<Grievance> grievances, Context context, ItemListener itemListener)
  {
    this.grievances = grievances;
    this.context = context;
    this.itemListener = itemListener;
  }
  
  /**
   * With no listener set the tap is ignored; otherwise the row's grievance is passed on with the
   * fixed action string "remove".
   */
  private void notifyItemClicked(Grievance grievance, View view)
  {
    if (this.itemListener != null) {
      this.itemListener.onItemAction(grievance, "remove");
    }
  }
  
  @Override
  public int getItemCount()
  {
    return this.grievances.size();
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // The inherited method returns 0 for every position, so all rows share one view type and one
    // layout.
    return super.getItemViewType(position);
  }
  
  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int position)
  {
    Grievance grievance = this.grievances.get(position);
    // Each field passes through Utility.defaultIfBlank with an empty default before it is shown.
    viewHolder.grievanceNoView.setText(Utility.defaultIfBlank(grievance.getGrievanceNo(), ""));
    viewHolder.dateView.setText(Utility.defaultIfBlank(grievance.getAddedOn(), ""));
    // Status is parsed as HTML, so markup in it is rendered rather than shown as literal text.
    viewHolder.statusView.setText(Html.fromHtml(Utility.defaultIfBlank(grievance.getStatus(), "")));
    // The listener is set again on every bind because holders are reused, so it captures the
    // grievance at the current position.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        notifyItemClicked(grievance, view);
      }
    });
  }
  
  @Override
  @NonNull
  public GrievancesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.griviance_list_adapter, parent, false);
    return new ViewHolder(view);
  }
  
  /**
   * Implemented by the owning screen to receive the tapped grievance and an action string.
   */
  public interface ItemListener
  {
    void onItemAction(Grievance grievance, String action);
  }
  
  public static class ViewHolder
    extends RecyclerView.ViewHolder
  {
    public final CardView cardView;
    public final TextView dateView;
    public final ImageView forwardIcon;
    public final TextView grievanceNoView;
    public final TextView statusView;
    
    public ViewHolder(View view)
    {
      super(view);
      // Views are looked up once per holder, so these ids must exist in the griviance_list_adapter
      // layout.
      this.grievanceNoView = ((TextView)view.findViewById(R.id.tv_griviance_no));
      this.dateView = ((TextView)view.findViewById(R.id.textViewDate));
      this.statusView = ((TextView)view.findViewById(R.id.textPayStatus));
      this.cardView = ((CardView)view.findViewById(R.id.cv_main));
      this.forwardIcon = ((ImageView)view.findViewById(R.id.IVForword));
    }
  }
}
