package com.dallatia.camviewplus.about;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.adapter.HelpRecycViewAdapter;
import com.dallatia.camviewplus.utils.AppUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the files of the log folder by name: a tap opens one, a long press shares it.
 */
public class LogManagerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogManagerViewModel viewModel = new LogManagerViewModel(this);
        List<LogItemModel> list = new ArrayList<>();
        File[] files = new File(AppUtil.logPath).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile();
            }
        });
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                list.add(new LogItemModel(file.getName()));
            }
        }
        viewModel.setLogItemModelList(list);
        HelpRecycViewAdapter<LogItemModel> adapter = new HelpRecycViewAdapter<>(R.layout.log_item, list);
        adapter.setOnItemChildClickListener(viewModel.listener);
        adapter.setOnItemLongClickListener(viewModel.longClickListener);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }
}
