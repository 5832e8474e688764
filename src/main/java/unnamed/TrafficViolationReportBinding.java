/*
 * Holds the violation report form's views: the type label, three photo slots, two ways of entering
 * the plate number, the description field and the submit button. The constructor passes the
 * component and root to HandBinding, then resolves every final field once by id under the root.
 * Any id missing from the layout leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code activity_traffic_violation_report}
 * (civilianreports.violation.TrafficViolationReportActivity). Its implementation is
 * {@link ActivityTrafficViolationReportBindingImpl}. The image and four-part plate fields use the
 * ids the activity compares in onClick and onTouch.
 */
public abstract class TrafficViolationReportBinding extends HandBinding {
    public final TextView violationTypeText;
    public final ImageView image1View;
    public final ImageView image2View;
    public final ImageView image3View;
    /**
     * These two buttons pair with fourPartPlateLayout and singleFieldPlateLayout, the two plate
     * entry modes; the binding only holds the views and does not switch between them.
     */
    public final Button fourPartPlateButton;
    public final Button singleFieldPlateButton;
    /** Plate number in four fields; visible by default. */
    public final LinearLayout fourPartPlateLayout;
    /**
     * The four edits split a plate number into state code, district code, series and remaining
     * digits, in that order on screen.
     */
    public final EditText stateCodeEdit;
    public final EditText districtCodeEdit;
    public final EditText seriesEdit;
    public final EditText restDigitsEdit;
    /** Plate number in one field; hidden by default. */
    public final LinearLayout singleFieldPlateLayout;
    /**
     * singleFieldEdit takes the whole plate number in one field, as the alternative to the four
     * part edits above.
     */
    public final EditText singleFieldEdit;
    public final EditText descriptionEdit;
    public final Button submitButton;

    protected TrafficViolationReportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        violationTypeText = root.findViewById(R.id.violation_type_text);
        // These photo slot ids match the incident form's, so on both screens the three slots
        // resolve to views with the same ids.
        image1View = root.findViewById(R.id.imageView_cameracapture1);
        image2View = root.findViewById(R.id.imageView_cameracapture2);
        image3View = root.findViewById(R.id.imageView_cameracapture3);
        fourPartPlateButton = root.findViewById(R.id.four_part_plate_button);
        singleFieldPlateButton = root.findViewById(R.id.single_field_plate_button);
        fourPartPlateLayout = root.findViewById(R.id.four_part_plate_layout);
        stateCodeEdit = root.findViewById(R.id.ETStateCode);
        districtCodeEdit = root.findViewById(R.id.ETDistrictCode);
        seriesEdit = root.findViewById(R.id.ETSeries);
        restDigitsEdit = root.findViewById(R.id.ETRestDigits);
        singleFieldPlateLayout = root.findViewById(R.id.single_field_plate_layout);
        singleFieldEdit = root.findViewById(R.id.single_field_edit);
        descriptionEdit = root.findViewById(R.id.description_edit);
        submitButton = root.findViewById(R.id.submit_button);
    }
}
