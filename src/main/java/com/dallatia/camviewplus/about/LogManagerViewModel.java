/*
 * Lists log files for the log manager screen: a tap on a row child opens that log in
 * LogDetailActivity, and a long press shares a copy through the system chooser. Both listeners
 * read the row text from logItemModelList, so setLogItemModelList must be given the adapter's rows
 * before clicks can resolve to file names.
 */
package com.dallatia.camviewplus.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.utils.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogManagerViewModel {
    private List<LogItemModel> logItemModelList = new ArrayList<>();
    private Context mContext;
    public AlarmInfoRepostiory alarmInfoRepostiory = AlarmInfoRepostiory.INSTANCE;
    public LogManagerViewModel(Context context){
        mContext = context;
    }

    /**
     * Empties the previously held list, then keeps a reference to the caller's list rather than a
     * copy, so later changes to it are seen by both listeners.
     */
    public void setLogItemModelList(List<LogItemModel> list){
        logItemModelList.clear();
        logItemModelList = list;
    }
    BaseQuickAdapter.OnItemChildClickListener listener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // A row's text is its log file name, passed on as the "logFileName" extra; nothing
            // happens while the list is empty.
            if(position>=0){
                if(logItemModelList.size()>0){
                    Intent logDetailIntent = new Intent(mContext,LogDetailActivity.class);
                    logDetailIntent.putExtra("logFileName",logItemModelList.get(position).text.get());
                    mContext.startActivity(logDetailIntent);
                }
            }
        }
    };
    BaseQuickAdapter.OnItemLongClickListener longClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            shareFile(logItemModelList.get(position).text.get());
            // Returns false after sharing, so the long press is reported as not consumed.
            return false;
        }
    };

    /**
     * Copies the log into shareTempPath and shares the copy as a content Uri of utilcode's file
     * provider, which the receiving app may read. That directory is
     * emptied first, so only the current copy is left there. fileName is appended to both
     * directory paths as given.
     */
    private void shareFile(String fileName){
        File shareFile = new File(AppUtil.logPath+fileName);
        FileUtils.deleteAllInDir(AppUtil.shareTempPath);
        String shareTempStr = AppUtil.shareTempPath+fileName;
        FileUtils.copyFile(shareFile.getAbsolutePath(),shareTempStr);
        File tempFile =  new File(shareTempStr);
        Uri contentUri = UriUtils.file2Uri(tempFile);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/txt");
        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(share, mContext.getString(R.string.HELP_FILE_FIRST_FOUR)));
    }
}
