/*
 * Shows the signed-in user's profile and lets the user change the avatar, nickname or phone
 * number. init fills the labels from the user returned by JYTApplication.getUser_2. onResume
 * refreshes the nickname and phone each time the fragment comes back to the foreground, for
 * example after the nickname or phone screens it opens are closed. Tapping the head row offers
 * camera or gallery, and either result goes through a crop screen before the cropped image is
 * uploaded. The returned URL is then stored on mUser, shown, and saved through DbManager. The
 * phone row first verifies the password on the server before it opens the phone-change screen.
 */
package com.obvelio.jyt_s.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CameraActivity;
import com.obvelio.jyt_s.activity.CropActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.RequestCode;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.ModifyUserHead;
import com.obvelio.jyt_s.bean.requestBean.dotNet.verifyPwd;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.BitmapUtil;
import com.obvelio.jyt_s.utils.MD5;
import com.obvelio.jyt_s.utils.UiUtil;
import com.obvelio.jyt_s.view.FlipShareView;
import com.obvelio.jyt_s.view.ShareItem;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import rx.functions.Action1;

public class UserInfoFragment extends BaseFragment {
    /**
     * Snapshot of the user taken in init; the avatar upload reads its user name and writes the new
     * head URL back into it before saving.
     */
    private User mUser;
    @BindView(R.id.iv_header)
    CircleImageView mIvHeader;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_info_name)
    TextView mTvInfoName;
    @BindView(R.id.tv_info_sex)
    TextView mTvInfoSex;
    @BindView(R.id.tv_info_tel)
    TextView mTvInfoTel;
    @BindView(R.id.tv_info_city)
    TextView mTvInfoCity;
    @BindView(R.id.tv_info_cartype)
    TextView mTvInfoCartype;
    @BindView(R.id.tv_info_paymodel)
    TextView mTvInfoPaymodel;
    @BindView(R.id.rl_head)
    RelativeLayout mRelativeLayout;
    Unbinder unbinder;

    @Override
    protected void init() {
        mUser = JYTApplication.getUser_2();

        mTvInfoCartype.setText(mUser.getLearnType());
        String isBeforeTrain = mUser.getIsBeforeTrain();
        // An empty flag or a value of 1 shows the one-time-fee label; any other number, for
        // example "0", shows the timed-fee label 计时收费.
        if (TextUtils.isEmpty(isBeforeTrain) || Integer.parseInt(isBeforeTrain) == 1) {
            mTvInfoPaymodel.setText("一次性收费");
        } else {
            mTvInfoPaymodel.setText("计时收费");
        }

        mTvInfoCity.setText(mUser.getCityName());
        mTvInfoSex.setText(mUser.getGender());
        mTvInfoName.setText(mUser.getStudentName());
        mTvInfoTel.setText(mUser.getPhone());

        // Picasso is called only when a head URL exists; otherwise the header keeps whatever image
        // it already shows.
        if (!TextUtils.isEmpty(mUser.getHeadUrl())) {
            Picasso.with(getActivity()).load(mUser.getHeadUrl()).into(mIvHeader);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the user again from JYTApplication instead of mUser, so a nickname or phone
        // changed since init appears here.
        mTvNickName.setText(JYTApplication.getUser_2().getNickName());
        mTvInfoTel.setText(JYTApplication.getUser_2().getPhone());
    }

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fragment_mine_info1, null);
    }

    @OnClick({R.id.tv_info_sex, R.id.tv_info_city, R.id.tv_info_cartype, R.id.tv_info_paymodel,
            R.id.rl_head, R.id.rl_nickname, R.id.rl_phone})
    public void onViewClicked(View view) {
        // Dispatches on the tapped view's id, so each case must match an id listed in @OnClick
        // above.
        switch (view.getId()) {
            case R.id.rl_head:
                // Builds a popup anchored on the head row with two items; the switch below treats
                // position 0 as the camera entry and 1 as the gallery entry, matching the order in
                // which the items are added.
                FlipShareView mFlipShareView = new FlipShareView.Builder(getActivity(), mRelativeLayout)
                        .addItem(new ShareItem("拍照"))
                        .addItem(new ShareItem("图库"))
                        .setBackgroundColor(0x60000000)
                        .setSeparateLineColor(0x11111111)
                        .create(0);
                mFlipShareView.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                // Camera and storage permissions are requested together; the
                                // single Boolean is true only if both were granted, and otherwise
                                // the user is told to enable them in system settings.
                                new RxPermissions(getActivity())
                                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    dispatchTakePictureIntent();
                                                } else {
                                                    toastMsg("已经拒绝了相机或数据读写授权,如需要重新开启请前往当前手机设置的授权管理中打开相机或数据读写权限");
                                                }
                                            }
                                        });

                                break;
                            case 1:
                                // The gallery is opened without a permission request.
                                startGalleryIntent();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void dismiss() {
                    }
                });
                break;
            case R.id.rl_nickname:
                ZygoteActivity.startActivity(getActivity(), ChangeNickFragment.class.getName(), "修改昵称");
                break;
            case R.id.rl_phone:
                changePhone();
                break;
        }
    }

    /**
     * Shows a password dialog. Only after the server accepts the hashed password for the current
     * user does it open the phone-change screen. An empty entry shows a toast and sends no
     * request.
     */
    private void changePhone() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.modify_pwd, null);
        final EditText pwd = ((EditText) view.findViewById(R.id.et_pwd));
        UiUtil.showSoft(pwd, 300);
        FragmentDialogUtil.showAlertDialog("校验密码", view, new AlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick(DialogInterface di) {
                String s = pwd.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    toastMsg("密码不能为空");
                } else {
                    verifyPwd verifyRequest = new verifyPwd();
                    // Only the MD5 of the trimmed password is sent, together with the current
                    // user's name.
                    verifyRequest.setMd5Pwd(MD5.md5Encode(s));
                    verifyRequest.setUserName(JYTApplication.getUser_2().getUserName());
                    HttpApis.httpPost(verifyRequest, UserInfoFragment.this, new ProgressSubscriber<String>(UserInfoFragment.this.getActivity(), "正在验证") {
                        @Override
                        public void onNext(String s) {
                            // Any successful response opens the phone-change screen; the response
                            // body is only logged.
                            JYTApplication.logE(s);
                            ZygoteActivity.startActivity(UserInfoFragment.this.getActivity(), ChangeTelFragment.class.getName(), "修改手机");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The failure is passed to ProgressSubscriber first and then logged;
                            // the phone-change screen is not opened.
                            super.onError(e);
                            JYTApplication.logE(e);
                        }
                    });
                }
            }

            @Override
            public void onNegativeClick(DialogInterface di) {
            }
        });
    }

    /**
     * 开启相机拍照
     */
    private void dispatchTakePictureIntent() {
        // The app's own CameraActivity is used; its result Intent must carry the photo Uri in
        // getData for onActivityResult to pass it on to cropping.
        Intent intent = new Intent(getContext(), CameraActivity.class);
        startActivityForResult(intent, RequestCode.REQUEST_CAMERA.getIndex());
    }

    /**
     * 图库选择图片
     */
    private void startGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, RequestCode.REQUEST_GALLERY.getIndex());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that come back without an Intent are ignored before any request code is checked,
        // whatever the result code.
        if (data == null)
            return;

        // Camera and gallery results both go to cropping with the returned Uri; the cropped image
        // then comes back here under REQUEST_CROP.
        if (requestCode == RequestCode.REQUEST_CAMERA.getIndex() && resultCode == Activity.RESULT_OK) {
            goCrop(data.getData());
        }
        else if (requestCode == RequestCode.REQUEST_GALLERY.getIndex() && resultCode == Activity.RESULT_OK) {
            goCrop(data.getData());
        }
        else if (requestCode == RequestCode.REQUEST_CROP.getIndex() && resultCode == Activity.RESULT_OK) {
            try {
                // Loads the whole cropped image into memory. An IOException is printed, and the
                // user sees a failure message.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                // The cropped bitmap is encoded by BitmapUtil.transImage and sent as the new head
                // image with type png and no nickname.
                ModifyUserHead modifyUserHead = new ModifyUserHead();
                modifyUserHead.setUserName(mUser.getUserName());
                modifyUserHead.setHeadBase64(BitmapUtil.transImage(70, bitmap, 0));
                modifyUserHead.setImageType("png");
                modifyUserHead.setNickName(null);
                HttpApis.httpPost(modifyUserHead, this, new ProgressSubscriber<String>(getActivity(), "正在上传头像...") {
                    @Override
                    public void onNext(String s) {
                        // The response string is taken as the new head URL. It is stored on mUser,
                        // shown, and persisted through DbManager so that later reads see the new
                        // avatar.
                        mUser.setHeadUrl(s);
                        JYTApplication.logE(s, mUser);
                        if (!TextUtils.isEmpty(mUser.getHeadUrl())) {
                            Picasso.with(UserInfoFragment.this.getActivity()).load(mUser.getHeadUrl()).into(mIvHeader);
                        }
                        DbManager.getInstance().saveUser(mUser);
                        toastMsg("修改头像成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On upload failure, mUser and the database are left unchanged.
                        toastMsg("头像上传失败");
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                toastMsg("头像上传失败");
            }
        }
    }

    /**
     * Hands the captured or picked image Uri to CropActivity, whose result returns to
     * onActivityResult under REQUEST_CROP.
     */
    private void goCrop(Uri uri) {
        Intent intent = new Intent(getContext(), CropActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, RequestCode.REQUEST_CROP.getIndex());
    }
}
