package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzaj;

public final class LocationAvailabilityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end marks where this object's fields stop in the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These values remain when the parcel omits the field. The ints default to 1 and the longs
        // to -1.
        int firstInt = 1;
        int secondInt = 1;
        long firstLong = -1L;
        long secondLong = -1L;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if(fieldId == 1) {
                firstInt = SafeParcelReader.readInt(parcel, header);
            }
            else if(fieldId == 2) {
                secondInt = SafeParcelReader.readInt(parcel, header);
            }
            else if(fieldId == 3) {
                firstLong = SafeParcelReader.readLong(parcel, header);
            }
            else if(fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
            else {
                secondLong = SafeParcelReader.readLong(parcel, header);
            }
        }

        // Verifies that reading consumed the object exactly up to end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaj(firstInt, secondInt, firstLong, secondLong);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaj[size];
    }
}
