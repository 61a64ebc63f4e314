/*
 * Top-level Gson target holding a list of SurveyListItem. It is parceled as one typed list so a
 * whole result can be passed between components.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SurveyListResult implements Parcelable {

    @Expose
    public ArrayList<SurveyListItem> results;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.results);
    }

    public SurveyListResult() {
    }

    protected SurveyListResult(Parcel in) {
        // SurveyListItem.CREATOR rebuilds each survey, and each survey in turn rebuilds its
        // questions. A null list stays null.
        this.results = in.createTypedArrayList(SurveyListItem.CREATOR);
    }

    public static final Creator<SurveyListResult> CREATOR = new Creator<SurveyListResult>() {
        @Override
        public SurveyListResult createFromParcel(Parcel source) {
            return new SurveyListResult(source);
        }

        @Override
        public SurveyListResult[] newArray(int size) {
            return new SurveyListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
