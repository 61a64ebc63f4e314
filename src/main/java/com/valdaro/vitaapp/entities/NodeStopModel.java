/*
 * Describes a stop with three int ids, string coordinates and an address; Gson fills it and
 * Android parcels it. The parcel layout is three ints followed by three strings, written in
 * writeToParcel and read back field by field in the constructor.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class NodeStopModel implements Parcelable {

    @Expose
    public int id;
    @Expose
    public int node_id;
    @Expose
    public int node_type;
    @Expose
    public String latitude;
    @Expose
    public String longitude;
    @Expose
    public String address;

    /**
     * Reads in writeToParcel's order: id, node_id, node_type, then latitude, longitude, address.
     * Swapping two of the ints would silently exchange their values rather than fail.
     */
    protected NodeStopModel(Parcel in) {
        id = in.readInt();
        node_id = in.readInt();
        node_type = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        address = in.readString();
    }

    public static final Creator<NodeStopModel> CREATOR = new Creator<NodeStopModel>() {
        @Override
        public NodeStopModel createFromParcel(Parcel in) {
            return new NodeStopModel(in);
        }

        @Override
        public NodeStopModel[] newArray(int size) {
            return new NodeStopModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field has to be added here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(node_id);
        dest.writeInt(node_type);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(address);
    }
}
