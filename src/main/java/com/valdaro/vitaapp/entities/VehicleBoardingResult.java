/*
 * Describes one vehicle boarding record: a title, a description, a date and a position. All five
 * values are kept as strings, exactly as they arrive in the JSON. Gson fills the exposed fields,
 * and the class moves through a parcel. The getters and setters read and assign the same public
 * fields without any conversion or checks.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class VehicleBoardingResult implements Parcelable
{
    @Expose
    public String title;
    @Expose
    public String ledescription;
    /**
     * The date is kept as raw text, so any parsing or formatting is left to whoever reads it.
     */
    @Expose
    public String date;
    /**
     * The coordinates are strings, so callers must parse them before doing arithmetic. A missing
     * JSON key leaves them null, and the capitalized names must match the JSON keys exactly.
     */
    @Expose
    public String Latitude;
    @Expose
    public String Longitude;

    /**
     * Reads five strings in the same order writeToParcel writes them. Reordering either method
     * without the other would shift every value into the wrong field.
     */
    protected VehicleBoardingResult(Parcel in)
    {
        title = in.readString();
        ledescription = in.readString();
        date = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
    }

    public static final Creator<VehicleBoardingResult> CREATOR = new Creator<VehicleBoardingResult>()
    {
        @Override
        public VehicleBoardingResult createFromParcel(Parcel in)
        {
            return new VehicleBoardingResult(in);
        }

        @Override
        public VehicleBoardingResult[] newArray(int size)
        {
            return new VehicleBoardingResult[size];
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
        dest.writeString(title);
        dest.writeString(ledescription);
        dest.writeString(date);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getLedescription()
    {
        return ledescription;
    }

    public void setLedescription(String ledescription)
    {
        this.ledescription = ledescription;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public String getLatitude()
    {
        return Latitude;
    }

    /**
     * Assigns the capitalized field directly. The parameter name differs only in case, so no this
     * qualifier is needed.
     */
    public void setLatitude(String latitude)
    {
        Latitude = latitude;
    }

    public String getLongitude()
    {
        return Longitude;
    }

    public void setLongitude(String longitude)
    {
        Longitude = longitude;
    }
}
