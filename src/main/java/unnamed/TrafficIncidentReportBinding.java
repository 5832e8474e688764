/*
 * Holds the incident report form's views: the type label, three photo slots, the description field
 * and the submit button. The constructor passes the component and root to HandBinding, then
 * resolves each final field once by id under the root.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galvanix.mum.policealert.R;

/**
 * Binding of layout {@code activity_traffic_incident_report}
 * (civilianreports.incident.TrafficIncidentReportActivity). Its implementation is
 * {@link ActivityTrafficIncidentReportBindingImpl}. The photo slots share their ids with the
 * violation form's.
 */
public abstract class TrafficIncidentReportBinding extends HandBinding {
    public final TextView incidentTypeText;
    public final ImageView image1View;
    public final ImageView image2View;
    public final ImageView image3View;
    public final EditText descriptionEdit;
    public final Button submitButton;

    protected TrafficIncidentReportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        incidentTypeText = root.findViewById(R.id.incident_type_text);
        image1View = root.findViewById(R.id.imageView_cameracapture1);
        image2View = root.findViewById(R.id.imageView_cameracapture2);
        image3View = root.findViewById(R.id.imageView_cameracapture3);
        descriptionEdit = root.findViewById(R.id.description_edit);
        // description_edit and submit_button are also used by the violation form, so an R.id value
        // alone cannot tell which form a view belongs to.
        submitButton = root.findViewById(R.id.submit_button);
    }
}
