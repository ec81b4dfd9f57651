/*
 * Holds one row of the push subscription tree for data binding: a bindable name and selected flag,
 * a request type, and a child list that subclasses grow through the package-private addChild. A
 * parent's flag is derived from its children, so set the leaves before updating the rows above
 * them.
 */
package com.dallatia.camviewplus.notification.leveldata;

import android.databinding.ObservableField;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the push subscription tree: its name, whether it is subscribed, and its children.
 */
public class JsonPushItemViewModel {
    public ObservableField<String> obserLevelName = new ObservableField<>();
    public ObservableField<Boolean> obserSelected = new ObservableField<>(false);
    private final List<JsonPushItemViewModel> subItems = new ArrayList<>();
    private int requestType;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public List<JsonPushItemViewModel> getSubItems() {
        return subItems;
    }

    void addChild(JsonPushItemViewModel item) {
        subItems.add(item);
    }

    /**
     * A row with children is subscribed when all of them are.
     */
    public void updateObserSelected() {
        // An empty list yields false, and a child whose flag is null counts as unselected.
        boolean all = !subItems.isEmpty();
        for (JsonPushItemViewModel item : subItems) {
            all &= Boolean.TRUE.equals(item.obserSelected.get());
        }
        obserSelected.set(all);
    }
}
