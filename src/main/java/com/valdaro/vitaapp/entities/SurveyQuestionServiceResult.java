/*
 * Wraps a single SurveyQuestionListResult under the key results, as a Gson target and as a
 * Parcelable whose only content is that nested object.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SurveyQuestionServiceResult implements Parcelable
{

    @Expose
    public SurveyQuestionListResult results;

    public SurveyQuestionServiceResult()
    {
    }

    protected SurveyQuestionServiceResult(Parcel in)
    {
        // Reads the nested object written by writeParcelable, which stores its class name first.
        // The class loader of SurveyQuestionListResult resolves that class, and a null results
        // comes back null.
        results = in.readParcelable(SurveyQuestionListResult.class.getClassLoader());
    }

    public static final Creator<SurveyQuestionServiceResult> CREATOR = new Creator<SurveyQuestionServiceResult>()
    {
        @Override
        public SurveyQuestionServiceResult createFromParcel(Parcel in)
        {
            return new SurveyQuestionServiceResult(in);
        }

        @Override
        public SurveyQuestionServiceResult[] newArray(int size)
        {
            return new SurveyQuestionServiceResult[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeParcelable(results, i);
    }
}
