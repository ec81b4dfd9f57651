package com.dallatia.camviewplus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.dallatia.camviewplus.playback.RemotePlaybackActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.PLAYBACK_TITLE).setIntent(new Intent(this, RemotePlaybackActivity.class));
        return true;
    }
}
