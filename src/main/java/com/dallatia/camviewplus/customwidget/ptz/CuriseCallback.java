/*
 * Receives a tapped cruise row; PtzToolViewModel implements it to send the command.
 */
package com.dallatia.camviewplus.customwidget.ptz;

import com.dallatia.camviewplus.model.PtzCuriseModel;

/**
 * Told when a cruise line of the list is tapped.
 */
public interface CuriseCallback {
    void onCuriseClick(PtzCuriseModel item);
}
