/*
 * Recovers a forgotten account name from an ID card number. onViewClicked checks the input and
 * posts it with the app's city id and a fixed card type. On a non-null User response it hands the
 * name to LoginFragment, saves a message record through DbManager, and posts a system notification
 * that opens that record. The screen then closes after a one-second delay. The notification
 * manager is fetched in inflateView, before any click can lead to showNotify; the view fields come
 * from the binding class.
 */
package com.obvelio.jyt_s.fragment.user;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.UmengNoti;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.FindUserName;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.umeng.NotificationDetailsFragment;
import com.obvelio.jyt_s.widget.ClearEditText;

/**
 * 找回帐号：输入身份证号获取用户名
 */
public class FindUsernameFragment extends BaseFragment {

    ClearEditText mEtFindUsername;
    Button mBtnForgetNext;
    private NotificationManager mNotificationManager;

    @Override
    protected View inflateView() {
        mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        return View.inflate(getActivity(), R.layout.fra_forget_username,null);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_next:
                // Despite the name, this holds the typed ID card number.
                String mUsername = mEtFindUsername.getText().toString().trim();
                if (TextUtils.isEmpty(mUsername)) {
                    toastMsg("身份证号不能为空");
                    return;
                }
                // Only a lower bound is checked: 17 characters are rejected, while 18 or more pass
                // and are sent as typed.
                if (mUsername.length() < 18) {
                    toastMsg("身份证号不满18位");
                    return;
                }
                FindUserName bean = new FindUserName();
                bean.setCityId(JYTApplication.CITYID);
                bean.setCardtype("0");//“0”表示身份证
                bean.setIdcard(mUsername);
                //根据身份证号获取用户名
                HttpApis.httpPost(bean, this, new ProgressSubscriber<User>(getActivity(), "正在找回帐号...") {
                    @Override
                    public void onNext(User user) {
                        // A null body gives no message and no notification, and leaves the screen
                        // open.
                        if (user != null) {
                            // Writes the found name to a static field on LoginFragment, shared by
                            // all its instances.
                            LoginFragment.sUserName=user.getUserName();
                            // The record is saved first so that the notification's click intent
                            // can carry the same object.
                            UmengNoti builder= insertUmengNoti(user);
                            showNotify(user,builder);

                            toastMsg("帐号找回成功");
                            // finish runs one second later, which lets the success toast appear
                            // first; the Handler uses the looper of the thread that delivers
                            // onNext.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                   finish();
                                }
                            },1000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
                break;
        }
    }

    /**
     * 通知点击后跳转到消息详情界面的 Intent
     */
    private Intent startNotificationFragment(Context mContext,UmengNoti noti) {
        Intent intent = new Intent(mContext, ZygoteActivity.class);
        // NEW_TASK is needed because the intent is launched from a notification, outside any
        // existing activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("className", NotificationDetailsFragment.class.getName());
        intent.putExtra("ToolBarTitle", "消息详情");
        Bundle bundle = new Bundle();
        bundle.putSerializable("UmengDetailsKey", noti);
        intent.putExtras(bundle);
        return intent;
    }

    private void showNotify(User noti,UmengNoti mNoti) {


        //跳转到详情页
        Intent intent =  startNotificationFragment(getActivity(),mNoti);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later recovery reuses this PendingIntent
        // and replaces its extras with the newest record.
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //创建 通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity());
        Notification notification1;
        NotificationCompat.BigTextStyle bigTextStyle=new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText("【驾易通】");
        bigTextStyle.setBigContentTitle("【驾易通】");
        builder.setContentTitle("【驾易通】")
                .setContentText("【驾易通】您的用户名为:"+noti.getUserName())
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setStyle(bigTextStyle)
                .setSmallIcon(R.mipmap.ic_jyt2)
                .setDefaults(Notification.DEFAULT_SOUND)  //使用系统默认提示音
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_jyt2));
        //添加震动
        long[] vibrates = new long[]{500, 200, 200, 500};
        builder.setVibrate(vibrates);
        notification1 = builder.build();
        notification1.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 1 means each new recovery replaces the previous notification instead of
        // adding another.
        mNotificationManager.notify(1, notification1);

    }
    //添加信息到数据库
    private UmengNoti insertUmengNoti(User json) {
        UmengNoti noti = new UmengNoti();
        // The alias is the found name only when getUser_2 reports a signed-in user; otherwise it
        // is empty.
        noti.setAlias(JYTApplication.getUser_2() == null ? "" : json.getUserName());
        noti.setText("【驾易通】您的用户名为:" + json.getUserName());
        noti.setTitle("【驾易通】");
        noti.setTicker("【驾易通】");
        // The ids and insert time are current epoch milliseconds as strings, read by three
        // separate calls, so they can differ by a millisecond.
        noti.setMsg_id(System.currentTimeMillis() + "");
        noti.setMessage_id(System.currentTimeMillis() + "");
        noti.setInsert_time(System.currentTimeMillis() + "");
        noti.setDispaly_type("message");
        noti.setBuilder_id(0);
        DbManager.getInstance().insertUmengNoti(noti);
        return noti;
    }

}
