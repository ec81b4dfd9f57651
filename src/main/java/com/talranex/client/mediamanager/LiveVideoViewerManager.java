/*
 * Observes DataUpdater events and posts them to the live screen's handler, with a new
 * PlayVideoData of dvrId, channel and flag as obj. Frames become 109. Stream-opening and opened
 * events get their own messages first, and every event is then also sent as 226 with the event
 * code and flag in a bundle. The messages are posted, so the handler's thread handles them in send
 * order, not the SDK's thread.
 */
package com.talranex.client.mediamanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talranex.client.activity.LiveActivity;
import com.talranex.client.customwidget.DataUpdater;
import com.talranex.client.network.PlayInfo;
import com.talranex.client.viewdata.PlayVideoData;

/**
 * Turns the device SDK's play events into the live screen's messages: the stream opening (16,
 * and 129 with the window, which arms the relay stop of a device connected through the P2P
 * relay), opened (15, then 151 to
 * report the visible channels), a frame to draw (109) and the caption state (226). A play is
 * named by dvrId, channel and the flag its start was stamped with.
 */
public class LiveVideoViewerManager implements DataUpdater.Observer {
    private final Handler mHandler;
    private final LiveActivity mLive;

    public LiveVideoViewerManager(Handler handler, LiveActivity live) {
        mHandler = handler;
        mLive = live;
    }

    @Override
    public void frame(int dvrId, int channel, long flag) {
        // A new PlayVideoData per frame, so the handler can match the frame to a window by dvrId,
        // channel and flag.
        mHandler.obtainMessage(109, play(dvrId, channel, flag)).sendToTarget();
    }

    private static PlayVideoData play(int dvrId, int channel, long flag) {
        PlayVideoData play = new PlayVideoData();
        play.setDvrId(dvrId);
        play.setChannel(channel);
        play.setFlag(flag);
        return play;
    }

    @Override
    public void update(int event, int dvrId, int channel, long flag) {
        PlayVideoData play = play(dvrId, channel, flag);
        if (event == PlayInfo.NetMsgPreviewOpenStream.getValue()) {
            mHandler.obtainMessage(16, play).sendToTarget();
            // The relay stop (129) is armed before the 226 below starts the window's count-down,
            // so that 10-minute stop comes before the count-down (10 min + 100 ms) ends.
            int view = mLive.getRenderView(dvrId, channel, flag);
            // A negative view sends no 129.
            if (view >= 0) {
                mHandler.obtainMessage(129, view, 0).sendToTarget();
            }
        } else if (event == PlayInfo.NetMsgPreviewOpenStreamSuccess.getValue()) {
            mHandler.obtainMessage(15, play).sendToTarget();
            // Sent right after 15, so the handler has the opened stream before it builds the
            // report.
            mHandler.sendEmptyMessage(151);
        }
        // Sent for every event, including the two above after their own messages, with arg1 =
        // dvrId and arg2 = channel.
        Message msg = mHandler.obtainMessage(226, dvrId, channel);
        Bundle bundle = new Bundle();
        bundle.putInt("data", event);
        bundle.putLong("flag", flag);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
}
