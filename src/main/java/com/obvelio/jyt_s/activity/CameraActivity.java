/*
 * Works in three steps. onCreate picks a new file and starts the capture once. onSaveInstanceState
 * keeps the file's Uri in case the activity is recreated while the camera app is in front.
 * onActivityResult finishes with or without that Uri.
 */
package com.obvelio.jyt_s.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * Takes a photo with the device's camera app (ACTION_IMAGE_CAPTURE into a file of the app's
 * cache, shared through the FileProvider) and returns RESULT_OK with the photo's Uri as the data;
 * RESULT_CANCELED when no photo was taken.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_PHOTO = "photo";

    private Uri mPhotoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means this activity is being recreated after it already started the
        // capture; the result still arrives in onActivityResult, so only the Uri is restored and
        // nothing is launched again.
        if (savedInstanceState != null) {
            mPhotoUri = savedInstanceState.getParcelable(KEY_PHOTO);
            return;
        }
        // Falls back to the internal cache when no external cache directory is available.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File photo = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        // The package name serves as the FileProvider authority, so the provider declared in the
        // manifest must use the same authority or getUriForFile throws.
        mPhotoUri = FileProvider.getUriForFile(this, getPackageName(), photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        // Grants the camera app write access to the Uri so it can store the photo there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // With no camera app the activity finishes without setting a result, so the caller
            // gets RESULT_CANCELED.
            Toast.makeText(this, "未找到相机应用", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PHOTO, mPhotoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().setData(mPhotoUri));
        }
        finish();
    }
}
