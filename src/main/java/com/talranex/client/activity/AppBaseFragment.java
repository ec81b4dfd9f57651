/*
 * Common base for fragments: it holds a title bar reference for subclasses and shows short toast
 * messages.
 */
package com.talranex.client.activity;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.talranex.client.customwidget.HeadLayout;

/**
 * Base of the old client's screens: the title bar and short messages.
 */
public class AppBaseFragment extends Fragment {
    protected HeadLayout mHead;

    void showToast(int resId) {
        // A detached fragment has no activity, so the toast is dropped instead of being built with
        // a null context.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
