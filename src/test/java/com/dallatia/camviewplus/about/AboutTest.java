/*
 * Checks the About area under Robolectric without running any started screen. The main menu's
 * first item starts AboutActivity, which is built from that intent. Its version line and five list
 * rows are then checked, each click read back from the shadow's queue of started intents. The QR
 * screen's bitmap is decoded with ZXing and compared with STORE, and the privacy screen's WebView
 * is checked for the address it loaded.
 */
package com.dallatia.camviewplus.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * One constant serves both the store row and the QR image, so the two checks agree on the same
     * address.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.talranex.client";

    @Test
    public void mainMenuOpensAboutWhoseFiveItemsWork() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // RoboMenu lets the real onCreateOptionsMenu fill a menu without an action bar, so item 0
        // is the first item it adds.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.getItem(0));
        // getNextStartedActivity removes the oldest queued intent, so each call consumes exactly
        // the intent of the click before it.
        Intent next = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("DVR Client 2.0.0(build003)", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        RecyclerView list = about.findViewById(R.id.about_list);
        ShadowActivity shadow = shadowOf(about);
        // getChildAt follows laid-out child order, which matches adapter positions here because no
        // scrolling has happened and all five rows are bound.
        list.getChildAt(0).performClick();
        assertEquals(ShowQRActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(1).performClick();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        list.getChildAt(2).performClick();
        // The mail row starts a chooser, so the send intent itself is unwrapped from EXTRA_INTENT.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@hotel.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        list.getChildAt(3).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(4).performClick();
        assertEquals(LogManagerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrPageShowsTheStoreAddress() throws Exception {
        ShowQRActivity activity = Robolectric.setupActivity(ShowQRActivity.class);
        // The ImageView is the content frame's first child directly, with no layout around it.
        ImageView image = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels fills the array row by row with a stride equal to the width, the packed ARGB
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // decode throws NotFoundException when no code is found, which fails the test before the
        // comparison.
        assertEquals(STORE, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void privacyPolicyPageLoadsTheProductsUrl() {
        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow records what loadUrl received; nothing is fetched.
        assertEquals("http://golf.example/legal", shadowOf(webView).getLastLoadedUrl());
    }
}
