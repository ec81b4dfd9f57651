/*
 * Builds a search form from InfoEditItemDataServer and asks for the device's group config on every
 * resume, so the alarm-group choice can list those groups. The title's search button sends a
 * snapped-face search built from the form and the picture file. Replies come back in two steps
 * through the DataCallback methods: the search reply gives a count, which triggers a fetch of that
 * many snapshots. That fetch's reply then fills the result list on the UI thread.
 */
package com.dallatia.camviewplus.faceintelligence.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.adapter.multiAdapter.BaseMultiItemViewModel;
import com.dallatia.camviewplus.adapter.multiAdapter.BaseMultipleItemAdapter;
import com.dallatia.camviewplus.faceintelligence.base.FaceBaseActivity;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetGroupConfigCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetSnapedFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.FaceInfoBean;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.GroupBean;
import com.dallatia.camviewplus.faceintelligence.editgroupinfo.FaceInfoModifyViewModel;
import com.dallatia.camviewplus.faceintelligence.facecallback.HumanFaceParamCallback;
import com.dallatia.camviewplus.faceintelligence.multiitemmodel.EditTextType1ItemViewModel;
import com.dallatia.camviewplus.faceintelligence.multiitemmodel.InfoEditItemDataServer;
import com.dallatia.camviewplus.faceintelligence.multiitemmodel.SeletionItemDataServer;
import com.dallatia.camviewplus.faceintelligence.multiitemmodel.TextViewType1ItemViewModel;
import com.dallatia.camviewplus.functions.FaceIntelligenceDefine;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.FaceJsonUtil;
import com.dallatia.camviewplus.utils.RSKeys;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Searches the faces the session's channel snapped for the face in the picture "imagePath", with
 * the similarity, count, alarm group and time span of the form, and lists the snapshots found.
 */
