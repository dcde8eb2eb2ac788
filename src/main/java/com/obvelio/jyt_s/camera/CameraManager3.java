/*
 * Each manager drives at most one CameraDialog at a time. showDialogFragment adds the dialog and
 * calls open. The dialog's onResume opens the camera and its onPause releases it, while the
 * surface callbacks set and clear the surface. The preview starts when both the camera and the
 * surface exist, whichever arrives second. The take button calls takePicture, which disables the
 * button until restartPreview runs. Any dismissal runs closed, which frees the camera, resets the
 * state so the dialog can be shown again, and calls close.
 */
package com.obvelio.jyt_s.camera;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.utils.BitmapUtil;
import com.obvelio.jyt_s.utils.FaceUtil;
import com.obvelio.jyt_s.utils.ToastUtil;

import java.io.IOException;

/**
 * The face photo dialog: a camera preview with a button that takes the picture and hands it on,
 * as a Base64 JPEG, to the callback. The dialog stays up until the caller dismisses it, so a
 * refused photo can be taken again after restartPreview().
 */
public class CameraManager3 {

    public interface CameraCallback {
        void success(String photoData);

        void open();

        void close();
    }

    public interface CameraCallback2 extends CameraCallback {
        void onResume();
    }

    private final FragmentActivity activity;
    private final CameraCallback callback;
    private final boolean canChangeCamera;
    private CameraDialog dialog;
    /**
     * Decides whether back and outside touches close the dialog, and whether the cancel button is
     * shown. The button's visibility is read only when the view is built; setDialogCancel also
     * updates a dialog that is already live.
     */
    private boolean dialogCancel = true;
    /**
     * True from showDialogFragment until closed(). It is volatile, so isShow sees the latest write
     * from any thread.
     */
    private volatile boolean show;
    private Camera camera;
    /**
     * The sensor orientation of the chosen camera, in degrees. It sets the preview rotation and
     * also turns the picture that is taken.
     */
    private int orientation;
    private boolean front;
    /**
     * The preview surface while it exists, null otherwise; the dialog's surface callbacks set and
     * clear it.
     */
    private SurfaceHolder surface;

    private CameraManager3(FragmentActivity activity, CameraCallback callback, boolean canChangeCamera) {
        this.activity = activity;
        this.callback = callback;
        this.canChangeCamera = canChangeCamera;
    }

    /**
     * Not a singleton: each call returns a new manager with its own dialog and show flag.
     */
    public static CameraManager3 getInstance(FragmentActivity activity, CameraCallback callback, boolean canChangeCamera) {
        return new CameraManager3(activity, callback, canChangeCamera);
    }

    public boolean isShow() {
        return show;
    }

    public void setDialogCancel(boolean dialogCancel) {
        this.dialogCancel = dialogCancel;
        if (dialog != null) {
            dialog.setCancelable(dialogCancel);
        }
    }

    public void showDialogFragment() {
        // Keeps repeated calls from stacking a second dialog; only closed() resets the flag.
        if (show) {
            return;
        }
        show = true;
        dialog = new CameraDialog();
        dialog.manager = this;
        dialog.setCancelable(dialogCancel);
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity's
        // state has been saved.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "CameraManager3").commitAllowingStateLoss();
        callback.open();
    }

    /** Shows the live picture again and lets another photo be taken. */
    public void restartPreview() {
        // Only when a camera is open; after onPause has released it, the preview is started by
        // openCamera from onResume instead.
        if (camera != null) {
            startPreview();
        }
        if (dialog != null && dialog.take != null) {
            dialog.take.setEnabled(true);
        }
    }

    public void dialogFragmentDimiss() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    private void openCamera() {
        // When no camera faces the wanted way, camera 0 is used, treated as back-facing with
        // orientation 0.
        int id = 0;
        front = false;
        orientation = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // Takes the first camera whose facing matches the shared FaceUtil.useFrontCamera flag.
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == FaceUtil.useFrontCamera) {
                id = i;
                front = FaceUtil.useFrontCamera;
                orientation = info.orientation;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            // A front camera's preview is mirrored, so its rotation counts the other way:
            // orientation 270 gives (360 - 270) % 360 = 90, and the modulo turns 0 into 0, not
            // 360.
            camera.setDisplayOrientation(front ? (360 - orientation) % 360 : orientation);
        } catch (RuntimeException e) {
            camera = null;
            ToastUtil.show(JYTApplication.mApplication, "无法打开相机");
            return;
        }
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (surface != null) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            if (surface != null) {
                camera.setPreviewDisplay(surface);
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            JYTApplication.logE(e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        // Disabled so a second tap cannot start another capture. It stays disabled after a
        // successful photo until the caller calls restartPreview or dismisses the dialog.
        dialog.take.setEnabled(false);
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        ToastUtil.show(JYTApplication.mApplication, "拍照失败,请重试");
                        restartPreview();
                        return;
                    }
                    // The JPEG bytes are turned by the sensor orientation before BitmapUtil
                    // encodes them for the callback.
                    callback.success(BitmapUtil.transImage(80, BitmapUtil.turnImage(bitmap, orientation), Base64.NO_WRAP));
                }
            });
        } catch (RuntimeException e) {
            // A failed capture gives back the live picture and the button.
            restartPreview();
        }
    }

    /**
     * Runs once per dialog, from onDismiss. Clearing dialog and show lets showDialogFragment open
     * a fresh dialog afterwards.
     */
    private void closed() {
        releaseCamera();
        dialog = null;
        show = false;
        callback.close();
    }

    public static class CameraDialog extends DialogFragment implements SurfaceHolder.Callback {
        /**
         * Set only by showDialogFragment. It is null after dismissal or when the system rebuilds
         * the fragment, so every callback checks it first.
         */
        CameraManager3 manager;
        View take;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Rebuilt by the system without its manager: nothing to report to, so it goes.
            if (manager == null) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // onCreate has already asked for dismissal, so no view is built.
            if (manager == null) {
                return null;
            }
            View view = inflater.inflate(R.layout.dialog_face_camera, container, false);
            ((SurfaceView) view.findViewById(R.id.camera_preview)).getHolder().addCallback(this);
            take = view.findViewById(R.id.camera_take);
            take.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manager.takePicture();
                }
            });
            View change = view.findViewById(R.id.camera_switch);
            change.setVisibility(manager.canChangeCamera ? View.VISIBLE : View.GONE);
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is static, so the switch also holds for later dialogs. The camera
                    // is released and reopened facing the other way.
                    FaceUtil.useFrontCamera = !FaceUtil.useFrontCamera;
                    manager.releaseCamera();
                    manager.openCamera();
                }
            });
            View cancel = view.findViewById(R.id.camera_cancel);
            cancel.setVisibility(manager.dialogCancel ? View.VISIBLE : View.GONE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            return view;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.setTitle("人脸验证");
            return dialog;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (manager != null) {
                // Paired with onPause, so the camera is held only while the dialog is in the
                // foreground.
                manager.openCamera();
                if (manager.callback instanceof CameraCallback2) {
                    ((CameraCallback2) manager.callback).onResume();
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (manager != null) {
                manager.releaseCamera();
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (manager != null) {
                // manager is cleared before closed() so that a second onDismiss, and every other
                // callback, leaves the released manager alone.
                CameraManager3 m = manager;
                manager = null;
                m.closed();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (manager == null) {
                return;
            }
            manager.surface = holder;
            // Covers the case where onResume opened the camera before the surface was ready.
            if (manager.camera != null) {
                manager.startPreview();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (manager != null) {
                manager.surface = null;
            }
        }
    }
}
