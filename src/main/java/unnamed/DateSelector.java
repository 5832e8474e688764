package unnamed;

/** Which of the notice screen's two dates a date picker sets. */
public enum DateSelector {
    START_DATE,
    END_DATE
}
