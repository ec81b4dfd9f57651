/*
 * Lists registered faces by name in a multiple-choice list and acts on the checked ones. Each
 * onResume registers this activity for replies and calls load(), which asks for the group config
 * and starts a face search; the search reply's count is then requested with AI_getAddedFaces, and
 * that reply rebuilds the list. Delete and move send batch messages whose replies call load()
 * again, so the list is fetched anew after every change. Edit passes the first checked face's JSON
 * to FaceInfoModifyActivity and replaces that row with the result.
 */
package com.dallatia.camviewplus.faceintelligence.editgroupinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.faceintelligence.base.FaceBaseActivity;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetAddedFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetGroupConfigCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.FaceInfoBean;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.GroupBean;
import com.dallatia.camviewplus.faceintelligence.facecallback.HumanFaceParamCallback;
import com.dallatia.camviewplus.functions.FaceIntelligenceDefine;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.FaceJsonUtil;
import com.dallatia.camviewplus.utils.RSKeys;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered faces of one face group (extra RSKeys.AI_GROUPID; without it, of all groups, as the
 * live face panel's search by name opens it): edit the checked face in
 * FaceInfoModifyActivity, delete the checked faces or move them to another group.
 */
public class FaceListActivity extends FaceBaseActivity implements View.OnClickListener, HumanFaceParamCallback.DataCallback {
    /**
     * Matched in onActivityResult to pick out the edit screen's result.
     */
    private static final int REQUEST_EDIT = 1;
    private final FaceIntelligenceUtil mUtil = FaceIntelligenceUtil.INSTANCE;
    /**
     * Beans in list order; adapter rows and checked positions index into this list, so it changes
     * only together with showFaces().
     */
    private final List<FaceInfoBean> faces = new ArrayList<>();
    /**
     * Replaced by each group config reply; read only when building move targets.
     */
    private List<GroupBean> groups = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    /**
     * The group shown, or -1 when the intent has no RSKeys.AI_GROUPID, in which case faces of all
     * groups are fetched.
     */
    private long groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        groupId = getIntent().getLongExtra(RSKeys.AI_GROUPID, -1);
        findViewById(R.id.iv_title_menu).setOnClickListener(this);
        findViewById(R.id.iv_title_menu).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.FACE_GROUP_EDIT_FACELIST);
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title_next)).setText(R.string.FACE_EDIT);
        findViewById(R.id.tv_title_next).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_title_next).setOnClickListener(this);
        findViewById(R.id.facelist_buttons).setVisibility(View.VISIBLE);
        findViewById(R.id.facelist_delete).setOnClickListener(this);
        findViewById(R.id.facelist_move).setOnClickListener(this);
        // Holds only names; faces keeps the beans at the same positions.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        mListView = findViewById(R.id.facelist_list);
        // Multiple choice makes the ListView keep the checked positions that checkedFaces() reads
        // back.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before load() so the replies to its requests reach this activity.
        mUtil.setFaceParamDataCallBack(this);
        // Runs on every resume, including the return from the edit screen, so a row replaced in
        // onActivityResult is followed by a fresh fetch.
        load();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUtil.clearCallback(this);
    }

    private void load() {
        try {
            // If building either request throws, the rest is skipped: a failure on the first means
            // the search is never sent.
            mUtil.sendHumanFaceParam(FaceJsonUtil.aiGetGroupConfig(FaceIntelligenceDefine.MsgId.AI_GETGROUPCONFIG, 49, 0, 0, 1));
            // groupId below 0 searches faces of all groups; otherwise only that group's faces.
            mUtil.sendHumanFaceParam(groupId < 0 ? FaceJsonUtil.aiSearchAddedFacesAll(FaceIntelligenceDefine.MsgId.AI_SEARCHADDEDFACES)
                    : FaceJsonUtil.aiSearchAddedFaces(FaceIntelligenceDefine.MsgId.AI_SEARCHADDEDFACES, groupId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps checked positions back to beans in list order; e.g. checks on rows 0 and 2 of three
     * faces give faces 0 and 2.
     */
    private List<FaceInfoBean> checkedFaces() {
        List<FaceInfoBean> checked = new ArrayList<>();
        SparseBooleanArray positions = mListView.getCheckedItemPositions();
        for (int i = 0; i < faces.size(); i++) {
            if (positions.get(i)) checked.add(faces.get(i));
        }
        return checked;
    }

    /**
     * Rebuilds the names from faces and clears all checks, since old checked positions would point
     * at other faces once the list changes.
     */
    private void showFaces() {
        mAdapter.clear();
        for (FaceInfoBean face : faces) mAdapter.add(face.getName());
        mListView.clearChoices();
    }

    @Override
    public void onClick(View v) {
        final List<FaceInfoBean> checked = checkedFaces();
        switch (v.getId()) {
            case R.id.iv_title_menu:
                finish();
                break;
            case R.id.tv_title_next:
                // Only the first checked face is edited; further checks are ignored.
                if (!checked.isEmpty()) {
                    // The face JSON is stored under RSKeys.AI_FACEINFO, the key the edit form
                    // reads, and its position goes in the intent so the result can replace the
                    // right row.
                    mUtil.putJosn(RSKeys.AI_FACEINFO, mUtil.toJson(checked.get(0)));
                    startActivityForResult(new Intent(this, FaceInfoModifyActivity.class).putExtra(RSKeys.AI_JSONKEY, RSKeys.AI_FACEINFO)
                            .putExtra(RSKeys.AI_POSITION, faces.indexOf(checked.get(0))).putExtra(RSKeys.RS_TITLE, checked.get(0).getName()), REQUEST_EDIT);
                }
                break;
            case R.id.facelist_delete:
                // Deletes all checked faces in one message with no confirmation; the list
                // refreshes when aiDeleteFacesCallback calls load().
                if (!checked.isEmpty()) {
                    try {
                        mUtil.sendHumanFaceParam(FaceJsonUtil.aiDeleteFaces(FaceIntelligenceDefine.MsgId.AI_DELETEFACES, checked.size(), checked));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.facelist_move:
                // Targets are every group whose id differs from groupId; with no group extra (-1)
                // that is normally every group.
                final List<GroupBean> targets = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (GroupBean group : groups) {
                    if (group.getId() != groupId) {
                        targets.add(group);
                        names.add(group.getName());
                    }
                }
                // Does nothing with no face checked or no other group known, e.g. before the group
                // config reply has arrived.
                if (checked.isEmpty() || targets.isEmpty()) break;
                new AlertDialog.Builder(this).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // targets and names share positions, so which maps the chosen name to its
                        // group id.
                        mUtil.sendHumanFaceParam(FaceJsonUtil.aiChangeFacesGroup(FaceIntelligenceDefine.MsgId.AI_CHANGEFACESGROUP,
                                checked.size(), targets.get(which).getId(), checked));
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edited face returns as JSON under RSKeys.AI_JSONKEY with its position; a cancelled
        // edit, a missing intent or an out-of-range position changes nothing.
        int position = data == null ? -1 : data.getIntExtra(RSKeys.AI_POSITION, -1);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && position >= 0 && position < faces.size()) {
            // Replaces by position, so it relies on faces keeping its order while the edit screen
            // was open.
            faces.set(position, mUtil.fromJson(data.getStringExtra(RSKeys.AI_JSONKEY), FaceInfoBean.class));
            showFaces();
        }
    }

    @Override
    public void aiGetGroupConfigCallback(final AIGetGroupConfigCallback callback) {
        if (callback != null && callback.getData() != null && callback.getData().getGroup() != null) {
            // Only swaps the groups reference and touches no view.
            groups = callback.getData().getGroup();
        }
    }

    @Override
    public void aiSearchAddedFacesCallback(String msgId, int result, int count) {
        try {
            // Second step of loading: the count from the search is passed into the
            // AI_getAddedFaces request, a count of 0 included.
            mUtil.sendHumanFaceParam(FaceJsonUtil.aiGetAddedFaces(FaceIntelligenceDefine.MsgId.AI_GETADDEDFACES, 0, count, 1, 0, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void aiGetAddedFacesCallback(final AIGetAddedFacesCallback callback) {
        // Runs on the UI thread because it changes the adapter; a reply without faces empties the
        // list rather than keeping the old one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                faces.clear();
                if (callback != null && callback.getData() != null && callback.getData().getFaceInfo() != null) {
                    faces.addAll(callback.getData().getFaceInfo());
                }
                showFaces();
            }
        });
    }

    @Override
    public void aiDeleteFacesCallback(String msgId, int count, List<Integer> result, List<String> ids) {
        // Reloads from the device whatever the results, so faces that failed to delete stay listed
        // and the rest drop out.
        load();
    }

    @Override
    public void aiChangeFacesGroupCallback(String msgId, int count, List<Integer> result, List<String> ids) {
        // Reloads after a move; in a single-group view the moved faces drop out, while the
        // all-groups view still lists them.
        load();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_facelist;
    }
}
