package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Puts a screen's fragment into its container when the activity starts.
 */
public final class FragmentSetup {

    private FragmentSetup() {
    }

    /** Adds a new instance of {@code fragment} into the view {@code containerId} of {@code activity}. */
    public static void addFragment(AppCompatActivity activity, int containerId, Class<? extends Fragment> fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment, null).commit();
    }
}
