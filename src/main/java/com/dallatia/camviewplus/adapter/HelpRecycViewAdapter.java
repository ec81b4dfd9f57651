/*
 * Shows help entries in a RecyclerView by binding each item to its row layout through data binding
 * and reporting taps on the help_tab view as child clicks.
 */
package com.dallatia.camviewplus.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.camviewplus.BR;
import com.dallatia.camviewplus.R;

import java.util.List;

public class HelpRecycViewAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {
    private List<String> helpList;
    private Context context;
    private RecyclerView recyclerView;
    public HelpRecycViewAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for each displayed row; executePendingBindings applies the new item at once, so a
     * recycled row does not keep showing the previous item until the next frame.
     */
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // BR.data must match the item variable in the row layout.
        ViewDataBinding binding = DataBindingUtil.bind(helper.itemView);
        binding.setVariable(BR.data,item);
        helper.addOnClickListener(R.id.help_tab);
        binding.executePendingBindings();
    }
}
