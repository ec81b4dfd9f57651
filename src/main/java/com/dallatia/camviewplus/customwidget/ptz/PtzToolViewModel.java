/*
 * Sends PTZ direction and cruise commands, as a JSON request through JniHandler.rs_ptz_control,
 * for the channel of the currently bound live cell. Cruise state is kept per channel.
 * setVideoViewModel switches the bound cell and refills the shared adapter with that channel's
 * cruises. A tapped row comes back through onCuriseClick to toggle its cruise. Every failed send
 * shows a toast and returns false.
 */
package com.dallatia.camviewplus.customwidget.ptz;

import android.content.Context;
import android.widget.Toast;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.adapter.PtzCuriseRecyclerAdapter;
import com.dallatia.camviewplus.functions.JniHandler;
import com.dallatia.camviewplus.live.LiveVideoViewViewModel;
import com.dallatia.camviewplus.model.PtzCuriseModel;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine.RSErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PTZ of the selected cell's channel: directions and the cruise list.
 */
public class PtzToolViewModel implements CuriseCallback {
    /**
     * These strings are sent unchanged as the "ptz cmd" value; ptzControl does not check its
     * argument against this list.
     */
    public static final String[] DIRECTIONS = {"up", "down", "left", "right", "stop"};
    /**
     * Every channel gets cruises numbered 1 to 8.
     */
    private static final int CURISE_COUNT = 8;

    private final Context mContext;
    private final PtzCuriseRecyclerAdapter mCuriseAdapter;
    /**
     * Lists are made on first use and kept, so running flags survive switching between cells. The
     * null key holds the list shown while no cell is bound.
     */
    private final Map<RSChannel, List<PtzCuriseModel>> mCurises = new HashMap<>();
    private LiveVideoViewViewModel mVideoViewModel;

    public PtzToolViewModel(Context context) {
        mContext = context;
        // The adapter gets a new list, so clearing its data later never empties a stored
        // per-channel list.
        mCuriseAdapter = new PtzCuriseRecyclerAdapter(R.layout.item_ptz_curise, context, new ArrayList<>(curises(null)), this);
    }

    /** The cruises of the channel, each running or not. */
    private List<PtzCuriseModel> curises(RSChannel channel) {
        List<PtzCuriseModel> list = mCurises.get(channel);
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 1; i <= CURISE_COUNT; i++) {
                list.add(new PtzCuriseModel(i));
            }
            mCurises.put(channel, list);
        }
        return list;
    }

    public PtzCuriseRecyclerAdapter getCuriseAdapter() {
        return mCuriseAdapter;
    }

    public void setVideoViewModel(LiveVideoViewViewModel viewModel) {
        mVideoViewModel = viewModel;
        mCuriseAdapter.getData().clear();
        // The adapter's rows are the same PtzCuriseModel objects as the stored ones, so toggling a
        // row updates that channel's saved state.
        mCuriseAdapter.getData().addAll(curises(viewModel == null ? null : viewModel.getRsChannel()));
        mCuriseAdapter.notifyDataSetChanged();
    }

    public boolean ptzControl(String cmd) {
        // Passing 0 means no cruise number is added to the request.
        return send(cmd, 0);
    }

    @Override
    public void onCuriseClick(PtzCuriseModel item) {
        // The flag flips only on success. For example, idle cruise 3 sends "start cruise" with
        // "cruise no" 3 and becomes running; a failed send leaves it idle and shows the toast.
        if (send(item.isRunning() ? "stop cruise" : "start cruise", item.getCuriseNo())) {
            item.setRunning(!item.isRunning());
        }
    }

    private boolean send(String cmd, int curiseNo) {
        // The channel is read at send time, so commands go to the cell bound last.
        RSChannel channel = mVideoViewModel == null ? null : mVideoViewModel.getRsChannel();
        RSErrorCode ret = RSErrorCode.rs_fail;
        if (channel != null) {
            try {
                JSONObject req = new JSONObject().put("channel", channel.getModel().getChannelNO()).put("ptz cmd", cmd);
                // Cruise numbers start at 1, so 0 leaves the field out for direction commands.
                if (curiseNo > 0) {
                    req.put("cruise no", curiseNo);
                }
                ret = RSErrorCode.valueOf(JniHandler.rs_ptz_control(
                        channel.getmDevice().getmConnection().getDevice_id(), req.toString()));
            } catch (JSONException e) {
                // A JSON failure counts as rs_parameter_error, which still shows the toast and
                // returns false.
                ret = RSErrorCode.rs_parameter_error;
            }
        }
        // With no channel, ret stays rs_fail, so an unbound cell also shows the toast.
        if (ret != RSErrorCode.rs_success) {
            Toast.makeText(mContext, R.string.live_ptz_failed, Toast.LENGTH_SHORT).show();
        }
        return ret == RSErrorCode.rs_success;
    }
}
