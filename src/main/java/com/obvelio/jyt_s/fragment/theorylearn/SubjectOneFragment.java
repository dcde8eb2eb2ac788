/*
 * Shows the training modules of one subject type as a grid and decides whether a chosen module may
 * be opened. onItemClickListener overrides the parent grid class and is also called from RxBus
 * events. It checks whether the module is the current or an allowed one. If so, it asks a TCP
 * server whether the student is in practical training, then asks for the camera permission, then
 * runs face verification, and only then lets redit open the matching screen. Subject type 9 skips
 * the process checks, the server query and the face check. The bus subscription and the socket are
 * kept in fields so onDestroy can release them.
 */
package com.obvelio.jyt_s.fragment.theorylearn;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.courseModuleList;
import com.obvelio.jyt_s.bean.dataBean.TrainData;
import com.obvelio.jyt_s.bean.dataBean.TrainModel;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.http.TypeToken;
import com.obvelio.jyt_s.service.TimeTaskService;
import com.obvelio.jyt_s.tcp.SocketConnect;
import com.obvelio.jyt_s.tcp.TrainCarState;
import com.obvelio.jyt_s.utils.FaceUtil;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.RxBus;
import com.obvelio.jyt_s.utils.SPUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SubjectOneFragment extends AGridFragment {
    boolean theFirstFace = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // subjectType is read back from the arguments that newInStance stored, so the value is
        // restored when the system recreates the fragment.
        subjectType = getArguments().getInt("trainmodel");
        // Listens for TrainModel events with key 1002 and ignores events for other subject types.
        // Subject type 1 uses currtentProcess and any other type uses currtentProcess3, and the
        // module is always treated as the current one.
        subscription = RxBus.getDefault().toObservable(1002, TrainModel.class).
                subscribeOn(Schedulers.io())// 在io线程发送事件
                .observeOn(AndroidSchedulers.mainThread())// 切换到UI线程消费事件
                .subscribe(new Action1<TrainModel>() {
                    @Override
                    public void call(final TrainModel trainModel) {
                        if (trainModel.getSubjectType() != subjectType) {
                            return;
                        }
                        // If the application has no process the event is dropped with no message.
                        if (getJYTApplication().hasProcess())
                            onItemClickListener(trainModel, trainModel.getSubjectType() == 1 ?
                                    getJYTApplication().currtentProcess() :
                                    getJYTApplication().currtentProcess3(), true);
                    }
                });

    }

    Subscription subscription;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching a destroyed fragment.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        // A state query that is still open is closed here so its callbacks do not run against a
        // fragment that is gone.
        if (socketConnect != null && socketConnect.isConnected) {
            socketConnect.disconnect();
        }
    }

    @Override
    void onItemClickListener(final TrainModel trainModel, TrainProcess trainProcess, boolean isCurrentModel) {
        // Debounce: if the last accepted tap was at 1000 ms, a tap at 2000 ms returns here and a
        // tap at 2600 ms goes on. first is only updated at the end of the method, so returns here
        // do not restart the window.
        if (System.currentTimeMillis() - first < 1500) {
            return;
        }
        if (isCurrentModel) {
            // The module is the one being studied when its mid equals the process's next module
            // and its subject type equals the next subject type. Only then does the state query
            // and face check run.
            if (trainModel.getMid() == trainProcess.getNextModule() && trainProcess.getNextSubjectType() == trainModel.getSubjectType()) {
                //正在学习模块
                queryTrainCarState(trainModel, trainProcess);
            } else {
                //切换模块
                if (FileUtils.isModuleAddToHours(trainModel, trainProcess)) {
                    // A different module also goes through the state query when
                    // FileUtils.isModuleAddToHours accepts it. Otherwise it is opened directly
                    // with no face check.
                    queryTrainCarState(trainModel, trainProcess);
                } else {
                    redit(trainModel, trainProcess);
                }
            }
        } else {
            // A module that is not current opens without a process only for subject type 9. Every
            // other type shows a message instead.
            if (subjectType == 9) {
                redit(trainModel, null);
            } else {
                toastMsg("请完成之前模块的学习");
            }
        }
        first = System.currentTimeMillis();
    }

    private void queryTrainCarState(final TrainModel trainModel, final TrainProcess trainProcess) {
        final User user = JYTApplication.getUser_2();
        // devTCPIP must have the form "host,port". For "host,9000" the code connects to host on
        // port 9000. A value without a comma stops here, and a port part that is not a number
        // makes Integer.valueOf throw.
        if (TextUtils.isEmpty(user.getDevTCPIP()) || !user.getDevTCPIP().contains(",")) {
            toastMsg("扫码服务器地址错误");
            return;
        }
        final String ip = user.getDevTCPIP().split(",")[0];
        final int port = Integer.valueOf(user.getDevTCPIP().split(",")[1]);
        // The dialog cannot be cancelled and stays open until onReceived, onError or a missing
        // student number dismisses it.
        final DialogFragment progress = FragmentDialogUtil.showProgressDialog(getActivity(),
                -1, "请稍后", false);
        socketConnect = new SocketConnect(ip, port, new SocketConnect.Callback() {
            @Override
            public void onConnected() {
                if (user != null && !TextUtils.isEmpty(user.getStunum())) {
                    // The query is built from the student number. The server's answer comes back
                    // through onReceived.
                    socketConnect.send(new TrainCarState().buildQuery(user.getStunum()));
                } else {
                    progress.dismiss();
                    socketConnect.disconnect();
                    toastMsg("学员信息异常");
                }
            }

            @Override
            public void onDisconnected() {
                Log.i("signOutFragment", "onDisconnected");
            }

            @Override
            public void onSend() {
                Log.i("signOutFragment", "onSend");
            }

            @Override
            public void onReceived(byte[] bodyBytes) {
                progress.dismiss();
                socketConnect.disconnect();
                TrainCarState carState = new TrainCarState();
                // A state code of 0 lets theory learning go on. Any other code means practical
                // training is in progress and blocks it.
                int stateCode = carState.getTrainState(bodyBytes);
                if (stateCode == 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The permission request and face check are posted through
                            // runOnUiThread instead of being run directly inside the socket
                            // callback.
                            learnAndUploadRecord(trainModel, trainProcess);
                        }
                    });
                } else {
                    toastMsg("当前正在实操中，不允许同时进行理论培训和实操。");
                }
            }

            @Override
            public void onError(String errorMsg) {
                progress.dismiss();
                socketConnect.disconnect();
                //查询失败时仍允许学习
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        learnAndUploadRecord(trainModel, trainProcess);
                    }
                });
            }
        });
        this.socketConnect.connect();
    }

    /**
     * Requests the camera permission through RxPermissions. If granted, FaceUtil verifies the
     * face, and only a successful match reaches redit. onError and onCompleted are empty, so a
     * failed request shows nothing.
     */
    private void learnAndUploadRecord(final TrainModel trainModel, final TrainProcess trainProcess) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request("android.permission.CAMERA")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean b) {
                        if (b) {
                            FaceUtil faceUtil = new FaceUtil(getActivity()).setFaceCallback(new FaceUtil.FaceCallback() {
                                @Override
                                public void callback(boolean b) {
                                    if (b) {
                                        // redit still runs its own process, forbid and mid checks
                                        // after the face check succeeds.
                                        redit(trainModel, trainProcess);
                                    } else {
                                        toastMsg("人脸识别失败,请重试!");
                                    }
                                }

                                @Override
                                public void open() {

                                }

                                @Override
                                public void close() {

                                }

                                @Override
                                public void returnMainClass() {

                                }
                            });
                            // Verification starts at once, and its result is delivered to callback
                            // above.
                            faceUtil.immediatelyFace();
                        } else {
                            // A denied permission only shows this hint. The user must enable the
                            // camera in system settings and tap again.
                            toastMsg("已经拒绝了相机授权,如需要重新开启请前往当前手机设置的授权管理中打开相机权限");
                        }
                    }
                });
    }

    /**
     * The subject type is stored both in the field and in the arguments. onCreate overwrites the
     * field from the arguments.
     */
    public static SubjectOneFragment newInStance(int subjectType) {
        SubjectOneFragment fragment = new SubjectOneFragment();
        Bundle bundle = new Bundle();
        fragment.subjectType = subjectType;
        bundle.putInt("trainmodel", subjectType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyDataSetChanged();
        // Each time the fragment resumes, the grid is refreshed and the stored mCourseCount and
        // Face_Count values are removed.
        SPUtils.remove(getJYTApplication(), "mCourseCount");
        SPUtils.remove(getJYTApplication(), "Face_Count");
    }

    /**
     * Builds the same courseModuleList request as initData but returns the Observable for the
     * caller to subscribe to.
     */
    public Observable<TrainData> initDataObservable(User user) {
        courseModuleList courseModule = new courseModuleList(user.getLearnType(), subjectType);
        Observable observable = HttpApis.httpObservable(courseModule, TypeToken.get(TrainData.class));
        return observable;
    }

    public void initData() {
        final User user = JYTApplication.getUser_2();
        // Without a user the grid is cleared and no request is sent.
        if (JYTApplication.getUser_2() == null) {
            notifyDataSetChanged(null);
            return;
        }
        courseModuleList courseModule = new courseModuleList(user.getLearnType(), subjectType);
        // The progress bar is hidden again in both onError and onNext.
        progressBarVisibility(View.VISIBLE);
        HttpApis.httpPost(courseModule, this, new ProgressSubscriber<TrainData>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE("nusunonError", e);
                notifyDataSetChanged(null);
                progressBarVisibility(View.GONE);
            }

            @Override
            public void onNext(TrainData trainData) {
                JYTApplication.logE("nusunonNext", trainData);
                // The static isLimited flag is true only when the response's limit value equals 1,
                // and it is set on every successful load.
                JYTApplication.isLimited = trainData.getIsLimited() == 1;
                notifyDataSetChanged(trainData);
                progressBarVisibility(View.GONE);
            }
        });
    }

    SocketConnect socketConnect;


    /**
     * 点击进入
     */
    private void redit(final TrainModel trainModel, final TrainProcess trainProcess) {
        Bundle bundle = new Bundle();
        // The whole module is passed to the opened screen under the key "trainmodel", and its
        // value is used as the screen title argument.
        bundle.putSerializable("trainmodel", trainModel);
        // Subject type 9 always opens JtbzFragment and skips the process, forbid and mid checks
        // below.
        if (subjectType == 9) {
            ZygoteActivity.startActivity(getActivity(), JtbzFragment.class.getName(), trainModel.getValue(), bundle);
            return;
        }

        if (!getJYTApplication().hasProcess()) {
            toastMsg("检测到数据异常，请重新登录应用");
            return;
        }

        // When training is forbidden, the tip from TimeTaskService is shown and nothing opens.
        if (JYTApplication.isTrainForbided) {
            TimeTaskService.showForbidTip(getContext());
            return;
        }

        // The mid picks the screen. Mids 1, 2, 3, 4 and 7 open JtbzFragment, 5 and 8 open
        // TopicFragment, and 6 and 9 open MncsFragment. Any other mid does nothing.
        switch (trainModel.getMid()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
                ZygoteActivity.startActivity(getActivity(), JtbzFragment.class.getName(), trainModel.getValue(),
                        bundle);
                break;
            case 5:
            case 8:
                ZygoteActivity.startActivity(getActivity(), TopicFragment.class.getName(), trainModel.getValue(),
                        bundle);
                break;
            case 9:
            case 6:
                ZygoteActivity.startActivity(getActivity(), MncsFragment.class.getName(), trainModel.getValue(),
                        bundle);
                break;
            default:
                break;
        }
    }
}
