/*
 * Picks a data-binding layout per row from each item's itemType and binds the item to it. The
 * constructors register layout ids for the four type codes, and convert sets the item as the
 * layout's variable and hooks up click handling for three child views.
 */
package com.dallatia.camviewplus.adapter.multiAdapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.camviewplus.BR;
import com.dallatia.camviewplus.R;

import java.util.List;

public class BaseMultipleItemAdapter<T extends BaseMultiItemViewModel> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    public BaseMultipleItemAdapter(@LayoutRes int editText1Layout, @LayoutRes int editText2Layout, @LayoutRes int textViewLayout, List<T> list) {
        // Passes -1 as the switch layout, so SWITCH_TYPE_3 is not registered.
        this(editText1Layout, editText2Layout, textViewLayout, -1, list);
    }

    public BaseMultipleItemAdapter(@LayoutRes int editText1Layout, @LayoutRes int editText2Layout, @LayoutRes int textViewLayout,
                                   @LayoutRes int switchLayout, List<T> list) {
        super(list);
        // Only layout ids above 0 are registered; a non-positive id leaves its type out.
        if (editText1Layout > 0) {
            addItemType(BaseMultiItemViewModel.EDITTEXT_TYPE_1, editText1Layout);
        }
        if (editText2Layout > 0) {
            addItemType(BaseMultiItemViewModel.EDITTEXT_TYPE_2, editText2Layout);
        }
        if (textViewLayout > 0) {
            addItemType(BaseMultiItemViewModel.TEXTVIEW_TYPE_1, textViewLayout);
        }
        if (switchLayout > 0) {
            addItemType(BaseMultiItemViewModel.SWITCH_TYPE_3, switchLayout);
        }
    }

    /**
     * Taps on contentview, swip_delete or switchcompat all reach the adapter's child-click
     * listener with the row position.
     */
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        //多布局
        ViewDataBinding binding = DataBindingUtil.bind(helper.itemView);
        // BR.item must match the item variable in every registered layout.
        binding.setVariable(BR.item, item);
        helper.addOnClickListener(R.id.contentview);
        helper.addOnClickListener(R.id.swip_delete);
        helper.addOnClickListener(R.id.switchcompat);

        binding.executePendingBindings();
    }
}
