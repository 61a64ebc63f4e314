/*
 * Carries one message string, set at construction and read back through getMessage.
 */
package com.valdaro.vitaapp.entities;

public class MessageEvent {

    public MessageEvent(String message) {
        mMessage = message;
    }

    public String mMessage;

    public String getMessage() {
        return mMessage;
    }
}
