/*
 * Drives the search-by-picture flow of the face screens from start to end. A picture comes either
 * from an album pick or from a tap on the camera preview, and the search activity passes its path
 * to the snapped-faces results screen. matches then fills a time range into that screen's form,
 * runs the search and returns the list it shows. typeTime edits a single form row through its
 * dialog, so matches depends on rows 3 and 4 being the start and end of the range.
 */
package com.dallatia.camviewplus.faceintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.faceintelligence.facedetection.FaceDetectionView;
import com.dallatia.camviewplus.faceintelligence.search.FaceSearchSnapedFacesActivity;
import com.dallatia.camviewplus.faceintelligence.search.SearchByImageActivity;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.RSKeys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class SearchByImageTest extends FaceTestBase {

    /**
     * Clicking the row opens its dialog, so the latest dialog is that row's. The time goes into
     * the first EditText found in the dialog and is confirmed with the positive button. The idle
     * lets the posted update reach the form before the next row is touched.
     */
    private static void typeTime(RecyclerView form, int position, String time) {
        row(form, position).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(time);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void snappedFacesAreFoundByAnAlbumPicture() throws Exception {
        SearchByImageActivity activity = start(SearchByImageActivity.class, new Intent());
        activity.findViewById(R.id.iv_title_next).performClick();
        // The pending pick intent is kept for receiveResult before the queue is cleared. Clearing
        // it means nextStarted can only return what the result itself starts, which is the search
        // screen.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        File face = picture("probe.png", true);
        // Handing back a file URI with RESULT_OK stands in for the album's answer and is what
        // starts the search.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));
        Intent search = nextStarted();
        assertEquals(face.getPath(), search.getStringExtra(RSKeys.AI_IMAGEPATH));
        ListAdapter list = matches(search);
        assertEquals(1, list.getCount());
        // A result row joins time, channel and score with two spaces. The album picture matches at
        // full score.
        assertEquals("2026-12-01 08:31:00  CH1  100%", list.getItem(0));
    }

    @Test
    public void snappedFacesAreFoundByACameraPicture() throws Exception {
        faceAsFrame();
        SearchByImageActivity activity = fromLiveWall(SearchByImageActivity.class, 1);
        preview(activity).performClick();
        Intent search = nextStarted();
        assertEquals(FaceSearchSnapedFacesActivity.class.getName(), search.getComponent().getClassName());
        // A preview snapshot is saved at the intelligence path, so the search extra points there
        // rather than at an album file.
        assertEquals(FaceIntelligenceUtil.getIntelligencePath(), search.getStringExtra(RSKeys.AI_IMAGEPATH));
        ListAdapter list = matches(search);
        assertEquals(1, list.getCount());
        // Only the time and channel prefix is checked, which leaves the score of a preview frame
        // open.
        assertTrue(((String) list.getItem(0)).startsWith("2026-12-01 08:31:00  CH1  "));
    }

    @Test
    public void theCameraOpensAgainWhenTheScreenComesBack() throws Exception {
        faceAsFrame();
        // setup runs create through resume, so the preview exists before the lifecycle is cycled.
        ActivityController<SearchByImageActivity> screen = Robolectric.buildActivity(SearchByImageActivity.class, new Intent()).setup();
        FaceDetectionView preview = preview(screen.get());
        // the surface outlives the stop, as a TextureView's does on a device
        preview.setSurfaceTexture(new SurfaceTexture(0));
        // After a full stop and restart, the click below must still reach the results screen,
        // which it can only do if the camera is opened again on resume.
        screen.pause().stop().restart().start().resume();
        preview.performClick();
        assertEquals(FaceSearchSnapedFacesActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The snapped faces of 1 December the results screen lists for the search's picture. */
    private static ListAdapter matches(Intent search) {
        // The results screen gets the search intent itself, so it searches with the same picture
        // path.
        FaceSearchSnapedFacesActivity results = start(FaceSearchSnapedFacesActivity.class, search);
        RecyclerView form = results.findViewById(R.id.facelist_form);
        typeTime(form, 3, "2026-12-01 00:00:00");
        typeTime(form, 4, "2026-12-01 23:59:59");
        // The title's next button runs the search over the range typed into rows 3 and 4.
        results.findViewById(R.id.tv_title_next).performClick();
        idle();
        return ((ListView) results.findViewById(R.id.facelist_list)).getAdapter();
    }
}
