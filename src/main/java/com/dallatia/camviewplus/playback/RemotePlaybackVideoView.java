/*
 * Inflates one grid cell's layout and creates the player view model bound to it. The view model
 * reports back through showState, which sets the label text and shows or hides the loading
 * spinner.
 */
package com.dallatia.camviewplus.playback;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallatia.camviewplus.R;

import butterknife.ButterKnife;

/**
 * One cell of the playback wall: the picture area with the channel and its play time.
 */
public class RemotePlaybackVideoView extends FrameLayout {
    /**
     * Carries no binding annotation here, so it can stay null, and showState checks for that.
     */
    ProgressBar progressBar;
    private final TextView mLabel;
    private final RemotePlaybackVideoViewViewModel mViewModel;

    public RemotePlaybackVideoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.remote_playback_video_view, this);
        ButterKnife.bind(this);
        mLabel = findViewById(R.id.video_label);
        // Created last, once the label exists, because the view model writes to the label.
        mViewModel = new RemotePlaybackVideoViewViewModel(this);
    }

    public RemotePlaybackVideoViewViewModel getVideoViewModel() {
        return mViewModel;
    }

    /** Shows the channel, time or message; a null text empties the cell. */
    void showState(String text, boolean loading) {
        mLabel.setText(text);
        if (progressBar != null) {
            progressBar.setVisibility(loading ? VISIBLE : GONE);
        }
    }
}
