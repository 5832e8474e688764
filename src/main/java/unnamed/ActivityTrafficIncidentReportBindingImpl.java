package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_traffic_incident_report}, built by DataBinderMapperImpl.
 */
public class ActivityTrafficIncidentReportBindingImpl extends TrafficIncidentReportBinding {
    public ActivityTrafficIncidentReportBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
