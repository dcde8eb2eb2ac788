/*
 * Avatar crop screen: it loads the image whose Uri arrives as the intent data into the crop view,
 * and the confirm button asks that view to crop and save. The save reports back through a
 * listener. On success the saved image's Uri is returned as RESULT_OK data and the screen closes.
 * On error a toast asks the user to check storage permission and the screen stays open for another
 * try.
 */
package com.obvelio.jyt_s.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.utils.crop.CropImageLayout;

/**
 * 头像剪切界面
 * 剪切后返回保存后图片的Uri
 */
public class CropActivity extends NormalActivity {

    private TextView countDownText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_crop);
        setToolbarTitle("设置头像");
        Intent intent = getIntent();
        final CropImageLayout mCropLayout = (CropImageLayout) this.findViewById(R.id.cil_crop);
        mCropLayout.setImageUri(intent.getData());

        this.findViewById(R.id.bt_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 裁剪并保存图片
                mCropLayout.saveOutput(new CropImageLayout.CropListener() {

                    @Override
                    public void onSuccess(Uri uri) {
                        Intent i = new Intent();
                        i.setData(uri);
                        CropActivity.this.setResult(Activity.RESULT_OK, i);
                        CropActivity.this.finish();
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(CropActivity.this, "设置头像失败，请检查应用是否具有存储权限。", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        this.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no data.
                CropActivity.this.finish();
            }
        });
    }
}
