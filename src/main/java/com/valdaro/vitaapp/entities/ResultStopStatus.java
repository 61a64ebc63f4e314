/*
 * Mutable holder for one stop's progress: a StopStatus, a pin location, swipe flags, a timer
 * count, a finished flag, a current position index, pickup and drop-off coordinates as doubles,
 * and pickup and drop-off times as longs. Every setter stores its argument as given and every
 * getter returns the stored value, with no validation. State is shared only by passing the same
 * instance around. Unlike the other models, it is neither Parcelable nor Serializable.
 */
package com.valdaro.vitaapp.entities;

public class ResultStopStatus {

    /**
     * stopStatus and pinLocation stay null until their setters are called, because the constructor
     * assigns nothing.
     */
    private StopStatus stopStatus;
    private PinLocation pinLocation;
    /**
     * The flags start false and the counters start at 0.
     */
    private boolean isSwipe = false;
    private int timerCount = 0;
    private boolean isSwipeLeft = false;
    private boolean isFinished = false;
    private int currentPosition = 0 ;

    /**
     * The coordinates and dates rely on Java defaults of 0.0 and 0L. An unset location therefore
     * reads as latitude 0, longitude 0 rather than as missing.
     */
    private double pickupAddressLatitude;
    private double pickupAddressLongitude;

    private double dropOffAddressLatitude;
    private double dropOffAddressLongitude;

    private long pickupDate;
    private long dropOffDate;

    public ResultStopStatus() {

    }

    public StopStatus getStopStatus() {
        return stopStatus;
    }

    public void setStopStatus(StopStatus stopStatus) {
        this.stopStatus = stopStatus;
    }

    public PinLocation getPinLocation() {
        return pinLocation;
    }

    public void setPinLocation(PinLocation pinLocation) {
        this.pinLocation = pinLocation;
    }

    public boolean isSwipe() {
        return isSwipe;
    }

    public void setSwipe(boolean swipe) {
        isSwipe = swipe;
    }


    public int getTimerCount() {
        return timerCount;
    }

    public void setTimerCount(int timerCount) {
        this.timerCount = timerCount;
    }

    public boolean isSwipeLeft() {
        return isSwipeLeft;
    }

    /**
     * isSwipeLeft is independent of isSwipe. Setting one never changes the other.
     */
    public void setSwipeLeft(boolean swipeLeft) {
        isSwipeLeft = swipeLeft;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Any int is accepted, including negatives, since nothing checks it against a list size.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public double getPickupAddressLatitude() {
        return pickupAddressLatitude;
    }

    public void setPickupAddressLatitude(double pickupAddressLatitude) {
        this.pickupAddressLatitude = pickupAddressLatitude;
    }

    public double getPickupAddressLongitude() {
        return pickupAddressLongitude;
    }

    public void setPickupAddressLongitude(double pickupAddressLongitude) {
        this.pickupAddressLongitude = pickupAddressLongitude;
    }

    public double getDropOffAddressLatitude() {
        return dropOffAddressLatitude;
    }

    public void setDropOffAddressLatitude(double dropOffAddressLatitude) {
        this.dropOffAddressLatitude = dropOffAddressLatitude;
    }

    public double getDropOffAddressLongitude() {
        return dropOffAddressLongitude;
    }

    public void setDropOffAddressLongitude(double dropOffAddressLongitude) {
        this.dropOffAddressLongitude = dropOffAddressLongitude;
    }

    public long getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(long pickupDate) {
        this.pickupDate = pickupDate;
    }

    public long getDropOffDate() {
        return dropOffDate;
    }

    public void setDropOffDate(long dropOffDate) {
        this.dropOffDate = dropOffDate;
    }
}
