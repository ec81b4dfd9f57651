/*
 * Drives a paged grid of remote playback cells from two maps keyed by the same absolute grid
 * positions: one maps each position to its playback request (RemotePlaybackInfo), the other to the
 * view model of the cell rendered there. getView fills the view-model map, and page changes stop
 * cells outside the visible page (saving their times) before starting or swapping cells inside it.
 * A page of n cells covers positions page*n to page*n+n-1, so both maps can be sparse. The
 * constructor registers the adapter on the default EventBus, and unRegisterEvent must be called to
 * undo that. Record type, begin time and month searches are written to every mapped info but
 * applied live only to cells on the current page.
 */
package com.dallatia.camviewplus.playback;

import android.content.Context;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import com.dallatia.camviewplus.customwidget.RSGridView.RSBaseGridAdapter;
import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.model.data.RSDeviceEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemotePlaybackGridAdapter extends RSBaseGridAdapter {

    private RemotePlaybackGridAdapterInterface remotePlaybackGridAdapterInterface;

    /**
     * Positions can have gaps after removals and exchanges, which is why calculationTotalPageCount
     * uses the largest key rather than the size.
     */
    private Map<Integer, RemotePlaybackInfo> mChannelMap = new HashMap<>();
    /**
     * Filled by getView. A recycled view is stored under its new position but can also stay under
     * its old key until that key is overwritten.
     */
    private Map<Integer, RemotePlaybackVideoViewViewModel> mViewModelMap = new HashMap<>();
    LayoutInflater mLayoutInflater;
    private Context mContext;

    public RemotePlaybackGridAdapter(Context context, List<RemotePlaybackInfo> infoList, RemotePlaybackGridAdapterInterface adapterInterface) {
        super();
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        if (infoList.size() > 0) {
            for (int i = 0; i < infoList.size(); i++) {
                // Infos take positions 0 to size-1 in list order.
                mChannelMap.put(i, infoList.get(i));
            }
        }
        this.remotePlaybackGridAdapterInterface = adapterInterface;
        // Subscribing here means every constructed adapter keeps receiving device events until
        // unRegisterEvent is called.
        registerEvent();
    }

    @Override
    public boolean canInterceptTouchEvent(final int position) {
        // Lets the grid intercept touches on every cell.
        return true;
    }

    private void registerEvent() {
        EventBus.getDefault().register(this);
    }

    public void unRegisterEvent() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * With POSTING the handler runs on whatever thread posted the event, so removeChannel may
     * change the maps from that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(RSDeviceEvent event) {
        int type = event.getEventType();
        RSDevice device = (RSDevice) (event.getObject());

        Object data = event.getData();
        // CHANNEL_DELETED is the only event type handled; all other types are ignored.
        if (type == RSDeviceEvent.CHANNEL_DELETED) {
            removeChannel((RSChannel) data);
        }
    }

    /**
     * Compares channels by reference rather than by equals. Returns the first matching position,
     * or -1 when no info holds the channel.
     */
    private int getPositionByChannel(RSChannel channel) {
        Iterator iter = mChannelMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer) entry.getKey();
            RemotePlaybackInfo val = (RemotePlaybackInfo) entry.getValue();
            if (val.getmChannel() == channel) {
                return key;
            }
        }
        return -1;
    }

    private void removeChannel(RSChannel channel) {
        int position = getPositionByChannel(channel);
        if (position == -1) {
            return;
        }

        // If the channel is still playing, stopPlay saves the cell's current time before clearing
        // it. When no cell was rendered at that position, the method returns early and the map
        // entry stays.
        if (channel.isPlaybackPlaying.get()) {
            RemotePlaybackVideoViewViewModel viewViewModel = mViewModelMap.get(position);
            if (viewViewModel == null) {
                return;
            }
            stopPlay(viewViewModel);
        }
        // The slot is removed without renumbering the other positions and without
        // notifyDataSetChanged.
        mChannelMap.remove(position);
    }

    public void replaceMapData(Map<Integer, RemotePlaybackInfo> channelMap) {
        // Keeps the caller's map object itself, so later changes the caller makes to it appear
        // here. The page count is not recomputed.
        mChannelMap = channelMap;
        this.notifyDataSetChanged();
    }

    public void replaceListData(List<RemotePlaybackInfo> infoList) {
        // An empty list is ignored, and the current data and players stay as they are.
        if (infoList.size() <= 0) {
            return;
        }
        // Players are cleared before the map is emptied. This goes through stopAllPlay, not
        // stopPlay, so no current times are saved.
        this.stopAllPlay();
        mChannelMap.clear();
        for (int i = 0; i < infoList.size(); i++) {
            mChannelMap.put(i, infoList.get(i));
        }
        // The page and selection are reset directly, so setShowView does not reset the page.
        // Several items open a 4-cell split, a single item opens one full cell.
        mCurrentPageIndex = 0;
        mSelectedPosition = 0;
        // Example: 3 infos choose the 4-cell split; the highest key is 2, so (2+1)/4 gives 0 plus
        // 1 for the remainder, which is 1 page.
        this.setShowView(infoList.size() > 1 ? 4 : 1, false);
    }

    /**
     * Does nothing unless a cell was already rendered at position. If the channel already sits at
     * another position, that slot is removed and its cell's channel is set to null without
     * clearing playback. A playing cell at the target is stopped, saving its time, before the new
     * info is started.
     */
    public void insertData(int position, RemotePlaybackInfo info) {
        RemotePlaybackVideoViewViewModel viewViewModel = mViewModelMap.get(position);
        if (viewViewModel == null) {
            return;
        }

        int pos = getPositionByChannel(info.getmChannel());
        if (pos != -1) {
            RemotePlaybackVideoViewViewModel tempVideoViewModel = mViewModelMap.get(pos);
            mChannelMap.remove(pos);
            if (tempVideoViewModel != null) {
                tempVideoViewModel.setRsChannel(null);
            }
        }
        RSChannel channel = viewViewModel.getRsChannel();
        if (channel != null && channel.isPlaybackPlaying.get()) {
            stopPlay(viewViewModel);
            mChannelMap.remove(position);
        }

        startPlay(viewViewModel, info);
        // Uses the view model's own position, which getView and exchangeView keep equal to its key
        // in mViewModelMap.
        mChannelMap.put(viewViewModel.getPostion(), info);
    }

    public RemotePlaybackInfo getInfo(int position) {
        return mChannelMap.get(position);
    }

    /**
     * Returns without effect when the view model, the info or the info's channel is null. The
     * channel is set on the cell before playback starts, so getRsChannel identifies what the cell
     * is playing.
     */
    private void startPlay(RemotePlaybackVideoViewViewModel videoViewViewModel, RemotePlaybackInfo info) {
        if (videoViewViewModel == null || info == null) {
            return;
        }
        RSChannel channel = info.getmChannel();
        if (channel == null)
            return;
        videoViewViewModel.setRsChannel(channel);
        videoViewViewModel.startPlayBack(info, true);
    }

    /**
     * Saves the cell's current time into the info mapped at the cell's position, then clears
     * playback. Does nothing when the cell has no channel.
     */
    private void stopPlay(RemotePlaybackVideoViewViewModel videoViewViewModel) {
        if (videoViewViewModel == null) {
            return;
        }

        RSChannel channel = videoViewViewModel.getRsChannel();
        if (channel == null) {
            return;
        }
        int position = videoViewViewModel.getPostion();
        RemotePlaybackInfo info = mChannelMap.get(position);
        if (info != null) {
            String time = videoViewViewModel.getCurrentTime();
            // A null time leaves the previously stored time in place.
            if (time != null) {
                info.setmCurrentTime(time);
            }
        }

        videoViewViewModel.clearPlayback();
    }

    /**
     * The view-model map is kept so rendered cells can be reused.
     */
    public void cleanAllPlayers() {
        stopAllPlay();
        mChannelMap.clear();
    }

    /**
     * Clears every rendered cell, including cells with no channel, without saving current times.
     */
    public void stopAllPlay() {
        Iterator iter = mViewModelMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            RemotePlaybackVideoViewViewModel val = (RemotePlaybackVideoViewViewModel) entry.getValue();
            val.clearPlayback();
        }
    }

    public void setShowView(int showView, boolean isResetCurPageIndex) {
        // Must come before the page count, which divides by getmShowView.
        this.setmShowView(showView);
        mTotalPageCount = calculationTotalPageCount();
        if (isResetCurPageIndex) {
            super.resetCurPageIndex();
        }
        this.notifyDataSetChanged();
        if (this.remotePlaybackGridAdapterInterface != null) {
            // Tells the listener whether the grid is now in single-cell layout.
            this.remotePlaybackGridAdapterInterface.onSplitChangeed(showView == 1 ? true : false);
        }
    }

    /**
     * Gives the number of pages needed to reach the highest occupied position:
     * ceil((maxKey+1)/showView), never below 1. Example: keys {0, 5} with 4 cells gives 6/4 = 1
     * plus 1 for the remainder, so 2 pages. An empty map gives 1 page.
     */
    private int calculationTotalPageCount() {
        int maxPosition = 0;
        Iterator iter = this.mChannelMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer) entry.getKey();
            if (maxPosition < key) {
                maxPosition = key;
            }
        }
        maxPosition++;
        int result = maxPosition / getmShowView();
        result += maxPosition % getmShowView() > 0 ? 1 : 0;
        result = result > 0 ? result : 1;
        return result;
    }

    /**
     * Builds a JSON array string with one object per mapped info whose channel and channel model
     * exist. Each object holds the model's primary key, the position, the record type, the stream
     * type and a time. The time is the live cell time when available, otherwise the info's begin
     * time. A JSONException drops only that entry.
     */
    public String getStopChannelsInfo() {
        JSONArray array = new JSONArray();

        Iterator iter = mChannelMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer) entry.getKey();
            RemotePlaybackInfo val = (RemotePlaybackInfo) entry.getValue();
            if (val == null)
                continue;
            RSChannel channel = val.getmChannel();
            if (channel == null) continue;
            ChannelModel model = channel.getModel();
            if (model == null) {
                continue;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("channelKeyPlayBackInfo", model.getPrimaryKey());
                object.put("indexPlaybackInfo", key);
                RemotePlaybackVideoViewViewModel viewViewModel = mViewModelMap.get(key);
                if (viewViewModel != null && viewViewModel.getCurrentTime() != null) {
                    object.put("ctimePlaybackInfo", viewViewModel.getCurrentTime());
                } else {
                    object.put("ctimePlaybackInfo", val.getmBeginTime());
                }

                object.put("recordTypePlaybackInfo", val.getRecordType());
                object.put("streamTypePlaybackInfo", val.getmStreamType());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    @Override
    public View getView(int i, View view, ViewParent viewParent) {
        if (view == null) {
            RemotePlaybackVideoView videoView = new RemotePlaybackVideoView(this.mContext);
            view = videoView;
            RemotePlaybackVideoViewViewModel viewViewModel = videoView.getVideoViewModel();
            viewViewModel.setPostion(i);
            this.mViewModelMap.put(i, viewViewModel);
        } else {
            RemotePlaybackVideoViewViewModel viewViewModel = ((RemotePlaybackVideoView) view).getVideoViewModel();
            viewViewModel.setPostion(i);
            this.mViewModelMap.put(i, viewViewModel);
        }
        return view;
    }

    /**
     * Toggles the layout: from a single cell back to the previous split, from any split to a
     * single cell. The page index is reset.
     */
    @Override
    public boolean onDoubleTap(int position) {
        int preView = getPreShowView();
        // Any split goes to 1. From single-cell layout, the value from getPreShowView is used; for
        // example 4 → 1, then 1 → 4 if 4 was the previous split.
        preView = getmShowView() == 1 ? preView : 1;
        this.setShowView(preView, true);
        return true;
    }

    @Override
    public void onSingleTap() {
        // Single taps go to the listener, if one is set.
        if (this.remotePlaybackGridAdapterInterface != null) {
            this.remotePlaybackGridAdapterInterface.onSingleTap();
        }
    }

    @Override
    public void willShowView(int position) {

    }

    @Override
    public void willReleaseView(int position) {

    }

    @Override
    public boolean dragEventProcess(int position, DragEvent event) {
        return false;
    }

    @Override
    public boolean closePlayView(int position) {
        // Assumes getView has already created a cell at position. Clears playback without saving
        // the time and keeps the mapped info. Returns false when the cell has no channel.
        RemotePlaybackVideoViewViewModel videoViewModel = mViewModelMap.get(position);
        RSChannel channel = videoViewModel.getRsChannel();
        if (channel == null) {
            return false;
        }
        videoViewModel.clearPlayback();
        return true;
    }

    @Override
    public void pageIndexChanged(int prePageIndex, int currentPageIndex) {
        super.pageIndexChanged(prePageIndex, currentPageIndex);
        // The close and play steps bound the page with mCurrentPageIndex. Closing first stops
        // off-page cells and saves their times before on-page cells are started.
        closeNoCurrentPageVideo();
        playCurrentPageVideo();
        if (this.remotePlaybackGridAdapterInterface != null) {
            this.remotePlaybackGridAdapterInterface.pageIndexChanged(prePageIndex, currentPageIndex);
        }
    }

    @Override
    public void exchangeView(int fromPosition, int toPostion) {
        // Swaps both the infos and the view models between the two positions, removing a key when
        // the other side was empty so no stale entry is left. Moved view models get their new
        // position. Playback is not restarted here.
        RemotePlaybackInfo fromValue = mChannelMap.get(fromPosition);
        RemotePlaybackInfo toValue = mChannelMap.get(toPostion);

        RemotePlaybackVideoViewViewModel fromVideoViewModel = mViewModelMap.get(fromPosition);
        RemotePlaybackVideoViewViewModel toVideoViewModel = mViewModelMap.get(toPostion);

        if (fromValue != null) {
            mChannelMap.put(toPostion, fromValue);
        } else {
            mChannelMap.remove(toPostion);
        }

        if (toValue != null) {
            mChannelMap.put(fromPosition, toValue);
        } else {
            mChannelMap.remove(fromPosition);
        }

        if (fromVideoViewModel != null) {
            mViewModelMap.put(toPostion, fromVideoViewModel);
            fromVideoViewModel.setPostion(toPostion);
        } else {
            mViewModelMap.remove(toPostion);
        }

        if (toVideoViewModel != null) {
            mViewModelMap.put(fromPosition, toVideoViewModel);
            toVideoViewModel.setPostion(fromPosition);
        } else {
            mViewModelMap.remove(fromPosition);
        }
    }

    @Override
    public void selectedViewChanged(int position) {
        super.selectedViewChanged(position);
        RemotePlaybackVideoViewViewModel viewModel = mViewModelMap.get(position);
        // The listener is notified only when a cell exists at the selected position.
        if (viewModel == null) {
            return;
        }
        if (this.remotePlaybackGridAdapterInterface != null) {
            this.remotePlaybackGridAdapterInterface.selectedView(viewModel);
        }
    }

    private void closeNoCurrentPageVideo() {
        Iterator iter = this.mViewModelMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer) entry.getKey();
            RemotePlaybackVideoViewViewModel val = (RemotePlaybackVideoViewViewModel) entry.getValue();
            // Example: page 1 with 4 cells keeps positions 4 to 7 and stops all others.
            int left = mCurrentPageIndex * getmShowView();
            int right = (mCurrentPageIndex + 1) * getmShowView();
            if (key >= left && key < right) {
                continue;
            }
            stopPlay(val);
        }
    }

    private void playCurrentPageVideo() {
        Iterator iter = this.mViewModelMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer) entry.getKey();
            RemotePlaybackVideoViewViewModel val = (RemotePlaybackVideoViewViewModel) entry.getValue();
            int left = mCurrentPageIndex * getmShowView();
            int right = (mCurrentPageIndex + 1) * getmShowView();
            if (key < left || key >= right) {
                continue;
            }
            // Three cases. An empty cell starts only if its position has a channel. A cell already
            // playing the same channel object is left alone. A cell with a different channel is
            // stopped and restarted with the new info; if no info is mapped there, it stays
            // stopped because startPlay returns on null.
            RSChannel oldChannel = val.getRsChannel();
            RSChannel newChannel = null;
            RemotePlaybackInfo info = mChannelMap.get(key);
            if (info != null) {
                newChannel = info.getmChannel();
            }

            if (oldChannel == null) {
                if (newChannel == null) {
                    continue;
                }
                startPlay(val, info);
                continue;
            }

            if (oldChannel == newChannel) {
                continue;
            }
            stopPlay(val);
            startPlay(val, info);
        }
    }

    /**
     * Updates every info so off-page cells use the new type when they are next started. Only cells
     * on the current page switch now.
     */
    public void setRecordType(int recordType) {
        Iterator iter = this.mChannelMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            RemotePlaybackInfo val = (RemotePlaybackInfo) entry.getValue();
            if (val != null) {
                val.setRecordType(recordType);
            }
        }

        changeCurrentPageRecordType(recordType);
    }

    private void changeCurrentPageRecordType(int recordType) {
        Iterator iter = this.mViewModelMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer) entry.getKey();
            RemotePlaybackVideoViewViewModel val = (RemotePlaybackVideoViewViewModel) entry.getValue();
            int left = mCurrentPageIndex * getmShowView();
            int right = (mCurrentPageIndex + 1) * getmShowView();
            if (key < left || key >= right) {
                continue;
            }
            val.playbackChangeRecordType(recordType);
        }
    }

    /**
     * Runs only on cells of the current page and always searches the main stream.
     */
    public void startMonthSearch(String calendar, int recordType) {
        Iterator iter = this.mViewModelMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer) entry.getKey();
            RemotePlaybackVideoViewViewModel val = (RemotePlaybackVideoViewViewModel) entry.getValue();
            int left = mCurrentPageIndex * getmShowView();
            int right = (mCurrentPageIndex + 1) * getmShowView();
            if (key < left || key >= right) {
                continue;
            }
            val.searchRecordByMonth(calendar, RSDefine.StreamType.MainStream, recordType);
        }
    }

    /**
     * Stores the begin time in every info, so cells started later begin there. Only cells on the
     * current page change their play time now.
     */
    public void setPlayTime(String time) {
        Iterator iter = this.mChannelMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            RemotePlaybackInfo val = (RemotePlaybackInfo) entry.getValue();
            if (val != null) {
                val.setmBeginTime(time);
            }
        }

        changeCurrentPagePlayTime(time);
    }

    private void changeCurrentPagePlayTime(String time) {
        Iterator iter = this.mViewModelMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer) entry.getKey();
            RemotePlaybackVideoViewViewModel val = (RemotePlaybackVideoViewViewModel) entry.getValue();
            int left = mCurrentPageIndex * getmShowView();
            int right = (mCurrentPageIndex + 1) * getmShowView();
            if (key < left || key >= right) {
                continue;
            }
            val.playbackChangePlayTime(time);
        }
    }
}
