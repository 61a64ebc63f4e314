/*
 * One survey with its id, title, description, image path, validity date string, completion flag
 * and list of questions, carried as a Parcelable. writeToParcel and the parcel constructor handle
 * the fields in declaration order, ending with the nested question list. Any change must be made
 * in both methods.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SurveyListItem implements Parcelable {

    /**
     * The id is boxed so it can be absent, which is why it is parceled with writeValue instead of
     * writeInt.
     */
    @Expose
    public Integer survey_id;
    @Expose
    public String survey_title;
    @Expose
    public String survey_description;
    @Expose
    public String image_path;
    @Expose
    public String validity_date;
    @Expose
    public boolean isComplated;
    @Expose
    public ArrayList<SurveyQuestionListItem> questions;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before the number, so a null survey_id reads back as null.
        dest.writeValue(this.survey_id);
        dest.writeString(this.survey_title);
        dest.writeString(this.survey_description);
        dest.writeString(this.image_path);
        dest.writeString(this.validity_date);
        // Writes 1 when isComplated is true and 0 otherwise. Any nonzero byte reads back as true.
        dest.writeByte(this.isComplated ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.questions);
    }

    public SurveyListItem() {
    }

    protected SurveyListItem(Parcel in) {
        this.survey_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.survey_title = in.readString();
        this.survey_description = in.readString();
        this.image_path = in.readString();
        this.validity_date = in.readString();
        this.isComplated = in.readByte() != 0;
        // SurveyQuestionListItem.CREATOR rebuilds the questions. This read must stay last to match
        // the write order.
        this.questions = in.createTypedArrayList(SurveyQuestionListItem.CREATOR);
    }

    public static final Creator<SurveyListItem> CREATOR = new Creator<SurveyListItem>() {
        @Override
        public SurveyListItem createFromParcel(Parcel source) {
            return new SurveyListItem(source);
        }

        @Override
        public SurveyListItem[] newArray(int size) {
            return new SurveyListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
