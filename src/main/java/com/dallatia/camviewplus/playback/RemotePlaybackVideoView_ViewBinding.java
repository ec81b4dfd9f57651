/*
 * Binds the RemotePlaybackVideoView's progressBar field to the optional view with id
 * video_progress, and sets it back to null in unbind. The one-argument constructor uses the target
 * view itself as the lookup root.
 */
package com.dallatia.camviewplus.playback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallatia.camviewplus.R;

public class RemotePlaybackVideoView_ViewBinding implements Unbinder {

    private RemotePlaybackVideoView target;

    @UiThread
    public RemotePlaybackVideoView_ViewBinding(RemotePlaybackVideoView target) {
        this(target, target);
    }

    @UiThread
    public RemotePlaybackVideoView_ViewBinding(RemotePlaybackVideoView target, View source) {
        this.target = target;

        target.progressBar = Utils.findOptionalViewAsType(source, R.id.video_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemotePlaybackVideoView target = this.target;
        // unbind can succeed only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
