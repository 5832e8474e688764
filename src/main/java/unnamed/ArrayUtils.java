/*
 * Provides shared zero-length arrays, binary search over the sorted front of an int or long array,
 * null-aware equality, and array-size rounding. A search reports a hit as its index and a miss as
 * the bitwise complement of the insertion point. The ideal sizes are chosen so that the byte count
 * plus 12 is a power of two.
 */
package unnamed;

public class ArrayUtils {
    public static final int[] EMPTY_INTS;
    public static final long[] EMPTY_LONGS;
    public static final Object[] EMPTY_OBJECTS;

    static {
        EMPTY_INTS = new int[0];
        EMPTY_LONGS = new long[0];
        EMPTY_OBJECTS = new Object[0];
    }

    public static int binarySearchInts(int[] array, int size, int value) {
        int mid;
        int lo = 0;
        int hi = size - 1;
        // Only the first size elements are searched, and they must be ascending; when size is 0,
        // hi is -1, so the loop is skipped and ~0, which is -1, comes back.
        while(lo <= hi) {
            // The + binds tighter than >>>, so this is (lo + hi) >>> 1, and the unsigned shift
            // keeps mid right even if the sum overflows.
            mid = lo + hi >>> 1;
            int i = array[mid];
            if(i < value) {
                lo = mid + 1;
            }
            else if(i <= value) {
                return mid;
            }
            else {
                hi = mid - 1;
            }
        }
        // The result is negative, and ~result gives the insertion point; searching 5 in {1, 3, 7}
        // ends with lo = 2 and returns -3.
        return ~lo;
    }

    public static int binarySearchLongs(long[] values, int size, long value) {
        int mid;
        int lo = 0;
        int hi = size - 1;
        while(lo <= hi) {
            mid = lo + hi >>> 1;
            long l = values[mid];
            if(l < value) {
                lo = mid + 1;
            }
            else {
                if(l <= value) {
                    return mid;
                }
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    public static boolean equalObjects(Object o1, Object o2) {
        return o1 == o2 || o1 != null && o1.equals(o2);
    }

    public static int idealByteArraySize(int need) {
        for(int i = 4; i < 32; ++i) {
            // For need 20 this stops at i = 5 and returns 20; need 21 moves on to 52.
            if(need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }
        return need;
    }

    public static int idealIntArraySize(int need) {
        // For need 3, the 12 bytes round up to 20, which gives 5 ints.
        return ArrayUtils.idealByteArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return ArrayUtils.idealByteArraySize(need * 8) / 8;
    }
}
