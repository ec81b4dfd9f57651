/*
 * Builds the live wall: onCreateView wires the tool buttons, the tool panel and the cruise list,
 * and gives the grid an empty LiveGridAdapter. LiveViewModel restores that adapter's content in
 * onResume and saves it in onPause. The grid reports the chosen cell through selectedView, and
 * every tool except split and close acts on that cell only while it is playing. Tools with several
 * choices fill the shared panel with one button per label and run a PanelAction with the tapped
 * index. The view models are created on each attach and handed in through
 * LiveFragment_MembersInjector.
 */
package com.dallatia.camviewplus.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.RSGridView;
import com.dallatia.camviewplus.customwidget.StreamTypeViewModel;
import com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview.FaceIntelligenceViewModel;
import com.dallatia.camviewplus.customwidget.fisheye.FishEyeViewModel;
import com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel;
import com.dallatia.camviewplus.customwidget.talk.TalkViewModel;
import com.dallatia.camviewplus.model.StreamItemModel;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine.RSErrorCode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The live wall: a grid of channels with the tools of the selected cell (snapshot, record,
 * audio, stream, fisheye, PTZ, talk, face).
 */
public class LiveFragment extends Fragment implements LiveGridAdapterInterface, View.OnClickListener {
    /**
     * The cell counts the split button cycles through, in order.
     */
    private static final int[] SPLITS = {1, 4, 6, 9, 16};
    /**
     * Every id here has to exist in fragment_live, because onCreateView sets a listener on each
     * one without a null check.
     */
    private static final int[] BUTTONS = {R.id.live_split, R.id.live_close, R.id.live_snapshot, R.id.live_record,
            R.id.live_audio, R.id.live_stream, R.id.live_fisheye, R.id.live_ptz, R.id.live_talk, R.id.live_face};

    @Inject
    PtzToolViewModel mPtzToolViewModel;
    @Inject
    StreamTypeViewModel mStreamTypeViewModel;
    @Inject
    FishEyeViewModel mFishEyeViewModel;
    @Inject
    TalkViewModel mTalkViewModel;
    @Inject
    LiveViewModel mLiveViewModel;
    @Inject
    FaceIntelligenceViewModel faceIntelligenceViewModel;

    private RSGridView mGridView;
    private LiveGridAdapter mAdapter;
    /**
     * The cell last reported by the grid; null until a cell is selected.
     */
    private LiveVideoViewViewModel mSelected;
    private ViewGroup mPanel;
    private RecyclerView mCuriseList;

    /**
     * Receives the tapped button's index, which equals its label's index in the array shown.
     */
    private interface PanelAction {
        void run(int index);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Fresh view models are built on every attach, so their state does not carry over from an
        // earlier attach.
        LiveFragment_MembersInjector.injectMPtzToolViewModel(this, new PtzToolViewModel(context));
        LiveFragment_MembersInjector.injectMStreamTypeViewModel(this, new StreamTypeViewModel(context));
        LiveFragment_MembersInjector.injectMFishEyeViewModel(this, new FishEyeViewModel(context));
        LiveFragment_MembersInjector.injectMTalkViewModel(this, new TalkViewModel(context));
        LiveFragment_MembersInjector.injectMLiveViewModel(this, new LiveViewModel(context));
        LiveFragment_MembersInjector.injectFaceIntelligenceViewModel(this, new FaceIntelligenceViewModel(context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_live, container, false);
        for (int id : BUTTONS) {
            root.findViewById(id).setOnClickListener(this);
        }
        mPanel = root.findViewById(R.id.live_panel);
        mCuriseList = root.findViewById(R.id.live_curise_list);
        mCuriseList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The cruise list uses the PTZ view model's adapter. The PTZ tool shows it; other panels
        // and a tap on the wall hide it.
        mCuriseList.setAdapter(mPtzToolViewModel.getCuriseAdapter());
        mGridView = root.findViewById(R.id.live_grid);
        // Starts with no channels; the wall's content comes from restoreWall in onResume.
        mAdapter = new LiveGridAdapter(getContext(), new ArrayList<RSChannel>(), this);
        mGridView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mLiveViewModel.restoreWall(mAdapter, mGridView);
    }

    @Override
    public void onPause() {
        // The wall is saved before talk stops and the players are cleaned, so it is saved as it
        // was shown; restoreWall in onResume reads it back.
        mLiveViewModel.saveWall(mAdapter, mGridView);
        if (mTalkViewModel.isTalking.get()) {
            mTalkViewModel.stopTalk();
        }
        mAdapter.cleanAllPlayers(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mAdapter.unRegisterEvent();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding only pauses rendering of the current page; nothing is cleaned as it is in
            // onPause.
            mAdapter.pauseCurrentPageVideoRender();
        } else {
            mAdapter.resumeCurrentPageVideoRender();
        }
    }

    public DeviceItemInterface getDeviceItemHandler() {
        return mLiveViewModel;
    }

