package unnamed;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utilities for comparable objects
 */
public class ComparisonUtils {
    // compare nullable
    public static final <T extends Comparable<?>> int compareNullable(@Nullable T a, @Nullable T b){
        // The same reference, including two nulls, is equal. Otherwise null sorts before any
        // non-null value.
        if(a == b) return 0;
        if(a == null) return -1;
        if(b == null) return  1;

        // Raw cast. Values a selector returns must be mutually comparable.
        return ((Comparable) a).compareTo(b);
    }

    public static final <T> int compareBy(T a, T b, @NotNull Function1<? super T, ? extends Comparable<?>>... selectors){
        Intrinsics.e(selectors, "selectors");


        // At least one selector is required. An empty array throws IllegalArgumentException.
        if(selectors.length > 0) {
            return compareWithSelectors(a, b, selectors);
        } else {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    public static final <T> int compareWithSelectors(T a,
                                                     T b,
                                                     Function1<? super T, ? extends Comparable<?>>[] selectors){

        // The first selector giving a non-zero result decides. Later selectors only break ties.
        for(Function1<? super T, ? extends Comparable<?>> function1 : selectors){
            int result = compareNullable((Comparable)function1.invoke(a), (Comparable)function1.invoke(b));
            if(result != 0) return result;
        }

        return 0;
    }
}
