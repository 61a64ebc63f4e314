/*
 * Holds one guide's name, surname, phone, image, documents and rating, with Gson-annotated fields,
 * and can travel through an Android Parcel. The Parcel constructor reads values in exactly the
 * order writeToParcel writes them, so any field added or moved must change in both places
 * together.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ServiceGuide implements Parcelable{
    @Expose
    public Double guide_id;
    @Expose
    public String guide_name;
    @Expose
    public String guide_surname;
    @Expose
    public String guide_phone;
    @Expose
    public String guide_image;
    @Expose
    public ArrayList<OwnerDocument> documents;
    @Expose
    public Float guide_rate;
    @Expose
    public Integer guide_rate_count;

    /**
     * Reads fields in the sequence writeToParcel emits them. Each boxed number is preceded by a
     * presence byte: 0 means null, and any other value means the number follows.
     */
    protected ServiceGuide(Parcel in) {
        if (in.readByte() == 0) {
            guide_id = null;
        } else {
            guide_id = in.readDouble();
        }
        guide_name = in.readString();
        guide_surname = in.readString();
        guide_phone = in.readString();
        guide_image = in.readString();
        // Rebuilds the document list with OwnerDocument's CREATOR, so a list written as null comes
        // back null rather than empty.
        documents = in.createTypedArrayList(OwnerDocument.CREATOR);
        if (in.readByte() == 0) {
            guide_rate = null;
        } else {
            guide_rate = in.readFloat();
        }
        if (in.readByte() == 0) {
            guide_rate_count = null;
        } else {
            guide_rate_count = in.readInt();
        }
    }

    public static final Creator<ServiceGuide> CREATOR = new Creator<ServiceGuide>() {
        @Override
        public ServiceGuide createFromParcel(Parcel in) {
            return new ServiceGuide(in);
        }

        @Override
        public ServiceGuide[] newArray(int size) {
            return new ServiceGuide[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable number is written as a flag byte (0 for null, 1 for present) followed by
        // its value only when present. For example, guide_rate 4.5f becomes byte 1 then float 4.5,
        // while a null rate is just byte 0.
        if (guide_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(guide_id);
        }
        dest.writeString(guide_name);
        dest.writeString(guide_surname);
        dest.writeString(guide_phone);
        dest.writeString(guide_image);
        dest.writeTypedList(documents);
        if (guide_rate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(guide_rate);
        }
        if (guide_rate_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(guide_rate_count);
        }
    }
}
