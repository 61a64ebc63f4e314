/*
 * A suggestion's text, email address, type, id and status flag. They are parceled as two strings,
 * two ints and a status byte, in that order. None of its fields carry @Expose, so a Gson instance
 * that honours only exposed fields would skip all of them.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class SuggestionItem implements Parcelable {

    public String content;
    public String email_address;
    public int suggestionType;
    public int suggestionId;
    public boolean suggestionStatus;

    /**
     * Empty constructor for callers that fill the public fields directly.
     */
    public SuggestionItem() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.email_address);
        dest.writeInt(this.suggestionType);
        dest.writeInt(this.suggestionId);
        // The status is written as 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.suggestionStatus ? (byte) 1 : (byte) 0);
    }

    protected SuggestionItem(Parcel in) {
        this.content = in.readString();
        this.email_address = in.readString();
        this.suggestionType = in.readInt();
        this.suggestionId = in.readInt();
        this.suggestionStatus = in.readByte() != 0;
    }

    public static final Creator<SuggestionItem> CREATOR = new Creator<SuggestionItem>() {
        @Override
        public SuggestionItem createFromParcel(Parcel source) {
            return new SuggestionItem(source);
        }

        @Override
        public SuggestionItem[] newArray(int size) {
            return new SuggestionItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
