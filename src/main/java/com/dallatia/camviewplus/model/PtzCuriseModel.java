/*
 * The cruise number is fixed at construction. running starts false and changes only through
 * setRunning; nothing here talks to a camera.
 */
package com.dallatia.camviewplus.model;

/**
 * A PTZ cruise line of a channel (1-based) and whether it is running.
 */
public class PtzCuriseModel {
    private final int curiseNo;
    private boolean running;

    public PtzCuriseModel(int curiseNo) {
        this.curiseNo = curiseNo;
    }

    public int getCuriseNo() {
        return curiseNo;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
