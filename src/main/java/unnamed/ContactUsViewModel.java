package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * View model of the Contact us tab (contactus.ContactUsFragment). The fragment keeps the loaded
 * contacts itself, so it holds no state.
 */
public class ContactUsViewModel extends ViewModel {
}
