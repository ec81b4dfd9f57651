/*
 * Limits a category row's children to Level1 rows by typing its add method.
 */
package com.dallatia.camviewplus.notification.leveldata;

/**
 * Level 0 of the push subscription tree: an alarm category.
 */
public class Level0JsonPushItemViewModel extends JsonPushItemViewModel {
    public void addSubItem(Level1JsonPushItemViewModel item) {
        addChild(item);
    }
}
