/*
 * One message in a suggestion thread. It holds a sender type and text, plus a public SuggestionId.
 * Gson can fill all three fields. The parcel form is an int followed by a string, written and read
 * in that order.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SuggestionMessageModel implements Parcelable {

    @Expose
    private int SenderType;
    @Expose
    private String Message;
    @Expose
    public int SuggestionId;

    /**
     * Builds a message in code from a sender type and text. SuggestionId stays at its default of
     * 0.
     */
    public SuggestionMessageModel(int senderType, String message) {
        SenderType = senderType;
        Message = message;
    }

    public int getSenderType() {
        return SenderType;
    }

    public void setSenderType(int senderType) {
        SenderType = senderType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    protected SuggestionMessageModel(Parcel in) {
        SenderType = in.readInt();
        // Reads back in the same order writeToParcel uses: first the int, then the string.
        Message = in.readString();
    }

    public static final Creator<SuggestionMessageModel> CREATOR = new Creator<SuggestionMessageModel>() {
        @Override
        public SuggestionMessageModel createFromParcel(Parcel in) {
            return new SuggestionMessageModel(in);
        }

        @Override
        public SuggestionMessageModel[] newArray(int size) {
            return new SuggestionMessageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SenderType);
        dest.writeString(Message);
    }
}
