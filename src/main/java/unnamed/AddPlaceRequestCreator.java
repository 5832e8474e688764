package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.places.AddPlaceRequest;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Builds an AddPlaceRequest from a header followed by id-tagged fields read until the end offset.
 */
public final class AddPlaceRequestCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        LatLng latLng = null;
        String address = null;
        ArrayList<Integer> placeTypes = null;
        String phoneNumber = null;
        Uri websiteUri = null;

        // Fields may come in any order. An absent field stays null, and a repeated id keeps its
        // last value.
        while(parcel.dataPosition() < end) {
            var field = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(field)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, field);
                    break;
                case 2:
                    latLng = (LatLng)SafeParcelReader.createParcelable(parcel, field, LatLng.CREATOR);
                    break;
                case 3:
                    address = SafeParcelReader.createString(parcel, field);
                    break;
                case 4:
                    placeTypes = SafeParcelReader.createIntegerList(parcel, field);
                    break;
                case 5:
                    phoneNumber = SafeParcelReader.createString(parcel, field);
                    break;
                case 6:
                    websiteUri = SafeParcelReader.createParcelable(parcel, field, Uri.CREATOR);
                    break;
                // Unknown ids are skipped, so parcels carrying extra fields still decode.
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows field ids 1 to 6, not the order the fields arrived in.
        return new AddPlaceRequest(name, latLng, address, placeTypes, phoneNumber, websiteUri);
    }

    public final Object[] newArray(int size) {
        return new AddPlaceRequest[size];
    }
}
