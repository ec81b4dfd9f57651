/*
 * Lets the user pick which analog channels a device records, as a bitmask. The constructor reads
 * the device name ("devname") and the mask ("recordchannel") from a Bundle. It then builds one
 * ChildInfo per channel, selected when that channel's bit is set. onResume creates
 * AnalogAllAdapter once, and its constructor copies those flags into a position-to-Boolean map and
 * a list of selected indices. Checkbox clicks, selectAll and cancelAll keep the mask, map and list
 * in step. Clicks also send message 188 saying whether every channel is checked. Save sends
 * message 927 with the mask under "recordchannel" and the name under "devicename".
 */
package com.talranex.client.hd.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonIconText;
import com.talranex.client.R;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.hd.customwigdet.BaseLinearLayout;
import com.talranex.client.util.AppUtil;
import com.talranex.client.viewdata.ChildInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class RemoteSettingRecordChannelLayout extends BaseLinearLayout
{
    private static final String TAG = RemoteSettingRecordChannelLayout.class.getSimpleName();

    private ListView analogallListview;

    private ButtonIconText save_btn;

    private EyeHomeDevice mCurrEyeHomeDevice;

    private DevicesManager mDevManager;

    // use to store the channel checked by user
    private int recordchannel = -1;

    private Context mContext;

    private Handler mHandler;

    private AnalogAllAdapter analogAllAdapter = null;

    /**
     * Holds one entry per channel in index order, so an adapter position, a map key and a bit
     * number in the mask all refer to the same channel.
     */
    private LinkedList<ChildInfo> manalogAllList = new LinkedList<ChildInfo>();

    private static boolean isAllSelect = false;

    /**
     * Holds the indices of checked channels. The contains checks keep it free of duplicates, and
     * its size compared with the row count decides "all selected".
     */
    private List<Integer> analogChannelList = new LinkedList<Integer>();

    /**
     * initDevice must run before initView, because getRecordChannel needs both the device and the
     * incoming mask.
     */
    public RemoteSettingRecordChannelLayout(Context context, Handler handler, Bundle data)
    {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.recordchannel, this, true);
        mContext = context;
        mHandler = handler;
        initDevice(data);
        initView();
    }

    /**
     * This constructor only calls super and sets up no views or data.
     */
    public RemoteSettingRecordChannelLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void initView()
    {
        analogallListview = (ListView)findViewById(R.id.analogalllistview);

        // Get and set the data of record channel
        getRecordChannel(mCurrEyeHomeDevice);
        // On first construction the adapter is still null, so this is skipped; the adapter is only
        // created in onResume.
        if (analogAllAdapter != null)
        {
            analogAllAdapter.notifyDataSetChanged();
        }

        save_btn = (ButtonIconText)findViewById(R.id.save_btn);

        save_btn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Sends the current mask together with the device's name and the
                // isFromRecordChannel flag.
                Bundle data = new Bundle();
                data.putInt("recordchannel", recordchannel);
                data.putString("devicename", mCurrEyeHomeDevice.getDeviceName());
                data.putBoolean("isFromRecordChannel", true);

                if (mHandler != null)
                {
                    Message msg = mHandler.obtainMessage();
                    msg.setData(data);
                    msg.what = 927;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Get the DVR device
     * 
     * @param data
     */
    private void initDevice(Bundle data)
    {
        if (mDevManager == null)
        {
            mDevManager = DevicesManager.getInstance(mContext);
        }

        if (data != null)
        {
            String mCurrDeviceName = data.getString("devname");
            recordchannel = data.getInt("recordchannel");
            // With no name, the device stays null and getRecordChannel adds no rows.
            if (mCurrDeviceName != null)
            {
                mCurrEyeHomeDevice = mDevManager.getEyeHomeDeviceByDevName(mCurrDeviceName);
            }
        }
    }

    /**
     * The row count comes from getChannelNum, or from the analog channel count for device type 6
     * with a login response. Only a logged-in device produces rows.
     */
    private void getRecordChannel(EyeHomeDevice eyeHomeDevice)
    {
        if (eyeHomeDevice != null)
        {
            int size = eyeHomeDevice.getChannelNum();

            if (eyeHomeDevice.getLoginRsp() != null && AppUtil.getDeviceType(eyeHomeDevice) == 6)
            {
                size = eyeHomeDevice.getLoginRsp().getAnalogChNum();
            }
            if (eyeHomeDevice.isLogined())
            {
                for (int j = 0; j < size; j++)
                {
                    // Tests bit j of the mask. For example, mask 5 (binary 101) with 4 channels
                    // marks channels 0 and 2 as selected.
                    int isSelect = (recordchannel >> j) & 1;
                    String name_index = AppUtil.getChannelName(mContext, j, 0);
                    ChildInfo childInfo = new ChildInfo(eyeHomeDevice.getDeviceName(), name_index, j, null);
                    if (isSelect == 1)
                    {
                        childInfo.setSelect(true);
                    }
                    manalogAllList.add(childInfo);
                }
            }
        }
    }

    /**
     * The adapter is created only once. Its constructor's initDate seeds the map and the selected
     * list, so a later resume reuses it instead of adding the same indices to analogChannelList
     * again.
     */
    public void onResume()
    {
        if (analogAllAdapter == null)
        {
            analogAllAdapter = new AnalogAllAdapter(mContext);
        }

        analogallListview.setAdapter(analogAllAdapter);

        changeState();
    }

    public void changeState()
    {
        if (analogAllAdapter != null)
        {
            analogAllAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deselect all channels
     */
    public void cancelAll()
    {
        for (int i = 0; i < manalogAllList.size(); i++)
        {
            analogAllAdapter.getIsSelected().put(i, false);

            // For example, 3 rows with mask 7 (binary 111) end with mask 0.
            recordchannel = recordchannel & ~(1 << i);

            if (analogChannelList.contains(i))
            {
                // Integer.valueOf makes this remove the value i. List.remove(int) would remove the
                // element at index i instead.
                analogChannelList.remove(Integer.valueOf(i));
            }
        }
        analogAllAdapter.notifyDataSetChanged();
    }

    /**
     * Select all channels
     */
    public void selectAll()
    {
        for (int i = 0; i < manalogAllList.size(); i++)
        {
            // mark the channel as checked
            analogAllAdapter.getIsSelected().put(i, true);

            recordchannel = recordchannel | (1 << i);

            if (!analogChannelList.contains(i))
            {
                analogChannelList.add(i);
            }
        }
        analogAllAdapter.notifyDataSetChanged();
    }

    class AnalogAllAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;

        /**
         * Maps each position to its checked state. initDate adds an entry for every row, which
         * getView and the click listener unbox directly.
         */
        private HashMap<Integer, Boolean> isSelected;

        class ViewHolder
        {
            TextView channelText;

            ImageView channelIconImageView;

            CheckBox channelCheckBox;
        }

        public AnalogAllAdapter(Context ctx)
        {
            mInflater = LayoutInflater.from(ctx);
            isSelected = new HashMap<Integer, Boolean>();
            initDate();
        }

        // 初始化isSelected的数据
        public void initDate()
        {
            // With no rows, the map stays empty and no message is sent.
            if (manalogAllList.size() > 0)
            {
                for (int i = 0; i < manalogAllList.size(); i++)
                {
                    if (manalogAllList.get(i).isSelect())
                    {
                        getIsSelected().put(i, true);

                        analogChannelList.add(i);
                    }
                    else
                    {
                        getIsSelected().put(i, false);
                    }
                }

                if (mHandler != null)
                {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 188;

                    Bundle data = new Bundle();
                    // For example, 3 rows with 2 checked send false, and checking the third sends
                    // true.
                    if (analogChannelList.size() == manalogAllList.size())
                    {
                        data.putBoolean("isAllChannelSelect", true);
                    }
                    else
                    {
                        data.putBoolean("isAllChannelSelect", false);
                    }
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        }

        public int getCount()
        {
            return manalogAllList.size();
        }

        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
        }

        /**
         * Returns null for a position past the end of the list or for a null entry.
         */
        public Object getItem(int position)
        {
            if (manalogAllList != null)
            {
                if (manalogAllList.size() > position)
                {
                    ChildInfo info = manalogAllList.get(position);
                    if (info != null)
                    {
                        return info;
                    }
                }
            }
            return null;
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final int pos = position;
            ViewHolder holder = null;

            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.recordchannel_list_item, null);

                holder = new ViewHolder();
                holder.channelText = (TextView)convertView.findViewById(R.id.live_devicelist_channel_text);
                holder.channelIconImageView = (ImageView)convertView.findViewById(R.id.channel_icon_view);
                holder.channelCheckBox = (CheckBox)convertView.findViewById(R.id.channel_checkbox);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            ChildInfo childInfo = (ChildInfo)getItem(pos);

            holder.channelText.setText(childInfo.getName());

            // The listener is replaced on every bind, so a recycled checkbox always acts on the
            // position it now shows.
            holder.channelCheckBox.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // The new state is taken from the map rather than the CheckBox, which keeps
                    // the map as the single source the rows are drawn from.
                    if (isSelected.get(pos))
                    {
                        isSelected.put(pos, false);
                        setIsSelected(isSelected);

                        if (analogChannelList.contains(pos))
                        {
                            analogChannelList.remove(Integer.valueOf(pos));
                        }

                        // Clears bit pos. For example, mask 6 (binary 110) with pos 1 becomes 4.
                        recordchannel = recordchannel & ~(1 << pos);
                    }
                    else
                    {
                        isSelected.put(pos, true);
                        setIsSelected(isSelected);

                        if (!analogChannelList.contains(pos))
                        {
                            analogChannelList.add(pos);
                        }

                        recordchannel = recordchannel | (1 << pos);
                    }
                    // The same all-selected report that initDate sends, sent again after each
                    // toggle.
                    if (mHandler != null)
                    {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 188;

                        Bundle data = new Bundle();
                        if (analogChannelList.size() == manalogAllList.size())
                        {
                            data.putBoolean("isAllChannelSelect", true);
                        }
                        else
                        {
                            data.putBoolean("isAllChannelSelect", false);
                        }
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                }
            });
            // setChecked does not trigger an OnClickListener, so binding the row doesn't toggle
            // the selection.
            holder.channelCheckBox.setChecked(getIsSelected().get(position));

            return convertView;
        }

        public HashMap<Integer, Boolean> getIsSelected()
        {
            return isSelected;
        }

        /**
         * Sets the outer layout's adapter field rather than this instance's field directly. The
         * click listener passes in the map it already holds.
         */
        public void setIsSelected(HashMap<Integer, Boolean> isSelected)
        {
            RemoteSettingRecordChannelLayout.this.analogAllAdapter.isSelected = isSelected;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Holds the layout only through a WeakReference, so a queued message doesn't keep the view
     * alive. handleMessage returns early once the layout has been collected.
     */
    static class ProcessHandler extends Handler
    {
        WeakReference<RemoteSettingRecordChannelLayout> mWeakReference;

        public ProcessHandler(RemoteSettingRecordChannelLayout confLiveActivity)
        {
            mWeakReference = new WeakReference<RemoteSettingRecordChannelLayout>(confLiveActivity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            RemoteSettingRecordChannelLayout mConfLiveActivity = mWeakReference.get();
            if (mConfLiveActivity == null)
            {
                return;
            }
            int what = msg.what;
            switch (what)
            {
                default:
                    break;
            }
        }
    }
}
