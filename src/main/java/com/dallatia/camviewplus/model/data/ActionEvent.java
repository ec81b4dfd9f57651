/*
 * Immutable pair of an event type and an untyped payload, which may be null. Nothing here ties the
 * payload's class to the type.
 */
package com.dallatia.camviewplus.model.data;

/**
 * An app-wide event posted on the RxBus.
 */
public class ActionEvent {
    private final RSDefine.ActionEventType eventType;
    private final Object data;

    public ActionEvent(RSDefine.ActionEventType eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public RSDefine.ActionEventType getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
