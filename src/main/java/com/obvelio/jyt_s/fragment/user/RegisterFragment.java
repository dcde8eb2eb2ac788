/*
 * Registration screen with one click handler, wired by RegisterFragment_ViewBinding, for the
 * send-code and register buttons. Sending a code posts a VerificationCode for the trimmed phone
 * number and, only on success, calls FileUtils.interval(30, ...) on the send button. Registering
 * checks that each of four fields is non-empty, then posts a Register request carrying the MD5 of
 * the password and logs the returned User.
 */
package com.obvelio.jyt_s.fragment.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.ModifyUserHead;
import com.obvelio.jyt_s.bean.requestBean.dotNet.Register;
import com.obvelio.jyt_s.bean.requestBean.dotNet.VerificationCode;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.MD5;
import com.obvelio.jyt_s.widget.ClearEditText;

import rx.Subscription;

public class RegisterFragment extends BaseFragment {

    /**
     * Package-private so RegisterFragment_ViewBinding can assign these fields directly; they are
     * null again after unbind.
     */
    ClearEditText mEtRegisterPhone;
    ClearEditText mEtRegisterCode;
    Button mBtnRegisterSendcode;
    ClearEditText mEtRegisterPwd;
    ClearEditText mEtRegisterCity;
    Button mTvRegisterCity;
    Button mBtnRegister;
    private String mCityCode;
    private String mPhone;
    private String mCode;
    private String mPwd;
    private String mCity;
    private String username;
    private Subscription mSubscribe;

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fra_register, null);
    }

    /**
     * Dispatches on view id; the city button's id has no case and falls through to default.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.btn_register:
            // All four inputs are trimmed, so input made only of spaces counts as empty.
            mPhone = mEtRegisterPhone.getText().toString().trim();
            mCode = mEtRegisterCode.getText().toString().trim();
            mPwd = mEtRegisterPwd.getText().toString().trim();
            mCity = mEtRegisterCity.getText().toString().trim();
            // Checks stop at the first empty field, in the order phone, code, password, city; each
            // shows a toast and sends nothing.
            if (TextUtils.isEmpty(mPhone)) {
                toastMsg("手机不能为空");
                return;
            }
            if (TextUtils.isEmpty(mCode)) {
                toastMsg("手机不能为空");
                return;
            }
            if (TextUtils.isEmpty(mPwd)) {
                toastMsg("手机不能为空");
                return;
            }
            if (TextUtils.isEmpty(mCity)) {
                toastMsg("手机不能为空");
                return;
            }
            Register register = new Register();
            register.setUserName(username);
            register.setSecurityCode(mCode);
            // The request carries the MD5 of the password rather than the typed text.
            register.setPwd(MD5.md5Encode(mPwd));
            register.setCityId(mCityCode);
            register.setNickName("120100");
            register.setTelphone(mPhone);
            // The reply is only logged; neither callback changes the screen beyond
            // ProgressSubscriber's own handling.
            HttpApis.httpPost(register, this, new ProgressSubscriber<User>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    JYTApplication.logE("onError: " + e.toString());
                }

                @Override
                public void onNext(User user) {
                    JYTApplication.logE("onError: " + JSON.toJSONString(user));
                }
            });
            break;
        case R.id.tv_register_sendcode:

            // Only the phone is read on this path; the other fields are left untouched.
            mPhone = mEtRegisterPhone.getText().toString().trim();
            if (TextUtils.isEmpty(mPhone)) {
                toastMsg("手机不能为空");
                return;
            }
            VerificationCode code = new VerificationCode();
            code.setTelPhone(mPhone);
            HttpApis.httpPost(code, this, new ProgressSubscriber<ModifyUserHead>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(ModifyUserHead head) {
                    //验证码倒计时：
                    JYTApplication.logE("nusunVerificationCode", head);
                    // Called only from onNext, so a failed request never reaches it.
                    FileUtils.interval(30, mBtnRegisterSendcode);
                }
            });
            break;
        default:
            break;
        }
    }

    @Override
    protected void init() {

    }
}
