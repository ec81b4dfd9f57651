package com.dallatia.camviewplus.about;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.dallatia.camviewplus.utils.AppUtil;

/**
 * Shows the text of the log file named by the "logFileName" extra.
 */
public class LogDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fileName = getIntent().getStringExtra("logFileName");
        setTitle(fileName);
        TextView textView = new TextView(this);
        textView.setText(FileIOUtils.readFile2String(AppUtil.logPath + fileName));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
