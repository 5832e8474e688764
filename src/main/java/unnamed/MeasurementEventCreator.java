package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.zzcl;

/**
 * Decodes the eight-field parcel layout into zzcl.
 */
public final class MeasurementEventCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for fields absent from the parcel: 0 for both longs, false for the flag, null
        // for the rest.
        var timestamp = 0L;
        var previousTimestamp = 0L;
        var timestampOffset = false;
        String name = null;
        String origin = null;
        String params = null;
        Bundle data = null;
        String source = null;

        // Fields are matched by id, not position, so order in the parcel does not matter. A
        // repeated id overwrites the earlier value.
        while(parcel.dataPosition() < end) {
            var position = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(position)) {
                case 1:
                    timestamp = SafeParcelReader.readLong(parcel, position);
                    break;
                case 2:
                    previousTimestamp = SafeParcelReader.readLong(parcel, position);
                    break;
                case 3:
                    timestampOffset = SafeParcelReader.readBoolean(parcel, position);
                    break;
                case 4:
                    name = SafeParcelReader.createString(parcel, position);
                    break;
                case 5:
                    origin = SafeParcelReader.createString(parcel, position);
                    break;
                case 6:
                    params = SafeParcelReader.createString(parcel, position);
                    break;
                case 7:
                    data = SafeParcelReader.createBundle(parcel, position);
                    break;
                case 8:
                    source = SafeParcelReader.createString(parcel, position);
                    break;
                // Unknown ids are skipped so parcels with extra fields still decode.
                default:
                    SafeParcelReader.skipUnknownField(parcel, position);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows field ids 1 to 8.
        return new zzcl(timestamp, previousTimestamp, timestampOffset, name, origin, params, data, source);
    }

    public final Object[] newArray(int size) {
        return new zzcl[size];
    }
}
