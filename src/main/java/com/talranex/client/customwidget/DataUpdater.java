/*
 * A process-wide singleton list of observers. The SDK side calls notifyObservers and notifyFrame,
 * which run each observer in turn on the calling thread. An observer is registered at most once.
 */
package com.talranex.client.customwidget;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the device SDK's play events to the registered observers.
 */
public class DataUpdater {
    public interface Observer {
        /** event: a PlayInfo value. */
        void update(int event, int dvrId, int channel, long flag);

        /** A decoded frame of the play is ready to draw. */
        void frame(int dvrId, int channel, long flag);
    }

    private static final DataUpdater INSTANCE = new DataUpdater();
    /**
     * Copy-on-write lets observers unregister during a notification without breaking the loop;
     * each loop sees the list as it was when the loop began.
     */
    private final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<Observer>();

    public static DataUpdater getInstance() {
        return INSTANCE;
    }

    public void registerObserver(Observer o) {
        // Registering twice has no effect, so an observer is never called twice for one event.
        observers.addIfAbsent(o);
    }

    public void unRegisterObserver(Observer o) {
        observers.remove(o);
    }

    public void notifyObservers(int event, int dvrId, int channel, long flag) {
        for (Observer o : observers) {
            o.update(event, dvrId, channel, flag);
        }
    }

    public void notifyFrame(int dvrId, int channel, long flag) {
        for (Observer o : observers) {
            o.frame(dvrId, channel, flag);
        }
    }
}
