/*
 * Runs a theory-exercise screen: it loads a question list, hands it to the inherited
 * ExerciseFragment display, and reacts to CourseUploadUtil callbacks about study-hour uploads.
 * Full-scope questions come from the local database when any are cached, otherwise from the
 * server. A server version number, compared with one stored in SPUtils under a per-module key,
 * decides whether that cache is cleared and fetched again. The static flag
 * CourseUploadUtil.isResume is shared state: lifecycle methods and dialogs set it false while
 * study is blocked and true when it continues. The fragment registers itself as the upload
 * callback in onCreate and clears that registration in onDestroy.
 */
package com.obvelio.jyt_s.fragment.theorylearn;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.bean.TopicType;
import com.obvelio.jyt_s.bean.dataBean.ExerciseInfo;
import com.obvelio.jyt_s.bean.dataBean.Question;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.bean.requestBean.java.ExerciseVersion;
import com.obvelio.jyt_s.bean.requestBean.java.exerciseList;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.HttpResponseException;
import com.obvelio.jyt_s.http.HttpSchedulers;
import com.obvelio.jyt_s.http.TypeToken;
import com.obvelio.jyt_s.utils.CourseUploadUtil;
import com.obvelio.jyt_s.utils.FaceUtil;
import com.obvelio.jyt_s.utils.RxBus;
import com.obvelio.jyt_s.utils.SPUtils;
import com.obvelio.jyt_s.utils.ToastUtil;
import com.obvelio.jyt_s.utils.UiUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class XtlxFragment extends ExerciseFragment implements CourseUploadUtil.OnFace {
    /**
     * SPUtils key for the stored question-bank version of module 8, kept apart from the shared key
     * so the two versions never overwrite each other.
     */
    public static final String Conye_Exercise_Version = "Conye_Exercise_Version";
    /**
     * SPUtils key for the stored question-bank version of every other module.
     */
    public static final String Exercise_Version = "Exercise_Version";
    /**
     * Handle on the load chain built in initData; the loading dialog's dismiss callback and
     * onDestroy both unsubscribe through it.
     */
    Subscription subscription;
    /**
     * Loading dialog shown when the chain is subscribed and dismissed on completion or error.
     */
    DialogFragment mDialogFragment;
    /**
     * One of the two version keys above, chosen in onCreate from the module id.
     */
    private String exerciseType;
    /**
     * Retries left for a failed study-hour upload; toShowErorr decrements it on each retry and a
     * successful non-final upload in showSuccess resets it to 2.
     */
    int mSupplements = 2;
    CourseUploadUtil courseUploadUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears a per-user SPUtils entry, named by the user name plus "key", each time the screen
        // is created.
        SPUtils.remove(getActivity(),JYTApplication.getUser_2().getUserName()+"key");
        // Back navigation is intercepted only while this is the current learning module; otherwise
        // the default back behaviour stands.
        if (isCurrentLearning()){
            setNavigationOnClickListener(R.mipmap.back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again on each click; when it no longer holds, the screen simply
                    // finishes without a dialog.
                    if (isCurrentLearning()) {
                        onBackPress();
                    } else {
                        finish();
                    }
                }
            });
            ((BaseActivity) getActivity()).setOnkeyUpListener(new BaseActivity.OnKeyUpListener() {
                @Override
                public boolean onKeyUp(int keyCode, KeyEvent event) {
                    // Returning true consumes the back key so the confirmation dialog replaces the
                    // default exit; returning false lets the activity handle the key.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isCurrentLearning()) {
                            onBackPress();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        // Registers this fragment to receive toFace, toShowErorr, toShowLimited and showSuccess
        // from the uploader.
        CourseUploadUtil.setOnFace(this);
        if (mTrainModel.getMid() == 8) {//特殊模块使用独立version
            exerciseType = Conye_Exercise_Version;
        } else {
            exerciseType = Exercise_Version;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a current training process there is nothing to compare, so no limit notice is
        // shown.
        if (!getJYTApplication().hasProcess()) return;
        TrainProcess process;
        // Subject type 1 reads the first process record; every other subject type reads the second
        // one.
        if(mTrainModel.getSubjectType() == 1){
            process = getJYTApplication().currtentProcess();
        }else{
            process = getJYTApplication().currtentProcess3();
        }
        // The daily-limit notice appears only when the limit flag is set and this screen is
        // exactly the module the process expects next. Both buttons do nothing, so the user may
        // keep studying.
        if(getJYTApplication().isLimited && process.getNextSubjectType() == mTrainModel.getSubjectType() && process.getNextModule() == mTrainModel.getMid()){
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "您今天学习已超过4个学时限制，继续学习将不再上传学时",
                    "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {

                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {

                }
            });
        }
    }

    private void onBackPress() {
        // Pauses timing before asking, so it does not run while the dialog is open.
        CourseUploadUtil.isResume = false;
        // While a re-upload is in progress, the warning says that leaving loses the hours.
        if (CourseUploadUtil.isUpdate) {
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "正在尝试补传学时,现在退出会丢失学时,确定退出?", "退出", "继续学习", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        finish();
                    }
                }
            });
        } else {
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "退出学习将暂停当前模块学时计时功能", "退出", "继续学习", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        finish();
                    } else {
                        // Choosing to continue restores the timing paused at the top of this
                        // method.
                        CourseUploadUtil.isResume = true;
                    }
                }
            });
        }
    }

    @Override
    void requestData() {
        // ExerciseFragment's loading hook; here it always goes through initData.
        initData();
    }

    private void initData() {
        final TopicType topic_type = (TopicType) getArguments().getSerializable("TOPIC_TYPE");
        //判断是否为顺序练习
        isSxlx = topic_type.getOrder() == 1 && topic_type.getScope() == 0 ? true : false;
        exerciseList bean = new exerciseList();
        bean.setCurPage(1);
        // Page 1 with a page size of 2000 asks for the whole list in one request.
        bean.setPageSize(2000);
        bean.setLicenseType(mLicenseType);
        bean.setSubject(mKemu);
        bean.setWebType(mTrainModel.getWebType());
        bean.setOrder(topic_type.getOrder());
        bean.setScope(topic_type.getScope());
        // Only scope 0 reads the local database. Other scopes start from an empty list, which
        // sends them straight to the server request below.
        Observable<List<Question>> dbObserable = topic_type.getScope() == 0 ? DbManager.getInstance().getQuestions2(mKemu, mTrainModel.getWebType()) : Observable.just(new ArrayList<Question>());
        // Built here but not yet subscribed; it runs only when a branch below returns it, and it
        // unwraps the question list from the response.
        final Observable<List<Question>> observable2 = HttpApis.httpObservable(bean, TypeToken.get(ExerciseInfo.class))
                .map(new Func1<ExerciseInfo, List<Question>>() {
                    @Override
                    public List<Question> call(ExerciseInfo exerciseInfo) {
                        return exerciseInfo.getData();
                    }
                });
        subscription = dbObserable
                .flatMap(new Func1<List<Question>, Observable<List<Question>>>() {
                    @Override
                    public Observable<List<Question>> call(final List<Question> questions) {
                        // With no cached questions, the version check is skipped and the list is
                        // fetched from the server.
                        if (questions == null || questions.size() == 0) {
                            return observable2;
                        }
                        return getExerciseVersion()
                                .flatMap(new Func1<Integer, Observable<List<Question>>>() {
                                    @Override
                                    public Observable<List<Question>> call(final Integer integer) {
                                        // The stored version defaults to 0, so any server version
                                        // of 1 or more forces one refetch on first run. Example:
                                        // stored 3 and server 4 means clear this webType's cached
                                        // questions, refetch and store 4 once the refetch delivers;
                                        // server 3 means keep the cache.
                                        if (integer > (int) SPUtils.get(getJYTApplication().mApplication, exerciseType, 0)) {
                                            DbManager.getInstance().clearQuestionsByWebType(mTrainModel.getWebType());
                                            return observable2.doOnNext(new Action1<List<Question>>() {
                                                @Override
                                                public void call(List<Question> list) {
                                                    SPUtils.put(getJYTApplication().mApplication, exerciseType, integer);
                                                }
                                            });
                                        } else {
                                            return Observable.just(questions);
                                        }
                                    }
                                })
                                .onErrorReturn(new Func1<Throwable, List<Question>>() {
                                    @Override
                                    public List<Question> call(Throwable throwable) {
                                        return questions;
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Dismissing the loading dialog cancels the whole chain.
                        mDialogFragment = FragmentDialogUtil.showAlertDialog(getActivity(), "加载中", new AlertDialogFragment.AbDialogonDismissListener() {
                            @Override
                            public void onDismiss() {
                                subscription.unsubscribe();
                            }
                        });
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<List<Question>>() {
                    @Override
                    public void call(List<Question> questionList) {
                        // Null or empty lists pass through untouched.
                        if (questionList != null && questionList.size() > 0) {
                            // Sequential full-scope lists are written to the database, including a
                            // list that was just read from it; order 1 with scope 3 is saved the
                            // same way below.
                            if (topic_type.getOrder() == 1 && topic_type.getScope() == 0) {
                                DbManager.getInstance().saveQuestion(questionList);
                            }
                            if (topic_type.getOrder() == 0 && topic_type.getScope() == 0) {//乱序
                                // Shuffles in place, so the list that reaches onNext is already
                                // reordered.
                                Collections.shuffle(questionList);//打乱顺序
                            }
                            if (topic_type.getOrder() == 1 && topic_type.getScope() == 3) {
                                DbManager.getInstance().saveQuestion(questionList);
                            }
                        }

                    }
                })
                .compose(HttpSchedulers.<List<Question>>io_main())
                .subscribe(new Subscriber<List<Question>>() {
                    @Override
                    public void onCompleted() {
                        // Closes the loading dialog once the list has been delivered.
                        mDialogFragment.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is closed first, whatever the failure.
                        mDialogFragment.dismissAllowingStateLoss();
                        String massage = "";
                        if (e != null) {
                            // Maps the failure type to a user message; an HttpResponseException
                            // shows the server's own message text.
                            if (e instanceof UnknownHostException) {
                                massage = "未连接到服务器,稍后重试";
                            } else if (e instanceof ConnectException) {
                                massage = "未连接到服务器,检查网络重试";
                            } else if (e instanceof HttpException) {
                                final HttpException httpException = (HttpException) e;
                                final int code = httpException.code();
                                massage = "请求异常,错误码:" + code;
                            } else if (e instanceof SocketTimeoutException) {
                                massage = "请求超时,稍后重试";
                            } else if (e instanceof ClassCastException) {
                                massage = "数据转换异常,稍后重试";
                            } else if (e instanceof HttpResponseException) {
                                massage = e.getMessage();
                            } else {
                                massage = "请求错误，稍后重试";
                            }
                            e.printStackTrace();
                        } else {
                            massage = "服务器未知错误";
                        }
                        ToastUtil.show(getJYTApplication().mApplication, massage, 1);
                        // A failure message containing the marker text "其他" also ends the session
                        // through UiUtil.quit, after the toast.
                        if(getActivity()!=null && e!=null && !TextUtils.isEmpty(e.getMessage())){
                            if(e.getMessage().contains("其他")){
                                UiUtil.quit(getActivity(),e);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<Question> questionList) {
                        // A null list skips the display and does not start the upload hook.
                        if (questionList != null) {
                            notifyDataSetChanged(questionList);
                            startCourseUpload();
                        }
                    }
                });
    }

    /**
     * Empty hook called after each delivered question list; subclasses in this package may
     * override it.
     */
    void startCourseUpload() {
    }

    private Observable<Integer> getExerciseVersion() {
        // Asks the server for the current version number of this module's webType question bank;
        // initData compares it with the stored one.
        return HttpApis.httpObservable(new ExerciseVersion(mTrainModel.getWebType()), TypeToken.get(Integer.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses timing while the fragment is not in the foreground.
        CourseUploadUtil.isResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes timing before checking whether the countdown was torn down.
        CourseUploadUtil.isResume = true;
        // When TopicFragment's destroyed flag is set, the notice says the countdown has stopped,
        // and confirming it closes the screen.
        if (TopicFragment.isDestroy && isCurrentLearning() && getActivity() != null) {
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "倒计时已停止计时，请重新进入", "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    finish();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Drops the upload-callback registration made in onCreate.
        CourseUploadUtil.clearOnFace();
        super.onDestroy();
        // Cancels a load still in flight.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        // A positive times value on the current module tells the user that the countdown is
        // paused.
        if (times > 0 && isCurrentLearning()) {
            toastMsg("倒计时已暂停计时,请进入模块内继续学习");
        }
    }

    @Override
    public void toFace() {
        // Starts a face check at once; of its callbacks, only returnMainClass does anything here,
        // and it leaves the screen.
        FaceUtil faceUtil = new FaceUtil(getActivity(), null, false, false);
        faceUtil.setFaceCallback(new FaceUtil.FaceCallback() {
            @Override
            public void returnMainClass() {
                finish();
            }

            @Override
            public void open() {

            }

            @Override
            public void close() {

            }

            @Override
            public void callback(boolean bool) {

            }
        }).immediatelyFace();
    }

    @Override
    public void toShowErorr(String error) {
        // Example: the counter starts at 2. The first failure offers a retry and drops it to 1,
        // and a second failure offers another and drops it to 0. A third failure then reaches the
        // exit-only dialog below.
        if (mSupplements > 0) {
            // Timing stays paused while the user decides.
            CourseUploadUtil.isResume = false;
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", error, "再次上传", "退出学习", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        mSupplements--;
                        // The uploader is TopicFragment's; it sends again on RxBus code 2, event 5.
                        RxBus.getDefault().post(2, 5);
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        finish();
                    }
                }
            });
        } else {
            // With no retries left, only leaving is offered.
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "提交学时再次失败,请先退出学习,确认网络之后再进行学习 ", "退出", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void toShowLimited() {
        // Stops timing; confirming the limit notice leaves the screen.
        CourseUploadUtil.isResume = false;
        FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "您今天学习已超过4个学时限制，继续学习将不再上传学时",
                "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                finish();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void showSuccess(boolean isLast) {
        // After the module's last upload, confirming the notice closes the screen.
        if (isLast) {
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "当前模块已学完,您可以学习下一模块内容。", "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    finish();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {

                }
            });
        } else {
            toastMsg("学时上传成功");
            // A successful upload restores the full retry budget, so later failures again get two
            // retries, and timing resumes.
            mSupplements = 2;
            CourseUploadUtil.isResume = true;
        }
    }
}
