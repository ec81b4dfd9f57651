/*
 * Shows a device's remote-settings menu and a firmware-upgrade panel. Only the Context/Handler
 * constructor inflates the layout and runs initView, and every other method relies on the views
 * found there. onResume(Bundle) finds the device named under "devicename" and, for device type 1,
 * sets up its channel statuses. It then rebuilds listText, which ConfMenuAdapter reads directly. A
 * row click sends a Message carrying the device name to the supplied Handler. The upgrade button
 * stays disabled until upDataFtpNewVersFlag(1) enables it, and clicking it or any setProgressing
 * call disables it again.
 */
package com.talranex.client.hd.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranex.client.R;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.hd.customwigdet.BaseLinearLayout;
import com.talranex.client.network.SCDevice;
import com.talranex.client.util.AppUtil;
import com.talranex.client.viewdata.LoginRsp;

import java.util.ArrayList;
import java.util.List;

public class RemoteSettingConfigurationLayout extends BaseLinearLayout
{

    private static final String TAG = RemoteSettingConfigurationLayout.class.getSimpleName();
    private ListView mListView;
    private Context mContext;
    private ConfMenuAdapter mConfMenuAdapter;
    private String mCurrDeviceName;
    private EyeHomeDevice mCurrEyeHomeDevice;
    private Handler mHandler;
    /**
     * Stays -1 until onResume finds a device with a login response. The click handler only tests
     * for 0, so -1 takes the 919 branch.
     */
    private int mDevType = -1;
    private DevicesManager mDevManager;
    private SCDevice mSCDevice;
    private TextView remote_progress;
    private TextView remote_upgrade;
    private TextView remote_versionstatue;
    private RelativeLayout remote_rl;
    /**
     * Holds string resource ids. Each id is both the text of a row and, through getView, that
     * row's view id, which the click handler switches on.
     */
    private List<Integer> listText = new ArrayList<Integer>();

    /**
     * Both singletons are fetched here. The null checks always pass because the fields are still
     * unset at this point.
     */
    public RemoteSettingConfigurationLayout(Context context, Handler handler)
    {
        super(context, null);
        // The layout is attached to this view, so findViewById in initView and initUpGradeLayout
        // can find the list and upgrade widgets. It has to run before initView.
        LayoutInflater.from(context).inflate(R.layout.menu, this, true);
        mContext = context;
        mHandler = handler;
        if (mDevManager == null)
        {
            mDevManager = DevicesManager.getInstance(mContext);
        }
        if (mSCDevice == null)
        {
            mSCDevice = SCDevice.getInstance();
        }
        initView();
    }

    /**
     * This constructor only calls super and sets no fields or views, so onResume and the upgrade
     * methods depend on the other constructor.
     */
    public RemoteSettingConfigurationLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * A null bundle leaves the menu and device unchanged. Otherwise the device is looked up again
     * and the row list is rebuilt.
     */
    public void onResume(Bundle data)
    {
        if (data != null)
        {
            mCurrDeviceName = data.getString("devicename");
            mCurrEyeHomeDevice = mDevManager.getEyeHomeDeviceByDevName(mCurrDeviceName);
            // Without a login response, mDevType keeps its previous value and no channel status is
            // set up.
            if (mCurrEyeHomeDevice != null && mCurrEyeHomeDevice.getLoginRsp() != null)
            {
                mDevType = AppUtil.getDeviceType(mCurrEyeHomeDevice);
                if (mDevType == 1)
                {
                    mSCDevice.initChanneslStatus(mCurrEyeHomeDevice.getDvrId(), mCurrEyeHomeDevice.getLoginRsp().getChannelNum());
                }
            }
            // The list is cleared first so that repeated resumes don't add duplicate rows.
            listText.clear();
            listText.add(R.string.lable_preview_set);
            LoginRsp loginRsp = mCurrEyeHomeDevice != null ? mCurrEyeHomeDevice.getLoginRsp() : null;
            // For example, alarmInNum 4 gives two rows (preview and IO), while 0 or 20 gives the
            // preview row only.
            if (loginRsp != null && loginRsp.getAlarmInNum() > 0 && loginRsp.getAlarmInNum() <= 16)
            {
                listText.add(R.string.remote_io_setting);
            }

            // A fresh adapter is attached, but it reads the shared listText rather than a copy, so
            // the rows just built are what it shows.
            mConfMenuAdapter = new ConfMenuAdapter(mContext);
            mListView.setAdapter(mConfMenuAdapter);
            mConfMenuAdapter.notifyDataSetChanged();
            if (mCurrEyeHomeDevice != null)
            {
                mCurrEyeHomeDevice.getDvrId();
            }
        }
    }

