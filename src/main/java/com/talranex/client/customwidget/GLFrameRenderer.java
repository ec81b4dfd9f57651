package com.talranex.client.customwidget;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of a video window: how the frame is fitted (0 stretch, 1 original size, 2 4:3,
 * 3 16:9) and the fisheye options the device's decoder reads when it draws.
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {
    private volatile int type;
    private volatile boolean cruise, restoreData, fishEyeMode;
    private int width, height;

    public void setType(int type) { this.type = type; }
    public int getType() { return type; }
    public void setCruise(boolean cruise) { this.cruise = cruise; }
    public void setRestoreData(boolean restoreData) { this.restoreData = restoreData; }
    public void setFishEyeMode(boolean fishEyeMode) { this.fishEyeMode = fishEyeMode; }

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
        int w = width, h = height;
        if (type == 2) {
            h = Math.min(h, w * 3 / 4);
        } else if (type == 3) {
            h = Math.min(h, w * 9 / 16);
        }
        GLES20.glViewport(0, (height - h) / 2, w, h);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
