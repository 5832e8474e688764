/*
 * Turns a list of vehicle number strings into RecyclerView rows, each showing the number and a
 * delete icon that reports back through onClickCardListener. The adapter keeps the caller's list
 * object rather than a copy. As a result, getItemCount and binding follow edits the caller makes,
 * provided the caller then calls a notify method.
 */
package com.galvanix.mum.policealert.vehicles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;

import java.util.ArrayList;

public class VehiclesAdapter extends RecyclerView.Adapter<VehiclesAdapter.ViewHolder> {

        public final ArrayList<String>  vehicleNumbers;
        public final Context context;
        public final VehiclesAdapter.onClickCardListener listener;

        public VehiclesAdapter(Context context, ArrayList<String> vehicleNumbers, onClickCardListener listener) {
            this.vehicleNumbers = vehicleNumbers;
            this.listener = listener;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return vehicleNumbers.size();
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // position is the index at bind time and can go stale after removals that are not
            // followed by a rebind, so the captured number is what identifies the row.
            final String vehicleNumber = vehicleNumbers.get(position);
            holder.textView.setText(vehicleNumber);
            holder.deleteImage.setImageResource(R.drawable.delete);

            holder.deleteImage.setOnClickListener(v -> {
                listener.onClickDelete(vehicleNumber, position);
            });

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw_vehicle, parent, false);

            return new ViewHolder(v);
        }

    /**
     * The first argument of onClickDelete receives the vehicle number.
     */
    public interface onClickCardListener{
        /**
         * position is the bind-time index, and the listener in VehicleListActivity ignores it.
         */
        void onClickDelete(String vehicleNumber, int position);
    }
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView textView;
            public final ImageView deleteImage;

            public ViewHolder(View view) {
                super(view);
                // Both ids must exist in raw_vehicle; a missing one leaves the field null, and
                // binding then throws.
                textView = view.findViewById(R.id.TVVehicleNo);
                deleteImage = view.findViewById(R.id.ivDelete);
            }

        }
    }
