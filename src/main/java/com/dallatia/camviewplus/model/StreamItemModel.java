/*
 * Holds a stream type as its ordinal in text and turns it back into the type on demand.
 */
package com.dallatia.camviewplus.model;

import com.dallatia.camviewplus.model.data.RSDefine;

/**
 * A stream the live screen offers: item is the StreamType's ordinal as text (the sort key of
 * StreamItemCamparator), name its title.
 */
public class StreamItemModel {
    private final String item;
    private final String name;

    public StreamItemModel(RSDefine.StreamType type, String name) {
        this.item = String.valueOf(type.ordinal());
        this.name = name;
    }

    public String getItem() {
        return item;
    }

    public String getName() {
        return name;
    }

    public RSDefine.StreamType getStreamType() {
        // Parses the text and indexes values(); a type with ordinal 2 gives item "2" and comes
        // back as the same constant.
        return RSDefine.StreamType.values()[Integer.valueOf(item)];
    }
}
