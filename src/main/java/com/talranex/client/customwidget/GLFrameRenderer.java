/*
 * Clears the window surface to black and, on each frame, sets the viewport to the shape chosen by
 * type, centred vertically and cut to the surface height. The size comes from onSurfaceChanged on
 * the GL thread. type is volatile so another thread can switch it between frames.
 */
package com.talranex.client.customwidget;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the renderer of a video window: it draws no video, only fits the viewport to the
 * frame shape (0 stretch, 1 original size, 2 4:3, 3 16:9) and clears it. The fisheye setters
 * keep the live screen's calls and change nothing here.
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {
    /**
     * Read on the GL thread each frame; volatile makes a change from the UI thread visible there.
     */
    private volatile int type;
    private int width, height;

    public void setType(int type) { this.type = type; }
    public int getType() { return type; }
    public void setCruise(boolean cruise) { }
    public void setRestoreData(boolean restoreData) { }
    public void setFishEyeMode(boolean fishEyeMode) { }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        width = w;
        height = h;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Types other than 2 and 3 keep the full surface.
        int w = width, h = height;
        if (type == 2) {
            // For 4:3 the height is limited to three quarters of the width: 1280x720 keeps h =
            // min(720, 960) = 720, while 640x720 gives 480.
            h = Math.min(h, w * 3 / 4);
        } else if (type == 3) {
            // For 16:9, 1280x1000 gives h = min(1000, 720) = 720.
            h = Math.min(h, w * 9 / 16);
        }
        // Half of the spare height goes below the picture, which centres it; 1000 - 720 gives an
        // offset of 140.
        GLES20.glViewport(0, (height - h) / 2, w, h);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
