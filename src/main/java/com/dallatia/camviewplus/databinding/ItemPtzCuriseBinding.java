/*
 * Binds one cruise row by hand. setVariable stores the row's view model and cruise model by their
 * BR ids, and executeBindings writes the label and click handler from whatever is stored at that
 * moment. The row's label and click target change only when bindings run again.
 */
package com.dallatia.camviewplus.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.dallatia.camviewplus.BR;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.ptz.CuriseItemViewModel;
import com.dallatia.camviewplus.model.PtzCuriseModel;

/**
 * Binding of layout item_ptz_curise: the row shows the cruise line and its state; a click goes to
 * the view model.
 */
public class ItemPtzCuriseBinding extends ViewDataBinding {
    public final TextView curiseName;
    private CuriseItemViewModel mCuriseItemViewModel;
    private PtzCuriseModel mPtzCuriseModel;

    public ItemPtzCuriseBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        curiseName = root.findViewById(R.id.curise_name);
        root.setTag(null);
    }

    public static ItemPtzCuriseBinding bind(View view) {
        return new ItemPtzCuriseBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Unknown ids return false, which tells the caller the variable is not part of this
        // layout.
        if (variableId == BR.curiseItemViewModel) {
            mCuriseItemViewModel = (CuriseItemViewModel) value;
        } else if (variableId == BR.ptzCuriseModel) {
            mPtzCuriseModel = (PtzCuriseModel) value;
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        final CuriseItemViewModel viewModel = mCuriseItemViewModel;
        final PtzCuriseModel item = mPtzCuriseModel;
        // Without a model the label keeps its previous text, which on a recycled row belongs to
        // another cruise.
        if (item != null) {
            // The cruise number is the format argument. For example, cruise 2 gives the running or
            // idle label filled with 2.
            curiseName.setText(getRoot().getContext().getString(item.isRunning() ? R.string.live_curise_running
                    : R.string.live_curise, item.getCuriseNo()));
        }
        // With no view model the click listener is removed. Otherwise the handler captures this
        // bind's item, so a recycled row clicks the new cruise only after rebinding.
        getRoot().setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onItemClick(item);
            }
        });
    }
}
