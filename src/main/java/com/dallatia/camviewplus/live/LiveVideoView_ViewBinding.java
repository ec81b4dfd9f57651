/*
 * ButterKnife binding for LiveVideoView. The constructor looks up the optional video_progress view
 * within source, which defaults to the target itself, and stores it in progressBar; the field can
 * be null if the view is absent. unbind clears the field and throws IllegalStateException if
 * called a second time.
 */
package com.dallatia.camviewplus.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallatia.camviewplus.R;

public class LiveVideoView_ViewBinding implements Unbinder {
  private LiveVideoView target;

  @UiThread
  public LiveVideoView_ViewBinding(LiveVideoView target) {
    this(target, target);
  }

  @UiThread
  public LiveVideoView_ViewBinding(LiveVideoView target, View source) {
    this.target = target;

    target.progressBar = Utils.findOptionalViewAsType(source, R.id.video_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
