/*
 * Opens one RSPreview session for the cell's channel, then polls the native layer on the main
 * thread for the latest frame and draws it unless rendering is paused. A null frame ends the
 * session and shows the offline text. stop() is the single teardown: it cancels polling, ends
 * recording and sound, stops the session and resets the surface, and setRsChannel, startPlay and
 * the render loop all rely on it. The recording, sound and fisheye settings change only when the
 * SDK returns rs_success.
 */
package com.dallatia.camviewplus.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.functions.JniHandler;
import com.dallatia.camviewplus.functions.RSPreview;
import com.dallatia.camviewplus.model.data.PreviewCallback;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine.RSErrorCode;
import com.dallatia.camviewplus.model.data.RSDefine.StreamType;
import com.dallatia.camviewplus.utils.AppUtil;

import org.json.JSONException;

/**
 * Plays one channel in one live cell through RSPreview and draws its frames until stopped.
 * Setting another channel (or null) stops the one playing.
 */
public class LiveVideoViewViewModel implements PreviewCallback {
    /**
     * Delay in milliseconds between frame polls, so at most about five frames a second.
     */
    private static final long FRAME_INTERVAL = 200;

    private final Context mContext;
    private final LiveVideoView mVideoView;
    private final RSPreview mPreview = new RSPreview();
    /**
     * Bound to the main looper, so the render loop and the status callback update views on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RSChannel rsChannel;
    private int postion;
    /**
     * Pausing skips drawing but keeps the poll loop and the session running, so a null frame still
     * stops playback.
     */
    private boolean renderPaused;
    private boolean recording;
    private boolean soundOn;

    private final Runnable mRender = new Runnable() {
        @Override
        public void run() {
            Bitmap frame = JniHandler.rs_get_preview_frame(mPreview.getSessionid());
            if (frame == null) {
                // A null frame ends the loop: stop cancels polling and clears the image, then the
                // offline text replaces the title, and nothing is reposted.
                stop();
                mVideoView.showState(mContext.getString(R.string.live_device_offline), false);
                return;
            }
            if (!renderPaused) {
                mVideoView.showFrame(frame);
            }
            mHandler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    public LiveVideoViewViewModel(Context context, LiveVideoView videoView) {
        mContext = context;
        mVideoView = videoView;
    }

    public void setRsChannel(RSChannel channel) {
        // Compared by reference, so setting the same channel again keeps it playing. A different
        // channel or null stops playback first, and null leaves an empty state line.
        if (channel != rsChannel) {
            stop();
            mVideoView.showState(channel == null ? "" : title(channel), false);
        }
        // Assigned after stop, so stop clears isPreviewPlaying on the outgoing channel and not on
        // the new one.
        rsChannel = channel;
    }

    public RSChannel getRsChannel() {
        return rsChannel;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getPostion() {
        return postion;
    }

    public LiveVideoView getVideoView() {
        return mVideoView;
    }

    public void startPlay() {
        RSChannel channel = rsChannel;
        if (channel == null) {
            return;
        }
        // Stopping first means a repeated startPlay never runs two render loops or keeps an old
        // session. The title then shows together with the spinner.
        stop();
        mVideoView.showState(title(channel), true);
        if (!channel.getmDevice().isConnected.get()) {
            mVideoView.showState(mContext.getString(R.string.live_device_offline), false);
            return;
        }
        if (mPreview.startPlay(channel, channel.streamTypeObservable.get(), this) != RSErrorCode.rs_success) {
            mVideoView.showState(mContext.getString(R.string.live_open_video_failed, title(channel)), false);
            return;
        }
        // Set only once the session has opened; stop clears it again.
        channel.isPreviewPlaying.set(true);
        mHandler.post(mRender);
    }

    /** Called by the SDK with an RSErrorCode value once the stream plays or fails. */
    @Override
    public void preview_status_callback(final int status) {
        // The channel is captured at call time, so the posted check drops a status that arrives
        // after the cell has moved to another channel. Either result hides the spinner.
        final RSChannel channel = rsChannel;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (channel == rsChannel && channel != null) {
                    mVideoView.showState(status == RSErrorCode.rs_success.getValue() ? title(channel)
                            : mContext.getString(R.string.live_open_video_failed, title(channel)), false);
                }
            }
        });
    }

    public void clear() {
        setRsChannel(null);
    }

    public void pauseRender() {
        renderPaused = true;
    }

    public void resumeRender() {
        renderPaused = false;
    }

    public boolean isPlaying() {
        return mPreview.getSessionid() > 0;
    }

    public RSErrorCode capture() {
        try {
            // When nothing is playing this returns rs_fail without calling the SDK. The first path
            // from getMediaFilePath is the image file.
            return isPlaying() ? mPreview.capture(AppUtil.getMediaFilePath(rsChannel, "IMAGE")[0]) : RSErrorCode.rs_fail;
        } catch (JSONException e) {
            return RSErrorCode.rs_parameter_error;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /** Starts recording to a video file with its cover picture, or stops a running record. */
    public RSErrorCode switchRecord() {
        RSErrorCode ret;
        try {
            // Paths are fetched only when starting. Example: playing and not recording gives
            // names, and startRecord(names[0], names[1]) writes the video and its cover. While
            // recording, stopRecord is called whether or not a session is open. Not playing and
            // not recording gives rs_fail.
            String[] names = isPlaying() && !recording ? AppUtil.getMediaFilePath(rsChannel, "VIDEO") : null;
            ret = recording ? mPreview.stopRecord() : names == null ? RSErrorCode.rs_fail : mPreview.startRecord(names[0], names[1]);
        } catch (JSONException e) {
            ret = RSErrorCode.rs_parameter_error;
        }
        if (ret == RSErrorCode.rs_success) {
            // The flag flips only on success, so a failed stop leaves recording true.
            recording = !recording;
        }
        return ret;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public RSErrorCode switchSound() {
        RSErrorCode ret = soundOn ? mPreview.closeSound() : mPreview.openSound();
        if (ret == RSErrorCode.rs_success) {
            soundOn = !soundOn;
        }
        return ret;
    }

    public RSErrorCode changeStreamType(StreamType type) {
        try {
            return isPlaying() ? mPreview.changeStreamType(rsChannel, type) : RSErrorCode.rs_fail;
        } catch (JSONException e) {
            return RSErrorCode.rs_parameter_error;
        }
    }

    public RSErrorCode setFishEyeMode(int mode) {
        RSErrorCode ret = mPreview.setFishEyeMode(mode);
        if (ret == RSErrorCode.rs_success) {
            mVideoView.getOpenGLSurfaceView().setShowMode(mode);
        }
        return ret;
    }

    private void stop() {
        mHandler.removeCallbacks(mRender);
        // Turns recording and sound off through their toggles, then clears both flags anyway,
        // because a toggle keeps its flag set when the SDK call fails.
        if (recording) {
            switchRecord();
        }
        if (soundOn) {
            switchSound();
        }
        recording = false;
        soundOn = false;
        mPreview.stopPlay();
        mVideoView.getOpenGLSurfaceView().setShowMode(0);
        mVideoView.showFrame(null);
        if (rsChannel != null) {
            rsChannel.isPreviewPlaying.set(false);
        }
    }

    private String title(RSChannel channel) {
        return channel.getmDevice().getModel().getDevName() + " " + channel.getModel().getChannelName();
    }
}
