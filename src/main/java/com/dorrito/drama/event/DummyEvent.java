/*
 * Declares no fields or methods, so each instance carries no data.
 */
package com.dorrito.drama.event;

public class DummyEvent {

}
