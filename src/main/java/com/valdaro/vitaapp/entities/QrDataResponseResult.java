/*
 * Wraps one QRDataResponse under results, so the wrapper itself can cross a Parcel.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class QrDataResponseResult implements Parcelable {
    @Expose
    public QRDataResponse results;

    protected QrDataResponseResult(Parcel in) {
        // The nested response is written together with its class name, so reading needs
        // QRDataResponse's class loader. A null results field comes back as null.
        results = in.readParcelable(QRDataResponse.class.getClassLoader());
    }

    public static final Creator<QrDataResponseResult> CREATOR = new Creator<QrDataResponseResult>() {
        @Override
        public QrDataResponseResult createFromParcel(Parcel in) {
            return new QrDataResponseResult(in);
        }

        @Override
        public QrDataResponseResult[] newArray(int size) {
            return new QrDataResponseResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Forwards the flags to the nested object's writeToParcel.
        parcel.writeParcelable(results, i);
    }
}
