/*
 * Carries morning and evening labels and hours as four strings, marked for Gson and passed through
 * a Parcel.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class PersonnelWorkHoursModel implements Parcelable {
    @Expose
    public String morning_text;
    @Expose
    public String morning_hour;
    @Expose
    public String evening_text;
    @Expose
    public String evening_hour;

    /**
     * Reads the strings in exactly the order writeToParcel writes them. All four are strings, so
     * swapping two lines would still run and silently swap the values.
     */
    protected PersonnelWorkHoursModel(Parcel in) {
        morning_text = in.readString();
        morning_hour = in.readString();
        evening_text = in.readString();
        evening_hour = in.readString();
    }

    /**
     * The platform uses this to rebuild single instances and arrays from a Parcel. Parcelable
     * requires the field to be named CREATOR.
     */
    public static final Creator<PersonnelWorkHoursModel> CREATOR = new Creator<PersonnelWorkHoursModel>() {
        @Override
        public PersonnelWorkHoursModel createFromParcel(Parcel in) {
            return new PersonnelWorkHoursModel(in);
        }

        @Override
        public PersonnelWorkHoursModel[] newArray(int size) {
            return new PersonnelWorkHoursModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(morning_text);
        parcel.writeString(morning_hour);
        parcel.writeString(evening_text);
        parcel.writeString(evening_hour);
    }
}
