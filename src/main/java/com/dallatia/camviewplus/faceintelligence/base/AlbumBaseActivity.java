/*
 * Gives face screens shared helpers: a permission request whose result is split into granted and
 * denied lists, an album picker started for a result, a camera hint dialog, and face detection on
 * an image file. Subclasses handle REQUEST_ALBUM in their own onActivityResult.
 */
package com.dallatia.camviewplus.faceintelligence.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.utils.FaceDetectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that take a face from the camera or the album: permissions, the album
 * picker (request code 260), the camera hint and the face check of a picture.
 */
public abstract class AlbumBaseActivity extends FaceBaseActivity {
    /**
     * Permission results carrying any other code are ignored here and left to super.
     */
    private static final int REQUEST_PERMISSIONS = 259;
    protected static final int REQUEST_ALBUM = 260;

    protected abstract void permissionsGranted(@Nullable List<String> permissions);

    protected abstract void permissionsDenied(@Nullable List<String> permissions);

    protected void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The loop stops at the shorter array, because an interrupted request returns empty
        // arrays.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Both callbacks can fire for one request, granted first. For example, camera granted and
        // storage denied calls permissionsGranted([camera]) and then permissionsDenied([storage]);
        // empty lists call nothing.
        if (!granted.isEmpty()) permissionsGranted(granted);
        if (!denied.isEmpty()) permissionsDenied(denied);
    }

    protected void showDialog() {
        // The dialog only informs: OK just closes it.
        new AlertDialog.Builder(this).setMessage(R.string.FACE_CAMERA_HINT).setPositiveButton(android.R.string.ok, null).show();
    }

    protected void intentToAlbum() {
        // The picked image comes back to onActivityResult with REQUEST_ALBUM.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), REQUEST_ALBUM);
    }

    protected Rect[] faceDetecteByImage(String imagePath) {
        return FaceDetectionUtil.findFaces(imagePath);
    }
}
