package com.dallatia.camviewplus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dallatia.camviewplus.about.AboutActivity;
import com.dallatia.camviewplus.help.HelpActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.about).setIntent(new Intent(this, AboutActivity.class));
        menu.add(R.string.help).setIntent(new Intent(this, HelpActivity.class));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getIntent() == null) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(item.getIntent());
        return true;
    }
}
