/*
 * Holds a server reply for one vehicle: a message, a result flag and its pending challans, read
 * through getters only.
 */
package unnamed;

import java.util.List;

/** The pending offences of one vehicle, as challans. */
public class PendingOffenceResponse {
    private String message;
    private boolean result;
    private List<Challan> listOfPendingOffences;

    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }

    public List<Challan> getListOfPendingOffences() {
        return listOfPendingOffences;
    }
}
