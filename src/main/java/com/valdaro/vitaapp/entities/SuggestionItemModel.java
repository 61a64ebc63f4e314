/*
 * A suggestion with its id, type, status and message thread. Gson fills it from JSON, and it is
 * parceled with its messages as a nested typed list. The parcel constructor and writeToParcel
 * share the order: id, type, status byte, messages.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SuggestionItemModel implements Parcelable {

    /**
     * The field names start with capital letters, and Gson uses them as the JSON keys unless a
     * naming policy changes that.
     */
    @Expose
    public int SuggestionId;

    @Expose
    public int SuggestionType;

    @Expose
    public boolean SuggestionStatus;

    @Expose
    public List<SuggestionMessageModel> messages;

    /**
     * The only constructor takes a Parcel, so instances created in code come through CREATOR.
     */
    protected SuggestionItemModel(Parcel in) {
        SuggestionId = in.readInt();
        SuggestionType = in.readInt();
        SuggestionStatus = in.readByte() != 0;
        // SuggestionMessageModel.CREATOR rebuilds each message, so each message keeps only what
        // that class writes.
        messages = in.createTypedArrayList(SuggestionMessageModel.CREATOR);
    }

    public static final Creator<SuggestionItemModel> CREATOR = new Creator<SuggestionItemModel>() {
        @Override
        public SuggestionItemModel createFromParcel(Parcel in) {
            return new SuggestionItemModel(in);
        }

        @Override
        public SuggestionItemModel[] newArray(int size) {
            return new SuggestionItemModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SuggestionId);
        dest.writeInt(SuggestionType);
        dest.writeByte((byte) (this.SuggestionStatus ? 1 : 0));
        // The messages are written last, and a null list comes back as null.
        dest.writeTypedList(messages);
    }

}
