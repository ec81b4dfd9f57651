/*
 * Backs the live-view grid with two slot-keyed maps: one from a grid slot to the channel assigned
 * there, and one from a slot to the LiveVideoViewViewModel that currently shows it. The adapter
 * keeps both maps in step as views are created, swapped, paged or closed. getView registers
 * recycled LiveVideoView cells under their slot. A page change stops off-page players and starts
 * the mapped channel on the visible ones, while drag-and-drop or list replacement rewrites the
 * channel map. Split changes go through setShowView, which recomputes the page count from the
 * highest occupied slot and reports to LiveGridAdapterInterface. The constructor registers with
 * the default EventBus, so unRegisterEvent must be called when the adapter is discarded.
 */
package com.dallatia.camviewplus.live;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import com.dallatia.camviewplus.customwidget.RSGridView.RSBaseGridAdapter;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.model.data.RSDeviceEvent;
import com.dallatia.camviewplus.utils.AppUtil;
import com.dallatia.camviewplus.utils.RSLog;
import com.dallatia.camviewplus.utils.SortUtil;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveGridAdapter extends RSBaseGridAdapter {
    private static final String TAG = "LiveGridAdapter";
    private static final int HANDLE_MSG_PAGE_INDEX_CHANGED = 0;

    /**
     * Slot-to-channel map; keys can have gaps, because closing or deleting a channel removes its
     * key without shifting the others.
     */
    private Map<Integer, RSChannel> mChannelMap = new HashMap<>();
    /**
     * Slot-to-view-model map filled by getView and rearranged by exchangeView; slots that have
     * never had a view built are absent, so lookups can return null.
     */
    private Map<Integer, LiveVideoViewViewModel> mViewModelMap = new HashMap<>();

    private LiveGridAdapterInterface liveGridAdapterInterface;
    private Context mContext = null;
    LayoutInflater mLayoutInflater = null;
    /**
     * Last slot passed to selectedViewChanged that had a view model; exposed through
     * getCurrentPosition.
     */
    private int currentPosition = 0;

    public LiveGridAdapter(Context context, List<RSChannel> list, LiveGridAdapterInterface liveGridAdapterInterface) {

        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;

        if (list.size() > 0){

            // Channels take slots 0 to size-1 in list order.
            for (int i = 0; i < list.size(); i++) {
                mChannelMap.put(i, list.get(i));
            }
        }

        this.liveGridAdapterInterface = liveGridAdapterInterface;

        // Subscribes this instance to RSDeviceEvent posts; each adapter needs its own matching
        // unRegisterEvent call.
        registerEvent();
    }

    @Override
    public void willReleaseView(int position) {

    }

    @Override
    public void willShowView(int position) {

    }


    /**
     * Returns the channels of the grid ordered by position.
     */
    public ArrayList<RSChannel> getPlayChannels(){

        // Values come out in ascending slot order with gaps closed up; a null from SortUtil is
        // passed on as null, so callers must handle that case.
        Map<Integer, RSChannel> sortedMap = SortUtil.sortMapByKey(mChannelMap);

        if (sortedMap == null) {
            RSLog.e("hdw", "channel map is null");
            return null;
        }
        Collection<RSChannel> col = sortedMap.values();
        return col instanceof List ? (ArrayList<RSChannel>)col : new ArrayList<RSChannel>(col);
    }

    private void registerEvent(){
        EventBus.getDefault().register(this);
    }

    public void unRegisterEvent(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING mode runs this on whatever thread posted the event, so channel removal happens on
     * that thread. Only CHANNEL_DELETED is acted on, with the event data cast to RSChannel.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(RSDeviceEvent deviceEvent){
        int type = deviceEvent.getEventType();
        RSDevice device = (RSDevice)deviceEvent.getObject();
        Object object = deviceEvent.getData();

        switch (type){
            case RSDeviceEvent.CHANNEL_DELETED:
                removeChannel((RSChannel) object);
                break;
            default:
                break;
        }
    }

    /**
     * Matches by reference, not equals, so only the same RSChannel object is found; returns its
     * slot, or -1 when the channel is not mapped.
     */
    private int getPositionByChannel(RSChannel channel){
        for (Map.Entry<Integer, RSChannel> viewModelEntry : mChannelMap.entrySet()) {
            if (viewModelEntry.getValue() == channel) {
                return viewModelEntry.getKey();    //Position
            }
        }
        return -1;   //不存在
    }

    private void removeChannel(RSChannel channel){

        int position = getPositionByChannel(channel);
        if (position == -1){

            return;
        }

        // A player is stopped only when the channel's isPlaybackPlaying flag is set. If that flag
        // is set but the slot has no view model, the method returns before removing the map entry;
        // otherwise the slot's entry is removed.
        if (channel.isPlaybackPlaying.get()){

            LiveVideoViewViewModel viewModel = mViewModelMap.get(position);
            if (viewModel == null) return;

            stopPlay(viewModel);
        }

        mChannelMap.remove(position);
    }

    /**
     * Adopts the given map object itself and resizes the split from its entry count; players are
     * not stopped and the page and selection indices are kept.
     */
    public void replaceMapData(Map<Integer, RSChannel> map){

        this.mChannelMap = map;

        int showView = AppUtil.getShowView(map.size());
        setShowView(showView, false, false);
    }

    public void replaceListData(List<RSChannel> list){

        // An empty list is ignored, so the current grid keeps its channels and players.
        if (list.size() <= 0) return;

        // Players are cleared before the map is rebuilt, so no view keeps showing a channel that
        // is no longer mapped to its slot; paging and selection then restart at the first slot.
        stopAllPlay();
        mChannelMap.clear();

        for (int i = 0; i < list.size(); i++) {
            mChannelMap.put(i, list.get(i));
        }

        int showView = AppUtil.getShowView(list.size());
        super.mCurrentPageIndex = 0;
        super.mSelectedPosition = 0;
        setShowView(showView, false, false);
    }

    /**
     * Places a dropped channel into a slot. If the channel already sits in another slot, it is
     * moved rather than duplicated: its old entry is removed and that view model is detached.
     * Whatever was previewing in the target slot is stopped, then the new channel starts there.
     * Nothing happens if the target slot has no view model yet.
     */
    public void insertData(int position, RSChannel channel){

        LiveVideoViewViewModel viewModel = mViewModelMap.get(position);
        if (viewModel == null) return;

        int pos = getPositionByChannel(channel);
        if (pos != -1){

            LiveVideoViewViewModel pViewModel = mViewModelMap.get(pos);

            mChannelMap.remove(pos);
            if (pViewModel != null){

                pViewModel.setRsChannel(null);
            }
        }

        RSChannel rsChannel = viewModel.getRsChannel();
        if (rsChannel != null && rsChannel.isPreviewPlaying.get()){

            stopPlay(viewModel);
            mChannelMap.remove(position);
        }

        startPlay(viewModel, channel);
        // Keyed by the view model's own position; this equals the target slot because getView and
        // exchangeView keep each view model's position equal to its map key.
        mChannelMap.put(viewModel.getPostion(), channel);
    }

    public RSChannel getChannel(int position){

        return mChannelMap.get(position);
    }

    /**
     * Does nothing when either argument is null; this lets callers pass a possibly missing map
     * entry straight through.
     */
    private void startPlay(LiveVideoViewViewModel viewModel,RSChannel channel){

        if (viewModel == null || channel == null) return;
        viewModel.setRsChannel(channel);
        viewModel.startPlay();
    }

    private void stopPlay(LiveVideoViewViewModel viewModel){

        if (viewModel == null) return;
        viewModel.clear();
    }

    /**
     * Stopping the players always happens; channel assignments are dropped only on request, so a
     * caller can stop playback and still keep the layout for getStopChannels or a later restart.
     */
    public void cleanAllPlayers(boolean isCleanMapData) {

        stopAllPlay();

        if (isCleanMapData) {
            mChannelMap.clear();
        }
    }

    public void stopAllPlay(){

        for (Map.Entry<Integer, LiveVideoViewViewModel> viewModelEntry : mViewModelMap.entrySet()) {

            LiveVideoViewViewModel viewModel = viewModelEntry.getValue();
            viewModel.clear();
        }
    }


    /**
     * Encodes the layout as primaryKey:slot; pairs in the map's iteration order. For example, key
     * 7 at slot 0 and key 9 at slot 3 give "7:0;9:3;". Null channels are skipped.
     */
    public String getStopChannels(){

        StringBuffer channels = new StringBuffer();
        for (Map.Entry<Integer, RSChannel> entry: mChannelMap.entrySet()){

            int position = entry.getKey();
            RSChannel channel = entry.getValue();
            if (channel == null)continue;

            channels.append(channel.getModel().getPrimaryKey()).append(":").append(position).append(";");
        }

        return channels.toString();
    }


    ////////////////////////////////////  BASE ///////////////////////////////

    public void setShowView(int showView, boolean isResetCurPageIndex, boolean isAnim) {

        // The page count is recomputed from the channel map after the split size changes, so it
        // reflects the new size. The interface is told true when the grid shows a single view.
        BuglyLog.e(TAG, "setShowView:" + showView);

        super.setmShowView(showView);
        super.mTotalPageCount = calculationTotalPageCount();
        if(isResetCurPageIndex)
        {
            super.resetCurPageIndex();
        }

        notifyDataSetChanged();

        if (liveGridAdapterInterface != null){

            liveGridAdapterInterface.onSplitChangeed(showView == 1, isAnim);
        }
    }

    /**
     * Keeps players whose slot lies in [page*showView, (page+1)*showView) and stops the rest; for
     * example, page 1 with 4 views keeps slots 4 to 7.
     */
    private void closeNoCurrentPageVideo(){
        for (Map.Entry<Integer, LiveVideoViewViewModel> viewModelEntry : mViewModelMap.entrySet()) {

            int position = viewModelEntry.getKey();
            LiveVideoViewViewModel viewModel = viewModelEntry.getValue();

            int pageStartPointPosition_new = mCurrentPageIndex * getmShowView();
            int pageEndPointPosition_new = (mCurrentPageIndex + 1) * getmShowView();

            if (!(position >= pageStartPointPosition_new && position < pageEndPointPosition_new)) {

                stopPlay(viewModel);
            }
        }
    }

    private void playCurrentPageVideo(){

        for (Map.Entry<Integer, LiveVideoViewViewModel> viewModelEntry : mViewModelMap.entrySet()) {

            int position = viewModelEntry.getKey();
            LiveVideoViewViewModel viewModel = viewModelEntry.getValue();

            int pageStartPointPosition_new = mCurrentPageIndex * getmShowView();
            int pageEndPointPosition_new = (mCurrentPageIndex + 1) * getmShowView();

            // On-page views fall into three cases. An empty view with a mapped channel starts it.
            // A view already showing its mapped channel (same reference) is left alone. Any other
            // view is stopped and restarted with the mapped channel, and if that channel is null,
            // startPlay returns at once and the view stays cleared.
            if (position >= pageStartPointPosition_new && position < pageEndPointPosition_new){

                RSChannel channel = viewModel.getRsChannel();
                RSChannel chl = mChannelMap.get(position);
                if (channel == null){

                    if (chl == null)continue;

                    startPlay(viewModel, chl);
                }else if (channel == chl){

                    continue;
                }else {

                    stopPlay(viewModel);
                    startPlay(viewModel, chl);
                }
            }
        }
    }

    // 计算总页数
    private int calculationTotalPageCount() {

        // Pages span slots 0 through the highest key, so gaps still count. For example, highest
        // key 5 with 4 views gives maxPos 6, so 6/4 = 1 plus 1 for the remainder, which is 2
        // pages. An empty map gives maxPos 1 and therefore 1 page.
        int maxPos = 0;
        Set<Integer> keySets = mChannelMap.keySet();

        for (int pos : keySets) {
            if (maxPos < pos) {
                maxPos = pos;
            }
        }

        maxPos ++;

        int totaoPage = maxPos / getmShowView() + (maxPos % getmShowView() > 0 ? 1 : 0);
        return totaoPage > 0 ? totaoPage : 1;
    }

    private int getPositionByModel(LiveVideoViewViewModel viewModel){

        for (Map.Entry<Integer, LiveVideoViewViewModel> viewModelEntry : mViewModelMap.entrySet()) {

            int position = viewModelEntry.getKey();
            LiveVideoViewViewModel model = viewModelEntry.getValue();
            if (viewModel == model){

                return position;
            }
        }

        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewParent parent) {

        LiveVideoViewViewModel viewModel = null;

        // Cells are always LiveVideoView, so a recycled convertView is cast to it directly.
        if (convertView == null) {

            convertView = new LiveVideoView(mContext);
            viewModel = ((LiveVideoView)convertView).getVideoViewModel();
        }else {

            viewModel = ((LiveVideoView)convertView).getVideoViewModel();
        }

        viewModel.setPostion(position);
        // A recycled cell's view model is re-keyed to its new slot, and its old key is removed so
        // one view model never sits under two slots.
        int pos = getPositionByModel(viewModel);
        if (pos != position){

            if (pos != -1){
                mViewModelMap.remove(pos);
            }

            mViewModelMap.put(position, viewModel);
        }
        return convertView;
    }

    @Override
    public boolean onDoubleTap(int position) {

        LiveVideoViewViewModel viewModel = mViewModelMap.get(position);
        if (viewModel.getRsChannel() == null){

            return true;
        }

        // Toggles between full screen and the earlier split. From a single view whose surface show
        // mode is 0, it goes back to getPreShowView; otherwise it switches to one view. An empty
        // slot consumes the tap without any change.
        int showViewCount = 0;

        if (getmShowView() == 1 && viewModel.getVideoView() != null && viewModel.getVideoView().getOpenGLSurfaceView() != null && viewModel.getVideoView().getOpenGLSurfaceView().getShowMode() == 0){

            showViewCount = getPreShowView();
        }else {
            showViewCount = 1;
        }

        setShowView(showViewCount, true, true);

        return true;
    }

    @Override
    public void onSingleTap() {

        if (liveGridAdapterInterface != null){

            liveGridAdapterInterface.onSingleTap();
        }
    }

    @Override
    public boolean closePlayView(int position) {

        // Stops the slot's player and frees its channel entry; an empty slot returns true without
        // any change.
        LiveVideoViewViewModel viewModel = mViewModelMap.get(position);
        if (viewModel.getRsChannel() == null){

            return true;
        }

        stopPlay(viewModel);
        mChannelMap.remove(position);
        return true;
    }

    @Override
    public boolean canInterceptTouchEvent(int position) {
        // Touches are intercepted for empty slots and for channels whose isSleep flag is clear.
        LiveVideoViewViewModel viewModel = mViewModelMap.get(position);
        if (viewModel == null || viewModel.getRsChannel() == null){

            return true;
        }
        return !viewModel.getRsChannel().isSleep.get();
    }

    @Override
    public boolean dragEventProcess(int position, DragEvent dragEvent) {

        LiveVideoViewViewModel viewModel = mViewModelMap.get(position);
        // Only ACTION_DROP is processed; every other action falls through and returns true. A
        // "channel" clip carries "deviceKey,channelKey" and goes to insertData for this slot. A
        // "device" clip carries one device key and replaces the whole grid with that device's
        // online channels. A non-numeric key throws NumberFormatException, which is not caught
        // here.
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                ClipData clipData = dragEvent.getClipData();
                if (clipData == null) return false;

                ClipDescription description = clipData.getDescription();
                if (description == null) return false;

                ClipData.Item item = clipData.getItemAt(0);
                if (item == null) return false;

                CharSequence label = description.getLabel();
                if ("channel".equals(label)) {

                    if (viewModel == null) return false;
                    String[] keys = item.getText().toString().split(",");
                    // Exactly two comma-separated keys are required; "12,3" yields device key 12
                    // and channel key 3.
                    if (keys.length != 2) return false;

                    long deviceKey = Long.parseLong(keys[0]);
                    long channelKey = Long.parseLong(keys[1]);
                    RSChannel channel = DeviceRepostiory.INSTANCE.getChannelByDeviceAndChannelKey(deviceKey, channelKey);
                    if (channel == null) return false;

                    insertData(position, channel);
                } else if ("device".equals(label)) {

                    RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(Long.parseLong(item.getText().toString()));
                    if (device == null) return false;

                    List<RSChannel> channelList = getChannelList(device);
                    if (channelList.size() <= 0) return false;

                    replaceListData(channelList);
                } else {

                    return false;
                }
        }

        return true;
    }

    private List<RSChannel> getChannelList(RSDevice device){

        List<RSChannel> list = new ArrayList<>();
        // Keeps only channels whose isOnline flag is set, in the device's own order.
        for (RSChannel channel: device.getChannelList()){

            if (channel.isOnline.get()){

                list.add(channel);
            }
        }

        return list;
    }


    @Override
    public void pageIndexChanged(int oldPageIndex, int newPageIndex) {
        super.pageIndexChanged(oldPageIndex, newPageIndex);

        // Off-page players are stopped before on-page ones start.
        closeNoCurrentPageVideo();

        playCurrentPageVideo();

        if (liveGridAdapterInterface != null){

            liveGridAdapterInterface.pageIndexChanged(oldPageIndex, newPageIndex);
        }
    }

    @Override
    public void exchangeView(int fromPosition, int toPosition) {

        // Both maps swap their entries between the two slots. A missing entry on one side becomes
        // a removal on the other, so swapping an empty slot with a filled one leaves the filled
        // slot empty.
        RSChannel channel1 = mChannelMap.get(fromPosition);
        RSChannel channel2 = mChannelMap.get(toPosition);

        LiveVideoViewViewModel from_model = mViewModelMap.get(fromPosition);
        LiveVideoViewViewModel to_model = mViewModelMap.get(toPosition);

        // mChannelMap
        if (channel1 == null) {
            mChannelMap.remove(toPosition);
        } else {
            mChannelMap.put(toPosition, channel1);
        }

        if (channel2 == null) {
            mChannelMap.remove(fromPosition);
        } else {
            mChannelMap.put(fromPosition, channel2);
        }

        // mViewModelMap
        // The view models' own positions are updated to match their new map keys.
        if (from_model == null) {

            mViewModelMap.remove(toPosition);
        } else {
            mViewModelMap.put(toPosition, from_model);
            from_model.setPostion(toPosition);
        }

        if (to_model == null) {
            mViewModelMap.remove(fromPosition);
        } else {
            mViewModelMap.put(fromPosition, to_model);
            to_model.setPostion(fromPosition);
        }
    }

    @Override
    public void selectedViewChanged(int position) {
        // The selected slot is remembered and reported to the interface only if it has a view
        // model.
        super.selectedViewChanged(position);
        LiveVideoViewViewModel viewModel = mViewModelMap.get(position);
        if (viewModel == null) return;

        currentPosition = position;
        if (liveGridAdapterInterface != null){
            liveGridAdapterInterface.selectedView(viewModel);
        }
    }


    public void pauseCurrentPageVideoRender(){

        // Uses the same slot range as paging, so only the visible views pause their render;
        // resumeCurrentPageVideoRender below mirrors this.
        for (Map.Entry<Integer, LiveVideoViewViewModel> viewModelEntry : mViewModelMap.entrySet()) {

            int position = viewModelEntry.getKey();
            LiveVideoViewViewModel viewModel = viewModelEntry.getValue();

            int pageStartPointPosition_new = mCurrentPageIndex * getmShowView();
            int pageEndPointPosition_new = (mCurrentPageIndex + 1) * getmShowView();

            if (position >= pageStartPointPosition_new && position < pageEndPointPosition_new){

                viewModel.pauseRender();
            }
        }
    }

    public void resumeCurrentPageVideoRender(){

        for (Map.Entry<Integer, LiveVideoViewViewModel> viewModelEntry : mViewModelMap.entrySet()) {

            int position = viewModelEntry.getKey();
            LiveVideoViewViewModel viewModel = viewModelEntry.getValue();

            int pageStartPointPosition_new = mCurrentPageIndex * getmShowView();
            int pageEndPointPosition_new = (mCurrentPageIndex + 1) * getmShowView();

            if (position >= pageStartPointPosition_new && position < pageEndPointPosition_new){

                viewModel.resumeRender();
            }
        }
    }


    public int getCurrentPosition(){

        return currentPosition;
    }

}
