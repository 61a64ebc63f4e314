/*
 * Lists flow states in declaration order: INITIAL, then start checks, ready and started variants,
 * finish checks, and FINISHED. Each constant carries a layout int and a text resource id.
 */
package com.valdaro.vitaapp.entities;

import com.valdaro.vitaapp.R;

public enum ResultStatus {

    /**
     * Every constant passes -1 and R.string.empty, so getLayout and getText return the same pair
     * for all states. Only the constant itself tells them apart.
     */
    INITIAL(-1, R.string.empty),
    WAITING_FOR_START_TIME_VALIDATION(-1, R.string.empty),
    WAITING_FOR_START_LOCATION_VALIDATION(-1, R.string.empty),
    WAITING_FOR_START_ATTENDANCE_RECORD_VALIDATION(-1, R.string.empty),
    READY_FOR_STARTED_WITH_ONE_BY_ONE(-1, R.string.empty),
    READY_FOR_STARTED_WITH_MULTIPLE(-1, R.string.empty),
    READY_FOR_STARTED_WITH_TRANSFER(-1, R.string.empty),
    READY_FOR_STARTED(-1, R.string.empty),
    STARTED_WITH_ONE_BY_ONE_GET_IN(-1, R.string.empty),
    STARTED_WITH_TRANSFER_GET_IN(-1, R.string.empty),
    STARTED_WITH_MULTIPLE_GET_IN(-1, R.string.empty),
    STARTED(-1, R.string.empty),
    WAITING_FOR_FINISH_LOCATION_VALIDATION(-1, R.string.empty),
    WAITING_FOR_FINISH_TIME_VALIDATION(-1, R.string.empty),
    READY_FOR_MULTIPLE_GET_OFF_FINISH(-1, R.string.empty),
    READY_FOR_ONE_BY_ONE_GET_OFF_FINISH(-1, R.string.empty),
    READY_FOR_TRANSFER_GET_OFF_FINISH(-1, R.string.empty),
    FINISHED(-1, R.string.empty);

    private final int layout;
    private final int text;

    /**
     * Enum constructors are implicitly private. Both fields are final, so each constant's values
     * are fixed when the class loads.
     */
    ResultStatus(int layout, int text) {
        this.layout = layout;
        this.text = text;
    }

    public int getLayout() {
        return layout;
    }

    public int getText() {
        return text;
    }
}
