/*
 * Pairs an integer Id with a Name. ProfileModel uses it as the element type of its departments
 * list.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ProfileIdNameModel implements Parcelable {
    @Expose
    public int Id;
    @Expose
    public String Name;

    /**
     * Id is read before Name because writeToParcel writes them in that order. A null Name is
     * written and read back as null.
     */
    protected ProfileIdNameModel(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
    }

    /**
     * ProfileModel passes this CREATOR to createTypedArrayList to rebuild each element of its
     * departments list.
     */
    public static final Creator<ProfileIdNameModel> CREATOR = new Creator<ProfileIdNameModel>() {
        @Override
        public ProfileIdNameModel createFromParcel(Parcel in) {
            return new ProfileIdNameModel(in);
        }

        @Override
        public ProfileIdNameModel[] newArray(int size) {
            return new ProfileIdNameModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(Id);
        parcel.writeString(Name);
    }
}