    private void initView()
    {
        // 初始化升级layout
        initUpGradeLayout();

        listText.clear();
        mListView = (ListView)findViewById(R.id.mainmenulistview);
        // An empty ViewStub takes position 0. The click handler dispatches on the clicked view's
        // id rather than its position, so this offset doesn't change which message is sent.
        mListView.addHeaderView(new ViewStub(mContext));
        // listText was just cleared, so the list has no rows until onResume fills it.
        mConfMenuAdapter = new ConfMenuAdapter(mContext);
        mListView.setAdapter(mConfMenuAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // Without a handler, clicks on rows do nothing.
                if (mHandler != null)
                {
                    Message msg = mHandler.obtainMessage();
                    Bundle data = new Bundle();
                    data.putString("devicename", mCurrDeviceName);
                    // each menu row carries its string resource id as view id
                    switch (v.getId())
                    {
                        case R.string.lable_preview_set:
                        {

                            // Device type 0 sends 910, and any other value, including the initial
                            // -1, sends 919. Both messages carry the same bundle.
                            if (mDevType == 0)
                            {
                                msg.what = 910;
                            }
                            else
                            {
                                msg.what = 919;
                            }
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        }
                            break;
                        case R.string.remote_io_setting:
                        {
                            msg.what = 925;
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * The button starts disabled. A click asks SCDevice to upgrade the current device and disables
     * the button again, so a second request can't be sent until upDataFtpNewVersFlag(1) re-enables
     * it.
     */
    private void initUpGradeLayout()
    {
        remote_rl = (RelativeLayout)findViewById(R.id.remote_rl);
        remote_upgrade = (TextView)findViewById(R.id.remote_upgrade);
        remote_versionstatue = (TextView)findViewById(R.id.remote_versionstatue);
        remote_progress = (TextView)findViewById(R.id.remote_progress);
        remote_upgrade.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                int dvrId = mCurrEyeHomeDevice.getDvrId();
                mSCDevice.upGradge(dvrId);
                remote_upgrade.setClickable(false);
                remote_upgrade.setEnabled(false);
            }
        });
        remote_upgrade.setClickable(false);
        remote_upgrade.setEnabled(false);
    }

    /**
     * Handles flag values 0, 1 and 2 only; any other value leaves the panel as it is. Value 1
     * enables the button without clearing the progress text.
     */
    public void upDataFtpNewVersFlag(int newVersion)
    {
        if (newVersion == 0)
        {
            // 没有升级包
            remote_upgrade.setClickable(false);
            remote_upgrade.setEnabled(false);
            remote_progress.setText("");
            remote_versionstatue.setText(R.string.remote_versionstatus);
        }
        else if (newVersion == 1)
        {
            // 有升级包
            remote_upgrade.setClickable(true);
            remote_upgrade.setEnabled(true);
            remote_versionstatue.setText(R.string.remote_newversion);
        }
        else if (newVersion == 2)
        {
            // 升级进度100，灰色
            remote_upgrade.setClickable(false);
            remote_upgrade.setEnabled(false);
            remote_progress.setText("");
            remote_versionstatue.setText(R.string.remote_updatasuccess);
        }
    }

    /**
     * For example, 42 shows "42%" with the progress label. A value of 100 or more clears the
     * percentage and shows the success text. In both branches the button stays disabled.
     */
    public void setProgressing(int progress)
    {
        if (progress < 100)
        {
            remote_upgrade.setClickable(false);
            remote_upgrade.setEnabled(false);
            remote_versionstatue.setText(R.string.remote_upgradeprogress);
            remote_progress.setText(progress + "%");
        }
        else if (progress >= 100)
        {
            // 升级进度100，时按钮灰色不可点击
            remote_upgrade.setClickable(false);
            remote_upgrade.setEnabled(false);
            remote_progress.setText("");
            remote_versionstatue.setText(R.string.remote_updatasuccess);
        }
    }

    /**
     * Implement the Adapter of ListView
     * 
     */
    class ConfMenuAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;

        public ConfMenuAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount()
        {
            return listText.size();
        }

        /**
         * Rows carry no data object, so the position itself stands in as the item.
         */
        public Object getItem(int position)
        {
            return position;
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            if (convertView == null)
            {

                convertView = mInflater.inflate(R.layout.menulist, null);

                holder = new ViewHolder();
                holder.menuIcon = (ImageView)convertView.findViewById(R.id.icon);
                holder.menuText = (TextView)convertView.findViewById(R.id.text);
                // The icon is hidden, so only the text is shown.
                holder.menuIcon.setVisibility(View.GONE);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }

            // The id is set on every bind, not only when the view is inflated. A recycled row
            // therefore reports the id of the entry it now shows.
            convertView.setId(listText.get(position));
            holder.menuText.setText(listText.get(position));
            return convertView;

        }

        class ViewHolder
        {
            ImageView menuIcon;
            TextView menuText;
        }
    }
}
