/*
 * Keeps one process-wide list of IBusListener and delivers each posted BusEvent to all of them on
 * the main thread. Listeners can be added and removed at any time from any thread. post only
 * decides whether to dispatch in place or hand the dispatch to a Handler on the main looper.
 */
package com.dorrito.drama.util.drama.bus;

import android.os.Handler;
import android.os.Looper;

import com.dorrito.drama.util.drama.bus.event.BusEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 进程内的简单事件总线
 * Events are not kept: a listener added after a post never sees that event, so callers check the
 * current state themselves when they register.
 */
public class Bus {

    private static volatile Bus instance;

    /**
     * Copy-on-write, so a listener may remove itself while an event is being dispatched.
     */
    private final List<IBusListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper at construction, so queued dispatches run on the main thread
     * whichever thread posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Bus() {
    }

    public static Bus getInstance() {
        if (instance == null) {
            synchronized (Bus.class) {
                if (instance == null) {
                    instance = new Bus();
                }
            }
        }
        return instance;
    }

    /**
     * Adding the same listener twice has no extra effect.
     */
    public void addListener(IBusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IBusListener listener) {
        listeners.remove(listener);
    }

    /**
     * 分发到主线程。Posting from the main thread dispatches at once, before post returns; from any
     * other thread the dispatch is queued on the main looper.
     */
    public void post(BusEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            // Events posted from one background thread keep their order, because the Handler runs
            // its queue first in, first out.
            mainHandler.post(() -> dispatch(event));
        }
    }

    private void dispatch(BusEvent event) {
        // Iterates a snapshot of the list. A listener added during a dispatch does not receive the
        // current event, and one removed during it still does if it comes later in the snapshot.
        for (IBusListener listener : listeners) {
            listener.onBusEvent(event);
        }
    }
}
