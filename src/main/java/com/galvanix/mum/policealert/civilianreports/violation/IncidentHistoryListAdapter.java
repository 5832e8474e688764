/*
 * Backs a RecyclerView list of incident reports, each row showing the incident name, report date,
 * a colour-coded status and up to three evidence thumbnails. The context, incident list and
 * isViolation flag come from the constructor and are shared by every holder. Tapping a row copies
 * that Incident's fields into the extras that IncidentHistoryDetailActivity reads, together with
 * the flag. Tapping a thumbnail splits that row's image list again into clickedImageUris and opens
 * EvidanceImagesActivity at the tapped slot. onBindViewHolder resets status colours and thumbnail
 * visibility on every reused holder before filling it.
 */
package com.galvanix.mum.policealert.civilianreports.violation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.civilianreports.EvidanceImagesActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.Incident;

public class IncidentHistoryListAdapter extends RecyclerView.Adapter<IncidentHistoryListAdapter.ViewHolder> {

    /**
     * Used to start the detail and preview screens and to look up strings, colours and drawables.
     */
    public Context context;
    public List<Incident> incidents;
    /**
     * The three URL fields are overwritten on each bind with the most recently bound row's URLs;
     * isViolation is compared to "true" ignoring case and is forwarded to the detail screen
     * unchanged.
     */
    public String imageUrl1, imageUrl2, imageUrl3, isViolation;
    /**
     * Scratch array shared by binding and every thumbnail click; each use splits again before
     * reading it, so no use reads another row's parts.
     */
    public String[] resourceImages;

    /**
     * Shared by all holders and cleared at the start of each thumbnail tap, so it holds only the
     * tapped row's URLs when passed on.
     */
    public ArrayList<String> clickedImageUris= new ArrayList<>();
    public int selectedPosition = 0;

