/*
 * Carries a single token string, read by Gson from the JSON key Token and copied to and from a
 * parcel as one string.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class TokenResultModel implements Parcelable
{

    /**
     * Gson matches this field to the JSON key exactly as spelled, capital letter included, so a
     * reply with a differently cased key leaves it null.
     */
    @Expose
    public String Token;

    public TokenResultModel()
    {
    }

    protected TokenResultModel(Parcel in)
    {
        Token = in.readString();
    }

    public static final Creator<TokenResultModel> CREATOR = new Creator<TokenResultModel>()
    {
        @Override
        public TokenResultModel createFromParcel(Parcel in)
        {
            return new TokenResultModel(in);
        }

        @Override
        public TokenResultModel[] newArray(int size)
        {
            return new TokenResultModel[size];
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
        dest.writeString(Token);
    }
}
