/*
 * Covers adding a face member from the two sources AddingNewMembersActivity takes: a camera frame,
 * reached from the live view's face panel, and an album pick. A frame or picture with a face must
 * start AIAddFacesActivity with its image path, while a picture without one, or a camera without a
 * frame, starts nothing. The first test also saves the form and finds the new name in group 1's
 * list. The last shows a pick is held until a face session opens.
 */
package com.dallatia.camviewplus.faceintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.faceintelligence.addnewmembers.AIAddFacesActivity;
import com.dallatia.camviewplus.faceintelligence.addnewmembers.AddingNewMembersActivity;
import com.dallatia.camviewplus.faceintelligence.editgroupinfo.FaceListActivity;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.RSKeys;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AddMemberTest extends FaceTestBase {

    @Test
    public void memberFromCameraFrameIsSavedAndFoundInItsGroup() throws Exception {
        // The face picture must be in place as the camera frame before the preview opens the
        // camera.
        faceAsFrame();
        AddingNewMembersActivity activity = fromLiveWall(AddingNewMembersActivity.class, 0);
        // preview has already raised the surface-ready callback, so the click finds an open
        // camera.
        preview(activity).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addnewmembers_facematch).getVisibility());
        Intent add = nextStarted();
        assertEquals(AIAddFacesActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(FaceIntelligenceUtil.getIntelligencePath(), add.getStringExtra(RSKeys.AI_IMAGEPATH));

        AIAddFacesActivity form = start(AIAddFacesActivity.class, add);
        RecyclerView recycler = form.findViewById(R.id.faceinfomodify_recycler);
        ((EditText) row(recycler, 0).findViewById(R.id.item_center)).setText("Ann Lee");
        form.findViewById(R.id.tv_title_next).performClick();
        idle();
        // Both checks hold only once idle has let the posted save reply run and the form finished
        // itself.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // found again in the group the form offered first (Staff, id 1)
        FaceListActivity list = start(FaceListActivity.class, new Intent().putExtra(RSKeys.AI_GROUPID, 1L));
        ListView faces = list.findViewById(R.id.facelist_list);
        assertEquals(1, faces.getAdapter().getCount());
        assertEquals("Ann Lee", faces.getAdapter().getItem(0));
    }

    @Test
    public void cameraWithoutAFrameTakesNoPicture() {
        // Without faceAsFrame there is no frame file, so the click must start nothing.
        AddingNewMembersActivity activity = fromLiveWall(AddingNewMembersActivity.class, 0);
        preview(activity).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void albumPictureWithAFaceOpensTheFormAndOneWithoutIsRefused() throws Exception {
        AddingNewMembersActivity activity = start(AddingNewMembersActivity.class, new Intent());
        // The title's next icon opens the album for a result; that intent is kept so results can
        // be delivered against it.
        activity.findViewById(R.id.iv_title_next).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is also queued on the application, so it is cleared here or nextStarted would
        // return it first.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        String face = picture("face.png", true).getPath();
        // A file URI is delivered, and the same path must come back unchanged in AI_IMAGEPATH.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new java.io.File(face))));
        Intent add = nextStarted();
        assertEquals(AIAddFacesActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(face, add.getStringExtra(RSKeys.AI_IMAGEPATH));

        // The grey picture has no face, so nothing starts and the invalid-face toast shows
        // instead.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("wall.png", false))));
        assertNull(nextStarted());
        assertEquals(activity.getString(R.string.FACE_FACES_ADD_FACEINVALID), toastText());
    }

    @Test
    public void albumPictureWaitsForTheSessionToOpen() throws Exception {
        // Closes the session setup opened, so the picture arrives while none is open.
        FaceIntelligenceUtil.INSTANCE.stopHumanFaceParam();
        AddingNewMembersActivity activity = start(AddingNewMembersActivity.class, new Intent());
        activity.findViewById(R.id.iv_title_next).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("late.png", true))));
        assertNull(nextStarted());
        // Reopening the session alone starts the form for the picture held since the pick.
        FaceIntelligenceUtil.INSTANCE.startHumanFaceParam(channel, null);
        assertEquals(AIAddFacesActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
