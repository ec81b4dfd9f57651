/*
 * One shared registry of relay-stop tasks keyed by ddnsid, with every method synchronized on the
 * instance. insertTimerTask files a task under its own ddnsid, and a second task for the same id
 * takes the first one's place in the map. removeTimerTask and clearTimerTask cancel the tasks they
 * drop.
 */
package com.talranex.client.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The armed relay timer tasks, one per ddnsid. Removing a task cancels it.
 */
public class TimerTaskManager {
    private static final TimerTaskManager INSTANCE = new TimerTaskManager();
    private final Map<String, RalayStopTimerTask> tasks = new HashMap<String, RalayStopTimerTask>();

    public static TimerTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isTimerTaskExist(String ddnsid) {
        return tasks.containsKey(ddnsid);
    }

    public synchronized void insertTimerTask(RalayStopTimerTask task) {
        tasks.put(task.getDdnsid(), task);
    }

    public synchronized void removeTimerTask(String ddnsid) {
        RalayStopTimerTask task = tasks.remove(ddnsid);
        if (task != null) {
            // TimerTask.cancel stops future runs; a run already under way still finishes.
            task.cancel();
        }
    }

    public synchronized void clearTimerTask() {
        for (RalayStopTimerTask task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
    }
}
