/*
 * Walks the log manager screen. The first row names the SDK log file, and a click opens
 * LogDetailActivity, whose text must contain the log's first entry. A long click shares the file
 * through a content URI, and the stream read back must equal the file as UTF-8 text.
 */
package com.dallatia.camviewplus.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.dallatia.camviewplus.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    @Test
    public void listsTheSdkLogOpensItAndSharesACopy() throws Exception {
        LogManagerActivity activity = Robolectric.setupActivity(LogManagerActivity.class);
        // The RecyclerView is the content frame's only child, and each of its rows is a bare
        // TextView.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("rs_sdk.log", row.getText().toString());

        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        LogDetailActivity detail = Robolectric.buildActivity(LogDetailActivity.class, open).setup().get();
        // The detail text sits one level down: content frame, then a container, then the TextView.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().contains("log init"));

        // AppUtil's paths are set once a JVM, from the first test's app: share from this app's cache, as a new process does.
        AppUtil.shareTempPath = PathUtils.getCachePathExternalFirst() + File.separator + "share" + File.separator;
        // The long click starts a chooser, and the send intent inside it is read from
        // EXTRA_INTENT.
        row.performLongClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Without the read-grant flag the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver shows the provider serves exactly the text of the
        // log under AppUtil.logPath.
        assertEquals(FileIOUtils.readFile2String(AppUtil.logPath + "rs_sdk.log"),
                ConvertUtils.inputStream2String(activity.getContentResolver().openInputStream(stream), "UTF-8"));
    }
}
