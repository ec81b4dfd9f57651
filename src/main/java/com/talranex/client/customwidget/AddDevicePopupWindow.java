/*
 * Shows a drop-down menu of three ways to add a device, each row an icon plus a label, and routes
 * the chosen row either to a Handler as a message or to a newly started activity. The constructor
 * inflates the layout, configures the popup and then calls initView, which attaches the inner
 * adapter and a click listener to the list. The adapter fills the popup's two parallel lists, so
 * index i of each describes row i. Which route a click takes depends on AppUtil.isTable and on
 * whether a Handler was supplied, and every click ends by dismissing the popup.
 */
package com.talranex.client.customwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talranex.client.R;
import com.talranex.client.activity.DeviceAddActivity;
import com.talranex.client.activity.OnlineDeviceActivity;
import com.talranex.client.decode.CaptureActivity;
import com.talranex.client.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AddDevicePopupWindow extends PopupWindow {

    private View contentView;
    private ListView mListView;
    private AddDeviceModeAdapter adapter;
    private Context mContext;
    /**
     * Parallel to listImage; both are filled only by the adapter constructor, and the row count
     * comes from listImage.
     */
    private List<String> listText = new ArrayList<String>();
    private List<Integer> listImage = new ArrayList<Integer>();
    /**
     * May be null; clicks then fall back to starting an activity directly where a fallback exists,
     * and otherwise only close the popup.
     */
    private Handler mHandler;
    /**
     * Passed on to the online-search screen as the "islogin" extra.
     */
    private boolean isLoginDevice;

    /**
     * Uses wrap-content size, no Handler and isLoginDevice false, so the first row then opens
     * DeviceAddActivity itself and needs the context to be an Activity.
     */
    public AddDevicePopupWindow(Context context) {
        this(context, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,null,false);
    }
    public AddDevicePopupWindow(Context context,int width,int height,Handler handler,boolean islogin) {
        mContext = context;
        mHandler = handler;
        isLoginDevice = islogin;
        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popupwindow, null);
        setContentView(contentView);
        // Focusable plus outside-touchable lets a tap outside the popup or the Back key close it
        // instead of reaching the views underneath.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setWidth(width);
        setHeight(height);

        // An empty drawable gives the popup a non-null background, which older platform releases
        // require before outside touches dismiss a PopupWindow.
        setBackgroundDrawable(new BitmapDrawable());

        setAnimationStyle(R.style.AnimationActivity);

        // Must follow setContentView, because initView looks up the list inside the content view.
        initView();

    }

    /**
     * Writes into the outer class's lists rather than holding its own data.
     */
    class AddDeviceModeAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public AddDeviceModeAdapter(Context ctx) {

            // Clearing first keeps exactly three labels and three icons in matching order (manual
            // entry, scan, online search), even if an adapter is built again.
            listText.clear();
            listImage.clear();

            listText.add(mContext.getResources().getString(R.string.btn_title_manual));
            listText.add(mContext.getResources().getString(R.string.btn_adddevice_scan));
            listText.add(mContext.getResources().getString(R.string.btn_adddevice_online));

            listImage.add(R.drawable.device_manual);
            listImage.add(R.drawable.device_scan);
            listImage.add(R.drawable.device_online);

            mInflater = LayoutInflater.from(ctx);
        }

        public int getCount() {
            return listImage.size();
        }

        /**
         * Returns the position itself, so callers get a boxed index rather than the row's label or
         * icon.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a row is inflated only when no recycled view is offered, and
            // its child views are cached in the tag so recycled rows skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.popupwindow_item, null);
                holder = new ViewHolder();
                holder.menuItemIcon = (ImageView) convertView.findViewById(R.id.icon);
                holder.menuItemText = (TextView) convertView.findViewById(R.id.text);
                convertView.setId(listImage.get(position));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rebinding on every call is required because a recycled row may still show the icon
            // and text of an earlier position.
            holder.menuItemIcon.setBackgroundResource(listImage.get(position));
            holder.menuItemText.setText(listText.get(position));

            return convertView;
        }

        class ViewHolder {
            ImageView menuItemIcon;
            TextView menuItemText;
        }
    }

    private void initView() {
        mListView = (ListView) getContentView().findViewById(R.id.menu_list);

        // Reuses an adapter that already exists instead of building a second one.
        if (adapter == null) {
            adapter = new AddDeviceModeAdapter(mContext);
        }

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // Positions follow the adapter's order: 0 manual entry, 1 scan, 2 online search.
                if(position == 0){
                    // With isTable set, each choice goes to the Handler as a bare message code
                    // (178, 179 or 181) and is dropped if no Handler was given.
                    if(AppUtil.isTable){
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 178;
                            mHandler.sendMessage(msg);
                        }
                    }else{
                        // Without isTable, the manual choice still prefers the Handler, sending
                        // code 300 with "source" set to true, and starts DeviceAddActivity itself
                        // only when no Handler exists.
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 300;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("source",true);
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }else{
                            // This cast throws ClassCastException if the popup was built with a
                            // context that is not an Activity.
                            Activity activity = (Activity) mContext;
                            Intent itDevcieAdd = new Intent(mContext, DeviceAddActivity.class);
                            activity.startActivity(itDevcieAdd);
                        }
                    }

                }else if(position == 1){
                    if(AppUtil.isTable){
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 179;
                            mHandler.sendMessage(msg);
                        }
                    }else {
                        // Opens CaptureActivity with "QR_code" set to true; this path never
                        // consults the Handler.
                        Intent it = new Intent();
                        it.putExtra("QR_code", true);
                        it.setClass(mContext, CaptureActivity.class);
                        mContext.startActivity(it);
                    }
                }else if(position == 2){
                    ConnectivityManager cm = (ConnectivityManager) mContext
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Both checks must pass: some network must be active and the Wi-Fi network
                    // must report CONNECTED, so a mobile-data connection alone shows the no-LAN
                    // toast.
                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

                    NetworkInfo.State wifiState = cm.getNetworkInfo(
                            ConnectivityManager.TYPE_WIFI).getState();

                    // Online search requires an active Wi-Fi connection
                    if (activeNetworkInfo != null &&
                            NetworkInfo.State.CONNECTED == wifiState) {
                        if(AppUtil.isTable){
                            if(mHandler != null){
                                Message msg = mHandler.obtainMessage();
                                msg.what = 181;
                                mHandler.sendMessage(msg);
                            }
                        }else{
                            Intent itOnline = new Intent();
                            Bundle bd = new Bundle();
                            // Forwards isLoginDevice so OnlineDeviceActivity receives the value
                            // given when the popup was constructed.
                            bd.putBoolean("islogin",isLoginDevice);
                            itOnline.putExtras(bd);
                            itOnline.setClass(mContext, OnlineDeviceActivity.class);
                            mContext.startActivity(itOnline);
                        }

                    } else {
                        Toast.makeText(mContext, R.string.msg_online_nowlan,
                                Toast.LENGTH_SHORT).show();

                    }
                }else if(position == 3){
                    if(AppUtil.isTable){
                        if(mHandler != null){
                            Message msg = mHandler.obtainMessage();
                            msg.what = 184;
                            mHandler.sendMessage(msg);
                        }
                    }else {
                        Intent itWifi = new Intent();
                        itWifi.putExtra("wifi", true);
                        itWifi.setClass(mContext, CaptureActivity.class);
                        mContext.startActivity(itWifi);
                    }

                }
                // Runs after every branch, including the toast case, so the menu closes after one
                // tap.
                dismiss();
            }
        });
    }
    /**
     * Acts as a toggle: calling it while the popup is visible closes it instead of showing it
     * again.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Shifts the popup right by half the anchor's layout-param width and down 1 px; an
            // anchor with a width of 200 gives an x offset of 100.
            this.showAsDropDown(parent,parent.getLayoutParams().width/2, 1);
        } else {
            dismiss();
        }

    }
    /**
     * Only delegates to PopupWindow and adds no behaviour of its own.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);

    }
}
