/*
 * Lets a user set a new password for an account identified by the value in the first field. The
 * four view fields are filled in by NewPasswordFragemnt_ViewBinding, which also routes the
 * button's clicks to onViewClicked. onViewClicked validates the input, posts a SettingPwd request
 * with the hashed password, shows the server's reply, and closes the screen two seconds later.
 */
package com.obvelio.jyt_s.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.requestBean.dotNet.SettingPwd;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.MD5;
import com.obvelio.jyt_s.widget.ClearEditText;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewPasswordFragemnt extends BaseFragment {
    ClearEditText mEtUserName;
    ClearEditText mEtNewPwd;
    ClearEditText mEtNewPwd2;
    Button mBtnNew;

    private String userName;
    private String mPassword;
    private String mPassword2;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
    }



    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fra_new_pwd, null);
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The order is: name present,
     * password present, password at least 6 characters, confirmation present, confirmation at
     * least 6 characters, and the two entries equal. Input is trimmed before the checks, so
     * whitespace-only counts as empty and " 12345 " fails the length check at 5 characters.
     */
    public void onViewClicked() {
        userName = mEtUserName.getText().toString().trim();
        mPassword = mEtNewPwd.getText().toString().trim();
        mPassword2 = mEtNewPwd2.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            toastMsg("身份证号不能为空");
            return;
        }
        if (TextUtils.isEmpty(mPassword)) {
            toastMsg("密码不能为空");
            return;
        }
        if (mPassword.length() < 6) {
            toastMsg("密码不能少于6位");
            return;
        }
        if (TextUtils.isEmpty(mPassword2)) {
            toastMsg("确认密码不能为空");
            return;
        }
        if (mPassword2.length() < 6) {
            toastMsg("密码不能少于6位");
            return;
        }
        if (!mPassword.equals(mPassword2)) {
            toastMsg("两次密码不一致");
            return;
        }

        SettingPwd settingPwd = new SettingPwd();
        settingPwd.setUserName(userName);
        // Only the MD5 hash of the password is sent. The confirmation needs no hashing because it
        // has already been checked equal to the password.
        settingPwd.setNewPwd(MD5.md5Encode(mPassword));
        settingPwd.setCommandcode("ModifyPwd");
        HttpApis.httpPost(settingPwd, this, new ProgressSubscriber<String>() {
            @Override
            public void onNext(String msg) {
                JYTApplication.logE("onNext: " + msg);
                NewPasswordFragemnt.this.toastMsg(msg);
                // The timer fires once after 2 seconds, and observeOn delivers it on the main
                // thread, where finish runs.
                Observable.timer(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                NewPasswordFragemnt.this.finish();
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
