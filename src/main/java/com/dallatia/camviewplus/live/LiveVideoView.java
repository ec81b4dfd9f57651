/*
 * Builds one framed cell of the live wall and hands it to its view model, which drives it through
 * showState and showFrame. The image surface is added first and the inflated overlay after it, so
 * the state text and spinner draw on top of the video. FrameSurface only remembers the fisheye
 * mode last set and does not itself transform frames.
 */
package com.dallatia.camviewplus.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallatia.camviewplus.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A cell of the live wall: the video surface, a progress spinner while connecting and a line of
 * state (the channel, or why it does not play).
 */
public class LiveVideoView extends FrameLayout {
    /**
     * Marked nullable so that binding leaves it null instead of failing when the layout lacks this
     * id; showState checks for that.
     */
    @Nullable
    @BindView(R.id.video_progress)
    ProgressBar progressBar;

    private final FrameSurface mSurface;
    private final TextView mStateText;
    private final LiveVideoViewViewModel mViewModel;

    public LiveVideoView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.live_cell_bg);
        // Padding is in pixels and lets the cell background show as a thin border around the
        // surface.
        setPadding(3, 3, 3, 3);
        mSurface = new FrameSurface(context);
        addView(mSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inflate(context, R.layout.view_live_video, this);
        // Binding must follow the inflate, because the bound id lives in the inflated layout.
        ButterKnife.bind(this);
        mStateText = findViewById(R.id.live_video_state);
        mViewModel = new LiveVideoViewViewModel(context, this);
    }

    public LiveVideoViewViewModel getVideoViewModel() {
        return mViewModel;
    }

    public FrameSurface getOpenGLSurfaceView() {
        return mSurface;
    }

    void showState(CharSequence text, boolean loading) {
        mStateText.setText(text);
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    void showFrame(Bitmap frame) {
        // A null frame clears the image; any other frame gets a fresh drawable wrapper.
        mSurface.setImageDrawable(frame == null ? null : new BitmapDrawable(getResources(), frame));
    }

    /**
     * Shows the decoded frames; showMode is the fisheye mode they are shown in (0: as sent).
     */
    public static class FrameSurface extends ImageView {
        private int showMode = 0;

        public FrameSurface(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_XY);
            setBackgroundResource(R.color.live_cell_bg);
        }

        public int getShowMode() {
            return showMode;
        }

        void setShowMode(int showMode) {
            this.showMode = showMode;
        }
    }
}
