/*
 * Receiving end of the Bus: each posted BusEvent arrives through onBusEvent.
 */
package com.dorrito.drama.util.drama.bus;

import com.dorrito.drama.util.drama.bus.event.BusEvent;

/**
 * Single-method listener, so callers register it as a lambda. It is always called on the main
 * thread.
 */
public interface IBusListener {
    void onBusEvent(BusEvent event);
}
