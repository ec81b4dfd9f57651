/*
 * Carries an int event type and two untyped payloads for EventBus subscribers, which cast object
 * and data according to the type.
 */
package com.dallatia.camviewplus.model.data;

/**
 * EventBus event about a device. Type 2: a channel was removed (object: the device, data: the
 * channel).
 */
public class RSDeviceEvent {
    public static final int CHANNEL_DELETED = 2;

    private final int eventType;
    private final Object object;
    private final Object data;

    public RSDeviceEvent(int eventType, Object object, Object data) {
        this.eventType = eventType;
        this.object = object;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public Object getObject() {
        return object;
    }

    public Object getData() {
        return data;
    }
}
