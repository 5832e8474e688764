/*
 * A concrete binding that adds nothing and passes the component and the root on to
 * TrafficViolationReportBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout {@code activity_traffic_violation_report}, built by DataBinderMapperImpl.
 */
public class ActivityTrafficViolationReportBindingImpl extends TrafficViolationReportBinding {
    public ActivityTrafficViolationReportBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
