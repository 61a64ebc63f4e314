package com.valdaro.vitaapp.base.interfaces;

/**
 * Callback with a single int position value from the caller.
 */
public interface NotificationItemClickInterface {
    void onNotificationItemClickInterface(int position);
}
