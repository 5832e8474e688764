package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;

/**
 * Rebuilds a ProxyRequest from a SafeParcelable stream.
 */
public final class ProxyRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String url = null;
        byte[] body = null;
        Bundle headers = null;
        long timeoutMillis = 0L;
        // These defaults remain when the corresponding field id is absent from the parcel.
        int httpMethod = 0;

        // Fields may arrive in any order. Each header carries its field id and size.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    url = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    httpMethod = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    timeoutMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    body = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    headers = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                // Unknown ids are skipped, so parcels carrying extra fields still read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Verifies that reading stopped exactly at the object end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are passed in field-id order: 1000, then 1 to 5.
        return new ProxyRequest(versionCode, url, httpMethod, timeoutMillis, body, headers);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProxyRequest[size];
    }
}
