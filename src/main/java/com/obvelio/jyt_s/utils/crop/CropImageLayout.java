/*
 * A FrameLayout that stacks an ImageView drawn through mMatrix and a FrameView overlay. mMatrix
 * maps bitmap pixels to view coordinates and is the state that fitting, touch handling and
 * cropping share. setImageUri decodes a downsampled picture. onSizeChanged places a centred square
 * frame 80% of the shorter side wide. fitFrame resets the matrix whenever either of these changes.
 * Drags and pinches post translations and scales onto the matrix. saveOutput inverts the matrix to
 * map the frame back into bitmap pixels, then cuts out that area, scales and saves it, and reports
 * on the calling thread.
 */
package com.obvelio.jyt_s.utils.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows a picture under a square frame; the picture can be dragged and pinched. saveOutput cuts
 * out what lies inside the frame, scales it to OUTPUT_SIZE pixels square and saves it as a PNG in
 * the app's cache, handing back the file's Uri.
 */
public class CropImageLayout extends FrameLayout {

    public interface CropListener {
        void onSuccess(Uri uri);

        void onError();
    }

    /**
     * Side in pixels of the saved square.
     */
    private static final int OUTPUT_SIZE = 300;
    /** Longest side a picture is decoded to, to keep a camera photo's memory small. */
    private static final int MAX_DECODE = 1600;

    private final ImageView mImageView;
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    /**
     * Position of the pointer at the last event, used for drag deltas.
     */
    private float mLastX, mLastY;

    public CropImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new FrameView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the last scale event, so posting it compounds
                // over the pinch. Scaling about the focus keeps the spot between the fingers in
                // place.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                mImageView.setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setImageUri(Uri uri) {
        // Cleared first, so a failed decode leaves the view empty rather than showing the previous
        // picture.
        mBitmap = null;
        if (uri != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass only fills outWidth and outHeight; it allocates no pixels.
                options.inJustDecodeBounds = true;
                decode(uri, options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                // Doubles the sample size until the longest side fits. For example, 4000 px gives
                // 4000, then 2000, then 1000, so inSampleSize is 4.
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE) {
                    options.inSampleSize *= 2;
                }
                mBitmap = decode(uri, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mImageView.setImageBitmap(mBitmap);
        // Does nothing until the view has a size; onSizeChanged fits the picture later.
        fitFrame();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        // openInputStream can return null when the provider gives no stream.
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 1080x1920 view, the side is 864 and the frame runs from 108,528 to 972,1392.
        float side = Math.min(w, h) * 0.8f;
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitFrame();
    }

    /** Scales the picture to just cover the frame and centres it there. */
    private void fitFrame() {
        if (mBitmap == null || mFrame.isEmpty()) {
            return;
        }
        // The larger ratio makes the picture cover the frame with no gap. For example, 1000x750
        // into 864 gives 1.152, so the picture becomes 1152x864.
        float scale = Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        // Translation is posted after the scale, so it uses the scaled size to put the picture's
        // centre on the frame's centre.
        mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2, mFrame.centerY() - mBitmap.getHeight() * scale / 2);
        mImageView.setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch is tracked while the switch below
        // handles drags.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags move the picture only with one finger and no pinch in progress; the
                // position is still updated, so the next drag does not jump.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mImageView.setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the position of the other one becomes the reference point,
                // so the picture does not jump to it.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void saveOutput(CropListener listener) {
        if (mBitmap == null || mFrame.isEmpty()) {
            listener.onError();
            return;
        }
        Matrix inverse = new Matrix();
        // The inverse maps view coordinates back into bitmap pixels.
        mMatrix.invert(inverse);
        RectF area = new RectF(mFrame);
        inverse.mapRect(area);
        // intersect clips the area to the bitmap, so a frame partly off the picture crops only the
        // overlap. No overlap, or less than one pixel, ends in onError.
        if (!area.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()) || area.width() < 1 || area.height() < 1) {
            listener.onError();
            return;
        }
        // The int casts truncate, so a left edge of 12.7 becomes 12.
        Bitmap cropped = Bitmap.createBitmap(mBitmap, (int) area.left, (int) area.top, (int) area.width(), (int) area.height());
        // The clipped area is drawn into an OUTPUT_SIZE square whatever its own width and height.
        Bitmap output = Bitmap.createScaledBitmap(cropped, OUTPUT_SIZE, OUTPUT_SIZE, true);
        // The external cache is used when there is one, and the internal cache otherwise.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        // The time in the name keeps successive crops from overwriting each other.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".png");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value has no effect here.
                output.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            listener.onError();
            return;
        }
        listener.onSuccess(Uri.fromFile(file));
    }

    /** Dims what lies outside the frame and outlines the frame. */
    private class FrameView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        FrameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            // With EVEN_ODD, the frame rectangle inside the full-view rectangle becomes a hole, so
            // only what lies outside the frame is dimmed.
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mPath.addRect(mFrame, Path.Direction.CW);
            mPaint.setStyle(Paint.Style.FILL);
            // Black at alpha 0x99, about 60% opaque.
            mPaint.setColor(0x99000000);
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            // A 2dp line, converted to pixels by the screen density.
            mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawRect(mFrame, mPaint);
        }
    }
}
