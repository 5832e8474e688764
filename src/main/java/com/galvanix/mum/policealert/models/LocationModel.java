/*
 * Carries one location record as four strings (an id, a name, a latitude and a longitude) through
 * public fields, getters and setters, and moves it through an Android Parcel. writeToParcel writes
 * id, name, latitude, then longitude, and both the parcel constructor and readFromParcel read in
 * that same order, so all three must change together.
 */
package com.galvanix.mum.policealert.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationModel implements Parcelable {

    public String LATITUDE;
    public String LOCATION_NAME;
    public String LONGITUDE;
    public String PK_LOCATION_ID;


    /**
     * Leaves all four fields null; Parcel.writeString accepts null, so an instance that was never
     * filled can still be parcelled.
     */
    public LocationModel() {
    }

    public LocationModel(Parcel in) {
        PK_LOCATION_ID = in.readString();
        LOCATION_NAME = in.readString();
        LATITUDE = in.readString();
        LONGITUDE = in.readString();
    }

    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };

    public String getLATITUDE() {
        return LATITUDE;
    }

    public String getLOCATION_NAME() {
        return LOCATION_NAME;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public String getPK_LOCATION_ID() {
        return PK_LOCATION_ID;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public void setLOCATION_NAME(String LOCATION_NAME) {
        this.LOCATION_NAME = LOCATION_NAME;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public void setPK_LOCATION_ID(String PK_LOCATION_ID) {
        this.PK_LOCATION_ID = PK_LOCATION_ID;
    }

    /**
     * Refills an existing instance from a parcel, reading in the same order as the parcel
     * constructor.
     */
    public void readFromParcel(Parcel parcel) {
        PK_LOCATION_ID = parcel.readString();
        LOCATION_NAME = parcel.readString();
        LATITUDE = parcel.readString();
        LONGITUDE = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(PK_LOCATION_ID);
        parcel.writeString(LOCATION_NAME);
        parcel.writeString(LATITUDE);
        parcel.writeString(LONGITUDE);
    }
}