public class FaceSearchSnapedFacesActivity extends FaceBaseActivity implements View.OnClickListener, HumanFaceParamCallback.DataCallback {
    /**
     * Shared singleton: it supplies the session channel, sends the requests and holds the
     * registered data callback.
     */
    private final FaceIntelligenceUtil mUtil = FaceIntelligenceUtil.INSTANCE;
    /**
     * Form rows, looked up by their request type when the search is built.
     */
    private List<BaseMultiItemViewModel> items;
    /**
     * Device groups from the last group-config reply. Until a reply arrives this is empty, so the
     * alarm-group choice offers only the all-groups entry.
     */
    private List<GroupBean> groups = new ArrayList<>();
    /**
     * One result line per snapped face, shown in the ListView.
     */
    private ArrayAdapter<String> mResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        findViewById(R.id.iv_title_menu).setOnClickListener(this);
        findViewById(R.id.iv_title_menu).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.FACE_TITLE_SEARCHBYIMAGE);
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title_next)).setText(R.string.FACE_SEARCH);
        findViewById(R.id.tv_title_next).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_title_next).setOnClickListener(this);
        items = InfoEditItemDataServer.getSearchSnapedFacesInfoEditItemData(this);
        BaseMultipleItemAdapter<BaseMultiItemViewModel> form = new BaseMultipleItemAdapter<>(R.layout.item_edittext, R.layout.item_edittext, R.layout.item_textview, items);
        form.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only value rows open an editor; edit rows are typed into directly.
                if (items.get(position) instanceof TextViewType1ItemViewModel) editRow((TextViewType1ItemViewModel) items.get(position));
            }
        });
        RecyclerView recycler = findViewById(R.id.facelist_form);
        recycler.setVisibility(View.VISIBLE);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(form);
        mResults = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.facelist_list)).setAdapter(mResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before the request goes out, so the group-config reply finds this activity.
        mUtil.setFaceParamDataCallBack(this);
        try {
            mUtil.sendHumanFaceParam(FaceJsonUtil.aiGetGroupConfig(FaceIntelligenceDefine.MsgId.AI_GETGROUPCONFIG, 49, 0, 0, 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUtil.clearCallback(this);
    }

    /**
     * The alarm group is chosen from the device's groups (or all of them); a time is typed in.
     */
    private void editRow(final TextViewType1ItemViewModel row) {
        // Example: with two device groups the choice holds three names, the all-groups label first
        // and then the groups in reply order.
        if (row.getRequestType() == R.string.FACE_FACES_SEARCH_ALARMGROUP) {
            String[] names = new String[groups.size() + 1];
            names[0] = getString(R.string.FACE_FACES_SEARCH_GROUPLIST);
            for (int i = 0; i < groups.size(); i++) names[i + 1] = groups.get(i).getName();
            FaceInfoModifyViewModel.chooseItem(this, SeletionItemDataServer.getSelectionItemData(names), row, null);
        } else {
            // Other value rows, such as the times, are typed into a dialog prefilled with the
            // current value. OK stores the trimmed text; dismissing the dialog leaves the row
            // unchanged.
            final EditText input = new EditText(this);
            input.setText(row.obserCenterText.get());
            new AlertDialog.Builder(this).setTitle(row.leftTextRes).setView(input)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            row.obserCenterText.set(input.getText().toString().trim());
                        }
                    }).show();
        }
    }

    private String text(int requestType) {
        // Reads a row's current text, whether it is an edit row or a value row.
        BaseMultiItemViewModel item = InfoEditItemDataServer.getItemModelByKey(items, requestType);
        return item instanceof EditTextType1ItemViewModel ? ((EditTextType1ItemViewModel) item).obserCenterText.get()
                : ((TextViewType1ItemViewModel) item).obserCenterText.get();
    }

    private void search() {
        FaceInfoBean probe = new FaceInfoBean();
        // The picture path comes from the launching intent; if the file cannot be read, the probe
        // goes out with no image.
        byte[] picture = FileIOUtils.readFile2BytesByStream(getIntent().getStringExtra(RSKeys.AI_IMAGEPATH));
        probe.setImage1(picture == null ? null : Base64.encodeToString(picture, Base64.NO_WRAP));
        List<Integer> chn = new ArrayList<>();
        RSChannel channel = mUtil.getRsChannel();
        // The search is limited to the session's channel; with no channel the list stays empty.
        if (channel != null) chn.add(channel.getModel().getChannelNO());
        List<Long> alarmGroup = new ArrayList<>();
        // Groups are matched by name against the chosen text. Choosing the all-groups entry
        // therefore leaves the list empty, unless a device group has that same name.
        for (GroupBean group : groups) {
            if (group.getName().equals(text(R.string.FACE_FACES_SEARCH_ALARMGROUP))) alarmGroup.add(group.getId());
        }
        try {
            // Similarity and count are parsed from the form; the start and end times are passed as
            // typed.
            mUtil.sendHumanFaceParam(FaceJsonUtil.aiSearchSnapedFaces(FaceIntelligenceDefine.MsgId.AI_SEARCHSNAPEDFACES,
                    text(R.string.FACE_FACES_SEARCH_STARTTIME), text(R.string.FACE_FACES_SEARCH_ENDTIME), chn, alarmGroup,
                    number(text(R.string.FACE_FACES_SEARCH_RESULT_SIMILARITY)), 0, 1, number(text(R.string.FACE_FACES_SEARCH_COUNT)),
                    Collections.singletonList(probe)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static int number(String text) {
        // Empty or non-numeric text gives 0 instead of an exception: " 80 " gives 80 and "abc"
        // gives 0.
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_menu:
                finish();
                break;
            case R.id.tv_title_next:
                search();
                break;
        }
    }

    @Override
    public void aiGetGroupConfigCallback(AIGetGroupConfigCallback callback) {
        // A reply without a group list keeps the groups already held.
        if (callback != null && callback.getData() != null && callback.getData().getGroup() != null) {
            groups = callback.getData().getGroup();
        }
    }

    @Override
    public void aiSearchSnapedFacesCallback(String msgId, int result, int count) {
        // With no match, the old results are cleared and a toast is shown, both on the UI thread,
        // and no fetch is sent.
        if (count <= 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mResults.clear();
                    ToastUtils.showShort(R.string.FACE_SEARCH_NONE);
                }
            });
            return;
        }
        try {
            // Asks for as many snapshots as the search reported.
            mUtil.sendHumanFaceParam(FaceJsonUtil.aiGetSnapedFaces(FaceIntelligenceDefine.MsgId.AI_GETSNAPEDFACES, 1, 1, 0, count, 1, 0, 0, 0, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void aiGetSnapedFacesCallback(final AIGetSnapedFacesCallback callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a reply without faces leaves the list empty instead of showing
                // the previous search.
                mResults.clear();
                if (callback == null || callback.getData() == null || callback.getData().getSnapedFaces() == null) return;
                for (AIGetSnapedFacesCallback.SnapedFaceBean face : callback.getData().getSnapedFaces()) {
                    // The channel name comes from the session's device. With no session channel,
                    // or no channel with that number, the number plus one is shown: chn 2 shows as
                    // 3.
                    RSChannel channel = mUtil.getRsChannel() == null ? null : mUtil.getRsChannel().getmDevice().getChannelByNo(face.getChn());
                    // Each line reads snap time, channel, then similarity with a percent sign.
                    mResults.add(face.getSnapTime() + "  " + (channel == null ? face.getChn() + 1 : channel.getModel().getChannelName())
                            + "  " + face.getSimilarity() + "%");
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_facelist;
    }
}
