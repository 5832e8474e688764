/*
 * Shows a grid of three education topics (fine, traffic signs and road safety) and opens the
 * matching screen when one is tapped. onCreateView obtains the view model and inflates
 * fragment_information through data binding. onViewCreated then builds the topic list and attaches
 * the grid adapter, with this fragment as the click listener. onItemClick reads the tapped row's
 * image id from that same list and compares it with each drawable id to choose the activity. It
 * opens the activity only when Utility.hasActiveNetwork reports a network, and otherwise shows the
 * no-internet dialog.
 */
package com.galvanix.mum.policealert.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.information.traficeducation.RoadSafety.RoadSafetyActivity;
import com.galvanix.mum.policealert.information.traficeducation.fine.FineActivity;
import com.galvanix.mum.policealert.information.traficeducation.trafficsigns.TrafficSignsActivity;
import com.galvanix.mum.policealert.models.EducationModel;

import java.util.ArrayList;

import androidx.databinding.DataBindingUtil;
import unnamed.EducationListAdapter;
import unnamed.InformationFragmentBinding;
import unnamed.InformationViewModel;

public class InformationFragment extends Fragment implements AdapterView.OnItemClickListener {

    public InformationViewModel viewModel;
    public InformationFragmentBinding binding;
    /**
     * Filled in onViewCreated and indexed by grid position in onItemClick, so its order must match
     * what the adapter displays.
     */
    public ArrayList<EducationModel> educationList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        viewModel =
                new ViewModelProvider(this).get(InformationViewModel.class);
        Utility.setSecureWindow(getActivity());
        // attachToRoot is false; the fragment framework adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_information, container, false);
        return binding.getRoot();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

        // The image id doubles as the topic key. With the list built in onViewCreated, position 0
        // gives fine, 1 gives traffic signs and 2 gives road safety.
        int imageResource = educationList.get(pos).getImageId();
        // The three checks are independent ifs, but each list entry carries a different image id,
        // so at most one branch runs per tap.
        if (imageResource == R.drawable.roadsafety) {
            if(Utility.hasActiveNetwork(requireContext()))
                startActivity(new Intent(requireContext(), RoadSafetyActivity.class));
            else
                Utility.showNoInternetDialog(requireActivity());

        }
        if (imageResource == R.drawable.trafficsigns) {
            if(Utility.hasActiveNetwork(requireContext()))
                startActivity(new Intent(requireContext(), TrafficSignsActivity.class));
            else
                Utility.showNoInternetDialog(requireActivity());

        }
        if (imageResource == R.drawable.fine) {
            if(Utility.hasActiveNetwork(requireContext()))
                startActivity(new Intent(requireContext(), FineActivity.class));
            else
                Utility.showNoInternetDialog(requireActivity());

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //initializing  array list and adding data
        educationList = new ArrayList<>();
        educationList.add(new EducationModel(R.drawable.fine,getString(R.string.only_fine)));
        educationList.add(new EducationModel(R.drawable.trafficsigns,getString(R.string.traffic_sign)));
        educationList.add(new EducationModel(R.drawable.roadsafety,getString(R.string.road_safety)));


        // If adapter setup throws, the error is printed and swallowed. The grid is then left
        // without an adapter or a click listener instead of crashing the fragment.
        try
        {

            // calling adapter method and setting it to gridview
            EducationListAdapter gridAdapter = new EducationListAdapter(requireActivity(), R.layout.row_grid, educationList);
            binding.gridView.setAdapter(gridAdapter);
            binding.gridView.setOnItemClickListener(this);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
