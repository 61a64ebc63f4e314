/*
 * Top-level Gson target holding the list of suggestions. It is parceled as a single typed list.
 * The results field is declared after the constructors. It is written with writeTypedList and
 * rebuilt with SuggestionItemModel.CREATOR, so each nested suggestion carries its own messages
 * through the parcel.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SuggestionResponseModel implements Parcelable {

    public SuggestionResponseModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null results list is written as null and comes back as null.
        dest.writeTypedList(this.results);
    }

    protected SuggestionResponseModel(Parcel in) {
        this.results = in.createTypedArrayList(SuggestionItemModel.CREATOR);
    }

    @Expose
    public ArrayList<SuggestionItemModel> results;

    public static final Creator<SuggestionResponseModel> CREATOR = new Creator<SuggestionResponseModel>() {
        @Override
        public SuggestionResponseModel createFromParcel(Parcel source) {
            return new SuggestionResponseModel(source);
        }

        @Override
        public SuggestionResponseModel[] newArray(int size) {
            return new SuggestionResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
