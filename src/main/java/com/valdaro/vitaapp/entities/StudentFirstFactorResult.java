/*
 * Holds a student's id, name, surname, image path and otp string as filled by Gson. They are
 * parceled as one int followed by four strings. The constructor reads the same five values in the
 * same order, so both methods must stay aligned whenever a field is added or removed.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class StudentFirstFactorResult implements Parcelable {

    @Expose
    public int student_id;
    @Expose
    public String student_name;
    @Expose
    public String student_surname;
    @Expose
    public String image_path;
    @Expose
    public String otp;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.student_id);
        dest.writeString(this.student_name);
        dest.writeString(this.student_surname);
        dest.writeString(this.image_path);
        // Any of the four strings may be null, because writeString and readString carry null
        // through unchanged.
        dest.writeString(this.otp);
    }

    /**
     * Leaves every field at its default value so that Gson or a caller can set them.
     */
    public StudentFirstFactorResult() {
    }

    protected StudentFirstFactorResult(Parcel in) {
        this.student_id = in.readInt();
        this.student_name = in.readString();
        this.student_surname = in.readString();
        this.image_path = in.readString();
        this.otp = in.readString();
    }

    public static final Creator<StudentFirstFactorResult> CREATOR = new Creator<StudentFirstFactorResult>() {
        @Override
        public StudentFirstFactorResult createFromParcel(Parcel source) {
            return new StudentFirstFactorResult(source);
        }

        @Override
        public StudentFirstFactorResult[] newArray(int size) {
            return new StudentFirstFactorResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
