/*
 * Builds the list of stream types a live cell can switch to, labelled from a string resource, and
 * passes a chosen type on to that cell's view model.
 */
package com.dallatia.camviewplus.customwidget;

import android.content.Context;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.live.LiveVideoViewViewModel;
import com.dallatia.camviewplus.model.StreamItemModel;
import com.dallatia.camviewplus.model.data.RSDefine.RSErrorCode;
import com.dallatia.camviewplus.model.data.RSDefine.StreamType;
import com.dallatia.camviewplus.utils.StreamItemCamparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The streams a live cell can switch to, in StreamItemCamparator order.
 */
public class StreamTypeViewModel {
    private final Context mContext;

    public StreamTypeViewModel(Context context) {
        mContext = context;
    }

    public List<StreamItemModel> getStreamItems() {
        String[] names = mContext.getResources().getStringArray(R.array.live_stream_types);
        List<StreamItemModel> items = new ArrayList<>();
        for (StreamType type : StreamType.values()) {
            // The label array must have at least one entry per StreamType, in ordinal order,
            // because the enum ordinal is used as the index. For example, the constant with
            // ordinal 2 takes names[2], and a shorter array throws ArrayIndexOutOfBoundsException.
            items.add(new StreamItemModel(type, names[type.ordinal()]));
        }
        Collections.sort(items, new StreamItemCamparator());
        return items;
    }

    public RSErrorCode changeStreamType(LiveVideoViewViewModel viewModel, StreamItemModel item) {
        // With no cell view model the result is rs_fail and nothing is called. The item is read
        // only on the other branch.
        return viewModel == null ? RSErrorCode.rs_fail : viewModel.changeStreamType(item.getStreamType());
    }
}
