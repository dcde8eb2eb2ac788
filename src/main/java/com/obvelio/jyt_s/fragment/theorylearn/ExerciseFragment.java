/*
 * Runs a paged set of theory questions for practice or a mock exam. Subclasses implement
 * requestData to load questions and pass them to notifyDataSetChanged, which fills mList; a
 * ViewPager then shows one DoExercisesFragment per question above a bar of four buttons. In
 * practice mode those buttons jump to a question, exclude it, collect it or toggle its
 * explanation. In mock exam mode the second button shows the wrong count and the fourth submits;
 * answers reported through setMockExamCurrentCount build the score, and submitScore may run a face
 * check and a study-hour upload. onCreate must run before the view is built because it creates the
 * adapter, and onDestroy undoes its EventBus registration.
 */
package com.obvelio.jyt_s.fragment.theorylearn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.CountdownSeconds;
import com.obvelio.jyt_s.bean.dataBean.Question;
import com.obvelio.jyt_s.bean.dataBean.TrainModel;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.bean.requestBean.java.ExerciseRequest;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.TypeToken;
import com.obvelio.jyt_s.utils.CourseUploadUtil;
import com.obvelio.jyt_s.utils.DateUtil;
import com.obvelio.jyt_s.utils.DensityUtil;
import com.obvelio.jyt_s.utils.FaceUtil;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.RxBus;
import com.obvelio.jyt_s.utils.textdrawable.TextDrawable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public abstract class ExerciseFragment extends BaseFragment implements View.OnClickListener {
    public static String QUESTION_DATA = "Question_Data";

    /**
     * Legend colors for the question-grid dialog. showChooseItemPositionDialog passes them to
     * setCompoundDrawable for the undone, right, wrong and current samples.
     */
    public static final int undoColor = Color.parseColor("#faDeDeDe");
    public static final int doerrorColor = Color.parseColor("#faec4747");
    public static final int dorightColor = Color.parseColor("#fa51c67d");
    public static final int currentColor = Color.parseColor("#fa2d89b3");
    public static final String LAST_POSITION = "last_position";

    /**
     * Shared builder for round drawables. setCompoundDrawable builds one per color with empty
     * text, so only a colored circle is drawn.
     */
    private static final TextDrawable.IBuilder mDrawableBuilder = TextDrawable.builder().round();

    protected TextView mTitle;
    private int totalRecord;
    private int totalPage;
    protected TextView tv_time;
    private ViewPager mViewPager;
    private TextView tv_first;
    public TextView tv_second;
    private TextView tv_third;
    public TextView tv_fourth;
    /**
     * Static, so it is shared by every instance of this class. It holds whichever dialog was shown
     * last by showChooseItemPositionDialog or showSubmitDialog, and the grid's back button, grid
     * taps, exam_cancel and exam_submit all dismiss through it.
     */
    private static DialogFragment dialogFragment;

    /**
     * Questions backing the pager. They are replaced only by notifyDataSetChanged, and mPosition
     * and the pager's current item both index into this list.
     */
    private List<Question> mList = new ArrayList<>();
    public static String EXERCISE_MODEL = "Exercise_Model";//练习模式，普通模式,考试模式,
    /**
     * Static grid parameter passed to QuestionPositionAdapter. Only getCarType changes it, and it
     * keeps its last value across instances.
     */
    public static int car_type = 1;//车型，默认1
    String mLicenseType;
    boolean isJXCS;
    int mKemu;
    ExercisesAdapter exercisesAdapter;

    public String mExerciseModel;
    private int mPassScore;
    private int mExamId;
    public static final int Test_Again = 1002;
    public static final String SQL = "Exercise_sql";

    /**
     * Mock exam counters: questions answered so far, questions answered wrongly, and the sum of
     * points for right answers. submitScore compares currentScore with mPassScore.
     */
    private int mockExamCurrentCount;
    private int mockExamWrongCount;
    private int currentScore;
    /**
     * Index of the selected page. onPageSelected updates it, and until a page is selected it stays
     * at 0.
     */
    int mPosition;

    private String stratTime;
    private String endTime;
    private Subscription mSurplusSubscribe;
    private DialogFragment dialogFragment1;
    /**
     * Set by the upload callback. Once true, a later submitScore only shows the result and leaves,
     * without another upload.
     */
    private boolean submitSuccess;
    TrainModel mTrainModel;
    /**
     * Positions are saved in initLastPosition and offered for resume in notifyDataSetChanged only
     * while this is true.
     */
    boolean isSxlx = false;
    int lastPosition;
    String aa = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here. A missing "trainmodel" entry falls back to subject
        // 1 and license "C1", but other methods such as getLearning and saveLastPosition still
        // read mTrainModel directly.
        mTrainModel = (TrainModel) getArguments().getSerializable("trainmodel");
        mKemu = mTrainModel == null ? 1 : mTrainModel.getSubjectType();
        mLicenseType = mTrainModel == null ? "C1" : mTrainModel.getLicenseType();
        mExerciseModel = getArguments().getString(ExerciseFragment.EXERCISE_MODEL);
        // The adapter is created here because initView, which runs later in onViewCreated,
        // attaches it to the pager.
        exercisesAdapter = new ExercisesAdapter(getChildFragmentManager());
        // Needed for showCountDownSeconds to receive CountdownSeconds events. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercises, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first-entry tip is shown only when all four conditions hold: this is the module
        // being learned, the stored flag allows it, the tips are non-empty, and this is a mock
        // exam. In every other case questions load at once. Both tip buttons load the data, and
        // the negative one also stores the flag so the tip is not shown again. The dialogFragment1
        // check keeps a second tip from stacking.
        boolean show = FileUtils.getIsShow(getActivity(), mTrainModel);
        //1.模拟考试第一次进入提示
        if (isCurrentLearning() && show && !TextUtils.isEmpty(mTrainModel.getTips()) && isMockExam()) {
            if (dialogFragment1 == null) {
                // Tip text may hold literal backslash-n pairs, and these are turned into real line
                // breaks before display.
                dialogFragment1 = FragmentDialogUtil.showAlertDialog(getActivity(), "温馨提示", mTrainModel.getTips().replace("\\n", "\n"), "确定", "不再提示", false, new AlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        requestData();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        FileUtils.setIsShow(getActivity(), mTrainModel);
                        requestData();
                    }
                });
            }
        } else {
            requestData();
        }
    }

    /**
     * Subclasses load their questions here and hand them to notifyDataSetChanged.
     */
    abstract void requestData();

    /**
     * Moves forward one page. It does nothing on the last page, and nothing on an empty list,
     * because 0 < -1 is false.
     */
    public void nextQuestion() {
        if (mPosition < mList.size() - 1) {
            mViewPager.setCurrentItem(mPosition + 1);
        }
    }

    private void initView(View view) {
        mTitle = (TextView) view.findViewById(R.id.tv_titel);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tv_first = (TextView) view.findViewById(R.id.tv_first);
        tv_second = (TextView) view.findViewById(R.id.tv_second);
        tv_third = (TextView) view.findViewById(R.id.tv_third);
        tv_fourth = (TextView) view.findViewById(R.id.tv_fourth);
        tv_first.setOnClickListener(this);
        tv_second.setOnClickListener(this);
        tv_third.setOnClickListener(this);
        tv_fourth.setOnClickListener(this);

        // In mock exam mode the second button becomes a read-only wrong-answer counter, which
        // setMockExamWrongCount updates. The fourth button becomes submit, and onClick sends it to
        // the submit flow.
        if (isMockExam()) {
            tv_second.setClickable(false);
            tv_second.setText("已错0题");
            tv_fourth.setText("交卷");
        }

        mViewPager.setAdapter(exercisesAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based, so page index 4 of 20 questions shows "5/20".
                tv_first.setText((position + 1) + "/" + mList.size());
                mPosition = position;
                if (!isMockExam()) {
                    // The explanation button follows each question's own explainshow flag, so its
                    // label matches the page being shown rather than the previous one.
                    if (mList.size() > 0 && mList.get(mPosition).explainshow) {
                        tv_fourth.setText("收起解释");
                        tv_fourth.setSelected(true);
                    } else {
                        tv_fourth.setText("本题解释");
                        tv_fourth.setSelected(false);
                    }
                    findRemoveQuestion();
                }
                findCollectQuestion();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The LAST_POSITION argument is clamped to the last index. With an empty list the clamp
        // yields -1, and the label and status lookups below run only when items exist, because
        // findCollectQuestion indexes mList. At first creation the list is normally still empty,
        // since requestData runs later in onActivityCreated.
        int anInt = getArguments().getInt(LAST_POSITION, 0);
        if (anInt >= mList.size()) {
            anInt = mList.size() - 1;
        }

        mViewPager.setCurrentItem(anInt);
        if (mList.size() > 0) {
            tv_first.setText((mViewPager.getCurrentItem() + 1) + "/" + mList.size());
            findCollectQuestion();
            if (!isMockExam()) {
                findRemoveQuestion();
            }
        }
    }

    /**
     * 设置学时学习提示
     */
    void currentHint() {
        // For the module being learned, the remaining time is uploadFrequency * (unitCount -
        // nextProcess + 1), and FileUtils.sToH formats it. For example, 2700 * (4 - 2 + 1) = 8100
        // is passed to sToH. Subject type 1 reads currtentProcess, and any other type reads
        // currtentProcess3.
        if (isCurrentLearning()) {
            String processText = "当前模块还需学习";
            processText += FileUtils.sToH(mTrainModel.getUploadFrequency() * (mTrainModel.getUnitCount() - (mTrainModel.getSubjectType() == 1 ? getJYTApplication().currtentProcess().getNextProcess() : getJYTApplication().currtentProcess3().getNextProcess()) + 1));
            processText += "学时";
            setProcessHint(processText);
        } else {
            // For other modules the text is process_add_to when FileUtils.isModuleAddToHours
            // reports that the module adds hours. If not, or if mTrainModel is null, the text is
            // process_text.
            String processText = mTrainModel != null && FileUtils.isModuleAddToHours(mTrainModel, mTrainModel.getSubjectType() == 1 ? getJYTApplication().currtentProcess() : getJYTApplication().currtentProcess3()) ? getString(R.string.process_add_to) : getString(R.string.process_text);
            if (mTitle.getVisibility() != View.VISIBLE)
                mTitle.setVisibility(View.GONE);
            tv_time.setText(processText);
        }
    }

    /**
     * Seconds from the most recent CountdownSeconds event.
     */
    int times;

    /**
     * Delivered on the main thread, so tv_time can be updated directly. Null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCountDownSeconds(CountdownSeconds countdownSeconds) {
        if (countdownSeconds != null) {
            times = countdownSeconds.getSeconds();
            tv_time.setText("倒计时:" + FileUtils.secToTime(countdownSeconds.getSeconds()));
        }
    }

    /**
     * 根据准驾车型设置车型
     */
    private void getCarType() {
        // Matches mLicenseType exactly against three fixed strings. When none match, the static
        // car_type keeps whatever value it already had, starting from 1.
        if ("%A1%A3%B1%".equals(mLicenseType)) {
            car_type = 3;
        } else if ("%A2%B2%".equals(mLicenseType)) {
            car_type = 2;
        } else if ("%C1%C2%C3%".equals(mLicenseType)) {
            car_type = 1;
        }
    }

    /**
     * The title gets the hint only for the module being learned. Otherwise the time line shows the
     * generic process text and the hint is dropped.
     */
    protected void setProcessHint(String hint) {
        if (mTitle.getVisibility() != View.VISIBLE)
            mTitle.setVisibility(View.GONE);
        if (isCurrentLearning()) {
            mTitle.setText(hint);
        } else {
            tv_time.setText(R.string.process_text);
        }
    }

    /**
     * 是否正在学习该模块
     *
     * @return true:当前学习模块 false:不是学习的当前模块
     */
    boolean isCurrentLearning() {
        // Returns true only when a train model is present, the application has a process, and both
        // the module id and the subject type equal that process's next module and next subject.
        // Subject type 1 checks currtentProcess, and any other type checks currtentProcess3.
        boolean isLearning = false;
        if (mTrainModel != null && getJYTApplication().hasProcess()) {
            TrainProcess trainProcess;
            if (mTrainModel.getSubjectType() == 1) {
                trainProcess = getJYTApplication().currtentProcess();
            } else {
                trainProcess = getJYTApplication().currtentProcess3();
            }
            if (mTrainModel.getMid() == trainProcess.getNextModule() && mTrainModel.getSubjectType() == trainProcess.getNextSubjectType()) {
                isLearning = true;
            }
        }
        return isLearning;
    }


    @Override
    public void onClick(View v) {
        // Serves both the bottom bar and the buttons of the submit dialog, because inflateView
        // registers this fragment as the listener for exam_cancel and exam_submit.
        switch (v.getId()) {
            case R.id.exam_cancel:
                dialogFragment.dismiss();
                break;
            case R.id.exam_submit:
                if (falgs) {
                    dialogFragment.dismiss();
                } else {
                    dialogFragment.dismiss();
                    submitScore();
                }
                break;
            case R.id.tv_first://第几题
                //一共多少题目
                showChooseItemPositionDialog();
                break;
            case R.id.tv_second://排除本题
                // Guarded because the lookup below indexes mList with mPosition.
                if (mList.size() > 0) {
                    Question question = mList.get(mPosition);
                    // isExclude 0 means the question is not excluded. The local flag flips only
                    // after the server call succeeds, in onNext.
                    if (question.isExclude == 0) {
                        uploadExclude(question);
                    } else {
                        removeExclude(question);
                    }
                }
                break;
            case R.id.tv_third://收藏
                if (mList.size() > 0) {
                    Question question = mList.get(mPosition);
                    if (question.isCollect == 0) {
                        uploadCollect(question);
                    } else {
                        removeCollect(question);
                    }
                }
                break;
            case R.id.tv_fourth://本题解释
                // In mock exam mode, unanswered questions trigger a confirmation that states how
                // many remain. With 100 questions and 95 answered, the count is 5. When all are
                // answered, the score is submitted at once.
                if (isMockExam()) {
                    if (mockExamCurrentCount < mList.size()) {
                        String re = "还有" + (mList.size() - mockExamCurrentCount) + "道题未做，确认提交？";
                        showSubmitDialog(null, re);
                    } else {
                        submitScore();
                    }

                } else {
                    if (mList.size() > 0) {
                        // Calls the static reference to the visible question page. onDestroy
                        // clears that reference.
                        DoExercisesFragment.doExercisesFragment.showExplain();
                    }
                }
                break;
        }

    }

    /**
     * Sends the question id with method "exerciseAddExclude". On success the flag is set, the
     * button label refreshed and the question written through DbManager. Errors are ignored, so
     * the flag stays unchanged.
     */
    private void uploadExclude(final Question question) {
        ExerciseRequest exerciseRequest = new ExerciseRequest(question.getId());
        addSubscriber(HttpApis.httpObservable(exerciseRequest.method("exerciseAddExclude"), TypeToken.get(String.class)).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                question.isExclude = 1;
                findRemoveQuestion();
                DbManager.getInstance().updateQuestion(question);
            }
        }));
    }

    /**
     * Reverses uploadExclude with "exerciseDelExclude", clearing the flag and writing the question
     * through DbManager only on success.
     */
    private void removeExclude(final Question question) {
        ExerciseRequest exerciseRequest = new ExerciseRequest(question.getId());
        addSubscriber(HttpApis.httpObservable(exerciseRequest.method("exerciseDelExclude"), TypeToken.get(String.class)).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                question.isExclude = 0;
                findRemoveQuestion();
                DbManager.getInstance().updateQuestion(question);
            }
        }));
    }

    /**
     * Marks the question as collected on the server. Only the in-memory flag and the label change
     * on success, and no DbManager write is made, unlike the exclude calls.
     */
    private void uploadCollect(final Question question) {
        ExerciseRequest exerciseRequest = new ExerciseRequest(question.getId());
        addSubscriber(HttpApis.httpObservable(exerciseRequest.method("exerciseAddCollect"), TypeToken.get(String.class)).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                question.isCollect = 1;
                findCollectQuestion();
            }
        }));
    }

    /**
     * Reverses uploadCollect with "exerciseDelCollect", clearing the in-memory flag on success.
     */
    private void removeCollect(final Question question) {
        ExerciseRequest exerciseRequest = new ExerciseRequest(question.getId());
        addSubscriber(HttpApis.httpObservable(exerciseRequest.method("exerciseDelCollect"), TypeToken.get(String.class)).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                question.isCollect = 0;
                findCollectQuestion();
            }
        }));
    }

    /**
     * 选择第几题对话框
     */
    private void showChooseItemPositionDialog() {
        // With no questions there is no grid to show and no current item to highlight.
        if (mList.size() == 0) {
            return;
        }

        View dialogView = View.inflate(getActivity(), R.layout.quesition_position, null);
        TextView undo = (TextView) dialogView.findViewById(R.id.undo);
        TextView right = (TextView) dialogView.findViewById(R.id.right);
        TextView error = (TextView) dialogView.findViewById(R.id.error);
        TextView current = (TextView) dialogView.findViewById(R.id.current);
        View back = dialogView.findViewById(R.id.back);
        setCompoundDrawable(undo, undoColor);
        setCompoundDrawable(right, dorightColor);
        setCompoundDrawable(error, doerrorColor);
        setCompoundDrawable(current, currentColor);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        GridView gridView = (GridView) dialogView.findViewById(R.id.gridView);
        // The grid adapter gets the current index, subject, car type and the live question list.
        // The mock exam flag is passed separately so the grid can color cells for that mode.
        QuestionPositionAdapter questionPositionAdapter = new QuestionPositionAdapter(getActivity(),
                mViewPager.getCurrentItem(), mKemu, car_type, mList);
        questionPositionAdapter.setMockExam(isMockExam());
        gridView.setAdapter(questionPositionAdapter);
        // Scrolls the grid so the current question is visible when the dialog opens.
        gridView.setSelection(mViewPager.getCurrentItem());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialogFragment.dismiss();
                mViewPager.setCurrentItem(position);
            }
        });

        // Kept in the static field so that the back button and grid taps can dismiss it.
        dialogFragment = FragmentDialogUtil.showFromTopDialog(dialogView);
    }

    /**
     * Draws a 20dp colored circle to the left of the text and colors the text to match, producing
     * one legend entry.
     */
    private void setCompoundDrawable(TextView textView, int color) {
        TextDrawable textDrawable = mDrawableBuilder.build("", color);
        textView.setTextColor(color);
        textDrawable.setBounds(0, 0, DensityUtil.dip2px(getActivity(), 20), DensityUtil.dip2px(getActivity(), 20));
        textView.setCompoundDrawables(textDrawable, null, null, null);
    }

    /**
     * The dialog is stored in dialogFragment so that the exam_cancel and exam_submit handlers in
     * onClick can dismiss it.
     */
    public void showSubmitDialog(AlertDialogFragment.AbDialogonDismissListener dismissListener, String cont) {
        dialogFragment = FragmentDialogUtil.showAlertDialog(inflateView(cont), dismissListener);
    }


    /**
     * Builds the confirmation view with the given message. Its two buttons are routed to this
     * fragment's onClick.
     */
    private View inflateView(String cont) {
        View dialogView = View.inflate(getActivity(), R.layout.mock_exam_dialog_item, null);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView content = (TextView) dialogView.findViewById(R.id.content);

        title.setText("确定提交");
        content.setText(cont);

        dialogView.findViewById(R.id.exam_cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.exam_submit).setOnClickListener(this);
        return dialogView;
    }

    /**
     * Supplies one DoExercisesFragment per question, using the question and its index.
     */
    private class ExercisesAdapter extends FragmentPagerAdapter {

        public ExercisesAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public DoExercisesFragment getItem(int position) {
            // The modulo keeps the index inside the list. getItem is called only when getCount is
            // above 0, so the modulo never divides by zero. FragmentPagerAdapter reuses fragments
            // it already created for a position, so getItem runs only for positions that have none
            // yet.
            return DoExercisesFragment.newInstance(mList.get(position % getCount()), position % getCount());
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mList == null ? 0 : mList.size();
        }


    }

    /**
     * 本次用时，单位秒
     */
    int getLearning() {
        return mTrainModel.getUploadFrequency();
    }

    /**
     * Set to true after a successful study-hour upload.
     */
    protected boolean isUpload = false;

    /**
     * Stops the timer first, then takes one of four paths. If already submitted, it shows the
     * result and leaves. If the score passes and the module is current or repeat learning is 1, it
     * either reports the daily limit or starts the face check and upload. If the score passes
     * otherwise, it reports that no hours are added. If the score fails, it offers to leave or
     * retest.
     */
    public void submitScore() {
        cancelTimer();
        if (submitSuccess) {
            String continueHint = "本次成绩:" + currentScore + "分(合格)\n本次用时:" + getLearning() / 60 + "分钟\n本次学时已提交";
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", continueHint, "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    finish();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    finish();
                }
            });
            return;
        }

        // Counts every submission, including retries from the failure dialog. Each retry calls
        // submitScore again, which brings back the confirmation and the face check. The first two
        // failures offer a retry, and from the third failure only a final message is shown.
        submitCount++;

        // The comparison is inclusive, so with a pass score of 90 a score of 90 passes. If
        // setPassScore was never called the threshold is 0.
        if (currentScore >= mPassScore) {
            if (isCurrentLearning() || mTrainModel.getRepeatLearning() == 1) {
                if (JYTApplication.isLimited) {
                    String continueHint = "本次成绩:" + currentScore + "分(合格)\n本次用时:" + getLearning() / 60 + "分钟\n您今天学习已超过了4个学时限制，将不会上传学时";
                    FragmentDialogUtil.showAlertDialog(getActivity(), "提示", continueHint, "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            finish();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            finish();
                        }
                    });
                } else {
                    String continueHint = "本次成绩:" + currentScore + "分(合格)\n本次用时:" + getLearning() / 60 + "分钟\n" + "累加学时" + getLearning() / 60 + "分钟(用时越久学时越多，最多45分钟)";
                    // The second button text is offered only while MncsFragment.totalTime is
                    // non-zero. Choosing it restarts the timer instead of uploading.
                    String str = MncsFragment.totalTime == 0L ? null : "再等一等";
                    FragmentDialogUtil.showAlertDialog(getActivity(), "提示", continueHint, "确定", str, false, new AlertDialogFragment.AbDialogOnClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            // The upload starts only after the face check succeeds. A failed check
                            // shows a toast and keeps the fragment open for another try.
                            new FaceUtil(getActivity(), null, false, false).setFaceCallback(new FaceUtil.FaceCallback() {
                                @Override
                                public void callback(boolean isFaceSuccess) {
                                    if (isFaceSuccess) {
                                        mTrainModel.setUploadFrequency(getLearning());
                                        new CourseUploadUtil(getActivity(), mTrainModel).setStudyRecordCallback(new CourseUploadUtil.CourseUploadCallback() {
                                            @Override
                                            public void callback(boolean submitResult, int type, TrainProcess trainProcess) {
                                                // Recorded so that a later submitScore call skips a
                                                // second upload.
                                                submitSuccess = submitResult;
                                                if (submitResult) {
                                                    currentHint();

                                                    isUpload = true;
                                                    // Message precedence is as follows. Module 9 gets
                                                    // the assessment text, and any other module gets the
                                                    // continue text. Non-empty tips from the returned
                                                    // process replace either one. If the daily-limit
                                                    // flag is set and the process still points at this
                                                    // module and subject, the limit text replaces
                                                    // everything.
                                                    String content = mTrainModel.getMid() == 9 ? "考核记录上传成功,请前往省监管公众服务平台查询是否有效，可考核多次" : "学时上传成功,学时未满,请继续模拟测试";
                                                    content = trainProcess != null && !TextUtils.isEmpty(trainProcess.getTips()) ? trainProcess.getTips() : content;
                                                    String hint = (JYTApplication.isLimited && trainProcess != null && (trainProcess.getNextSubjectType() == mTrainModel.getSubjectType()) && (trainProcess.getNextModule() == mTrainModel.getMid())) ? "学时上传成功,您今天学习已超过了4个学时限制，继续测试将不再上传学时" : content;
                                                    FragmentDialogUtil.showAlertDialog(getActivity(), "提示", hint, "继续测试", "退出", false, new AlertDialogFragment.AbDialogOnClickListener() {
                                                        @Override
                                                        public void onPositiveClick(DialogInterface dialog) {
                                                            // Closes this screen, then posts Test_Again so a new
                                                            // test can start with the same train model.
                                                            finish();
                                                            testAgain();
                                                        }

                                                        @Override
                                                        public void onNegativeClick(DialogInterface dialog) {
                                                            finish();
                                                        }
                                                    });
                                                } else {
                                                    if (submitCount <= 2) {
                                                        FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "学时上传失败,请确定连接网络正常。", "重新提交", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                                                            @Override
                                                            public void onPositiveClick(DialogInterface dialog) {
                                                                // 走一次提交结果流程
                                                                submitScore();
                                                            }

                                                            @Override
                                                            public void onNegativeClick(DialogInterface dialog) {
                                                                finish();
                                                            }
                                                        });
                                                    } else {
                                                        FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "多次提交学时失败,请稍后尝试", "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                                                            @Override
                                                            public void onPositiveClick(DialogInterface dialog) {
                                                                finish();
                                                            }

                                                            @Override
                                                            public void onNegativeClick(DialogInterface dialog) {
                                                                finish();
                                                            }
                                                        });
                                                    }
                                                }
                                            }

                                            @Override
                                            public void modelFinish(TrainProcess trainProcess) {
                                                currentHint();
                                                String content = isMockExam() ? "您已完成当前部分的学习,请继续下一部分的学习" : "当前模块已学完,您可以学习下一模块内容。";
                                                updateTrainProcess(trainProcess);
                                                FragmentDialogUtil.showAlertDialog(getActivity(), "提示", content, "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                                                    @Override
                                                    public void onPositiveClick(DialogInterface dialog) {
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onNegativeClick(DialogInterface dialog) {
                                                        finish();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void allFinish(TrainProcess trainProcess) {
                                                currentHint();
                                                // Training is reported complete only when the next
                                                // module of both subject processes is beyond
                                                // AGridFragment.lastModelId(). Otherwise the user is
                                                // sent on to the next module.
                                                String content = getJYTApplication().currtentProcess().getNextModule() > AGridFragment.lastModelId() && getJYTApplication().currtentProcess3().getNextModule() > AGridFragment.lastModelId() ? "您已完成理论培训,请联系驾校" : "当前模块已学完,您可以学习下一模块内容。";
                                                FragmentDialogUtil.showAlertDialog(getActivity(), "提示", content, "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                                                    @Override
                                                    public void onPositiveClick(DialogInterface dialog) {
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onNegativeClick(DialogInterface dialog) {
                                                        finish();
                                                    }
                                                });
                                            }
                                        }).immediatelyCourseUpload();
                                    } else {
                                        toastMsg("人脸识别失败,请重试!");
                                    }
                                }

                                @Override
                                public void returnMainClass() {
                                    finish();
                                }

                                @Override
                                public void close() {
                                }

                                @Override
                                public void open() {
                                }
                            }).immediatelyFace();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            startTimer();
                        }
                    });
                }
            } else {
                // A passing score on a module that is not being learned and does not allow repeat
                // learning: no hours are uploaded.
                String continueHint = "本次成绩:" + currentScore + "分(合格)\n本次用时:" + getLearning() / 60 + "分钟\n当前模块已学完,不再上传学时";
                FragmentDialogUtil.showAlertDialog(getActivity(), "提示", continueHint, "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        finish();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        finish();
                    }
                });
            }

        } else {
            // A failing score. The first button closes the screen, and the second closes it and
            // posts a retest request.
            String continue_hint = "本次成绩:" + currentScore + "分(不合格)\n本次用时:" + getLearning() / 60 + "分钟\n累加学时:0分钟";
            FragmentDialogUtil.showAlertDialog(getActivity(), "提示", continue_hint, "确定", "重新测试", false, new AlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    finish();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    finish();
                    testAgain();
                }
            });
        }
    }

    private void testAgain() {
        // Posts the Test_Again code with the current train model on RxBus.
        RxBus.getDefault().post(Test_Again, mTrainModel);
    }

    public void updateTrainProcess(TrainProcess trainProcess) {
        // An enable value of 1 means the next process is enabled. The message is copied as given.
        AGridFragment.isNextProcessEnable = trainProcess.getIsNextProcessEnable() == 1;
        AGridFragment.nextProcessEnableMsg = trainProcess.getNextProcessEnableMsg();
    }

    private int submitCount;//提交次数
    private boolean falgs = false;

    /**
     * 计时控制，子类按需重写
     */
    void cancelTimer() {
    }

    void startTimer() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the questions only when the new list is non-empty. A null or empty list keeps the
     * current questions. Clearing and notifying before addAll lets the pager drop its old count
     * before the new items arrive. getView() must be non-null, so this may only run while the view
     * exists.
     */
    void notifyDataSetChanged(List<Question> linkedList) {
        if (linkedList != null && linkedList.size() > 0) {
            if (mList.size() > 0) {
                mList.clear();
                exercisesAdapter.notifyDataSetChanged();
            }
            mList.addAll(linkedList);
        }

        View emptyLayout = getView().findViewById(R.id.emptyLayout);
        if (mList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }
        exercisesAdapter.notifyDataSetChanged();
        // The counter starts at the first question, so 50 questions give "1/50" and none give
        // "0/0".
        tv_first.setText((mList.size() == 0 ? 0 : 1) + "/" + mList.size());

        currentHint();


        if (isMockExam()) {
            // Stores the mock exam start time as formatted by DateUtil.parseDate3.
            stratTime = DateUtil.parseDate3(new Date());
            initFristState();
        } else {// 判断上次做到哪一题
            final int lastPos = getLastPosition();
            // A resume prompt appears only when isSxlx is true and the saved index is usable: -1
            // means nothing was saved, 0 leaves nothing to skip, and an index at or past the list
            // size is out of range. For example, a saved index of 12 with 100 questions asks about
            // question 13 and, on "yes", moves to index 12.
            if (lastPos == -1 || lastPos == 0 || lastPos >= mList.size() || !isSxlx) {
                initFristState();
            } else {
                FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "上次练习到第\t" + (lastPos + 1) + "\t题,是否继续?",
                        "是", "否", true, new AlertDialogFragment.AbDialogOnClickListener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                mViewPager.setCurrentItem(lastPos);
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                            }
                        });
            }
        }
    }

    /**
     * Sets the counter to the first question and refreshes the collect label. The exclude label is
     * refreshed only outside mock exam mode, where that button means exclusion.
     */
    private void initFristState() {
        if (mList.size() > 0) {
            tv_first.setText("1" + "/" + mList.size());
            findCollectQuestion();
            if (!isMockExam()) {
                findRemoveQuestion();
            }
        }
    }

    /**
     * The threshold submitScore uses. Until this is set it stays 0.
     */
    void setPassScore(int passScore) {
        mPassScore = passScore;
    }

    void setExamId(int examId) {
        mExamId = examId;
    }


    /**
     * 模拟考试已错题目数
     */
    private void setMockExamWrongCount(int score) {
        mockExamWrongCount++;
        tv_second.setText("已错" + mockExamWrongCount + "题");
    }

    /**
     * 模拟考试做到那道题
     */
    public void setMockExamCurrentCount(boolean isWrong, Question question) {
        mockExamCurrentCount++;
        if (!isWrong) {
            currentScore += question.point;
        } else {
            setMockExamWrongCount(question.point);
        }

        // 已做最后一题
        if (mockExamCurrentCount == mList.size()) {
            submitScore();
        }
    }

    /**
     * Mock exam mode is on only when EXERCISE_MODEL is exactly "mock_exam". Null or any other
     * value means practice.
     */
    public boolean isMockExam() {
        return "mock_exam".equals(mExerciseModel);
    }

    /**
     * 查询当前题的收藏状态
     */
    private void findCollectQuestion() {
        int currentItem = mViewPager.getCurrentItem();
        Question question = mList.get(currentItem);
        if (question.isCollect == 0) {
            tv_third.setText("收藏本题");
            tv_third.setSelected(false);
        } else {
            tv_third.setText("取消收藏");
            tv_third.setSelected(true);
        }
    }

    /**
     * 查询当前题的排除本题状态
     */
    private void findRemoveQuestion() {
        int currentItem = mViewPager.getCurrentItem();
        Question question = mList.get(currentItem);
        if (question.isExclude == 0) {
            tv_second.setText("排除本题");
            tv_second.setSelected(false);
        } else {
            tv_second.setText("恢复本题");
            tv_second.setSelected(true);
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        DoExercisesFragment.doExercisesFragment = null;
        if (mSurplusSubscribe != null && !mSurplusSubscribe.isUnsubscribed()) {
            mSurplusSubscribe.unsubscribe();
            mSurplusSubscribe = null;
        }
        super.onDestroy();
    }

    /**
     * 记录当前刷到的位置
     */
    public void initLastPosition() {
        lastPosition = mViewPager.getCurrentItem();
        if (isSxlx) {
            saveLastPosition();
        }
    }

    private void saveLastPosition() {
        // The key combines subject, license type and module id, so each module keeps its own
        // position, for example "lastPosition_1_C1_5". commit writes synchronously. mTrainModel
        // must be non-null here.
        final SharedPreferences preferences = getActivity().getSharedPreferences("lastPositionPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("lastPosition_" + mKemu + "_" + mLicenseType + "_" + mTrainModel.getMid(), lastPosition);
        editor.commit();
    }

    private int getLastPosition() {
        final SharedPreferences preferences = getActivity().getSharedPreferences("lastPositionPreferences", Context.MODE_PRIVATE);
        // Returns -1 when nothing has been saved, which notifyDataSetChanged treats as "no
        // resume".
        int anInt = preferences.getInt("lastPosition_" + mKemu + "_" + mLicenseType + "_" + mTrainModel.getMid(), -1);
        return anInt;
    }
}
