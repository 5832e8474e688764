package unnamed;

import java.io.Serializable;

/** One offence of a challan, with its fine as whole rupees in text. */
public class OffenseDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String offensename;
    private String offenseamount;

    public String getOffensename() {
        return offensename;
    }

    public String getOffenseamount() {
        return offenseamount;
    }
}
