package com.valdaro.vitaapp.entities;

/**
 * Body of the driver or guide rating: who is rated, the stars, the comment and the rated person's
 * type.
 */
public class RatingAndCommentModel {
    public int driver_id;
    public String message;
    public int rate;
    public int type;

    public void setDriverId(int driverId) {
        this.driver_id = driverId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
