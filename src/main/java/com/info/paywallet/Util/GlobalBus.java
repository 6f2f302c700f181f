/*
 * Returns EventBus's default instance, so all posters and subscribers share one process-wide bus.
 */
package com.info.paywallet.Util;

import org.greenrobot.eventbus.EventBus;

public class GlobalBus {
    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
