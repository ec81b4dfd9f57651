/*
 * Looks up the device from the intent, logging in first when it is not connected. It then asks the
 * SDK for the device's push alarm types and picks a parser by whether the JSON has a "data" key.
 * The parsed tree of item view models is flattened depth-first into mRows, with each row's depth
 * in mDepths. A plain RecyclerView adapter draws each row indented by that depth. With no device
 * the list is empty and the switch is disabled; after a failed login only the list is empty.
 */
package com.dallatia.camviewplus.notification;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.functions.JniHandler;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.datagenerator.SubsciptionItemGenerator;
import com.dallatia.camviewplus.notification.datagenerator.SubsciptionWithJsonItemGenerator;
import com.dallatia.camviewplus.notification.gsonbean.AlarmTypeBean;
import com.dallatia.camviewplus.notification.gsonbean.AlarmTypeWithJsonPushBean;
import com.dallatia.camviewplus.notification.leveldata.JsonPushItemViewModel;
import com.dallatia.camviewplus.notification.leveldata.Level0JsonPushItemViewModel;
import com.dallatia.camviewplus.utils.RSKeys;
import com.dallatia.camviewplus.utils.configapp.ProductUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the push alarm types the device of extra "primaryKey" offers, each category with its
 * channels, HDD sub-alarms or face groups, checked where subscribed. The device answers in the JSON
 * push form ({"data":...}) or the older one. Its switch turns push of the device on or off, for
 * the push service the app runs (RS push where the product supports it, else GCM).
 */
public class PushSubscriptionActivity extends AppCompatActivity {
    /**
     * Rows in display order; mDepths holds the depth for the same index, so the two lists must
     * always grow together.
     */
    private final List<JsonPushItemViewModel> mRows = new ArrayList<>();
    private final List<Integer> mDepths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_subscription);
        // The key is -1 when the extra is missing, and the lookup then returns null unless a
        // device has that key.
        final RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra(RSKeys.DEVICE_PRIMARYKEY, -1));
        // Short-circuit: login() runs only when the device is not already connected.
        if (device != null && (device.isConnected.get() || device.login() == RSDefine.RSErrorCode.rs_success)) {
            setTitle(device.getModel().getDevName());
            String json = JniHandler.rs_get_push_alarm_type(device.getmConnection().getDevice_id());
            List<Level0JsonPushItemViewModel> items = null;
            // A substring test chooses the parser, so any "data" key in the text selects the JSON
            // push form.
            if (json != null && json.contains("\"data\"")) {
                items = SubsciptionWithJsonItemGenerator.parseJsonPushDataResult(this, device, new Gson().fromJson(json, AlarmTypeWithJsonPushBean.class));
            } else if (json != null) {
                items = SubsciptionItemGenerator.parseResult(this, device, new Gson().fromJson(json, AlarmTypeBean.class));
            }
            // items stays null when the SDK returned null, which leaves the list empty.
            if (items != null) {
                addRows(items, 0);
            }
        }
        SwitchCompat pushSwitch = findViewById(R.id.push_switch);
        // The switch is checked only when push_on is 1.
        pushSwitch.setChecked(device != null && device.getModel().getPushOn() == 1);
        pushSwitch.setEnabled(device != null);
        // The listener is attached after setChecked, so the initial state does not trigger a save.
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                device.getModel().setPushOn(isChecked ? 1 : 0);
                // The push type comes from the product config on every toggle, not from the saved
                // value.
                device.getModel().setPushType((ProductUtil.appConfig.isSuportRSPush() ? RSDefine.RSPushType.DallaTiaPush
                        : RSDefine.RSPushType.GCMPush).getValue());
                DeviceRepostiory.INSTANCE.updatePush(device);
            }
        });
        RecyclerView list = findViewById(R.id.push_subscription_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_push_subscription, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                View view = holder.itemView;
                // Left padding grows with depth in units of the top padding: with a top padding of
                // 8 px, depth 0 gets 8, depth 1 gets 24 and depth 2 gets 40. Boolean.TRUE.equals
                // below treats a null selection as unchecked.
                view.setPadding((1 + 2 * mDepths.get(position)) * view.getPaddingTop(), view.getPaddingTop(), 0, view.getPaddingBottom());
                ((TextView) view.findViewById(R.id.tv_level_name)).setText(mRows.get(position).obserLevelName.get());
                ((CheckBox) view.findViewById(R.id.cb_level_selected)).setChecked(Boolean.TRUE.equals(mRows.get(position).obserSelected.get()));
            }

            @Override
            public int getItemCount() {
                return mRows.size();
            }
        });
    }

    /**
     * Depth-first, with parents before their sub-items: a category at depth 0 is followed by its
     * children at depth 1, then comes the next category.
     */
    private void addRows(List<? extends JsonPushItemViewModel> items, int depth) {
        for (JsonPushItemViewModel item : items) {
            mRows.add(item);
            mDepths.add(depth);
            addRows(item.getSubItems(), depth + 1);
        }
    }
}
