/*
 * Shows one practice question on its own page: the stem, an optional image or video, up to four
 * lettered options, a difficulty rating and a collapsible explanation. Question types are 1 for
 * true/false, 2 for single choice and 3 for multiple choice. A click on an option (or, for
 * multiple choice, the commit button) runs addDatabase, which grades through checkAnswer, records
 * the result locally and on the server, then either opens the explanation or asks the parent
 * ExerciseFragment to advance. onResume replays a stored answer through checkAnswer, so a page
 * that is shown again keeps its graded look. The Question and page position are saved to the
 * instance-state Bundle and restored in onCreate.
 */
package com.obvelio.jyt_s.fragment.theorylearn;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.Question;
import com.obvelio.jyt_s.bean.requestBean.java.ExerciseRequest;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.HttpSchedulers;
import com.obvelio.jyt_s.http.TypeToken;
import com.obvelio.jyt_s.utils.SPUtils;
import com.obvelio.jyt_s.utils.textdrawable.ColorGenerator;
import com.obvelio.jyt_s.utils.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;
import com.raldenex.base_ijk.config.DecodeMode;
import com.raldenex.base_ijk.config.ViewType;
import com.raldenex.base_ijk.inter.OnPlayerEventListener;
import com.raldenex.base_ijk.widget.XPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class DoExercisesFragment extends BaseFragment implements OnPlayerEventListener {

    /*颜色生成器*/
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    /*文字Drawable构造器*/
    private TextDrawable.IBuilder mDrawableBuilder;
    /*单选和判断选项*/
    private LinearLayout mBtn_work_attitude1;
    private LinearLayout mBtn_work_attitude2;
    /*多选选项*/
    private LinearLayout mBtn_work_attitude3;
    private LinearLayout mBtn_work_attitude4;
    /*选项容器*/
    private LinearLayout mRg_work_attitude;
    /*选项View*/
    private List<View> optionsView = new ArrayList<>();

    /*父Fragment*/
    ExerciseFragment parentFragment;
    //视频布局
    private RelativeLayout mRlyt_video_out;
    private RelativeLayout mRlyt_video_in;
    //视频View
    private XPlayer mVideoview;
    //折叠布局
    public View mRlyt_explain_container;
    private View mLine3, mLine4;
    //本题数据
    int mPosition;
    private Question mQuestion;
    //顶部问题布局
    private ImageView mIv_question;
    private TextView mTv_question_body;
    private LinearLayout mLlyt_question_bg;
    private TextView mTv_question_type;
    //选项类型
    private LinearLayout mLlyt_answer_container;
    //答案布局
    private TextView mTv_bestanswer;
    //提交按钮
    private Button mBtn_commit;
    //难度
    private RatingBar mRb_diff;
    /*静态页面传递属性*/
    public static DoExercisesFragment doExercisesFragment;
    //视频播放错误点击
    private View mVideoViewErrorText;
    private MediaController mediaController;
    /**
     * Zero-based indices of the options currently selected, in click order; setoption clears it,
     * optionClick adds and removes entries, and for multiple choice the commit button submits this
     * live list.
     */
    private List<Integer> moreOptionlist = new ArrayList<>();
    //选择项
    private static final int COLOR_A = Color.parseColor("#fa26d3cf");
    private static final int COLOR_B = Color.parseColor("#faffbb38");
    private static final int COLOR_C = Color.parseColor("#faf06292");
    private static final int COLOR_D = Color.parseColor("#fa1b9af7");
    //正确项
    private static final int COLOR_RIGHT = Color.parseColor("#fa51c67d");
    //错误项
    private static final int COLOR_ERROR = Color.parseColor("#faec4747");
    //多选项被点击
    private static final int COLOR_MULTIPLE = Color.parseColor("#faf35d02");


    /**
     * Key for the saved Question; the page position is stored under this key plus "_position".
     */
    private String bundleKey = "bundle_Key";

    /**
     * Fields are assigned directly rather than through arguments, so after the system recreates
     * the fragment they come back only through the Bundle read in onCreate.
     */
    public static DoExercisesFragment newInstance(Question question, int mPosition) {
        DoExercisesFragment fragment = new DoExercisesFragment();
        fragment.mQuestion = question;
        fragment.mPosition = mPosition;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDrawableBuilder = TextDrawable.builder().round();
        // Restores the Question saved by onSaveInstanceState; without this, mQuestion would be
        // null after recreation and showData would fail on its first dereference.
        if(savedInstanceState != null && savedInstanceState.getSerializable(bundleKey) != null){
            mQuestion = (Question) savedInstanceState.getSerializable(bundleKey);
        }
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt(bundleKey + "_position", mPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_do_exrcises, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // parentFragment is set only here, so showExplain, checkAnswer and addDatabase depend on
        // onResume having run first.
        parentFragment = (ExerciseFragment) getParentFragment();
        String my_answer = mQuestion.my_answer;
        // A non-empty my_answer means the question was already answered. The page is regraded so
        // options show their marks and stay disabled. Each character must be a decimal digit, or
        // Integer.valueOf throws NumberFormatException.
        if (!TextUtils.isEmpty(my_answer)) {
            List<Integer> my_answers = new ArrayList<>();
            List<Integer> true_answers = new ArrayList<>();
            String true_answer = mQuestion.answerTrue;
            for (int i = 0; i < my_answer.length(); i++) {
                int answer = Integer.valueOf(String.valueOf(my_answer.charAt(i)));
                my_answers.add(answer);
            }
            for (int j = 0; j < true_answer.length(); j++) {
                int trueAnswer = Integer.valueOf(String.valueOf(true_answer.charAt(j)));
                // answerTrue holds one-based digits while my_answer holds zero-based indices, so
                // only the true answers are shifted: answerTrue "13" becomes [0, 2].
                true_answers.add(trueAnswer - 1);
            }
            checkAnswer(my_answers, true_answers);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The static reference is reassigned whenever a page becomes visible, so it points at the
        // page most recently shown.
        if (isVisibleToUser) {
            doExercisesFragment = this;
            // Same test as showData: video plays only when there is no image and a video URL
            // exists. It also runs when the page becomes visible after showData skipped starting
            // the video.
            if (mVideoview != null && mQuestion != null && TextUtils.isEmpty(mQuestion.sinaImg)
                    && !TextUtils.isEmpty(mQuestion.videoUrl) && !mVideoview.isPlaying()) {
                mVideoview.start();
            }
        } else if (mVideoview != null) {
            mVideoview.stop();
        }
    }

    private void initView(View view) {
        mLlyt_question_bg = (LinearLayout) view.findViewById(R.id.llyt_question_bg);
        mTv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        mTv_question_body = (TextView) view.findViewById(R.id.tv_question_body);
        mIv_question = (ImageView) view.findViewById(R.id.iv_question);
        mRlyt_video_out = (RelativeLayout) view.findViewById(R.id.rlyt_video_out);
        mRlyt_video_in = (RelativeLayout) view.findViewById(R.id.rlyt_video_in);
        mVideoview = (XPlayer) view.findViewById(R.id.videoview);
        mLlyt_answer_container = (LinearLayout) view.findViewById(R.id.llyt_answer_container);
        mRg_work_attitude = (LinearLayout) view.findViewById(R.id.rg_work_attitude);
        mBtn_work_attitude1 = (LinearLayout) view.findViewById(R.id.btn_work_attitude1);
        mBtn_work_attitude2 = (LinearLayout) view.findViewById(R.id.btn_work_attitude2);
        mBtn_work_attitude3 = (LinearLayout) view.findViewById(R.id.btn_work_attitude3);
        mBtn_work_attitude4 = (LinearLayout) view.findViewById(R.id.btn_work_attitude4);
        mBtn_commit = (Button) view.findViewById(R.id.btn_commit);
        mRlyt_explain_container = view.findViewById(R.id.linear_explain);
        mTv_bestanswer = (TextView) view.findViewById(R.id.explain);
        mRb_diff = (RatingBar) view.findViewById(R.id.diff);
        // The rating bar only displays difficulty; disabling it keeps the user from changing the
        // value.
        mRb_diff.setEnabled(false);
        mLine3 = view.findViewById(R.id.view_line3);
        mLine4 = view.findViewById(R.id.view_line4);
        mVideoViewErrorText = view.findViewById(R.id.videoTextView);
        // showData dereferences mQuestion at once, so a Question must be set through newInstance
        // or restored in onCreate before the view is created.
        showData(mQuestion);
    }

    private void showData(Question question) {
        //题干 提交按钮
        mTv_question_body.setText("\t\t" + question.question);
        // Only multiple choice (type 3) needs an explicit commit; true/false hides the third and
        // fourth options and their divider lines.
        mBtn_commit.setVisibility(question.type == 3 ? View.VISIBLE : View.GONE);
        mBtn_work_attitude3.setVisibility(question.type != 1 ? View.VISIBLE : View.GONE);
        mBtn_work_attitude4.setVisibility(question.type != 1 ? View.VISIBLE : View.GONE);
        mLine3.setVisibility(question.type != 1 ? View.VISIBLE : View.GONE);
        mLine4.setVisibility(question.type != 1 ? View.VISIBLE : View.GONE);
        //难度 解释 布局数据
        mRb_diff.setRating(Float.valueOf(question.diff_degree));
        mTv_bestanswer.setText(question.explain);
        mRlyt_explain_container.setVisibility(question.explainshow ? View.VISIBLE : View.GONE);
        // This runs after the type-based lines above, so the content of answers_d decides the
        // visibility of the fourth option and its line. Null or empty hides them, and any text
        // shows them.
        if (question.answers_d == null || question.answers_d.isEmpty()) {
            mBtn_work_attitude4.setVisibility(View.GONE);
            mLine4.setVisibility(View.GONE);
        } else {
            mBtn_work_attitude4.setVisibility(View.VISIBLE);
            mLine4.setVisibility(View.VISIBLE);
        }
        //判断 选项item 数据
        if (question.type == 1) {
            mTv_question_type.setText("判断");
            ((TextView) mBtn_work_attitude1.findViewById(R.id.tv_titel)).setText("正确");
            ((TextView) mBtn_work_attitude2.findViewById(R.id.tv_titel)).setText("错误");
        } else if (question.type == 2) {
            mTv_question_type.setText("单选");
            ((TextView) mBtn_work_attitude1.findViewById(R.id.tv_titel)).setText(question.answers_a);
            ((TextView) mBtn_work_attitude2.findViewById(R.id.tv_titel)).setText(question.answers_b);
            ((TextView) mBtn_work_attitude3.findViewById(R.id.tv_titel)).setText(question.answers_c);
            ((TextView) mBtn_work_attitude4.findViewById(R.id.tv_titel)).setText(question.answers_d);
        } else if (question.type == 3) {
            mTv_question_type.setText("多选");
            ((TextView) mBtn_work_attitude1.findViewById(R.id.tv_titel)).setText(question.answers_a);
            ((TextView) mBtn_work_attitude2.findViewById(R.id.tv_titel)).setText(question.answers_b);
            ((TextView) mBtn_work_attitude3.findViewById(R.id.tv_titel)).setText(question.answers_c);
            ((TextView) mBtn_work_attitude4.findViewById(R.id.tv_titel)).setText(question.answers_d);
        }
        // 题干图片和视频
        mIv_question.setVisibility(View.GONE);
        // An image takes precedence, so the video block runs only when sinaImg is empty.
        if (!TextUtils.isEmpty(question.sinaImg)) {
            mIv_question.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(question.sinaImg).into(mIv_question);
            mIv_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if (!TextUtils.isEmpty(question.videoUrl)) {
            mRlyt_video_out.setVisibility(View.VISIBLE);
            mRlyt_video_in.setVisibility(View.VISIBLE);
            mVideoview.setDecodeMode(DecodeMode.SOFT);
            mVideoview.setViewType(ViewType.SURFACEVIEW);
            mVideoview.setOnPlayerEventListener(this);
            mVideoview.setData(question.videoUrl);
            mVideoview.setTopStatusBarState(false);
            mVideoview.setTapEnable(false);
            mVideoview.setVerticalSlideEnable(false);
            // A page built while hidden does not autoplay; setUserVisibleHint starts the video
            // once the page becomes visible.
            if (getUserVisibleHint()) {
                mVideoview.start();
            }
        }
        // Options are collected and wired after their texts and visibility are set.
        setoption(question);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoview != null) {
            mVideoview.stop();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoview != null) {
            mVideoview.destroy();
        }
    }

    /**
     * Rebuilds optionsView from the container and clears any earlier selection state. Indices in
     * optionsView are the zero-based answer indices used everywhere else in this class.
     */
    private void setoption(Question question) {
        moreOptionlist.clear();
        int l = mRg_work_attitude.getChildCount();
        optionsView.clear();
        // Only even-indexed children are examined, so option views must sit at even positions;
        // whatever lies at odd positions is skipped, and non-option ids at even positions are
        // ignored by the switch.
        for (int j = 0; j < l; j = j + 2) {
            View v = mRg_work_attitude.getChildAt(j);
            switch (v.getId()) {
                case R.id.btn_work_attitude1:
                case R.id.btn_work_attitude2:
                case R.id.btn_work_attitude3:
                case R.id.btn_work_attitude4:
                    optionsView.add(v);
                    break;
                default:
                    break;
            }
        }
        initOptions(question);
    }

    private void initOptions(Question question) {
        for (int i = 0; i < optionsView.size(); i++) {
            // Each option gets a round letter badge built from its index, for example index 2
            // gives 'A' + 2 = 'C' in COLOR_C. Its click listener carries the same index.
            optionsView.get(i).setOnClickListener(new OptionOnclick(i, question));
            ((ImageView) optionsView.get(i).findViewById(R.id.imageView)).setImageDrawable(mDrawableBuilder.build(String.valueOf((char) ('A' + i)),
                    getOptionColor(i)));
        }
    }

    /**
     * Maps option indices 0 to 3 to the four badge colors; any other index falls back to gray.
     */
    private int getOptionColor(int i) {
        int color;
        switch (i) {
            case 0:
                color = COLOR_A;
                break;
            case 1:
                color = COLOR_B;
                break;
            case 2:
                color = COLOR_C;
                break;
            case 3:
                color = COLOR_D;
                break;
            default:
                color = Color.GRAY;
        }
        return color;
    }

    /**
     * Binds one option's fixed index and the question to a click, so every option forwards to
     * optionClick with its own position.
     */
    private class OptionOnclick implements View.OnClickListener {
        private int mIndex;
        private Question question;

        public OptionOnclick(int index, Question question) {
            mIndex = index;
            this.question = question;
        }


        @Override
        public void onClick(View v) {
            optionClick(mIndex, question);
        }
    }

    /**
     * Toggles the explanation panel and keeps the parent's button label and selected state in
     * step. The choice is stored in mQuestion.explainshow so that showData restores it when the
     * view is rebuilt.
     */
    public void showExplain() {
        TextView tv_fourth = parentFragment.tv_fourth;
        if (mRlyt_explain_container.getVisibility() == View.VISIBLE) {
            mRlyt_explain_container.setVisibility(View.GONE);
            tv_fourth.setText("本题解释");
            tv_fourth.setSelected(false);
            mQuestion.explainshow = false;
        } else {
            mRlyt_explain_container.setVisibility(View.VISIBLE);
            tv_fourth.setText("收起解释");
            tv_fourth.setSelected(true);
            mQuestion.explainshow = true;
        }
    }


    /**
     * Handles one option click. The true answers are reparsed from answerTrue as zero-based
     * indices, the option's selection is toggled, then the answer is either submitted at once or
     * held for the commit button.
     */
    private void optionClick(final int position, Question question) {
        List<Integer> my_answers = new ArrayList<>();
        final List<Integer> trueanswers = new ArrayList<>();
        String true_answer = question.answerTrue;
        for (int j = 0; j < true_answer.length(); j++) {
            int trueAnswer = Integer.valueOf(String.valueOf(true_answer.charAt(j)));
            trueanswers.add(trueAnswer - 1);
        }
        boolean isSelected = optionsView.get(position).isSelected();

        // Deselecting restores the option's letter color and drops it from moreOptionlist;
        // selecting paints it COLOR_MULTIPLE and appends its index.
        if (isSelected) {
            optionsView.get(position).setSelected(!isSelected);
            setOptionDrawable(optionsView, position, getOptionColor(position));
            moreOptionlist.remove(Integer.valueOf(position));
        } else {
            setOptionDrawable(optionsView, position, COLOR_MULTIPLE);
            optionsView.get(position).setSelected(!isSelected);
            moreOptionlist.add(position);
        }

        // True/false and single choice submit the single clicked index straight away. addDatabase
        // then disables every option, so no second click reaches this method.
        if (question.type != 3) {
            my_answers.add(position);
            addDatabase(my_answers, trueanswers);
        } else {
            // The commit button is enabled only with at least two selected options. Its listener
            // is replaced on every click and cleared again when the count falls below two.
            if (moreOptionlist.size() >= 2) {
                mBtn_commit.setEnabled(true);
                mBtn_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addDatabase(moreOptionlist, trueanswers);
                        mBtn_commit.setEnabled(false);
                    }
                });
            } else {
                mBtn_commit.setEnabled(false);
                mBtn_commit.setOnClickListener(null);
            }
        }

    }

    /**
     * Paints the graded state and returns whether the answer is exactly right. An empty answer
     * list or an empty true list returns false before anything is painted or recorded.
     */
    private boolean checkAnswer(final List<Integer> my_answers, final List<Integer> true_answers) {
        if (my_answers.size() == 0 || true_answers.size() == 0) {
            return false;
        }
        // Every picked option is marked wrong first. The loop below then overwrites correct
        // options with the right mark, so a correct pick ends up green.
        for (Integer integer : my_answers
                ) {
            setOptionDrawableError(optionsView, integer, COLOR_ERROR);
            ((TextView) optionsView.get(integer).findViewById(R.id.tv_titel)).setTextColor(COLOR_ERROR);
            if (!optionsView.get(integer).isSelected()) {
                optionsView.get(integer).setSelected(true);
            }
        }
        for (Integer integer : true_answers
                ) {
            setOptionDrawableRight(optionsView, integer, COLOR_RIGHT);
            ((TextView) optionsView.get(integer).findViewById(R.id.tv_titel)).setTextColor(COLOR_RIGHT);
        }
        boolean isTrue = false;
        // All options are disabled whatever the result, which locks the question once graded.
        for (int i = 0; i < optionsView.size(); i++) {
            optionsView.get(i).setEnabled(false);
        }
        // Order does not matter but size does: true [0, 2] against picks [2, 0] passes, while
        // picks [0, 1, 2] fail on size even though they contain both true answers.
        if (my_answers.size() == true_answers.size() && my_answers.containsAll(true_answers)) {
            isTrue = true;
        }
        // On a wrong practice answer the panel is reopened only if explainshow was already true
        // but the panel is hidden. The parent's label is touched only while this page is the
        // visible one.
        if (!isTrue && !parentFragment.isMockExam()) {
            if (mQuestion.explainshow != true) {
                //解释布局没有打开
            }else {
                if (mRlyt_explain_container.getVisibility() != View.VISIBLE) {
                    mRlyt_explain_container.setVisibility(View.VISIBLE);
                    if (getUserVisibleHint()) {
                        ((ExerciseFragment) getParentFragment()).tv_fourth.setText("收起解释");
                        ((ExerciseFragment) getParentFragment()).tv_fourth.setSelected(true);
                    }
                }
            }
        }
        // These flags go onto the shared Question object, so the parent sees the result without a
        // callback.
        mQuestion.is_right = isTrue;
        mQuestion.done = true;
        return isTrue;
    }

    /**
     * Submits an answer. It grades through checkAnswer, records wrong answers locally and on the
     * server (or clears the server record on success), stores my_answer, then branches on
     * mock-exam mode.
     */
    private void addDatabase(final List<Integer> my_answers, final List<Integer> true_answers) {
        boolean isTrue;
        StringBuilder answersb = new StringBuilder();
        for (Integer integer : my_answers
                ) {
            // Indices are concatenated without separators, for example picks [0, 2] become "02";
            // onResume parses this back one digit per option.
            answersb.append(integer + "");
        }

        isTrue = checkAnswer(my_answers, true_answers);
        // Wrong answers append this page's position to a SharedPreferences string keyed by user
        // name plus "key", for example "3," then "3,7," after a second wrong answer on page 7.
        if (!isTrue) {
            String string = (String) SPUtils.get(getActivity(), JYTApplication.getUser_2().getUserName() + "key", "");
            string += mPosition+",";
            SPUtils.put(getActivity(), JYTApplication.getUser_2().getUserName() + "key", string);
            uploadDoError(mQuestion.getId());
        } else {
            delDoError(mQuestion.getId());
        }
        mQuestion.my_answer = answersb.toString();
        // In a mock exam the result goes to the parent's counter and the pager advances whether
        // the answer was right or wrong.
        if (parentFragment.isMockExam()) {
            parentFragment.setMockExamCurrentCount(!isTrue, mQuestion);
            nextQuestion();
        } else {
            // In practice mode a wrong answer opens the explanation and stays on the page; a right
            // answer moves on.
            if (!isTrue) {
                if (mRlyt_explain_container.getVisibility() != View.VISIBLE) {
                    mRlyt_explain_container.setVisibility(View.VISIBLE);
                    mQuestion.explainshow = true;
                    if (getUserVisibleHint()) {
                        ((ExerciseFragment) getParentFragment()).tv_fourth.setText("收起解释");
                        ((ExerciseFragment) getParentFragment()).tv_fourth.setSelected(true);
                    }
                }
            } else {
                nextQuestion();
            }
            // The parent is notified of the last position in practice mode only.
            parentFragment.initLastPosition();
        }
    }

    /**
     * Asks the server to add this question to the wrong list. Errors are ignored, and isWrong
     * becomes 1 only when a response arrives.
     */
    private void uploadDoError(int serialnumber) {
        HttpApis.httpObservable(new ExerciseRequest(serialnumber).method("exerciseAddWrong"), TypeToken.get(String.class))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String responseBean) {
                        mQuestion.isWrong = 1;
                    }
                });
    }

    /**
     * Asks the server to drop this question from the wrong list, with schedulers applied by
     * HttpSchedulers.io_main(); on a response isWrong becomes 0 and errors are ignored.
     */
    private void delDoError(int serialnumber) {
        HttpApis.httpObservable(new ExerciseRequest(serialnumber).method("exerciseDelWrong"), TypeToken.get(String.class))
                .compose(HttpSchedulers.io_main())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String responseBean) {
                        mQuestion.isWrong = 0;
                    }
                });
    }


    /**
     * 进入下一个问题
     */
    private void nextQuestion() {
        // Waits 200 ms before asking the parent to advance, so the graded marks are on screen
        // briefly before the page changes.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .compose(HttpSchedulers.io_main())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        parentFragment.nextQuestion();
                    }
                });
    }

    /**
     * Repaints an option's badge with its letter in the given color, used when a selection is
     * toggled on or off.
     */
    private void setOptionDrawable(List<View> optionsView, int position, int color) {
        ((ImageView) optionsView.get(position).findViewById(R.id.imageView)).setImageDrawable(mDrawableBuilder.build(String.valueOf((char) ('A' + position)),
                color));
    }

    /**
     * Replaces the letter with a fixed mark character, used by checkAnswer for correct options.
     */
    private void setOptionDrawableRight(List<View> optionsView, int position, int color) {
        ((ImageView) optionsView.get(position).findViewById(R.id.imageView)).setImageDrawable(mDrawableBuilder.build(String.valueOf((char) '\u221A'),
                color));
    }

    /**
     * Same as above with a different mark character, used for every picked option before correct
     * ones are repainted.
     */
    private void setOptionDrawableError(List<View> optionsView, int position, int color) {
        ((ImageView) optionsView.get(position).findViewById(R.id.imageView)).setImageDrawable(mDrawableBuilder.build(String.valueOf((char) '\u00D7'),
                color));
    }

    /**
     * This listener is registered in showData only for questions that show video; every state
     * other than the one tested below is ignored.
     */
    @Override
    public void onPlayerEvent(int state) {
        // restart playback on player event 20006
        if (state == 20006) {
            if (mVideoview != null) {
                mVideoview.start();
            }
        }
    }

    /**
     * Pairs with onCreate: the Question must be Serializable for putSerializable, and it carries
     * the user's answer and explanation flag along with the position.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(bundleKey,mQuestion);
        outState.putInt(bundleKey + "_position", mPosition);
    }
}
