package unnamed;

import java.util.ArrayList;

/**
 * One vehicle's row in the challan lists: its number, its owner and how many challans it has.
 * The screens build it from a challan list; the vehicle-details service sends it as it is.
 */
public class VehicleChallanGroup {
    private String vehicleNO;
    private String ownerName;
    private String unPaidCount;
    /** All the vehicle's counted challans (unpaid ones included), shown as "unpaid / this". */
    private String paidCount;
    private ArrayList<Challan> challanDtlss;

    public String getVehicleNO() {
        return vehicleNO;
    }

    public void setVehicleNO(String vehicleNO) {
        this.vehicleNO = vehicleNO;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getUnPaidCount() {
        return unPaidCount;
    }

    public void setUnPaidCount(String unPaidCount) {
        this.unPaidCount = unPaidCount;
    }

    public String getPaidCount() {
        return paidCount;
    }

    public void setPaidCount(String paidCount) {
        this.paidCount = paidCount;
    }

    public ArrayList<Challan> getChallanDtlss() {
        return challanDtlss;
    }

    public void setChallanDtlss(ArrayList<Challan> challanDtlss) {
        this.challanDtlss = challanDtlss;
    }
}
