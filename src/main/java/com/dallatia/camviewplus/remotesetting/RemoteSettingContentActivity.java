package com.dallatia.camviewplus.remotesetting;

import android.support.v7.app.AppCompatActivity;

/**
 * One remote-setting page of a device (extras "DevicePrimaryKey", "Page", "IsWireless"). Its
 * content comes with the remote-settings work (SCOPE job 6).
 */
public class RemoteSettingContentActivity extends AppCompatActivity {
}
