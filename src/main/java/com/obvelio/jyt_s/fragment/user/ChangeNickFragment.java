/*
 * Changes the signed-in user's nickname. onViewClicked, which the binding wires to the confirm
 * button, trims the input, rejects an empty value, and posts a ModifyUserHead request with the
 * current user name and the new nick. On success it waits one second, writes the nick into the
 * cached User through JYTApplication.setUser and closes the screen. On failure it shows a toast
 * and logs the error.
 */
package com.obvelio.jyt_s.fragment.user;

import android.text.TextUtils;
import android.view.View;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.ModifyUserHead;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.widget.ClearEditText;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangeNickFragment extends BaseFragment {

    /**
     * Bound to the nickname input, R.id.et_nick, by ChangeNickFragment_ViewBinding.
     */
    ClearEditText mEtOldPwd;
    private String mNick;

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fra_change_nick, null);
    }

    @Override
    protected void init() {
    }


    public void onViewClicked() {
        // Kept in a field so the delayed success callback writes the same trimmed value that was
        // sent.
        mNick = mEtOldPwd.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected here without any request being
        // sent.
        if (TextUtils.isEmpty(mNick)) {
            toastMsg("昵称不能为空");
            return;
        }
        ModifyUserHead modifyPwd = new ModifyUserHead();
        modifyPwd.setUserName(JYTApplication.getUser_2().getUserName());
        modifyPwd.setNickName(mNick);
        HttpApis.httpPost(modifyPwd, this, new ProgressSubscriber<String>(getActivity(), "正在修改昵称...") {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                toastMsg("昵称修改失败");
                JYTApplication.logE(e);
            }

            @Override
            public void onNext(String s) {
                // The timer emits once after one second, and observeOn delivers that emission on
                // the main thread, where finish and the user update run.
                Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // The cached user is changed only after the server reports
                                // success, so a failed request leaves the old nickname in place.
                                User u = JYTApplication.getUser_2();
                                u.setNickName(mNick);
                                JYTApplication.setUser(u);
                                finish();
                            }
                        });
            }
        });
    }
}
