package com.dallatia.camviewplus.utils;

import com.dallatia.camviewplus.model.StreamItemModel;

import java.util.Comparator;

/**
 * Orders StreamItemModel objects by ascending item number, using the difference of the two values
 * as the result.
 */
public class StreamItemCamparator implements Comparator<StreamItemModel> {

    @Override
    public int compare(StreamItemModel o1, StreamItemModel o2) {
        //按升序
        return (Integer.valueOf(o1.getItem())-Integer.valueOf(o2.getItem()));
    }
    @Override
    public boolean equals(Object obj) {
        // Reports this comparator as unequal to every object, itself included.
        return false;
    }
}
