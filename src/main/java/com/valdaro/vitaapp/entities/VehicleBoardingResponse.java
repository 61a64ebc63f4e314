/*
 * Holds the list found under the key results, with each element parsed by Gson as a
 * VehicleBoardingResult. The list travels through a parcel as a typed list.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class VehicleBoardingResponse implements Parcelable
{
    @Expose
    public ArrayList<VehicleBoardingResult> results;

    protected VehicleBoardingResponse(Parcel in)
    {
        // Rebuilds each element through VehicleBoardingResult.CREATOR. Because writeTypedList
        // records a null list as a marker, a null results is read back as null rather than as an
        // empty list.
        results = in.createTypedArrayList(VehicleBoardingResult.CREATOR);
    }

    public static final Creator<VehicleBoardingResponse> CREATOR = new Creator<VehicleBoardingResponse>()
    {
        @Override
        public VehicleBoardingResponse createFromParcel(Parcel in)
        {
            return new VehicleBoardingResponse(in);
        }

        @Override
        public VehicleBoardingResponse[] newArray(int size)
        {
            return new VehicleBoardingResponse[size];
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
        dest.writeTypedList(results);
    }
}
