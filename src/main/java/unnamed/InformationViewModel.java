package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * View model of the Information tab (information.InformationFragment). The tab's grid is built
 * from fixed resources, so it holds no state.
 */
public class InformationViewModel extends ViewModel {
}
