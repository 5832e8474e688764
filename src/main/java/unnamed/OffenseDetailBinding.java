package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code fragment_offense_detail} as offence.OffenseDetailNewActivity reads it:
 * the fields of {@link FragmentOffenseDetailBinding}, some also under this screen's names, plus
 * views only this screen uses. Its implementation is {@link FragmentOffenseDetailBindingImpl}.
 */
public abstract class OffenseDetailBinding extends FragmentOffenseDetailBinding {
    public final TextView towingDetailsText;
    public final ImageView grievanceStatusIcon;
    /** Shown when the grievance was declined; holds {@link #rejectReasonText}. */
    public final LinearLayout rejectedLayout;
    public final TextView rejectReasonText;
    public final TextView inProcessText;
    public final TextView raiseGrievanceText;
    /** Same view as {@link #statusIcon}. */
    public final ImageView paymentStatusIcon;
    /** Same view as {@link #unpaidNote}. */
    public final TextView paidIndicator;
    /** Same view as {@link #locationLabel}. */
    public final TextView locationRow;
    /** Same view as {@link #imagesLayout}. */
    public final LinearLayout offenseImagesLayout;
    /** Same view as {@link #imagesText}. */
    public final TextView imagesLabel;

    protected OffenseDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        towingDetailsText = root.findViewById(R.id.tvViewTowingDetails);
        grievanceStatusIcon = root.findViewById(R.id.grievance_status_icon);
        rejectedLayout = root.findViewById(R.id.rejected_layout);
        rejectReasonText = root.findViewById(R.id.reject_reason_text);
        inProcessText = root.findViewById(R.id.in_process_text);
        raiseGrievanceText = root.findViewById(R.id.txt_raise_griv);
        paymentStatusIcon = statusIcon;
        paidIndicator = unpaidNote;
        locationRow = locationLabel;
        offenseImagesLayout = imagesLayout;
        imagesLabel = imagesText;
    }
}
