/*
 * Five constants whose ordinal() follows declaration order, IMMEDIATE first.
 */
package unnamed;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW,
    priority,
}
