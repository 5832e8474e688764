/*
 * Holds an image resource id and a title string and lets them travel through an Android Parcel.
 * CREATOR hands the system the parcel constructor to rebuild instances, and that constructor reads
 * the int and then the string, the same order writeToParcel writes them.
 */
package com.galvanix.mum.policealert.models;

import android.os.Parcel;
import android.os.Parcelable;

public class EducationModel implements Parcelable {

    private final String menuTitles;
    private final int imageId;


    public EducationModel(int imageId, String menuTitles) {
        this.imageId = imageId;
        this.menuTitles = menuTitles;
    }

    public int getImageId() {
        return imageId;
    }

    public String getMenuTitles() {
        return menuTitles;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping the two reads
     * would misread the parcel.
     */
    public EducationModel(Parcel p) {
        imageId = p.readInt();
        menuTitles = p.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageId);
        dest.writeString(menuTitles);
    }

    public static final Creator<EducationModel> CREATOR = new Creator<EducationModel>() {
        @Override
        public EducationModel createFromParcel(Parcel p) {
            return new EducationModel(p);
        }

        @Override
        public EducationModel[] newArray(int size) {
            return new EducationModel[size];
        }
    };
}
