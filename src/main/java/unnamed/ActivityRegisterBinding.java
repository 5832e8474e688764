/*
 * Looks up every view of the sign-in layout by id on the root, once, in the constructor, so the
 * screen reaches the mobile step, the OTP step, their inputs and buttons, and the status and
 * version texts through final fields.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code activity_register} (login_register.LoginRegisterActivity). Its
 * implementation is {@link ActivityRegisterBindingImpl}.
 */
public abstract class ActivityRegisterBinding extends HandBinding {
    /** Mobile-number step; shown while {@link #otpLayout} is hidden. */
    public final LinearLayout mobileLayout;
    public final EditText mobileInput;
    public final Button sendOtpButton;
    public final Button savedNumberButton;
    /** OTP step; shown while {@link #mobileLayout} is hidden. */
    public final LinearLayout otpLayout;
    public final EditText otpInput;
    public final Button verifyOtpButton;
    public final TextView statusText;
    public final TextView versionText;

    /**
     * Each field is set here from findViewById, so an id missing from the inflated layout leaves
     * its field null instead of failing.
     */
    protected ActivityRegisterBinding(DataBindingComponent bindingComponent, View root) {
        // The superclass takes the root first, and the lookups below run against that same root.
        super(bindingComponent, root);
        mobileLayout = root.findViewById(R.id.mobile_layout);
        mobileInput = root.findViewById(R.id.mobile_input);
        sendOtpButton = root.findViewById(R.id.send_otp_button);
        savedNumberButton = root.findViewById(R.id.saved_number_button);
        otpLayout = root.findViewById(R.id.otp_layout);
        otpInput = root.findViewById(R.id.otp_input);
        verifyOtpButton = root.findViewById(R.id.verify_otp_button);
        statusText = root.findViewById(R.id.status_text);
        versionText = root.findViewById(R.id.version_text);
    }
}
