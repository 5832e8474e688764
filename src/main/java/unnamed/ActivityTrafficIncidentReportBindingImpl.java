package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_traffic_incident_report}, built by DataBinderMapperImpl.
 * No code reads its views through this binding, so it has no fields.
 */
public class ActivityTrafficIncidentReportBindingImpl extends HandBinding {
    public ActivityTrafficIncidentReportBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
