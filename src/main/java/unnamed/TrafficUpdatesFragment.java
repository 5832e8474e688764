package unnamed;

import androidx.fragment.app.Fragment;

import com.galvanix.mum.policealert.R;

/**
 * The traffic live updates page that information.AlertActivity hosts. Its layout is an empty
 * page: nothing in the app feeds it updates.
 */
public class TrafficUpdatesFragment extends Fragment {

    public TrafficUpdatesFragment() {
        super(R.layout.fragment_traffic_updates);
    }
}
