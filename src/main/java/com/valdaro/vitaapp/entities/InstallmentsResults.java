/*
 * Groups an installment list, a bank account list, a name and a payment link, and parcels them as
 * one unit. writeToParcel writes the two typed lists and then the two strings. The Parcel
 * constructor reads them back in that same order, using each element type's CREATOR, so reordering
 * either side breaks the round trip.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class InstallmentsResults implements Parcelable {

    @Expose
    public ArrayList<InstallmentItem> installments;
    @Expose
    public ArrayList<BankInfoItemResult> bankAccounts;
    @Expose
    public String name;
    @Expose
    public String paymentLink;



    /***************************** Parcel code segment */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a null list as a count of -1, and createTypedArrayList then
        // returns null, so a missing list stays null rather than becoming empty.
        dest.writeTypedList(this.installments);
        dest.writeTypedList(this.bankAccounts);
        dest.writeString(this.name);
        dest.writeString(this.paymentLink);
    }

    protected InstallmentsResults(Parcel in) {
        // Elements are rebuilt with InstallmentItem.CREATOR, so they go through InstallmentItem's
        // own read order.
        this.installments = in.createTypedArrayList(InstallmentItem.CREATOR);
        this.bankAccounts = in.createTypedArrayList(BankInfoItemResult.CREATOR);
        this.name = in.readString();
        this.paymentLink = in.readString();
    }

    public static final Creator<InstallmentsResults> CREATOR = new Creator<InstallmentsResults>() {
        @Override
        public InstallmentsResults createFromParcel(Parcel source) {
            return new InstallmentsResults(source);
        }

        @Override
        public InstallmentsResults[] newArray(int size) {
            return new InstallmentsResults[size];
        }
    };
}
