/*
 * Sets up an OpenGL ES 2.0 surface with a GLFrameRenderer that draws only when asked. DrawFrame
 * queues one draw, and waitPause pauses the GL thread. Callers reach the renderer through
 * getRenderer to switch its frame shape.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Surface a window's video is drawn on; a frame is drawn on request. Stand-in: the renderer
 * draws no video, so the channel, clear flag and fisheye setters keep the callers' calls and
 * change nothing.
 */
public class OpenGLSurfaceView extends GLSurfaceView {
    private final GLFrameRenderer renderer = new GLFrameRenderer();

    public OpenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This has to come before setRenderer, because GLSurfaceView fixes the context version
        // when the renderer starts.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // Set after setRenderer, as GLSurfaceView requires; no frame is drawn until requestRender.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public GLFrameRenderer getRenderer() {
        return renderer;
    }

    public void setClearFlag(boolean clear) {
    }

    public void setRenderDevice(int dvrId, int channel) {
    }

    public void setmDisplayMode(int fishEyeInfo) {
    }

    public void setFishEyeMode(boolean fishEyeMode) {
    }

    /** Requests a redraw (the stand-in renderer clears the viewport). */
    public void DrawFrame() {
        requestRender();
    }

    /** Pauses drawing; GLSurfaceView.onPause waits until the GL thread has paused. */
    public void waitPause() {
        onPause();
    }
}
