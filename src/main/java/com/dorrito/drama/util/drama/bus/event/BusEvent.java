package com.dorrito.drama.util.drama.bus.event;

/**
 * Base type of everything posted on Bus. Listeners tell events apart with instanceof.
 */
public class BusEvent {
}
