/*
 * BusEvent with one boolean, the SDK start outcome; it is set at construction but stays publicly
 * writable.
 */
package com.dorrito.drama.util.drama.bus.event;

/**
 * 短剧 SDK 启动结果
 * isSuccess is public so listeners read it directly after the instanceof cast.
 */
public class DPStartEvent extends BusEvent {

    public boolean isSuccess;

    public DPStartEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
