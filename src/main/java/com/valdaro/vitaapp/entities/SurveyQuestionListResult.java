/*
 * Holds one survey's id, title, type and list of questions. Gson fills it from the fields marked
 * @Expose, and it moves between Android components as a Parcelable. The parcel constructor reads
 * the fields in exactly the order writeToParcel writes them.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SurveyQuestionListResult implements Parcelable
{

    @Expose
    public int survey_id;
    @Expose
    public String survey_title;

    @Expose
    public ArrayList<SurveyQuestionListItem> questions;

    /**
     * Starts at 0 and keeps that value when the JSON has no survey_type key, because Gson uses the
     * no-argument constructor and only sets fields present in the input.
     */
    @Expose
    public int survey_type = 0;


    public SurveyQuestionListResult()
    {
    }

    protected SurveyQuestionListResult(Parcel in)
    {
        survey_id = in.readInt();
        survey_title = in.readString();
        // Rebuilds each question through SurveyQuestionListItem.CREATOR. This must pair with
        // writeTypedList, which writes a null list as a marker, so a null list comes back null.
        questions = in.createTypedArrayList(SurveyQuestionListItem.CREATOR);
        survey_type = in.readInt();
    }

    public static final Creator<SurveyQuestionListResult> CREATOR = new Creator<SurveyQuestionListResult>()
    {
        @Override
        public SurveyQuestionListResult createFromParcel(Parcel in)
        {
            return new SurveyQuestionListResult(in);
        }

        @Override
        public SurveyQuestionListResult[] newArray(int size)
        {
            return new SurveyQuestionListResult[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(survey_id);
        dest.writeString(survey_title);
        dest.writeTypedList(questions);
        dest.writeInt(survey_type);
    }
}
