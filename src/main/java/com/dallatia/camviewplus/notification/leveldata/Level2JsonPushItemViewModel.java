package com.dallatia.camviewplus.notification.leveldata;

/**
 * Level 2 of the push subscription tree (a channel of a face group).
 */
public class Level2JsonPushItemViewModel extends JsonPushItemViewModel {
}
