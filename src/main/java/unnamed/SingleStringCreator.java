package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.zzd;

public final class SingleStringCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = null;
        while(parcel.dataPosition() < end) {
            int position = SafeParcelReader.readHeader(parcel);
            // Only field id 1 is read, and the rest are skipped. If it is absent, zzd gets null. A
            // repeated id 1 keeps the last value.
            if (SafeParcelReader.getFieldId(position) != 1) {
                SafeParcelReader.skipUnknownField(parcel, position);
            } else {
                value = SafeParcelReader.createString(parcel, position);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzd(value);
    }

    public final Object[] newArray(int size) {
        return new zzd[size];
    }
}
