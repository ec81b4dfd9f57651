/*
 * Limits this row's children to Level2 rows; the typed add method passes them to addChild.
 */
package com.dallatia.camviewplus.notification.leveldata;

/**
 * Level 1 of the push subscription tree: a channel, an HDD sub-alarm or a face group.
 */
public class Level1JsonPushItemViewModel extends JsonPushItemViewModel {
    public void addSubItem(Level2JsonPushItemViewModel item) {
        addChild(item);
    }
}
