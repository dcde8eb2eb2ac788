/*
 * Changes the signed-in user's password. onViewClicked reads the three trimmed inputs and checks
 * them in order, stopping with a toast at the first failure. The checks are: old password present,
 * new password present and at least 6 characters, confirmation present and at least 6 characters,
 * and the two new entries equal. It then hashes the old and new passwords with MD5.md5Encode and
 * posts a ModifyPwd request with the user name. On success it toasts the server's reply and closes
 * the screen two seconds later.
 */
package com.obvelio.jyt_s.fragment.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.requestBean.dotNet.ModifyPwd;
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

public class ChangePwdFragment extends BaseFragment {

    Unbinder unbinder;
    ClearEditText mEtOldPwd;
    ClearEditText mEtNewPwd;
    ClearEditText mEtNewPwd2;
    Button mBtnSure;

    private String newPwd;
    private String oldPwd;
    private String newPwd2;

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fra_change_pwd, null);
    }

    @Override
    protected void init() {

    }

    public void onViewClicked() {
        // Values are trimmed before checking, so surrounding spaces don't count toward the
        // minimum; "  abc12  " trims to 5 characters and is rejected.
        oldPwd = mEtOldPwd.getText().toString().trim();
        newPwd = mEtNewPwd.getText().toString().trim();
        newPwd2 = mEtNewPwd2.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            toastMsg("旧密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            toastMsg("新密码不能为空");
            return;
        } else if (newPwd.length() < 6) {
            toastMsg("新密码不能少于6位");
            return;
        }

        if (TextUtils.isEmpty(newPwd2)) {
            toastMsg("确认密码不能为空");
            return;
        } else if (newPwd2.length() < 6) {
            toastMsg("确认密码不能少于6位");
            return;
        }
        // Exact, case-sensitive comparison of the trimmed strings.
        if (!newPwd.equals(newPwd2)) {
            toastMsg("两次密码不一致");
            return;
        }

        ModifyPwd modifyPwd = new ModifyPwd();
        modifyPwd.setUserName(JYTApplication.getUser_2().getUserName());
        // Both passwords are sent as MD5.md5Encode output rather than as typed.
        modifyPwd.setOldPwd(MD5.md5Encode(oldPwd));
        modifyPwd.setNewPwd(MD5.md5Encode(newPwd));
        HttpApis.httpPost(modifyPwd, this, new ProgressSubscriber<String>(getActivity(), "正在修改密码...") {
            @Override
            public void onNext(String s) {
                JYTApplication.logE("onNext: " + s);
                toastMsg(s);
                // The two-second delay keeps the screen open while the reply toast shows, then
                // finish runs on the main thread.
                Observable.timer(2,TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                finish();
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
