package com.valdaro.vitaapp.base.interfaces;

/**
 * Callback with an int type and the switch's new status.
 */
public interface NotificationSettingSwitchChangedInterface {
    void onNotificationSettingSwitchChangedInterface(int type,boolean status);
}
