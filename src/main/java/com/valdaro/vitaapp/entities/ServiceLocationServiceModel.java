/*
 * Holds a service summary: id, number, plate, description, facility image and name, working hours
 * and a day-period flag. Every field is written to and read from a Parcel in declaration order, so
 * reordering fields in either method breaks decoding.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ServiceLocationServiceModel implements Parcelable{
    /**
     * Unlike ServiceItem's Double service_id, this is a primitive int. An absent id stays 0 rather
     * than null, and it is written without a presence byte.
     */
    @Expose
    public int service_id ;
    @Expose
    public String service_number ;
    @Expose
    public String plate ;
    @Expose
    public String service_description ;
    @Expose
    public String facility_image ;
    @Expose
    public String facility_name ;
    @Expose
    public String workhour ;
    @Expose
    public boolean dayperiod ;

    protected ServiceLocationServiceModel(Parcel in) {
        service_id = in.readInt();
        service_number = in.readString();
        plate = in.readString();
        service_description = in.readString();
        facility_image = in.readString();
        facility_name = in.readString();
        workhour = in.readString();
        // Decodes the flag byte written last by writeToParcel: 1 gives true and 0 gives false.
        dayperiod = in.readByte() != 0;
    }

    public static final Creator<ServiceLocationServiceModel> CREATOR = new Creator<ServiceLocationServiceModel>() {
        @Override
        public ServiceLocationServiceModel createFromParcel(Parcel in) {
            return new ServiceLocationServiceModel(in);
        }

        @Override
        public ServiceLocationServiceModel[] newArray(int size) {
            return new ServiceLocationServiceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(service_id);
        dest.writeString(service_number);
        dest.writeString(plate);
        dest.writeString(service_description);
        dest.writeString(facility_image);
        dest.writeString(facility_name);
        dest.writeString(workhour);
        dest.writeByte((byte) (dayperiod ? 1 : 0));
    }
}
