/*
 * Moves the only face of group 2 to group 1 through the move dialog, then deletes it there. Each
 * list must be empty afterwards. A freshly opened group 1 list is also checked, which shows the
 * delete reached the device data and not only the adapter.
 */
package com.dallatia.camviewplus.faceintelligence;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.faceintelligence.editgroupinfo.FaceListActivity;
import com.dallatia.camviewplus.utils.RSKeys;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DeleteMoveFacesTest extends FaceTestBase {

    /**
     * Opens the list for a group id and idles through start, so the face load has finished before
     * views are read.
     */
    private static FaceListActivity faceList(long group) {
        return start(FaceListActivity.class, new Intent().putExtra(RSKeys.AI_GROUPID, group));
    }

    @Test
    public void faceMovedToAnotherGroupAndDeletedThere() {
        FaceListActivity visitors = faceList(2);
        ListView faces = visitors.findViewById(R.id.facelist_list);
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        visitors.findViewById(R.id.facelist_move).performClick();
        AlertDialog groups = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Staff", groups.getListView().getAdapter().getItem(0));
        // performItemClick needs no view for the dialog list; position 0 is the first group
        // offered.
        groups.getListView().performItemClick(null, 0, 0);
        idle();
        // The move removes the face from the open list as soon as the reply has run.
        assertEquals(0, faces.getAdapter().getCount());

        FaceListActivity staff = faceList(1);
        faces = staff.findViewById(R.id.facelist_list);
        assertEquals("Max Kern", faces.getAdapter().getItem(0));
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        staff.findViewById(R.id.facelist_delete).performClick();
        idle();
        assertEquals(0, faces.getAdapter().getCount());
        assertEquals(0, ((ListView) faceList(1).findViewById(R.id.facelist_list)).getAdapter().getCount());
    }
}
