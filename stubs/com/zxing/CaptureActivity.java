// Stand-in for the app's QR scanner module (not served): only the members this app calls.
// The camera is a device and is not driven: the code is read from an image the caller supplies.
package com.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the code in the image named by EXTRA_IMAGE (a Uri, or a String holding a file path or
 * a URI) and finishes with RESULT_OK and the text under EXTRA_RESULT; with no image, or none
 * readable, it finishes with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    public static final String EXTRA_IMAGE = "com.zxing.IMAGE";
    public static final String EXTRA_RESULT = "SCAN_RESULT";

    private static final String TAG = "CaptureActivity";
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = null;
        Uri image = imageUri(getIntent());
        if (image != null) {
            try {
                Bitmap bitmap = loadBitmap(image);
                if (bitmap != null) {
                    text = decode(bitmap);
                }
            } catch (IOException e) {
                Log.w(TAG, "cannot read " + image, e);
            }
        }
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static Uri imageUri(Intent intent) {
        if (intent == null) {
            return null;
        }
        Object extra = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_IMAGE);
        if (extra instanceof Uri) {
            return (Uri) extra;
        }
        if (extra instanceof String) {
            String value = (String) extra;
            return value.startsWith("/") ? Uri.fromFile(new File(value)) : Uri.parse(value);
        }
        return null;
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        return in;
    }

    /** Decodes the image, scaled down by a power of two until both sides are at most MAX_SIDE. */
    private Bitmap loadBitmap(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = open(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = open(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(binary, hints);
            return result.getText();
        } catch (NotFoundException e) {
            Log.i(TAG, "no code found in the image");
            return null;
        }
    }
}
