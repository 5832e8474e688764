package unnamed;

/** One row of the offence breakdown dialog: an offence, or the towing fee, and its amount. */
public class OffenceCharge {
    private String offenceName;
    private double offenceAmount;

    public String getOffenceName() {
        return offenceName;
    }

    public void setOffenceName(String offenceName) {
        this.offenceName = offenceName;
    }

    public double getOffenceAmount() {
        return offenceAmount;
    }

    public void setOffenceAmount(double offenceAmount) {
        this.offenceAmount = offenceAmount;
    }
}
