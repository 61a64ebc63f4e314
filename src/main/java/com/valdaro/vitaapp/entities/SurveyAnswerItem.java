/*
 * One answer to a survey question: the question id, an optional yes/no answer, a message and a
 * rating. It is parceled as an int, a value, a string and an int. The nullable Boolean is written
 * through writeValue so that the absent case survives the round trip.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SurveyAnswerItem implements Parcelable {

    @Expose
    public int question_id;
    @Expose
    public Boolean answer;
    @Expose
    public String message;
    @Expose
    public int rating;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.question_id);
        // writeValue tags the value with its type, so null, true and false all round-trip.
        // readValue then needs a class loader and a cast back to Boolean.
        dest.writeValue(this.answer);
        dest.writeString(this.message);
        dest.writeInt(this.rating);
    }

    /**
     * Empty constructor for Gson, or for callers that set the fields one by one.
     */
    public SurveyAnswerItem() {
    }

    protected SurveyAnswerItem(Parcel in) {
        this.question_id = in.readInt();
        this.answer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
        this.rating = in.readInt();
    }

    public static final Creator<SurveyAnswerItem> CREATOR = new Creator<SurveyAnswerItem>() {
        @Override
        public SurveyAnswerItem createFromParcel(Parcel source) {
            return new SurveyAnswerItem(source);
        }

        @Override
        public SurveyAnswerItem[] newArray(int size) {
            return new SurveyAnswerItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
