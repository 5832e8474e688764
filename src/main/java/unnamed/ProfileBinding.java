/*
 * Looks up the profile screen's views by id once, in the constructor, and keeps them in final
 * fields that the screen reads directly.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code fragment_profile} (profile.ProfileFragment). Its implementation is
 * {@link FragmentProfileBindingImpl}.
 */
public abstract class ProfileBinding extends HandBinding {
    public final ImageView profileImageView;
    public final Button editImageButton;
    /** User name; tapping it opens the edit-name dialog. */
    public final TextView nameText;
    public final TextView mobileText;
    public final TextView changeLanguageText;
    public final Button logoutButton;
    public final TextView versionText;

    /**
     * The superclass constructor runs first, as Java requires, and each field then takes whatever
     * findViewById returns for its id in root, so an id missing from the inflated layout leaves
     * that field null.
     */
    protected ProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        profileImageView = root.findViewById(R.id.profile_image_view);
        editImageButton = root.findViewById(R.id.edit_image_button);
        nameText = root.findViewById(R.id.name_text);
        mobileText = root.findViewById(R.id.mobile_text);
        changeLanguageText = root.findViewById(R.id.change_language_text);
        logoutButton = root.findViewById(R.id.logout_button);
        versionText = root.findViewById(R.id.version_text);
    }
}
