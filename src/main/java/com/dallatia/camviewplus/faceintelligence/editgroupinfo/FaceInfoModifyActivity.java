/*
 * Screen for editing a group's information: it reads the position, jsonKey and title from the
 * launching intent, builds a FaceInfoModifyViewModel from the jsonKey extra and rxHandler, and
 * binds the view model's adapter to a list. Lifecycle calls and edit results from child screens
 * are passed on to the view model, and the toolbar's save button starts its save. The view model
 * reports back through rxHandler with action intents that show or hide progress, show a toast, or
 * end the screen, returning the updated JSON and the original position to the caller.
 */
package com.dallatia.camviewplus.faceintelligence.editgroupinfo;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.databinding.ActivityFaceinfomodifyBinding;
import com.dallatia.camviewplus.faceintelligence.base.FaceBaseActivity;
import com.dallatia.camviewplus.faceintelligence.data.RXHandler;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.RSLog;
import com.dallatia.camviewplus.utils.statusbar.StatusBarUtil;

import io.reactivex.functions.Consumer;

public class FaceInfoModifyActivity extends FaceBaseActivity implements View.OnClickListener {


    private static final String TAG = "FaceInfoModifyActivity";
    private ActivityFaceinfomodifyBinding mViewBinding;
    /**
     * List position of the edited item, sent back unchanged in the result; -1 when the extra is
     * absent.
     */
    private int position;
    private String jsonKey ;
    private String title = "";
    private FaceInfoModifyViewModel mViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewBinding = DataBindingUtil.setContentView(this,getLayoutResId());

        StatusBarUtil.setTranslucentForActivity(this, getResources().getDrawable(R.drawable.shape_toolbar_bg),
                true);
        // Must run before setUpToolBar, which shows the title read here, and before the view model
        // is built from jsonKey.
        operationIntent();
        setUpToolBar();
        initView();
        // rxHandler is set by a field initializer, so it already exists when it is passed here.
        mViewModel = new FaceInfoModifyViewModel(this,jsonKey,rxHandler);
        mViewBinding.setViewModel(mViewModel);
        // Runs after the view model exists, because the adapter is taken from it.
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewModel.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
        mViewModel.onStop();
    }

    private void initRecyclerView() {
        mViewBinding.faceinfomodifyRecycler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_line));
        mViewBinding.faceinfomodifyRecycler.addItemDecoration(dividerItemDecoration);
        mViewBinding.faceinfomodifyRecycler.setAdapter(mViewModel.mAdapter);
    }


    /**
     * operationIntent
     */
    private void operationIntent() {
        Intent intent = getIntent();
        if(intent!= null ){
            position = intent.getIntExtra("position",-1);
            jsonKey = intent.getStringExtra("jsonKey");
            title = intent.getStringExtra("mTitle");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // request codes of the text and phone number edit items
            case 257:
            case 258:
                // Both request codes carry the edited text in the content extra, and the request
                // code tells the view model which item to update.
                if(data != null && mViewModel != null){
                    String content = data.getStringExtra("content");
                    mViewModel.updateItemModel(requestCode,content);
                }
                break;
        }
    }



    private void setUpTitle(String title) {
        mViewBinding.faceinfomodifyToolbar.tvTitle.setText(title);
        mViewBinding.faceinfomodifyToolbar.tvTitle.setVisibility(View.VISIBLE);
    }

    private void setUpToolBar() {
        mViewBinding.faceinfomodifyToolbar.ivTitleMenu.setVisibility(View.VISIBLE);
        mViewBinding.faceinfomodifyToolbar.ivTitleMenu.setImageResource(R.drawable.ic_back);
        mViewBinding.faceinfomodifyToolbar.ivTitleMenu.setOnClickListener(this);
        mViewBinding.faceinfomodifyToolbar.tvTitle.setText(title);
        mViewBinding.faceinfomodifyToolbar.tvTitle.setVisibility(View.VISIBLE);
        mViewBinding.faceinfomodifyToolbar.tvTitleNext.setText(R.string.IDS_SAVE);
        mViewBinding.faceinfomodifyToolbar.tvTitleNext.setVisibility(View.VISIBLE);
        mViewBinding.faceinfomodifyToolbar.tvTitleNext.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_menu:
                // Back closes without setting a result, so the caller receives RESULT_CANCELED and
                // no updated JSON.
                finish();
                break;
            case R.id.tv_title_next:
                // The screen closes only when the view model later posts FinishActivity through
                // rxHandler, not here.
                mViewModel.doSave();
                break;
        }
    }


    RXHandler rxHandler = new RXHandler(new Consumer<Intent>() {

        @Override
        public void accept(Intent intent) throws Exception {
            // Events arriving on any other thread are dropped, not reposted, because the branches
            // below touch dialogs, toasts and the activity.
            if(Thread.currentThread() != Looper.getMainLooper().getThread()){
                return;
            }
            if (intent == null) {
                return;
            }
            if (RSDefine.ActionEventType.InitDataFinished.getValue().equals(intent.getAction())) {


            } else if (RSDefine.ActionEventType.DisMissProgressBar.getValue().equals(intent.getAction())) {
                RSLog.e(TAG,"==========>> Dismissprogress");
                dismissProgressDialog();
            } else if (RSDefine.ActionEventType.ShowProgressBar.getValue().equals(intent.getAction())) {
                RSLog.e(TAG,"==========>> showprogress");
                showProgressDialog();
            }else if(RSDefine.ActionEventType.ShowToast.getValue().equals(intent.getAction())){
                String content = intent.getStringExtra("message");
                ToastUtils.showShort(content);
            }else if(RSDefine.ActionEventType.FinishActivity.getValue().equals(intent.getAction())){
                if(mViewModel != null){
                    // Serializes the edited state and hands it back under the same jsonKey extra
                    // name used for input, together with the original position, as RESULT_OK.
                    String json = mViewModel.putJson();
                    Intent mIntent = new Intent();
                    mIntent.putExtra("jsonKey",json);
                    mIntent.putExtra("position",position);
                    setResult(RESULT_OK,mIntent);
                    finish();
                }
            }
        }
    });

    private void initView() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_faceinfomodify;
    }
}
