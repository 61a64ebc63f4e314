/*
 * Holds one notification setting and parcels it: an in-use flag, a type id and name, and a period.
 * The parcel order is period, usage, type id, name, which is not the field declaration order.
 * writeToParcel and the Parcel constructor must both keep to it.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationItem implements Parcelable{



    /**
     * Boxed so it can be null; writeValue and readValue carry a null through the parcel.
     */
    public Boolean usage;
    public String notification_type_name;

    public int notification_type_id;
    public int notification_period;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.notification_period);
        dest.writeValue(this.usage);
        dest.writeInt(this.notification_type_id);
        dest.writeString(this.notification_type_name);

    }

    /**
     * Leaves usage and notification_type_name null and both ints at 0.
     */
    public NotificationItem() {
    }

    protected NotificationItem(Parcel in) {
        this.notification_period = in.readInt();
        this.usage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.notification_type_id = in.readInt();
        this.notification_type_name = in.readString();

    }

    public static final Creator<NotificationItem> CREATOR = new Creator<NotificationItem>() {
        @Override
        public NotificationItem createFromParcel(Parcel source) {
            return new NotificationItem(source);
        }

        @Override
        public NotificationItem[] newArray(int size) {
            return new NotificationItem[size];
        }
    };
}