    /** Plays the channel in the selected cell, as a channel dropped on it does (an opened alarm). */
    public void playChannel(RSChannel channel) {
        // Inserts the channel at the adapter's current position, then selects that cell in the
        // grid.
        mAdapter.insertData(mAdapter.getCurrentPosition(), channel);
        mGridView.select(mAdapter.getCurrentPosition());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_split) {
            // Example: showing 4 stops at index 1, so the next split is 6, and showing 16 wraps to
            // 1. A count not in SPLITS stops the loop at 5, and (5 + 1) % 5 picks 4.
            int index = 0;
            while (index < SPLITS.length && SPLITS[index] != mAdapter.getmShowView()) {
                index++;
            }
            mAdapter.setShowView(SPLITS[(index + 1) % SPLITS.length], true, false);
            return;
        }
        if (id == R.id.live_close) {
            mGridView.closeSelectedView();
            return;
        }
        // Captured once, so panel buttons keep acting on the cell that was selected when the panel
        // opened, even if the selection changes later.
        final LiveVideoViewViewModel selected = mSelected;
        if (selected == null || !selected.isPlaying()) {
            toast(R.string.live_select_channel);
            return;
        }
        switch (id) {
            case R.id.live_snapshot:
                toast(selected.capture() == RSErrorCode.rs_success ? R.string.live_snapshot_saved : R.string.live_snapshot_failed);
                break;
            case R.id.live_record:
                // After a successful switch, the new state picks the toast: recording gives the
                // started message, not recording gives the saved message.
                toast(selected.switchRecord() != RSErrorCode.rs_success ? R.string.live_record_failed
                        : selected.isRecording() ? R.string.live_record_started : R.string.live_record_saved);
                break;
            case R.id.live_audio:
                toast(selected.switchSound() != RSErrorCode.rs_success ? R.string.live_audio_failed
                        : selected.isSoundOn() ? R.string.live_audio_on : R.string.live_audio_off);
                break;
            case R.id.live_stream:
                final List<StreamItemModel> items = mStreamTypeViewModel.getStreamItems();
                // Labels follow the order of the stream items, so a button's index picks the item
                // it shows.
                String[] names = new String[items.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = items.get(i).getName();
                }
                showPanel(names, new PanelAction() {
                    @Override
                    public void run(int index) {
                        if (mStreamTypeViewModel.changeStreamType(selected, items.get(index)) != RSErrorCode.rs_success) {
                            toast(R.string.live_stream_failed);
                        }
                    }
                });
                break;
            case R.id.live_fisheye:
                showPanel(mFishEyeViewModel.getModes(), new PanelAction() {
                    @Override
                    public void run(int index) {
                        if (mFishEyeViewModel.setFishEyeMode(selected, index) != RSErrorCode.rs_success) {
                            toast(R.string.live_fisheye_failed);
                        }
                    }
                });
                break;
            case R.id.live_ptz:
                // Direction labels map by index to PtzToolViewModel.DIRECTIONS, so the string
                // array and that array must keep the same order and length.
                showPanel(getResources().getStringArray(R.array.live_ptz_directions), new PanelAction() {
                    @Override
                    public void run(int index) {
                        mPtzToolViewModel.ptzControl(PtzToolViewModel.DIRECTIONS[index]);
                    }
                });
                mPtzToolViewModel.setVideoViewModel(selected); // the cell's channel may have changed by a drop
                // Shown after showPanel, because showPanel hides the cruise list; swapping these
                // calls would leave it hidden.
                mCuriseList.setVisibility(View.VISIBLE);
                break;
            case R.id.live_talk:
                // The talk state lives in TalkViewModel, not in the cell, so a second tap stops
                // talking even if another cell is now selected.
                if (mTalkViewModel.isTalking.get()) {
                    mTalkViewModel.stopTalk();
                    toast(R.string.live_talk_off);
                } else {
                    toast(mTalkViewModel.startTalk(selected.getRsChannel()) == RSErrorCode.rs_success
                            ? R.string.live_talk_on : R.string.live_talk_failed);
                }
                break;
            case R.id.live_face:
                // Devices without face support get a toast and no panel.
                if (!faceIntelligenceViewModel.isSupported(selected.getRsChannel().getmDevice())) {
                    toast(R.string.live_face_unsupported);
                    break;
                }
                showPanel(getResources().getStringArray(R.array.live_face_actions), new PanelAction() {
                    @Override
                    public void run(int index) {
                        // Action labels map by index to FaceIntelligenceViewModel.ACTIONS, just as
                        // the PTZ directions do.
                        faceIntelligenceViewModel.onAction(selected.getRsChannel(), FaceIntelligenceViewModel.ACTIONS[index]);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void showPanel(String[] labels, final PanelAction action) {
        // Old buttons are removed first, so each tool shows only its own choices; the cruise list
        // is hidden here and only the PTZ case shows it again.
        mPanel.removeAllViews();
        mCuriseList.setVisibility(View.GONE);
        for (int i = 0; i < labels.length; i++) {
            // Copied into a final local so each listener keeps its own index.
            final int index = i;
            Button button = new Button(getContext());
            button.setText(labels[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.run(index);
                }
            });
            mPanel.addView(button);
        }
        mPanel.setVisibility(View.VISIBLE);
    }

    private void toast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSplitChangeed(boolean isSingle, boolean isAnim) {
    }

    /** A tap on the wall closes the tool panel. */
    @Override
    public void onSingleTap() {
        mPanel.setVisibility(View.GONE);
        mCuriseList.setVisibility(View.GONE);
    }

    @Override
    public void pageIndexChanged(int oldPageIndex, int newPageIndex) {
    }

    @Override
    public void selectedView(LiveVideoViewViewModel viewModel) {
        mSelected = viewModel;
        // The PTZ view model follows every selection, so direction and cruise commands reach the
        // chosen cell.
        mPtzToolViewModel.setVideoViewModel(viewModel);
    }
}
