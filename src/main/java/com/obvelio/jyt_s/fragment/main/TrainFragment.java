/*
 * Shows three subject panels, each a SubjectOneFragment built with subject number 1, 3 or 9 and
 * placed in its own child container, then loads their training data in one combined request.
 * requestData zips the three panels' observables, so the results arrive together as one list in
 * the order 1, 3, 9. While the request runs, the content layout is hidden and a progress layout is
 * shown; onCompleted and onError both restore them. On success each panel gets its TrainData and
 * the application-wide isLimited flag is set; on failure each panel gets null and a message is
 * shown. The subscription field holds the running request and is cancelled before a new one starts
 * and in onDestroy.
 */
package com.obvelio.jyt_s.fragment.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.obvelio.jyt_s.AtyContainer;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.TrainData;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.fragment.theorylearn.SubjectOneFragment;
import com.obvelio.jyt_s.fragment.user.LoginFragment;
import com.obvelio.jyt_s.http.HttpResponseException;
import com.obvelio.jyt_s.http.HttpSchedulers;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func3;

/**
 * 培训界面
 */

public class TrainFragment extends BaseFragment{
    /**
     * Hidden while loading, shown again when the request ends either way.
     */
    LinearLayout ll_content;
    LinearLayout ll_progress;
    /**
     * Panels for subjects 1, 3 and 9; requestData and its callbacks read these fields, so they
     * must be assigned before it runs.
     */
    SubjectOneFragment mSubject1, mSubject3, mSubject9;
    /**
     * The running zip request; kept so it can be cancelled.
     */
    Subscription subscription;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ll_content = (LinearLayout) mRootView.findViewById(R.id.ll_content);
        ll_progress = (LinearLayout) mRootView.findViewById(R.id.ll_progress);
        // Called after the two layouts are looked up, because the request callbacks change their
        // visibility.
        initData();
    }

    /**
     * Creates and attaches the three panels, then requests their data, which needs the panel
     * fields to be set.
     */
    private void initData() {
        //获取三个科目的数据
        mSubject1 = SubjectOneFragment.newInStance(1);
        mSubject3 = SubjectOneFragment.newInStance(3);
        mSubject9 = SubjectOneFragment.newInStance(9);

        // Uses the child fragment manager so the panels belong to this fragment; each panel gets
        // its own transaction and replaces whatever is in its container.
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        FragmentTransaction fragmentTransaction1 = childFragmentManager.beginTransaction();
        fragmentTransaction1.replace(R.id.train_fl1, mSubject1);
        fragmentTransaction1.commit();

        FragmentTransaction fragmentTransaction2 = childFragmentManager.beginTransaction();
        fragmentTransaction2.replace(R.id.train_fl2, mSubject3);
        fragmentTransaction2.commit();

        FragmentTransaction fragmentTransaction3 = childFragmentManager.beginTransaction();
        fragmentTransaction3.replace(R.id.train_fl3, mSubject9);
        fragmentTransaction3.commit();

        requestData();
    }

    private void requestData() {
        User user = JYTApplication.getUser_2();
        // With no user no request is made: each panel gets null and the progress layout is never
        // shown.
        if(JYTApplication.getUser_2() == null){
            mSubject1.notifyDataSetChanged(null);
            mSubject3.notifyDataSetChanged(null);
            mSubject9.notifyDataSetChanged(null);
            return;
        }
        Observable<TrainData> observable1 = mSubject1.initDataObservable(user);
        Observable<TrainData> observable3 = mSubject3.initDataObservable(user);
        Observable<TrainData> observable9 = mSubject9.initDataObservable(user);
        // Cancels any earlier request before the new one is stored, so only one zip is active at a
        // time.
        unsubscribe();
        // zip combines one item from each source, so the combining function runs only once all
        // three have delivered; an error from any source ends the whole request in onError.
        subscription = Observable.zip(observable1, observable3, observable9, new Func3<TrainData, TrainData, TrainData, List<TrainData>>() {
            @Override
            public List<TrainData> call(TrainData trainData, TrainData trainData2, TrainData trainData3) {
                List<TrainData> list = new ArrayList<>();
                // A nested nextProcess value of 0 is rewritten to 1 before delivery; for example 0
                // becomes 1 and 2 stays 2, and a null nextProcess is left alone.
                if(trainData.getNextProcess()!=null && trainData.getNextProcess().getNextProcess() == 0){
                    trainData.getNextProcess().setNextProcess(1);
                }
                if(trainData2.getNextProcess()!=null && trainData2.getNextProcess().getNextProcess() == 0){
                    trainData2.getNextProcess().setNextProcess(1);
                }
                if(trainData3.getNextProcess()!=null && trainData3.getNextProcess().getNextProcess() == 0){
                    trainData3.getNextProcess().setNextProcess(1);
                }
                // The list order 1, 3, 9 is what onNext relies on when it hands out items by
                // index.
                list.add(trainData);
                list.add(trainData2);
                list.add(trainData3);
                return list;
            }
        }).compose(HttpSchedulers.io_main()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if(ll_content.getVisibility() != View.GONE){
                    ll_content.setVisibility(View.GONE);
                }
                if(ll_progress.getVisibility() != View.VISIBLE){
                    ll_progress.setVisibility(View.VISIBLE);
                }
            }
        })
                .subscribe(new Subscriber<List<TrainData>>() {
            @Override
            public void onCompleted() {
                // Loading finished, so the content is shown again and the progress hidden; the
                // data was already handed out in onNext.
                if(ll_content.getVisibility() != View.VISIBLE){
                    ll_content.setVisibility(View.VISIBLE);
                }
                if(ll_progress.getVisibility() != View.GONE){
                    ll_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Restores the layouts, clears every panel with null and turns the error type into
                // a message.
                if(ll_content.getVisibility() != View.VISIBLE){
                    ll_content.setVisibility(View.VISIBLE);
                }
                if(ll_progress.getVisibility() != View.GONE){
                    ll_progress.setVisibility(View.GONE);
                }
                mSubject1.notifyDataSetChanged(null);
                mSubject3.notifyDataSetChanged(null);
                mSubject9.notifyDataSetChanged(null);
                String msg = "";
                if (e != null) {
                    if (e instanceof UnknownHostException) {
                        msg = "未连接到服务器,稍后重试";
                    } else if (e instanceof ConnectException) {
                        msg = "未连接到服务器,检查网络重试";
                    } else if (e instanceof SocketException) {
                        msg = "请求中断,稍后重试";
                    } else if (e instanceof SocketTimeoutException) {
                        msg = "请求超时,稍后重试";
                    } else if (e instanceof ClassCastException) {
                        msg = "数据转换异常,稍后重试";
                    } else if (e instanceof HttpResponseException) {
                        // Server-side errors show the exception's own message unchanged.
                        msg = e.getMessage();
                    } else if (e instanceof JSONException) {
                        msg = "数据解析异常,稍后重试";
                    } else {
                        msg = "请求错误，稍后重试";
                    }
                    e.printStackTrace();
                } else {
                    // A null throwable gets a generic server message.
                    msg = "服务器未知错误";
                }
                // A message that mentions another device opens a dialog whose confirm button
                // finishes every activity and opens the login screen; any other message becomes a
                // toast.
                if (msg.contains("其他设备")) {
                    FragmentDialogUtil.showAlertDialog(getActivity(),
                            "提示", msg,
                            "确定", null, false, new AlertDialogFragment
                                    .AbDialogOnClickListener() {
                                @Override
                                public void onPositiveClick(DialogInterface alertDialogFragment) {
                                    //点击退出，关闭所有activity，直接进入登录
                                    AtyContainer.getInstance().finishAllActivity();
                                    ZygoteActivity.startActivity(getActivity(), LoginFragment
                                            .class.getName(), "登陆");
                                }

                                @Override
                                public void onNegativeClick(DialogInterface alertDialogFragment) {

                                }
                            });
                } else {
                    // Uses the application context, so the toast does not depend on the activity.
                    Toast.makeText(JYTApplication.mApplication, msg, Toast
                            .LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(List<TrainData> trainDatas) {
                // Walks the items in order and stops at the first limited one: values 0, 1, 0 stop
                // at index 1 with isLimited true; 0, 0, 0 end false; if every item is null the
                // flag is left unchanged.
                int size = trainDatas.size();
                for (int i = 0; i < size; i++) {
                    if(trainDatas.get(i) != null){
                        JYTApplication.isLimited = trainDatas.get(i).getIsLimited() == 1 ? true : false;
                        if(JYTApplication.isLimited){
                            //若其中有一个科目受限则记录
                            break;
                        }
                    }
                }
                // Index 0, 1 and 2 map to subjects 1, 3 and 9, as built by the zip function.
                mSubject1.notifyDataSetChanged(trainDatas.get(0));
                mSubject3.notifyDataSetChanged(trainDatas.get(1));
                mSubject9.notifyDataSetChanged(trainDatas.get(2));
            }
        });
    }

    @Override
    protected View inflateView() {
        return View.inflate(getContext(), R.layout.fragment_train, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running request so its callbacks do not run after the fragment is destroyed.
        unsubscribe();
    }

    private void unsubscribe(){
        // Skips an absent or already finished subscription.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