    /**
     * An inner, non-static class, so its listeners can reach the adapter's context, incidents and
     * shared fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView incidentNameView;

        public ImageView imageOne;
        public ImageView imageTwo;
        public ImageView imageThree;
        public View statusColorView;
        public ImageView imageRight;
        public TextView dateView;
        public TextView statusView;

        public ViewHolder(View itemView) {
            super(itemView);

            incidentNameView = (TextView) itemView.findViewById(R.id.txt_incidentType);
            imageOne = (ImageView) itemView.findViewById(R.id.img_one);
            imageTwo = (ImageView) itemView.findViewById(R.id.img_two);
            imageThree = (ImageView) itemView.findViewById(R.id.img_three);
            statusColorView = itemView.findViewById(R.id.view);
            imageRight = (ImageView) itemView.findViewById(R.id.img_right);
            dateView = (TextView) itemView.findViewById(R.id.txt_incidentDate);
            statusView = (TextView) itemView.findViewById(R.id.txt_incidentStatus);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the holder's position at the moment of the tap, not
                    // at bind time, so the right Incident opens even after items move.
                    Incident incident = incidents.get(getAdapterPosition());

                      // The extra keys must match the ones IncidentHistoryDetailActivity.onCreate
                      // reads, e.g. "IncidenceStatusName" drives its status colouring.
                      Intent intent = new Intent(context, IncidentHistoryDetailActivity.class);
                    intent.putExtra("IncidenceType", incident.getIncidentName());
                    intent.putExtra("IncidenceStatus", incident.getIncidence_Status());
                    intent.putExtra("IncidenceReporter", incident.getCitizenUserName());
                    intent.putExtra("IncidenceLocation", incident.getLocationAddress());
                    intent.putExtra("IncidenceDescription", incident.getDescription());
                    intent.putExtra("IncidenceForwarded", incident.getForwarded());
                    intent.putExtra("IncidenceDate", incident.getReportDate());
                    intent.putExtra("resourceIds", incident.getResourceIds());
                    intent.putExtra("resourceIdsImage", incident.getResourceIdsImage());
                    intent.putExtra("division", incident.getDivision());
                    intent.putExtra("IncidenceStatusName", incident.getIncidence_status_name());
                    intent.putExtra("isViolation", isViolation);
                    context.startActivity(intent);

                }
            });

            imageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = 0;
                    clickedImageUris.clear();
                    Incident incident = incidents.get(getAdapterPosition());
                    // Uses the same comma rule as binding: "a,b" yields two URLs, while four or
                    // more parts add none, so the preview then gets an empty list with start index
                    // 0.
                    resourceImages = incident.getResourceIdsImage().split(",");
                    if (resourceImages.length == 3) {
                        clickedImageUris.add(resourceImages[0]);
                        clickedImageUris.add(resourceImages[1]);
                        clickedImageUris.add(resourceImages[2]);

                    } else if (resourceImages.length == 2) {
                        clickedImageUris.add(resourceImages[0]);
                        clickedImageUris.add(resourceImages[1]);

                    } else if (resourceImages.length == 1) {
                        clickedImageUris.add(resourceImages[0]);
                    }
                    openImagePreview(clickedImageUris, selectedPosition);
                }
            });
            imageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same list-building as the first thumbnail; only the start index differs, 1
                    // here.
                    selectedPosition = 1;
                    clickedImageUris.clear();
                    Incident incident = incidents.get(getAdapterPosition());
                    resourceImages = incident.getResourceIdsImage().split(",");
                    if (resourceImages.length == 3) {
                        clickedImageUris.add(resourceImages[0]);
                        clickedImageUris.add(resourceImages[1]);
                        clickedImageUris.add(resourceImages[2]);

                    } else if (resourceImages.length == 2) {
                        clickedImageUris.add(resourceImages[0]);
                        clickedImageUris.add(resourceImages[1]);

                    } else if (resourceImages.length == 1) {
                        clickedImageUris.add(resourceImages[0]);
                    }
                    openImagePreview(clickedImageUris, selectedPosition);
                }
            });
            imageThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same list-building again, starting the preview at index 2.
                    selectedPosition = 2;
                    clickedImageUris.clear();
                    Incident incident = incidents.get(getAdapterPosition());
                    resourceImages = incident.getResourceIdsImage().split(",");
                    if (resourceImages.length == 3) {
                        clickedImageUris.add(resourceImages[0]);
                        clickedImageUris.add(resourceImages[1]);
                        clickedImageUris.add(resourceImages[2]);

                    } else if (resourceImages.length == 2) {
                        clickedImageUris.add(resourceImages[0]);
                        clickedImageUris.add(resourceImages[1]);

                    } else if (resourceImages.length == 1) {
                        clickedImageUris.add(resourceImages[0]);
                    }
                    openImagePreview(clickedImageUris, selectedPosition);
                }
            });

        }

        /**
         * Uses the same "uri" and "position" keys as the detail screen's preview.
         */
        public void openImagePreview(ArrayList<String> uris, int position) {
            Intent intent = new Intent(context, EvidanceImagesActivity.class);
            intent.putExtra("uri", uris);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }

