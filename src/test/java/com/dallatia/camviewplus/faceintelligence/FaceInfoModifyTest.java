/*
 * Renames through FaceInfoModifyActivity in its two uses: a face picked in FaceListActivity, and a
 * group whose JSON is stored under AI_GROUPBEAN with a list position. Each case reads the new name
 * from the result intent's JSON. It then checks that the caller or device shows it, and reads
 * again from the device to show the change was saved.
 */
package com.dallatia.camviewplus.faceintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.FaceInfoBean;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.GroupBean;
import com.dallatia.camviewplus.faceintelligence.editgroupinfo.FaceInfoModifyActivity;
import com.dallatia.camviewplus.faceintelligence.editgroupinfo.FaceListActivity;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.RSKeys;

import org.junit.Test;

public class FaceInfoModifyTest extends FaceTestBase {

    /**
     * Finds the row by its label string rather than a fixed index, so the form's row order can
     * change. It then fills the name, saves and asserts the screen closed with RESULT_OK.
     */
    private static FaceInfoModifyActivity editName(Intent intent, int label, String name) {
        FaceInfoModifyActivity modify = start(FaceInfoModifyActivity.class, intent);
        RecyclerView form = modify.findViewById(R.id.faceinfomodify_recycler);
        ((EditText) row(form, position(form, label)).findViewById(R.id.item_center)).setText(name);
        modify.findViewById(R.id.tv_title_next).performClick();
        idle();
        assertTrue(modify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        return modify;
    }

    @Test
    public void faceEditedFromTheFaceListComesBackToIt() throws Exception {
        FaceListActivity list = start(FaceListActivity.class, new Intent().putExtra(RSKeys.AI_GROUPID, 2L));
        ListView faces = list.findViewById(R.id.facelist_list);
        // A face must be selected before the title's next button starts the editor for it.
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        list.findViewById(R.id.tv_title_next).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;

        FaceInfoModifyActivity modify = editName(edit, R.string.FACE_FACES_ADD_NAME, "Max Kernig");
        Intent result = shadowOf(modify).getResultIntent();
        assertEquals("Max Kernig", FaceIntelligenceUtil.INSTANCE.fromJson(result.getStringExtra(RSKeys.AI_JSONKEY), FaceInfoBean.class).getName());
        // Robolectric does not route results back by itself, so the editor's result is delivered
        // to the list explicitly.
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, result);
        assertEquals("Max Kernig", faces.getAdapter().getItem(0));
        // and the device keeps it
        ListView again = start(FaceListActivity.class, new Intent().putExtra(RSKeys.AI_GROUPID, 2L)).findViewById(R.id.facelist_list);
        assertEquals("Max Kernig", again.getAdapter().getItem(0));
    }

    @Test
    public void groupEditedComesBackToTheCallerAndIsSavedOnTheDevice() throws Exception {
        // The editor loads the group JSON stored under the key passed in AI_JSONKEY, so it is
        // stored first.
        FaceIntelligenceUtil.INSTANCE.putJosn(RSKeys.AI_GROUPBEAN, group(2));
        Intent intent = new Intent().putExtra(RSKeys.AI_JSONKEY, RSKeys.AI_GROUPBEAN).putExtra(RSKeys.AI_POSITION, 1).putExtra(RSKeys.RS_TITLE, "Visitors");
        FaceInfoModifyActivity modify = editName(intent, R.string.FACE_GROUP_EDIT_NAME, "Guests");
        Intent result = shadowOf(modify).getResultIntent();
        // AI_POSITION must come back unchanged so the caller knows which entry to replace; -1
        // would mean it was dropped.
        assertEquals(1, result.getIntExtra(RSKeys.AI_POSITION, -1));
        assertEquals("Guests", FaceIntelligenceUtil.INSTANCE.fromJson(result.getStringExtra(RSKeys.AI_JSONKEY), GroupBean.class).getName());
        // group(2) queries the device again, so this shows the rename was sent and not only
        // returned.
        assertEquals("Guests", FaceIntelligenceUtil.INSTANCE.fromJson(group(2), GroupBean.class).getName());
    }
}
