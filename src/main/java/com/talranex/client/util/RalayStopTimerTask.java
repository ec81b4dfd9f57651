/*
 * Abstract TimerTask that carries the ddnsid TimerTaskManager files it under; subclasses supply
 * run().
 */
package com.talranex.client.util;

import java.util.TimerTask;

/**
 * Timer task that ends the relay connection of one device (by its ddnsid).
 */
public abstract class RalayStopTimerTask extends TimerTask {
    /**
     * Final, so the task's map key cannot change while it is stored.
     */
    private final String ddnsid;

    public RalayStopTimerTask(String ddnsid) {
        this.ddnsid = ddnsid;
    }

    public String getDdnsid() {
        return ddnsid;
    }
}
