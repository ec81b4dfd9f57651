/*
 * Builds a vertical column of buttons in a focusable popup, one for each stream type that
 * DevicesManager reports as supported for the window's device and channel. A click sends message
 * 1122 with that type as arg1 to the given handler and closes the popup. The popup opens as a
 * dropdown below its anchor in portrait and at the right edge in landscape.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talranex.client.R;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.viewdata.PlayVideoData;

/**
 * Stream choice of one window: a button per stream the channel offers; the pick goes to the
 * handler as message 1122 (arg1 = stream type).
 */
public class CustomStreamPopupWindow extends PopupWindow {
    /**
     * The index is the stream type: 0 clear, 1 balanced, 2 fluent.
     */
    private static final int[] NAMES = {R.string.live_stream_clear, R.string.live_stream_balanced,
            R.string.live_stream_fluent};

    public CustomStreamPopupWindow(Context context, int width, int height, final Handler handler,
                                   PlayVideoData data) {
        // The last argument makes the popup focusable, so it receives key events such as back.
        super(new LinearLayout(context), width, height, true);
        LinearLayout layout = (LinearLayout) getContentView();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.live_bar_bg);
        DevicesManager manager = DevicesManager.getInstance(context);
        for (int type = 0; type < NAMES.length; type++) {
            if (!manager.checkSupportStreamType(data.getDvrId(), data.getChannel(), type)) {
                // Unsupported types get no button, so a channel with no supported type shows an
                // empty popup.
                continue;
            }
            Button button = new Button(context);
            button.setText(NAMES[type]);
            // A final copy of the loop index, which the listener captures.
            final int streamType = type;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.obtainMessage(1122, streamType, 0).sendToTarget();
                    dismiss();
                }
            });
            layout.addView(button);
        }
        // The popup is told of touches that land outside its window.
        setOutsideTouchable(true);
    }

    public void showPortPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    public void showLandPopupWindow(View anchor) {
        showAtLocation(anchor, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
    }
}
