package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public class SequencesKt extends SequencesKtBase {
    @NotNull
    public static final <T, C extends Collection<? super T>> C toCollection(@NotNull Sequence<? extends T> sequence, @NotNull C destination) {
        // The sequence is checked under the name "<this>" because it is the receiver on the Kotlin
        // side.
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Iterator<? extends T> iterator = sequence.iterator();

        while(iterator.hasNext()) {
            T item = iterator.next();
            destination.add(item);
        }

        return destination;
    }

    @NotNull
    public static final <T> List<T> toList(@NotNull Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return CollectionsKt.optimizeReadOnlyList(toMutableList(sequence));
    }

    @NotNull
    public static final <T> List<T> toMutableList(@NotNull Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // A fresh list each call, so callers own the result.
        List<T> destination = new ArrayList<>();
        return toCollection(sequence, destination);
    }
}
