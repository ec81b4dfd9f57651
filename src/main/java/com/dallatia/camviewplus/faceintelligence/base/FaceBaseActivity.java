/*
 * Face screens share one lazily made, non-cancelable progress dialog. Subclasses show and hide it,
 * and onStop hides it so it does not stay up once the screen stops.
 */
package com.dallatia.camviewplus.faceintelligence.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the face screens: the layout and a waiting dialog, closed when the screen stops.
 */
public abstract class FaceBaseActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;

    public abstract int getLayoutResId();

    protected void showProgressDialog() {
        // The dialog is created once and reused by later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        // This does nothing if the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissProgressDialog();
    }
}
