/*
 * Holds a string x, an int y and a boolean z, and copies them into and out of a parcel in that
 * order.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class XItem implements Parcelable
{
    public String x;
    public int y;
    public boolean z;

    public XItem()
    {
    }

    protected XItem(Parcel in)
    {
        x = in.readString();
        y = in.readInt();
        // Any non-zero byte is read as true, matching the 1 or 0 written by writeToParcel.
        z = in.readByte() != 0;
    }

    public static final Creator<XItem> CREATOR = new Creator<XItem>()
    {
        @Override
        public XItem createFromParcel(Parcel in)
        {
            return new XItem(in);
        }

        @Override
        public XItem[] newArray(int size)
        {
            return new XItem[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(x);
        parcel.writeInt(y);
        // The boolean goes out as one byte: 1 for true, 0 for false.
        parcel.writeByte((byte) (z ? 1 : 0));
    }
}
