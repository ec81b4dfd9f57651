package com.dallatia.camviewplus.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.PageBean;

import java.util.List;

/**
 * The remote-setting page list: one title per row.
 */
public class RemoteSettingValueAdapter extends BaseQuickAdapter<PageBean, BaseViewHolder> {
    public RemoteSettingValueAdapter(int layoutResId, List<PageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageBean item) {
        helper.setText(R.id.tv_page_title, item.getTitle());
    }
}
