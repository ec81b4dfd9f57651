/*
 * Collects a device's connection details in a form, prefilled from the launching intent when it
 * carries them. On save it checks the address and port, hands a new DeviceModel to the
 * DeviceRepostiory singleton and closes. Invalid input shows a toast and keeps the screen open
 * with the entries intact.
 */
package com.talranex.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.talranex.client.R;

/**
 * Adds a device by hand: name, address (IP, host name or device id), port, user and password.
 * The QR and LAN screens open it with "name", "address" and "port" filled in.
 */
public class DeviceAddActivity extends Activity {
    private EditText etName;
    private EditText etAddress;
    private EditText etPort;
    private EditText etUser;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add);
        etName = (EditText) findViewById(R.id.et_name);
        etAddress = (EditText) findViewById(R.id.et_address);
        etPort = (EditText) findViewById(R.id.et_port);
        etUser = (EditText) findViewById(R.id.et_user);
        etPassword = (EditText) findViewById(R.id.et_password);
        etName.setText(getIntent().getStringExtra("name"));
        etAddress.setText(getIntent().getStringExtra("address"));
        // A missing or non-positive "port" extra leaves the field empty, so no 0 is shown.
        int port = getIntent().getIntExtra("port", 0);
        if (port > 0) {
            etPort.setText(String.valueOf(port));
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String address = etAddress.getText().toString().trim();
        int port;
        try {
            // Empty or non-numeric text becomes -1, so the range check below rejects it.
            port = Integer.parseInt(etPort.getText().toString().trim());
        } catch (NumberFormatException e) {
            port = -1;
        }
        // Ports 1 to 65535 are accepted: "8000" passes, while "0" or "70000" shows the error toast
        // and returns without saving.
        if (address.isEmpty() || port <= 0 || port > 65535) {
            Toast.makeText(this, R.string.msg_device_input_error, Toast.LENGTH_SHORT).show();
            return;
        }
        String name = etName.getText().toString().trim();
        // An empty name takes the address as the device name. The password is not trimmed, so
        // leading or trailing spaces stay part of it.
        DeviceRepostiory.INSTANCE.addDevice(new DeviceModel(name.isEmpty() ? address : name, address, port,
                etUser.getText().toString().trim(), etPassword.getText().toString()));
        finish();
    }
}
