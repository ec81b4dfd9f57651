/*
 * Shows the path strings from the intent's imageUrls extra as plain text rows in the face list
 * layout; a missing extra gives an empty list.
 */
package com.dallatia.camviewplus.faceintelligence.addnewmembers;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.faceintelligence.base.FaceBaseActivity;

import java.util.ArrayList;

/**
 * Lists the picture files given in "imageUrls".
 */
public class AlbumFileActivity extends FaceBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before findViewById, which would otherwise return null for the list.
        setContentView(getLayoutResId());
        ListView list = findViewById(R.id.facelist_list);
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, imageUrls == null ? new ArrayList<String>() : imageUrls));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_facelist;
    }
}
