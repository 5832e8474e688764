package unnamed;

import android.app.Activity;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.models.EducationModel;

import java.util.ArrayList;

/**
 * The grid of report types on the violation and incident pickers: a picture and a name per
 * cell, as the education grid shows them, in the pickers' own cell layout.
 */
public class IncidentTypeAdapter extends EducationListAdapter {

    public IncidentTypeAdapter(Activity activity, ArrayList<EducationModel> types) {
        super(activity, R.layout.row_incident_type, types);
    }
}
