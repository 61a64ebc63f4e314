/*
 * Holds the string found under the key results of a transfer request reply and moves it through a
 * parcel as one string.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class TransferRequestReponse implements Parcelable
{

    @Expose
    public String results;

    /**
     * This is the only constructor, so Gson creates instances without running a constructor, and
     * results stays null when the key is missing.
     */
    protected TransferRequestReponse(Parcel in)
    {
        results = in.readString();
    }

    public static final Creator<TransferRequestReponse> CREATOR = new Creator<TransferRequestReponse>()
    {
        @Override
        public TransferRequestReponse createFromParcel(Parcel in)
        {
            return new TransferRequestReponse(in);
        }

        @Override
        public TransferRequestReponse[] newArray(int size)
        {
            return new TransferRequestReponse[size];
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
        dest.writeString(results);
    }
}
