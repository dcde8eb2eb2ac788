/*
 * Runs a two-step password recovery. The send-code button posts the entered name to request a
 * verification code, and the next button posts the name plus that code for checking. The string
 * returned by the check is stored as the phone of a User, which is passed on to the new-password
 * screen before this screen closes. The view fields are filled by the binding class, which routes
 * both buttons to onViewClicked; init creates the User holder before any click can use it.
 */
package com.obvelio.jyt_s.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.SecurityCode;
import com.obvelio.jyt_s.bean.requestBean.dotNet.SendSecurityCode;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.widget.ClearEditText;

/**
 * 找回密码：输入用户名和验证码，调接口获取该用户的手机号，再进入输入新密码的界面
 */
public class FindPasswordFragment extends BaseFragment {


    ClearEditText mEtFindUsername;
    ClearEditText mEtFindCode;
    Button mBtnSendcode;
    Button mBtnForgetNext;
    /**
     * Reused across attempts; each successful check overwrites its name and phone before it is
     * handed on.
     */
    private User mUser;
    private String mUserName;
    private String mCode;

    @Override
    protected void init() {
        mUser = new User();
    }

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fra_forget,null);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_next:
                // Both fields are read fresh on each click, so edits made after a code was sent
                // are what get checked.
                mUserName = mEtFindUsername.getText().toString().trim();
                mCode = mEtFindCode.getText().toString().trim();
                if(TextUtils.isEmpty(mUserName)){
                    toastMsg("手机号不能为空");
                    return;
                }
                if(TextUtils.isEmpty(mCode)){
                    toastMsg("请填写验证码");
                    return;
                }
                SecurityCode bean = new SecurityCode();
                bean.setUserName(mUserName);
                bean.setCode(mCode);
                // The response body is taken as the user's phone number and stored on mUser.
                HttpApis.httpPost(bean, this, new ProgressSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        JYTApplication.logE( "onError: "+e.toString());
                    }

                    @Override
                    public void onNext(String string) {
                        JYTApplication.logE( "onNext: "+string);
                        Bundle bundle = new Bundle();
                        mUser.setUserName(mUserName);
                        mUser.setPhone(string);
                        // Stored under the key "username", though the value is the whole User with
                        // both name and phone.
                        bundle.putSerializable("username",mUser);
                        ZygoteActivity.startActivity(getActivity(),NewPasswordFragemnt.class.getName(),"新密码",bundle);
                        finish();
                    }
                });
                break;
            // Requesting a code needs only the name; the code field is not read here.
            case R.id.tv_sendcode:
                mUserName = mEtFindUsername.getText().toString().trim();
                if(TextUtils.isEmpty(mUserName)){
                    toastMsg("手机号不能为空");
                    return;
                }
                SendSecurityCode bean1 = new SendSecurityCode();
                bean1.setUserName(mUserName);
                HttpApis.httpPost(bean1, this, new ProgressSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        JYTApplication.logE( "onError: "+e.toString());
                    }

                    @Override
                    public void onNext(String string) {
                        JYTApplication.logE( "onNext: "+string);
                        // The interval on the send button starts only after the server accepts the
                        // request; the onError path does not start it.
                        FileUtils.interval(30L, mBtnSendcode);
                    }
                });
                break;
        }
    }
}
