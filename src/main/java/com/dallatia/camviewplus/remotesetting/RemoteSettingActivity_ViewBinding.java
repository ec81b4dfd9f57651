/*
 * Connects RemoteSettingActivity's annotated fields and click handler to its views. The
 * constructor finds the title menu icon, the title text and the settings list under a root view,
 * and routes clicks on the menu and "next" icons to target.onClick through debouncing listeners.
 * It keeps the two clickable views so that unbind can detach their listeners and clear the fields.
 * unbind is allowed only once per binding.
 */
package com.dallatia.camviewplus.remotesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.camviewplus.R;

public class RemoteSettingActivity_ViewBinding implements Unbinder {
  private RemoteSettingActivity target;

  private View viewTitleMenu;

  private View viewTitleNext;

  @UiThread
  public RemoteSettingActivity_ViewBinding(RemoteSettingActivity target) {
    // The window's decor view is the root, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteSettingActivity_ViewBinding(final RemoteSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in Butter Knife's exception when the view is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_title_menu, "field 'titleMenuImg' and method 'onClick'");
    target.titleMenuImg = Utils.castView(view, R.id.iv_title_menu, "field 'titleMenuImg'", ImageView.class);
    // Kept only so unbind can remove the listener later.
    viewTitleMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBarTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleBarTv'", TextView.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    // This icon has no field; it is looked up solely to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_title_next, "method 'onClick'");
    viewTitleNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteSettingActivity target = this.target;
    // A second unbind throws here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMenuImg = null;
    target.titleBarTv = null;
    target.rvSetting = null;

    viewTitleMenu.setOnClickListener(null);
    viewTitleMenu = null;
    viewTitleNext.setOnClickListener(null);
    viewTitleNext = null;
  }
}
