/*
 * Shows the fragment_speeding_tip layout, sets the action bar title to the speeding string and
 * clears the options menu whenever it is prepared.
 */
package com.galvanix.mum.policealert.information.traficeducation.RoadSafety;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

public class SpeddingTipFragment extends Fragment {
    public Dialog dialog;

    public final void showTitle(){
        Utility.setActionBarTitle(getActivity(),this.getResources().getString(R.string.speeding));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Utility.setSecureWindow(getActivity());
        View view=inflater.inflate(R.layout.fragment_speeding_tip, container, false);
        // Errors from enabling the menu, creating the progress dialog or setting the title are
        // printed, and the inflated view is still returned.
        try{
            this.setHasOptionsMenu(true);
            dialog=Utility.createCustomProgressDialog(getActivity());

            showTitle();

        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clears every item, so no options appear while this fragment is shown.
        menu.clear();
    }



}
