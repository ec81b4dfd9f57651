/*
 * Shows the remote-setting pages available for one device and opens the page the user taps.
 * onCreate reads the device key, device type, wireless flag and floodlight flag from the launching
 * Intent. setUpAdapter then builds one PageBean per entry of the remote_setting_keys and
 * remote_setting_values arrays, drops the pages that do not apply to this device, and binds the
 * list to the RecyclerView. A row tap passes the device key, the page value and the wireless flag
 * to RemoteSettingContentActivity. The title bar's menu icon closes the screen.
 */
package com.dallatia.camviewplus.remotesetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.adapter.RemoteSettingValueAdapter;
import com.dallatia.camviewplus.base.BaseActivity;
import com.dallatia.camviewplus.base.recyclerview.RecyclerViewDivider;
import com.dallatia.camviewplus.functions.RemoteSettingDefine;
import com.dallatia.camviewplus.functions.RemoteSettingDefine.SubType.Page;
import com.dallatia.camviewplus.model.PageBean;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class RemoteSettingActivity extends BaseActivity implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {

    /**
     * Shared by the adapter and onItemClick, so an adapter position indexes straight into this
     * list after the removals.
     */
    List<PageBean> settingList = new ArrayList<>();
    private RemoteSettingValueAdapter settingValueAdapter;

    private long devicePrimaryKey;
    private boolean isSupportFloodLight;
    private RSDefine.RSDeviceType deviceType;
    private boolean isWireless;

    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.iv_title_menu)
    ImageView titleMenuImg;
    @BindView(R.id.tv_title)
    TextView titleBarTv;
    /**
     * Not bound by annotation; setUpToolBar looks it up itself.
     */
    Toolbar toolbar;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDrawable(this, getResources().getDrawable(R.drawable.shape_toolbar_bg));
        setUpToolBar();

        // -1 marks a missing key; onItemClick refuses to open any page while it holds.
        devicePrimaryKey = getIntent().getLongExtra("DevicePrimaryKey", -1);
        isSupportFloodLight = getIntent().getBooleanExtra("IsSupportFloodLight", false);
        isWireless = getIntent().getBooleanExtra("IsWireless",false);
        deviceType = RSDefine.RSDeviceType.valueOf(getIntent().getIntExtra("DeviceType", -1));
        setUpAdapter();
    }

    private void setUpToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        // The back arrow is drawn in the menu slot, so tapping it reaches onClick and finishes the
        // activity.
        changeToolbar(getString(R.string.REMOTESETTING_DEVICE_TITLE),R.drawable.ic_back);
    }

    private void changeToolbar(String title, int menuId) {

        titleBarTv.setText(title);
        // A value of 0 or below hides the icon instead of loading a drawable.
        if (menuId > 0) {
            titleMenuImg.setImageDrawable(getResources().getDrawable(menuId));
            titleMenuImg.setVisibility(View.VISIBLE);
        }else{
            titleMenuImg.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.iv_title_menu, R.id.iv_title_next})
    public void onClick(View v) {
        // iv_title_next is also routed here, but it does nothing.
        if (v.getId() == R.id.iv_title_menu) {
            finish();
        }
    }

    private void setUpAdapter() {

        rvSetting.setLayoutManager(new LinearLayoutManager(this));//线性管理器
        rvSetting.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
        String[] values = getResources().getStringArray(R.array.remote_setting_values);
        String[] keys = getResources().getStringArray(R.array.remote_setting_keys);
        settingList.clear();


        // Keys and values pair by index, so the values array must be at least as long as keys, and
        // each key must name a Page constant.
        for (int i = 0; i < keys.length; i++) {
            PageBean bean = new PageBean(RemoteSettingDefine.SubType.Page.valueOf(keys[i]).getValue(), values[i]);
            settingList.add(bean);
        }

        if (isWireless) {

            // Each removal passes a null label, so a page is found only if PageBean equality
            // compares the page value alone.
            settingList.remove(new PageBean(Page.LIVE.getValue(), null));
            settingList.remove(new PageBean(Page.FLOODLIGHT.getValue(), null));
            settingList.remove(new PageBean(Page.FLOODLIGHT_SCHEDULE.getValue(), null));
            settingList.remove(new PageBean(Page.IO.getValue(), null));
            settingList.remove(new PageBean(Page.WIRELESS_CAMERA.getValue(), null));

        }else{
            settingList.remove(new PageBean(Page.WIRELESS_CAMERA.getValue(), null));
            // Device types other than IPC and DVR keep both IO and live/motion pages.
            switch (deviceType) {
                case IPC:
                    settingList.remove(new PageBean(Page.IO.getValue(), null));
                    break;
                case DVR:
                    settingList.remove(new PageBean(Page.LIVE.getValue(), null));
                    settingList.remove(new PageBean(Page.MOTION.getValue(), null));
                    break;
            }
            // Wired devices keep the floodlight and schedule pages only when the caller reported
            // floodlight support.
            if (isSupportFloodLight == false) {
                settingList.remove(new PageBean(Page.FLOODLIGHT.getValue(), null));
                settingList.remove(new PageBean(Page.FLOODLIGHT_SCHEDULE.getValue(), null));
            }
        }

        settingValueAdapter = new RemoteSettingValueAdapter(R.layout.remote_setting_value_item, settingList);
        settingValueAdapter.setOnItemClickListener(this);
        rvSetting.setAdapter(settingValueAdapter);
        settingValueAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

        if (devicePrimaryKey == -1) {
            ToastUtils.showShort(R.string.PLAYBACK_DEVICE_ERROR);
            return;
        }

        Intent intent = new Intent(this, RemoteSettingContentActivity.class);
        intent.putExtra("DevicePrimaryKey", devicePrimaryKey);
        // For example, with IO removed for an IPC, position 3 is the fourth page left, not the
        // fourth key in the array.
        intent.putExtra("Page", settingList.get(position).getPage());
        intent.putExtra("IsWireless",isWireless);
        ActivityUtils.startActivity(intent);
    }
}
