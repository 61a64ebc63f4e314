/*
 * Carries a status flag and six display strings: title, message, status message, service, plate
 * and bottom message. The fields are marked for Gson and moved through a Parcel. The getters and
 * setters act on the same public fields, so both access styles always see the same values. The
 * Parcel layout is the status byte first, then the six strings in declaration order. writeToParcel
 * and the Parcel constructor must keep that order in step.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class QRDataResponse implements Parcelable {
    @Expose
    public boolean status;
    @Expose
    public String title;
    @Expose
    public String message;
    @Expose
    public String status_message;
    @Expose
    public String service;
    @Expose
    public String plate;
    @Expose
    public String bottom_message;



    protected QRDataResponse(Parcel in) {
        // A nonzero byte means true, matching writeToParcel, which stores 1 for true and 0 for
        // false.
        status = in.readByte() != 0;
        // The strings are read in writeToParcel order. A null field is written and read back as
        // null.
        title = in.readString();
        message = in.readString();
        status_message = in.readString();
        service = in.readString();
        plate = in.readString();
        bottom_message = in.readString();
    }

    public static final Creator<QRDataResponse> CREATOR = new Creator<QRDataResponse>() {
        @Override
        public QRDataResponse createFromParcel(Parcel in) {
            return new QRDataResponse(in);
        }

        @Override
        public QRDataResponse[] newArray(int size) {
            return new QRDataResponse[size];
        }
    };

    /**
     * Uses the is prefix because status is a boolean. Like every accessor here, it reads the
     * public field directly, with no check.
     */
    public boolean isStatus() {
        return status;
    }

    /**
     * The setter does no validation. The new value goes straight into the field that writeToParcel
     * sends.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus_message() {
        return status_message;
    }

    public void setStatus_message(String status_message) {
        this.status_message = status_message;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getBottom_message() {
        return bottom_message;
    }

    public void setBottom_message(String bottom_message) {
        this.bottom_message = bottom_message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only 1 or 0 is ever written here, so the != 0 test on read restores the flag exactly.
        parcel.writeByte((byte) (status ? 1 : 0));
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(status_message);
        parcel.writeString(service);
        parcel.writeString(plate);
        parcel.writeString(bottom_message);
    }
}
