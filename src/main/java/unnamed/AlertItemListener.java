package unnamed;

import com.galvanix.mum.policealert.traffic_alert.TrafficAlertAdapter;

/** The listener TrafficAlertActivity gives its adapter; the adapter's interface has no callbacks. */
public class AlertItemListener implements TrafficAlertAdapter.ItemListener {
}
