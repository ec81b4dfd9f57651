/*
 * Puts a single LiveActivity fragment in a frame built in code, and creates it only when the
 * fragment manager does not already hold one. The extras of the first intent and of later ones go
 * to the fragment through setPlayVideoBundle. From onCreate to onDestroy the activity observes
 * DataUpdater and moves device status reports onto the main thread before touching the fragment.
 * Every touch down and up is copied to the fragment before normal dispatch.
 */
package com.talranex.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.talranex.client.R;
import com.talranex.client.customwidget.DataUpdater;
import com.talranex.client.customwidget.ResideMenu;
import com.talranex.client.network.PlayInfo;

/**
 * Host of the old live screen: shows LiveActivity (handing it the starting intent's extras, for
 * example of an alarm notification), owns the side menu and passes touches on for the landscape
 * menu. It handles rotation itself, so the fragment stays. A device's channel status report makes
 * the fragment refresh the windows of that device.
 */
public class MainActivity extends FragmentActivity implements DataUpdater.Observer {
    /**
     * Created with the activity on the main thread, so posted runnables run there, where views may
     * be touched.
     */
    private final Handler handler = new Handler();
    private ResideMenu resideMenu;
    private LiveActivity live;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.main_content);
        setContentView(content);
        resideMenu = new ResideMenu(this);
        // After recreation the fragment manager restores the fragment into main_content; looking
        // it up first avoids adding a second one.
        live = (LiveActivity) getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (live == null) {
            live = new LiveActivity();
            live.setPlayVideoBundle(extras(getIntent()));
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, live).commit();
        }
        DataUpdater.getInstance().registerObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the singleton from calling a destroyed activity and from keeping it
        // reachable.
        DataUpdater.getInstance().unRegisterObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(final int event, final int dvrId, int channel, long flag) {
        // notifyObservers runs observers on whatever thread calls it. Only status reports are
        // handled here, and they are posted to the main thread.
        if (event == PlayInfo.MsgDevStatReport.getValue()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    live.refreshVideoStatus(dvrId, event);
                }
            });
        }
    }

    @Override
    public void frame(int dvrId, int channel, long flag) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent replaces the fragment's play bundle without recreating the screen or the
        // fragment.
        live.setPlayVideoBundle(extras(intent));
    }

    private static Bundle extras(Intent intent) {
        // This never returns null, so callers can pass the result on without a check.
        return intent.getExtras() != null ? intent.getExtras() : new Bundle();
    }

    public ResideMenu getResideMenu() {
        return resideMenu;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw X is taken on down, but view-relative X and Y on up; the fragment receives them
            // before the event reaches the views.
            live.setTouchDown(ev.getRawX());
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            live.setTouchUp(ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }
}
