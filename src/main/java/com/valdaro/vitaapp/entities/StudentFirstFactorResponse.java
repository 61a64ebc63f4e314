/*
 * Wraps a single StudentFirstFactorResult as a Parcelable so the whole Gson response can be passed
 * between components. writeToParcel nests the result with writeParcelable. The parcel constructor
 * reads it back using the result class's loader.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class StudentFirstFactorResponse implements Parcelable {

    @Expose
    public StudentFirstFactorResult results;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its contents, which lets
        // readParcelable rebuild it. A null results value is written as null and read back as
        // null.
        dest.writeParcelable(results, flags);
    }

    public StudentFirstFactorResponse() {
    }

    protected StudentFirstFactorResponse(Parcel in) {
        // The class loader lets readParcelable resolve StudentFirstFactorResult when it rebuilds
        // the nested object.
        results = in.readParcelable(StudentFirstFactorResult.class.getClassLoader());
    }

    public static final Creator<StudentFirstFactorResponse> CREATOR = new Creator<StudentFirstFactorResponse>() {
        @Override
        public StudentFirstFactorResponse createFromParcel(Parcel source) {
            return new StudentFirstFactorResponse(source);
        }

        @Override
        public StudentFirstFactorResponse[] newArray(int size) {
            return new StudentFirstFactorResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
