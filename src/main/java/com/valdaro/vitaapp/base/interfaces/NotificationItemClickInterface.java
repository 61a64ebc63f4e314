package com.valdaro.vitaapp.base.interfaces;

/**
 * Callback with a single int status value from the caller.
 */
public interface NotificationItemClickInterface {
    void onNotificationItemClickInterface(int status);
}
