/*
 * Turns on seven alarm-linkage switches and picks a buzzer and a latch-time option in group 1's
 * editor, then saves. The group is then read back from the device and each alarm field's JSON
 * array is compared. org.json parsing makes the checks compare exact array text, nesting included.
 */
package com.dallatia.camviewplus.faceintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.faceintelligence.editgroupinfo.FaceInfoModifyActivity;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.RSKeys;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GroupAlarmTest extends FaceTestBase {

    @Test
    public void alarmLinkageOfTheChannelIsSavedToTheDevice() throws Exception {
        // The editor loads the group stored under AI_GROUPBEAN; unlike the rename test, no
        // position or title is passed.
        FaceIntelligenceUtil.INSTANCE.putJosn(RSKeys.AI_GROUPBEAN, group(1));
        FaceInfoModifyActivity modify = start(FaceInfoModifyActivity.class, new Intent().putExtra(RSKeys.AI_JSONKEY, RSKeys.AI_GROUPBEAN));
        RecyclerView form = modify.findViewById(R.id.faceinfomodify_recycler);
        for (int label : new int[]{R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALONE, R.string.FACE_GROUP_EDIT_ALARMOUT_IPCONE,
                R.string.FACE_GROUP_EDIT_ALARM_SAVEFACE, R.string.FACE_GROUP_EDIT_ALARM_SAVBACKGROUND, R.string.FACE_GROUP_EDIT_ALARM_SENDEMAIL,
                R.string.FACE_GROUP_EDIT_ALARM_FTP, R.string.FACE_GROUP_EDIT_ALARM_CLOUD}) {
            // row lays the form out again on every call, because lower rows may not be bound until
            // scrolled to.
            row(form, position(form, label)).findViewById(R.id.switchcompat).performClick();
        }
        row(form, position(form, R.string.FACE_GROUP_EDIT_ALARM_BUZZER)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        row(form, position(form, R.string.FACE_GROUP_EDIT_ALARM_LATCHTIME)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        modify.findViewById(R.id.tv_title_next).performClick();
        idle();
        assertTrue(modify.isFinishing());

        JSONObject group = new JSONObject(group(1));
        // Only the first and last of the five output entries are expected to read 1 after the
        // switches.
        assertEquals("[[1],[0],[0],[0],[1]]", group.getJSONArray("ChnAlarmOut").toString());
        assertEquals("[2]", group.getJSONArray("ChnBuzzerOpt").toString());
        assertEquals("[3]", group.getJSONArray("LatchTimeOpt").toString());
        assertEquals("[4]", group.getJSONArray("SaveImg").toString());
        assertEquals("[1]", group.getJSONArray("SendEmail").toString());
        assertEquals("[1]", group.getJSONArray("UploadToFtp").toString());
        assertEquals("[1]", group.getJSONArray("UploadToCloud").toString());
        // ShowThumbnail is checked although no switch for it is clicked here.
        assertEquals("[1]", group.getJSONArray("ShowThumbnail").toString());
    }
}
