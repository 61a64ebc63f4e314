package com.valdaro.vitaapp.base.interfaces;

/**
 * Callback with an int position and the switch's new status.
 */
public interface NotificationSettingSwitchChangedInterface {
    void onNotificationSettingSwitchChangedInterface(int position,boolean status);
}
