package com.dallatia.camviewplus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dallatia.camviewplus.live.LiveFragment;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.live_container, new LiveFragment()).commit();
        }
    }
}
