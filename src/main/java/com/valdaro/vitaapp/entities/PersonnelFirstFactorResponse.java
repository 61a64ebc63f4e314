/*
 * Wraps one result object in a results field that Gson fills. The object is passed through a
 * Parcel with writeParcelable and read back with readParcelable, so its own class handles its
 * fields.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class PersonnelFirstFactorResponse implements Parcelable {


    @Expose
    public PersonnelFirstFactorResult results;


    public PersonnelFirstFactorResponse() {}

    protected PersonnelFirstFactorResponse(Parcel in) {

        // Passing the result type's class loader lets Android find and create that class when
        // reading. A null result that was written comes back as null.
        results = in.readParcelable(PersonnelFirstFactorResult.class.getClassLoader());
    }


    public static final Creator<PersonnelFirstFactorResponse> CREATOR = new Creator<PersonnelFirstFactorResponse>() {
        @Override
        public PersonnelFirstFactorResponse createFromParcel(Parcel in) {
            return new PersonnelFirstFactorResponse(in);
        }


        @Override
        public PersonnelFirstFactorResponse[] newArray(int size) {
            return new PersonnelFirstFactorResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the result's class name and then its contents; a null result is written as a null
        // marker instead.
        dest.writeParcelable(results, flags);
    }
}
