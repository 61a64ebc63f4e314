/*
 * Wraps a TokenResultModel under the key results so Gson can read a token reply. The wrapper
 * travels as a Parcelable by writing the nested object with writeParcelable.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class TokenResponseModel implements Parcelable
{

    @Expose
    public TokenResultModel results;

    public TokenResponseModel()
    {
    }

    protected TokenResponseModel(Parcel in)
    {
        results = in.readParcelable(ServiceDetail.class.getClassLoader());
    }

    public static final Creator<TokenResponseModel> CREATOR = new Creator<TokenResponseModel>()
    {
        @Override
        public TokenResponseModel createFromParcel(Parcel in)
        {
            return new TokenResponseModel(in);
        }

        @Override
        public TokenResponseModel[] newArray(int size)
        {
            return new TokenResponseModel[size];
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
        // Passes flags through to the nested object's own writeToParcel. A null results is written
        // as a null marker and read back as null.
        dest.writeParcelable(results, flags);
    }
}
