/*
 * Holds the client-side state of one daily work order: ids, a ResultStatus, two lists of
 * ResultStopStatus, boxed start and finish location indexes, two long service timestamps, and
 * several flags. The state is filled through setters and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order. They encode
 * the enum as an ordinal with -1 for null, booleans as single bytes, and nullable Integers with
 * writeValue.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DailyWorkOrderResult implements Parcelable {

    private long id;
    private long workItemId;
    /**
     * Parcelled by ordinal, so reordering ResultStatus constants changes which status an already
     * written parcel decodes to.
     */
    private ResultStatus status;
    /**
     * A null list is written as length -1 and comes back as an empty ArrayList, not null, because
     * the constructor always creates a fresh list before readList.
     */
    private List<ResultStopStatus> stopStatuses;
    private List<ResultStopStatus> unattended;
    private String bluetoothId;
    private boolean tutorialShowed;
    /**
     * Boxed so that an index that has not been set can stay null. writeValue and readValue carry
     * that null through the parcel.
     */
    private Integer startedLocationIndex;
    private Integer finishedLocationIndex;
    private String getInAction;
    private long startedServiceDate;
    private long endServiceDate;

    /**
     * Starts false and is parcelled last, as a 1 or 0 byte.
     */
    private boolean isFinishedQr = false;

    /**
     * Leaves every field at its default: ids and dates 0, status, lists and indexes null, and
     * flags false.
     */
    public DailyWorkOrderResult() {
    }


    public String getBluetoothId() {
        return bluetoothId;
    }

    public void setBluetoothId(String bluetoothId) {
        this.bluetoothId = bluetoothId;
    }

    public List<ResultStopStatus> getUnattended() {
        return unattended;
    }

    public void setUnattended(List<ResultStopStatus> unattended) {
        this.unattended = unattended;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getWorkItemId() {
        return workItemId;
    }

    public void setWorkItemId(long workItemId) {
        this.workItemId = workItemId;
    }

    public ResultStatus getStatus() {
        return status;
    }

    public void setStatus(ResultStatus status) {
        this.status = status;
    }

    public List<ResultStopStatus> getStopStatuses() {
        return stopStatuses;
    }

    public void setStopStatuses(List<ResultStopStatus> stopStatuses) {
        this.stopStatuses = stopStatuses;
    }

    public boolean isTutorialShowed() {
        return tutorialShowed;
    }

    public void setTutorialShowed(boolean tutorialShowed) {
        this.tutorialShowed = tutorialShowed;
    }

    public Integer getStartedLocationIndex() {
        return startedLocationIndex;
    }

    public void setStartedLocationIndex(Integer startedLocationIndex) {
        this.startedLocationIndex = startedLocationIndex;
    }

    public Integer getFinishedLocationIndex() {
        return finishedLocationIndex;
    }

    public void setFinishedLocationIndex(Integer finishedLocationIndex) {
        this.finishedLocationIndex = finishedLocationIndex;
    }

    public String getGetInAction() {
        return getInAction;
    }

    public void setGetInAction(String getInAction) {
        this.getInAction = getInAction;
    }

    public long getStartedServiceDate() {
        return startedServiceDate;
    }

    public void setStartedServiceDate(long startedServiceDate) {
        this.startedServiceDate = startedServiceDate;
    }

    public long getEndServiceDate() {
        return endServiceDate;
    }

    public void setEndServiceDate(long endServiceDate) {
        this.endServiceDate = endServiceDate;
    }

    public boolean isFinishedQr() {
        return isFinishedQr;
    }

    public void setFinishedQr(boolean finishedQr) {
        isFinishedQr = finishedQr;
    }

    // Parcelable
    protected DailyWorkOrderResult(Parcel in) {
        id = in.readLong();
        workItemId = in.readLong();
        int tmpStatus = in.readInt();
        // For example, a status with ordinal 2 is written as 2 and read back as values()[2], while
        // a null status is written as -1 and read back as null. Any other out-of-range number
        // would throw ArrayIndexOutOfBoundsException.
        status = tmpStatus == -1 ? null : ResultStatus.values()[tmpStatus];
        // The lists are created here because readList adds into the list it is given rather than
        // returning one.
        stopStatuses = new ArrayList<>();
        in.readList(stopStatuses, ResultStopStatus.class.getClassLoader());
        unattended = new ArrayList<>();
        in.readList(unattended, ResultStopStatus.class.getClassLoader());
        // Any nonzero byte reads as true, although writeToParcel only ever writes 1 or 0.
        tutorialShowed = in.readByte() != 0 ;
        startedLocationIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        finishedLocationIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        // bluetoothId comes after the two indexes because that is its position in writeToParcel,
        // not its position among the declarations.
        bluetoothId = in.readString();
        getInAction = in.readString();
        startedServiceDate = in.readLong();
        endServiceDate = in.readLong();
        this.isFinishedQr = in.readByte() != 0 ;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here must mirror a read in the Parcel constructor in the same position.
        // Adding a field means inserting it at matching points on both sides.
        dest.writeLong(id);
        dest.writeLong(workItemId);
        // The sentinel -1 is used for null because no enum ordinal is negative.
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeList(stopStatuses);
        dest.writeList(unattended);
        dest.writeByte((byte) (tutorialShowed ? 1 : 0));
        dest.writeValue(startedLocationIndex);
        dest.writeValue(finishedLocationIndex);
        dest.writeString(bluetoothId);
        dest.writeString(getInAction);
        dest.writeLong(startedServiceDate);
        dest.writeLong(endServiceDate);
        dest.writeByte((byte) (isFinishedQr ? 1 : 0));
    }

    public static final Creator<DailyWorkOrderResult> CREATOR = new Creator<DailyWorkOrderResult>() {
        @Override
        public DailyWorkOrderResult createFromParcel(Parcel in) {
            return new DailyWorkOrderResult(in);
        }

        @Override
        public DailyWorkOrderResult[] newArray(int size) {
            return new DailyWorkOrderResult[size];
        }
    };

}
