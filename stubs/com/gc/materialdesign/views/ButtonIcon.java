// Stand-in for com.gc.materialdesign.views.ButtonIcon of the MaterialDesign library (navasmdc),
// which no reachable registry serves: a round icon button holding an ImageView (android:src).
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ButtonIcon extends RelativeLayout {
    private final ImageView icon;

    public ButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        if (attrs != null) {
            icon.setImageResource(attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "src", 0));
        }
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        addView(icon, params);
        setClickable(true);
    }

    public ImageView getIcon() {
        return icon;
    }
}
