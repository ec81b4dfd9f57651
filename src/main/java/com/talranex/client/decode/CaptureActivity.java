/*
 * Decodes a QR code from one camera frame as soon as the activity is created. It starts
 * DeviceAddActivity with the decoded text as the "address" extra, or shows a not-found toast, and
 * finishes in both cases, so it never stays on screen.
 */
package com.talranex.client.decode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talranex.client.R;
import com.talranex.client.activity.DeviceAddActivity;

/**
 * Reads a QR code (the device id or address) from a camera frame and opens DeviceAddActivity with
 * that address filled in.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(CameraManager.get(this).takeFrame());
        if (text == null) {
            Toast.makeText(this, R.string.msg_qr_not_found, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, DeviceAddActivity.class);
            // Trimmed so whitespace around the scanned text does not reach the address field.
            intent.putExtra("address", text.trim());
            startActivity(intent);
        }
        finish();
    }

    private static String decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        // The pixels are copied as ARGB ints with the row stride equal to the width, the layout
        // RGBLuminanceSource takes; the array needs width * height entries.
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels);
        try {
            // HybridBinarizer turns luminance into black and white before QRCodeReader looks for a
            // single code.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            // No code found, a bad checksum or an unreadable format all give null, which onCreate
            // reports as not found.
            return null;
        }
    }
}
