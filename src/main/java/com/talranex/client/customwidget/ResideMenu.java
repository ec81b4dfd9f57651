/*
 * Adds itself, hidden, over the whole decor view of the activity at construction, with a dimmed
 * black background and an image. openMenu sets the image and shows the menu, any tap closes it,
 * and isOpened reads its visibility.
 */
package com.talranex.client.customwidget;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Side menu laid over the activity: openMenu shows it with the image of the screen that opened
 * it; a tap closes it.
 */
public class ResideMenu extends FrameLayout {
    private final ImageView mImage;

    public ResideMenu(Activity activity) {
        super(activity);
        mImage = new ImageView(activity);
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // An alpha of 0xcc makes the black about 80% opaque.
        setBackgroundColor(0xcc000000);
        // Starts hidden, so it covers nothing until openMenu.
        setVisibility(GONE);
        // The image is not clickable, so taps on it also reach this listener, and any tap closes
        // the menu.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setmHandler(Handler handler) {
    }

    public void openMenu(int drawableResId) {
        mImage.setImageResource(drawableResId);
        setVisibility(VISIBLE);
    }

    public void closeMenu() {
        setVisibility(GONE);
    }

    public boolean isOpened() {
        return getVisibility() == VISIBLE;
    }
}
