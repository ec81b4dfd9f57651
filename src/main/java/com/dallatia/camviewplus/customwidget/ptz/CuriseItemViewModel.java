/*
 * Sits between the row bindings and the cruise callback, so rows need no access to the command
 * code.
 */
package com.dallatia.camviewplus.customwidget.ptz;

import android.content.Context;

import com.dallatia.camviewplus.adapter.PtzCuriseRecyclerAdapter;
import com.dallatia.camviewplus.model.PtzCuriseModel;

/**
 * Shared by all rows of the cruise list: a tap goes to the callback, then the rows are redrawn.
 */
public class CuriseItemViewModel {
    private final PtzCuriseRecyclerAdapter mAdapter;
    private final CuriseCallback mCallback;

    public CuriseItemViewModel(Context context, PtzCuriseRecyclerAdapter adapter, CuriseCallback callback) {
        mAdapter = adapter;
        mCallback = callback;
    }

    public void onItemClick(PtzCuriseModel item) {
        if (mCallback != null) {
            mCallback.onCuriseClick(item);
        }
        // The redraw runs even with no callback or a failed command, so each row rebinds from its
        // model's current running flag. For example, a started cruise switches to its running
        // label.
        mAdapter.notifyDataSetChanged();
    }
}
