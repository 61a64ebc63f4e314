/*
 * Holds a facility's id, name, phone, mail and image in fields marked for Gson, and passes them
 * between Android components through a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: the id first, then the four strings. CREATOR is what the
 * platform calls to rebuild the object.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class PersonnelFirstFactorResult implements Parcelable {

    @Expose
    public Integer facility_id;
    @Expose
    public String facility_name;
    @Expose
    public String facility_phone;
    @Expose
    public String facility_mail;
    @Expose
    public String facility_image;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the boxed Integer with its type, so a null id survives the round trip.
        // readValue in the Parcel constructor restores it.
        dest.writeValue(this.facility_id);
        dest.writeString(this.facility_name);
        dest.writeString(this.facility_phone);
        dest.writeString(this.facility_mail);
        dest.writeString(this.facility_image);
    }

    public PersonnelFirstFactorResult() {
    }

    protected PersonnelFirstFactorResult(Parcel in) {
        this.facility_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.facility_name = in.readString();
        this.facility_phone = in.readString();
        this.facility_mail = in.readString();
        this.facility_image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PersonnelFirstFactorResult> CREATOR = new Creator<PersonnelFirstFactorResult>() {
        @Override
        public PersonnelFirstFactorResult createFromParcel(Parcel source) {
            return new PersonnelFirstFactorResult(source);
        }

        @Override
        public PersonnelFirstFactorResult[] newArray(int size) {
            return new PersonnelFirstFactorResult[size];
        }
    };
}
