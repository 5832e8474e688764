package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code fragment_offense_detail} as offence.OffenseDetailFragment reads it.
 * {@link OffenseDetailBinding} extends it with the names offence.OffenseDetailNewActivity uses, and
 * {@link FragmentOffenseDetailBindingImpl} extends that, so one instance serves both screens.
 */
public abstract class FragmentOffenseDetailBinding extends HandBinding {
    public final Button backButton;
    public final TextView challanNoText;
    public final TextView dateTimeText;
    public final TextView offenderNameText;
    public final TextView vehicleNumberText;
    public final TextView licenseNumberText;
    public final TextView amountText;
    /** Paid (green) or unpaid (red) icon next to the amount. */
    public final ImageView statusIcon;
    /** Hidden once the challan is paid. */
    public final TextView unpaidNote;
    /** Label shown and hidden together with {@link #locationLayout}. */
    public final TextView locationLabel;
    /** Clickable; opens the location on a map. */
    public final LinearLayout locationLayout;
    public final TextView locationText;
    public final TextView violationDetailsText;
    public final LinearLayout imagesLayout;
    /** "Image(s) (n)" link that opens the evidence images. */
    public final TextView imagesText;
    public final LinearLayout grievanceLayout;
    public final TextView grievanceStatusText;
    public final Button payChallanButton;

    protected FragmentOffenseDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        backButton = root.findViewById(R.id.btnBack);
        challanNoText = root.findViewById(R.id.challan_no_text);
        dateTimeText = root.findViewById(R.id.date_time_text);
        offenderNameText = root.findViewById(R.id.offender_name_text);
        vehicleNumberText = root.findViewById(R.id.vehicle_number_text);
        licenseNumberText = root.findViewById(R.id.license_number_text);
        amountText = root.findViewById(R.id.amount_text);
        statusIcon = root.findViewById(R.id.status_icon);
        unpaidNote = root.findViewById(R.id.unpaid_note);
        locationLabel = root.findViewById(R.id.location_label);
        locationLayout = root.findViewById(R.id.location_layout);
        locationText = root.findViewById(R.id.location_text);
        violationDetailsText = root.findViewById(R.id.tvViewViolationDetails);
        imagesLayout = root.findViewById(R.id.images_layout);
        imagesText = root.findViewById(R.id.imageOne);
        grievanceLayout = root.findViewById(R.id.grievance_layout);
        grievanceStatusText = root.findViewById(R.id.tv_giviance_status);
        payChallanButton = root.findViewById(R.id.paychallan);
    }
}
