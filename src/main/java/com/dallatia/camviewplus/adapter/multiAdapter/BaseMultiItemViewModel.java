/*
 * Base for list rows in BaseMultipleItemAdapter: itemType holds one of the four type codes and
 * picks the row layout registered for it, while requestType is an extra integer kept with each
 * item.
 */
package com.dallatia.camviewplus.adapter.multiAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseMultiItemViewModel implements MultiItemEntity{
    public static final int EDITTEXT_TYPE_1 = 101;
    public static final int EDITTEXT_TYPE_2 = 102;
    public static final int TEXTVIEW_TYPE_1 = 201;
    public static final int SWITCH_TYPE_3 = 301;
    /**
     * Stays 0, which matches none of the four codes, until setItemType is called.
     */
    private int itemType;
    private int requestType;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public BaseMultiItemViewModel(){
    }

    public void setItemType(int type){
        itemType = type;
    }
    @Override
    public int getItemType() {
        return itemType;
    }
}