    /**
     * The list is kept by reference, so changes to it show only after the usual notify calls on
     * the adapter.
     */
    public IncidentHistoryListAdapter(Context context, List<Incident> incidents, String isViolation) {
        this.context = context;
        this.incidents = incidents;
        this.isViolation = isViolation;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.incident_history_list_row, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Every field written here is written on every call, so a recycled holder carries nothing of
     * the row it showed before.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Incident incident = incidents.get(position);

        holder.incidentNameView.setText(incident.getIncidentName());
        holder.dateView.setText(incident.getReportDate());

        // Status handling matches the detail screen. For non-violations, UNDERREVIEW and CLOSE
        // show fixed strings; otherwise the raw status is shown. The strip colour follows the
        // label colour. Any other status name shows the raw status in the plain text colour, so a
        // recycled holder keeps nothing of the row it showed before.
        if (incident.getIncidence_status_name().equalsIgnoreCase("UNDERREVIEW")) {

            holder.statusView.setText(
                    isViolation.equalsIgnoreCase("true")  ? incident.getIncidence_Status()
                            : context.getResources().getText(R.string.actioned_status));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.dark_green_color));
            holder.statusColorView.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_green_color));

        } else if (incident.getIncidence_status_name().equalsIgnoreCase("CLOSE")) {

            holder.statusView.setText(
                    isViolation.equalsIgnoreCase("true") ? incident.getIncidence_Status() :
                            context.getResources().getText(R.string.close_status));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.RedCool));
            holder.statusColorView.setBackgroundColor(ContextCompat.getColor(context, R.color.RedCool));

        } else if (incident.getIncidence_status_name().equalsIgnoreCase("OPEN")) {

            holder.statusView.setText(incident.getIncidence_Status());
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.OrangeDark));
            holder.statusColorView.setBackgroundColor(ContextCompat.getColor(context, R.color.OrangeDark));

        } else {
            holder.statusView.setText(incident.getIncidence_Status());
            // Borrows the date view's colour list, so an unknown status is drawn like the date
            // text.
            holder.statusView.setTextColor(holder.dateView.getTextColors());
            // A transparent strip marks a status name with no colour of its own.
            holder.statusColorView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Thumbnails are only loaded on API 27 and above. Every slot starts hidden, so a holder
        // reused for a row with fewer images, or none, shows only this row's.
        holder.imageOne.setVisibility(View.GONE);
        holder.imageTwo.setVisibility(View.GONE);
        holder.imageThree.setVisibility(View.GONE);
        // A null or empty image string leaves all three slots hidden from the reset above.
        if (incident.getResourceIdsImage() != null && !incident.getResourceIdsImage().isEmpty()) {
            // Example: "a,b,c" shows three slots, "a,b" two and "a" one; four or more parts match
            // no branch and every slot stays hidden.
            resourceImages = incident.getResourceIdsImage().split(",");
            if (resourceImages.length == 3) {
                imageUrl1 = resourceImages[0];
                imageUrl2 = resourceImages[1];
                imageUrl3 = resourceImages[2];

                holder.imageOne.setVisibility(View.VISIBLE);
                holder.imageTwo.setVisibility(View.VISIBLE);
                holder.imageThree.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    // NO_CACHE and NO_STORE make Picasso skip its memory cache both ways, so each
                    // thumbnail is fetched again when the row is bound; the progress drawable
                    // shows until it loads.
                    Picasso.with(context)
                            .load(resourceImages[0])
                            .placeholder(context.getResources().getDrawable(R.drawable.circular_progress_dialog, context.getTheme()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(holder.imageOne);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    Picasso.with(context)
                            .load(resourceImages[1])
                            .placeholder(context.getResources().getDrawable(R.drawable.circular_progress_dialog, context.getTheme()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(holder.imageTwo);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    Picasso.with(context)
                            .load(resourceImages[2])
                            .placeholder(context.getResources().getDrawable(R.drawable.circular_progress_dialog, context.getTheme()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(holder.imageThree);
                }
            } else if (resourceImages.length == 2) {
                imageUrl1 = resourceImages[0];
                imageUrl2 = resourceImages[1];

                holder.imageOne.setVisibility(View.VISIBLE);
                holder.imageTwo.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    Picasso.with(context)
                            .load(resourceImages[0])
                            .placeholder(context.getResources().getDrawable(R.drawable.circular_progress_dialog, context.getTheme()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(holder.imageOne);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    Picasso.with(context)
                            .load(resourceImages[1])
                            .placeholder(context.getResources().getDrawable(R.drawable.circular_progress_dialog, context.getTheme()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(holder.imageTwo);
                }
            } else if (resourceImages.length == 1) {
                imageUrl1 = resourceImages[0];

                holder.imageOne.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    Picasso.with(context)
                            .load(resourceImages[0])
                            .placeholder(context.getResources().getDrawable(R.drawable.circular_progress_dialog, context.getTheme()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(holder.imageOne);
                }
            }

        }
    }

    /**
     * Counts the list held by reference, so it reflects that list's current size.
     */
    @Override
    public int getItemCount() {
        return incidents.size();
    }
}
