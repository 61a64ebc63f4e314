package com.valdaro.vitaapp.base.interfaces;

import java.io.Serializable;

/**
 * A no-argument callback that is Serializable, so implementations can travel in Bundles or
 * Intents.
 */
public interface NotificationServiceLocationSettingInterface extends Serializable {
    void onNotificationServiceLocationSettingInterface();
}
