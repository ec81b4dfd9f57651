package com.dallatia.camviewplus.about;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.adapter.HelpRecycViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The About screen: the version and the five items of AboutModel (QR page, store page, feedback
 * mail, privacy policy, logs).
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        final AboutModel aboutModel = new AboutModel(this);
        ((TextView) findViewById(R.id.about_version)).setText(aboutModel.versionObservable.get());
        List<AboutItemModel> items = new ArrayList<>();
        for (String text : getResources().getStringArray(R.array.about_items)) {
            items.add(new AboutItemModel(text));
        }
        HelpRecycViewAdapter<AboutItemModel> adapter = new HelpRecycViewAdapter<>(R.layout.help_item, items);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                aboutModel.onAboutItemClick(position);
            }
        });
        RecyclerView list = findViewById(R.id.about_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
