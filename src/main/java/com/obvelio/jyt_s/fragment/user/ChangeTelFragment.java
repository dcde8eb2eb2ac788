/*
 * Lets the signed-in user change their phone number in two steps. The send-code button posts a
 * SendVerifyCode request for the typed number, and the commit button posts ModifyTel with the
 * cached user's name, the typed code and the new number. After a successful change, the new number
 * is written into the cached User, stored back through JYTApplication.setUser, and the screen
 * closes. The widget fields are assigned by ChangeTelFragment_ViewBinding, and init dereferences
 * all of them, so they must be bound before it is called.
 */
package com.obvelio.jyt_s.fragment.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.ModifyTel;
import com.obvelio.jyt_s.bean.requestBean.dotNet.SendVerifyCode;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.widget.ClearEditText;

public class ChangeTelFragment extends BaseFragment {

    private String oldPwd;
    private String newPwd;
    private String newPwd2;

    /**
     * Both click handlers read the number from this field, so the code is sent to the same number
     * the commit submits unless the user edits it in between.
     */
    ClearEditText mEtCommitTel;
    ClearEditText mEtRegisterCode;
    Button mTvRegisterSendcode;
    Button mTvTelCommit;
    Unbinder unbinder;

    @Override
    protected void init() {
        // The send-code listener validates only that a number is present and leaves any format
        // checking to the server.
        mTvRegisterSendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it is rejected locally
                // instead of being sent.
                String tel = mEtCommitTel.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    toastMsg("手机不能为空");
                } else {
                    SendVerifyCode sendVerifyCode = new SendVerifyCode();
                    sendVerifyCode.setTelphone(tel);
                    HttpApis.httpPost(sendVerifyCode, ChangeTelFragment.this, new ProgressSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            JYTApplication.logE("nusunVerificationCode", s);
                            // The 60-second interval on the send button starts only after the
                            // server accepts the request, so a failed send never starts it.
                            FileUtils.interval(60L, mTvRegisterSendcode);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
                }
            }
        });
        // The commit listener checks the number first and then the code, so when both are empty
        // only the number message is shown.
        mTvTelCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is final because the success callback reuses this exact value, captured at
                // click time, instead of rereading the field after the request returns.
                final String tel = mEtCommitTel.getText().toString().trim();
                String code = mEtRegisterCode.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    toastMsg("手机号码不能为空");
                } else if (TextUtils.isEmpty(code)) {
                    toastMsg("验证码不能为空");
                } else {
                    ModifyTel modifyTel = new ModifyTel();
                    // The user name comes from the cached user, so JYTApplication.getUser_2 must
                    // return a user here, or this line throws.
                    modifyTel.setUserName(JYTApplication.getUser_2().getUserName());
                    modifyTel.setCode(code);
                    modifyTel.setTelPhone(tel);
                    HttpApis.httpPost(modifyTel, ChangeTelFragment.this, new ProgressSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            JYTApplication.logE("onNext" + s);
                            toastMsg("修改手机号码成功");
                            // The local copy is updated only after the server confirms, so a
                            // failed request leaves the stored phone unchanged.
                            User user = JYTApplication.getUser_2();
                            user.setPhone(tel);
                            JYTApplication.setUser(user);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            JYTApplication.logE(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * The generated binding attaches a debounced listener that calls this method to the commit
     * button. A View keeps one click listener, so whichever of that listener and the one set in
     * init is installed last handles the taps.
     */
    public void onViewClicked() {

    }

    @Override
    protected View inflateView() {
        // The view is inflated with a null parent, so the root layout parameters from the layout
        // file are not applied against a container.
        return View.inflate(getActivity(), R.layout.fra_change_tel, null);
    }
}
