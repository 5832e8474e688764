package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

/**
 * Helpers for unwrapping VersionedParcelable values stored as ParcelImpl.
 */
public class ParcelableUtils {
    @RestrictTo
    public static <T extends VersionedParcelable> T unwrapParcel(Parcelable parcelable) {
        // Any Parcelable that is not a ParcelImpl is rejected, including null, because instanceof
        // is false for null.
        if (!(parcelable instanceof ParcelImpl)) {
            throw new IllegalArgumentException("Invalid parcel");
        } else {
            return ((ParcelImpl)parcelable).getVersionedParcel();
        }
    }

    @Nullable
    public static <T extends VersionedParcelable> T readFromBundle(@NonNull Bundle bundle, @NonNull String key) {
        try {
            Bundle innerBundle = (Bundle)bundle.getParcelable(key);
            if (innerBundle == null) {
                return null;
            } else {
                // Sets the class loader before reading, so the nested ParcelImpl can be resolved.
                innerBundle.setClassLoader(ParcelableUtils.class.getClassLoader());
                // The parcel is stored in the inner bundle under key "a".
                T result = unwrapParcel(innerBundle.getParcelable("a"));
                return result;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }
}
