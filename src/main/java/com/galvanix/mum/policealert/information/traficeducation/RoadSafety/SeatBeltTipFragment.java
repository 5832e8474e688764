/*
 * Shows the fragment_seatbelt_tip layout, sets the action bar title to the seat_belt string and
 * clears the options menu each time it is prepared.
 */
package com.galvanix.mum.policealert.information.traficeducation.RoadSafety;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

public class SeatBeltTipFragment extends Fragment {
    /**
     * Goes through Utility.setActionBarTitle, passing the hosting activity and the seat_belt
     * string.
     */
    public final void showTitle(View view){
        Utility.setActionBarTitle(getActivity(),this.getResources().getString(R.string.seat_belt));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Utility.setSecureWindow(getActivity());
        View view=inflater.inflate(R.layout.fragment_seatbelt_tip, container, false);
        // setHasOptionsMenu is needed for onPrepareOptionsMenu to be called. Errors here are
        // printed, and the view is returned anyway.
        try{
            this.setHasOptionsMenu(true);

            showTitle(view);

        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
    }
}
