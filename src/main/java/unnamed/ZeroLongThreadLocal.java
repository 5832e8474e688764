/*
 * Gives each thread its own value, starting as a boxed Long zero until that thread sets it.
 */
package unnamed;

public final class ZeroLongThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return 0L;
    }
}
