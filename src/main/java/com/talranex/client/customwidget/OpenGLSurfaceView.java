package com.talranex.client.customwidget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Surface a window's video is drawn on, bound to one device channel; a frame is drawn on request.
 */
public class OpenGLSurfaceView extends GLSurfaceView {
    private final GLFrameRenderer renderer = new GLFrameRenderer();
    private boolean clearFlag, fishEyeMode;
    private int dvrId = -1, channel = -1, displayMode;

    public OpenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public GLFrameRenderer getRenderer() {
        return renderer;
    }

    public void setClearFlag(boolean clear) {
        clearFlag = clear;
    }

    public void setRenderDevice(int dvrId, int channel) {
        this.dvrId = dvrId;
        this.channel = channel;
    }

    public void setmDisplayMode(int fishEyeInfo) {
        displayMode = fishEyeInfo;
    }

    public void setFishEyeMode(boolean fishEyeMode) {
        this.fishEyeMode = fishEyeMode;
        renderer.setFishEyeMode(fishEyeMode);
    }

    /** Draws the latest frame of the bound channel. */
    public void DrawFrame() {
        requestRender();
    }

    /** Pauses drawing; GLSurfaceView.onPause waits until the GL thread has paused. */
    public void waitPause() {
        onPause();
    }
}
