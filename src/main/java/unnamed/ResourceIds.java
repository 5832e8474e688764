/*
 * Holds one int constant that can serve where a compile-time constant is required.
 */
package unnamed;

public final class ResourceIds {
    public static final int DEFAULT_STYLE = 2131034112;
}
