/*
 * Reuses the face edit screen to add a new face. Before the parent's onCreate, it reads the
 * picture file named in the intent and stores a face bean with the picture as Base64 in
 * FaceIntelligenceUtil. It then rewrites its own intent so the parent finds that bean by key and
 * shows the add title.
 */
package com.dallatia.camviewplus.faceintelligence.addnewmembers;

import android.os.Bundle;
import android.util.Base64;

import com.blankj.utilcode.util.FileIOUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.FaceInfoBean;
import com.dallatia.camviewplus.faceintelligence.editgroupinfo.FaceInfoModifyActivity;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.RSKeys;

/**
 * The face info form of a new member whose picture is the file "imagePath"; Save adds the face to
 * the device (AI_addFaces).
 */
public class AIAddFacesActivity extends FaceInfoModifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FaceInfoBean face = new FaceInfoBean();
        // If the read returns null, the bean is stored without an image.
        byte[] picture = FileIOUtils.readFile2BytesByStream(getIntent().getStringExtra(RSKeys.AI_IMAGEPATH));
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the JSON string.
        face.setImage1(picture == null ? null : Base64.encodeToString(picture, Base64.NO_WRAP));
        FaceIntelligenceUtil.INSTANCE.putJosn(RSKeys.AI_IMAGEPATH, FaceIntelligenceUtil.INSTANCE.toJson(face));
        getIntent().putExtra(RSKeys.AI_JSONKEY, RSKeys.AI_IMAGEPATH).putExtra(RSKeys.RS_TITLE, getString(R.string.FACE_TITLE_ADDNEWFACE));
        // The parent is created only after the extras are set, so it sees the rewritten intent
        // from its first lifecycle call.
        super.onCreate(savedInstanceState);
    }
}
