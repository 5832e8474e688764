package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** What the home tab's header shows: a location line and which of the four backgrounds (1-4). */
public class HomeViewModel extends ViewModel {
    private final MutableLiveData<String> locationText = new MutableLiveData<>();
    private final MutableLiveData<Integer> backgroundType = new MutableLiveData<>();

    public MutableLiveData<String> getLocationText() {
        return locationText;
    }

    public MutableLiveData<Integer> getBackgroundType() {
        return backgroundType;
    }
}
