/*
 * Describes one vehicle: id, plate, brand name and image, capacity, model year and type image,
 * plus a list of OwnerDocument entries. It moves between components as a Parcelable. writeToParcel
 * writes the seven scalar fields and then the document list, and the parcel constructor reads them
 * back in the same order. A new field must go in at the same position in both methods.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ServiceVehicle implements Parcelable {

    @Expose
    public int vehicle_id;
    @Expose
    public String vehicle_plate;
    @Expose
    public String vehicle_brand_image;
    @Expose
    public String vehicle_brand_name;
    @Expose
    public int vehicle_capacity;
    @Expose
    public int vehicle_model_year;
    @Expose
    public String vehicle_type_image;
    @Expose
    public ArrayList<OwnerDocument> documents;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vehicle_id);
        dest.writeString(vehicle_plate);
        dest.writeString(vehicle_brand_image);
        dest.writeString(vehicle_brand_name);
        dest.writeInt(vehicle_capacity);
        dest.writeInt(vehicle_model_year);
        dest.writeString(vehicle_type_image);
        // The documents list is written last as a typed list. A null list is written as null and
        // read back as null.
        dest.writeTypedList(documents);
    }

    /**
     * Leaves every field at its default value so that Gson or a caller can fill it in.
     */
    public ServiceVehicle() {
    }

    protected ServiceVehicle(Parcel in) {
        vehicle_id = in.readInt();
        vehicle_plate = in.readString();
        vehicle_brand_image = in.readString();
        vehicle_brand_name = in.readString();
        vehicle_capacity = in.readInt();
        vehicle_model_year = in.readInt();
        vehicle_type_image = in.readString();
        // OwnerDocument.CREATOR rebuilds each element, so OwnerDocument must remain Parcelable and
        // keep a CREATOR field.
        this.documents = in.createTypedArrayList(OwnerDocument.CREATOR);
    }

    public static final Creator<ServiceVehicle> CREATOR = new Creator<ServiceVehicle>() {
        @Override
        public ServiceVehicle createFromParcel(Parcel source) {
            return new ServiceVehicle(source);
        }

        @Override
        public ServiceVehicle[] newArray(int size) {
            return new ServiceVehicle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
