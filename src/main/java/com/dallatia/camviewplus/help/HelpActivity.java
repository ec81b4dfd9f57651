/*
 * Shows the tab names from the help_tabs string array in a horizontal RecyclerView, with the
 * chosen module's pages as images below. A tap on a tab's child view passes its position to
 * showModule, which asks HelpViewUtil for that module's page bitmaps. Module 0 is shown when the
 * screen opens.
 */
package com.dallatia.camviewplus.help;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.about.AboutItemModel;
import com.dallatia.camviewplus.adapter.HelpRecycViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The help screen: a tab per module (live, playback, file list, device, notifications) and the
 * chosen module's annotated pages.
 */
public class HelpActivity extends AppCompatActivity {
    private LinearLayout pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        pages = findViewById(R.id.help_pages);
        List<AboutItemModel> tabs = new ArrayList<>();
        for (String text : getResources().getStringArray(R.array.help_tabs)) {
            tabs.add(new AboutItemModel(text));
        }
        HelpRecycViewAdapter<AboutItemModel> adapter = new HelpRecycViewAdapter<>(R.layout.help_item, tabs);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // The tab position is used as the module index, so the order of help_tabs has to
                // match the module order HelpViewUtil uses.
                showModule(position);
            }
        });
        RecyclerView tabList = findViewById(R.id.help_tabs);
        tabList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabList.setAdapter(adapter);
        showModule(0);
    }

    private void showModule(int index) {
        // The previous module's pages are removed, so choosing a tab replaces the pages instead of
        // appending to them.
        pages.removeAllViews();
        for (Bitmap page : HelpViewUtil.getHelpModuleBitmapList(this, index)) {
            ImageView imageView = new ImageView(this);
            // Lets the view's height follow the bitmap's aspect ratio.
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(page);
            pages.addView(imageView);
        }
    }
}
