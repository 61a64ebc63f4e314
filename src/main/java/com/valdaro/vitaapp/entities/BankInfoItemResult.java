/*
 * Bank account record that Gson fills from four exposed strings and that Android can pass between
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the strings in
 * the same order, because parcel reads are positional. CREATOR rebuilds an instance through that
 * constructor.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class BankInfoItemResult implements Parcelable {
    /**
     * The read order must match writeToParcel exactly. Swapping two reads would silently put one
     * string into the other's field, for example an iban value into hesapNo.
     */
    protected BankInfoItemResult(Parcel in) {
        bankName = in.readString();
        ibanNo = in.readString();
        hesapNo = in.readString();
        subeKodu = in.readString();
    }

    public static final Creator<BankInfoItemResult> CREATOR = new Creator<BankInfoItemResult>() {
        @Override
        public BankInfoItemResult createFromParcel(Parcel in) {
            return new BankInfoItemResult(in);
        }

        @Override
        public BankInfoItemResult[] newArray(int size) {
            return new BankInfoItemResult[size];
        }
    };

    @Expose
    public String bankName;
    @Expose
    public String ibanNo;
    @Expose
    public String hesapNo;
    @Expose
    public String subeKodu;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four strings are written in the same order the constructor reads them, and a null string
     * is carried through as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(ibanNo);
        dest.writeString(hesapNo);
        dest.writeString(subeKodu);
    }


}
