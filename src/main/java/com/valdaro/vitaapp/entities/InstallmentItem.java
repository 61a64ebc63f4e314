package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class InstallmentItem implements Parcelable{
    @Expose
    public String name;
    @Expose
    public String payment_date;
    @Expose
    public String installment_date;
    @Expose
    public String payment_type;
    @Expose
    public Double installment_amount;
    @Expose
    public Boolean is_paid;
    @Expose
    public Double paid_amount;
    @Expose
    public Double remaining_amount;


    /*****************************  Parcel code segment */

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is four strings, three amounts, then is_paid. The Parcel constructor must
     * read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.payment_date);
        dest.writeString(this.installment_date);
        dest.writeString(this.payment_type);
        // The three amounts and is_paid go through writeValue and may be null.
        dest.writeValue(this.installment_amount);
        dest.writeValue(this.paid_amount);
        dest.writeValue(this.remaining_amount);
        dest.writeValue(this.is_paid);
    }

    public InstallmentItem() {
    }

    /**
     * Reads back in write order. A null amount comes back as null.
     */
    protected InstallmentItem(Parcel in) {
        this.name = in.readString();
        this.payment_date = in.readString();
        this.installment_date = in.readString();
        this.payment_type = in.readString();
        this.installment_amount = (Double) in.readValue(Double.class.getClassLoader());
        this.paid_amount = (Double) in.readValue(Double.class.getClassLoader());
        this.remaining_amount = (Double) in.readValue(Double.class.getClassLoader());
        this.is_paid = (Boolean) in.readValue(Boolean.class.getClassLoader());

    }

    public static final Creator<InstallmentItem> CREATOR = new Creator<InstallmentItem>() {
        @Override
        public InstallmentItem createFromParcel(Parcel source) {
            return new InstallmentItem(source);
        }

        @Override
        public InstallmentItem[] newArray(int size) {
            return new InstallmentItem[size];
        }
    };
}
