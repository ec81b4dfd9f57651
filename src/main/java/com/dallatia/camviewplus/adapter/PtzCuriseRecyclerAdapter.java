/*
 * Lists PTZ cruise entries with data-binding rows. getItemView inflates each row through
 * DataBindingUtil and stores the binding in the view's tag, CuriseViewHolder reads it back, and
 * convert sets the shared CuriseItemViewModel and the row's PtzCuriseModel on it.
 */
package com.dallatia.camviewplus.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.camviewplus.BR;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.ptz.CuriseCallback;
import com.dallatia.camviewplus.customwidget.ptz.CuriseItemViewModel;
import com.dallatia.camviewplus.model.PtzCuriseModel;

import java.util.List;

public class PtzCuriseRecyclerAdapter extends BaseQuickAdapter<PtzCuriseModel,PtzCuriseRecyclerAdapter.CuriseViewHolder> {
    /**
     * One view model, built with this adapter and the callback, is shared by every row; rows
     * differ only in their PtzCuriseModel.
     */
    private CuriseItemViewModel viewModel;
    private Context context;
    public PtzCuriseRecyclerAdapter(int layoutResId, Context context, List<PtzCuriseModel> data,
                                    CuriseCallback mCallback) {
        super(layoutResId, data);
        this.context = context;
        viewModel = new CuriseItemViewModel(context,this,mCallback);
    }

    @Override
    protected void convert(PtzCuriseRecyclerAdapter.CuriseViewHolder helper, PtzCuriseModel item) {
        ViewDataBinding binding = helper.getBinding();
        // These ids must match the view model and item variables in the row layout.
        binding.setVariable(BR.curiseItemViewModel,viewModel);
        binding.setVariable(BR.ptzCuriseModel,item);
        binding.executePendingBindings();
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater,layoutResId,parent,false);
        // A layout without data binding gives null here, so it is inflated the plain way and no
        // binding tag is set.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }

        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    public static class CuriseViewHolder extends BaseViewHolder{
        public CuriseViewHolder(View view) {
            super(view);
        }

        /**
         * Returns the binding stored by getItemView under the BaseQuickAdapter_databinding_support
         * tag, or null for a view made by the fallback path.
         */
        public ViewDataBinding getBinding(){
            return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }
}
