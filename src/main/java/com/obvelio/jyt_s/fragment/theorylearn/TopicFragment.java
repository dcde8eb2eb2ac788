/*
 * Shows a numbered list of five practice modes for one training module, opens the practice screen
 * for the tapped mode, and runs a CourseUploadUtil schedule that records study time while a hint
 * line shows how much is left. The TrainModel comes from the fragment arguments in onCreate, and
 * isCurrentLearning compares it with the application's current TrainProcess. That check decides
 * the hint text, whether the timer starts and whether leaving asks for confirmation. Upload
 * callbacks post a message to the Handler, which refreshes the hint. RxBus events and onDestroy
 * control the same upload helper.
 */
package com.obvelio.jyt_s.fragment.theorylearn;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.TopicType;
import com.obvelio.jyt_s.bean.dataBean.TrainModel;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.utils.CourseUploadUtil;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.RxBus;
import com.obvelio.jyt_s.utils.textdrawable.ColorGenerator;
import com.obvelio.jyt_s.utils.textdrawable.TextDrawable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TopicFragment extends BaseFragment {

    /**
     * One list entry: the label shown in the row and the TopicType passed to the practice screen
     * when the row is tapped.
     */
    static class TopicTitle {
        TopicTitle(String title, int type,int subType) {
            this.title = title;
            this.topicType = new TopicType(type,subType);
        }

        private String title;
        private TopicType topicType;
    }

    /**
     * Fixed menu table shared by all instances; the row position indexes into it for both the
     * label and the TopicType, so reordering it changes the number badges and what each row opens.
     */
    private static final TopicTitle[] mData = {
            new TopicTitle("顺序练习", 1,0),
            new TopicTitle("随机练习", 0,0),
            new TopicTitle("我的收藏", 1, 1),
            new TopicTitle("我的错题", 1, 2),
            new TopicTitle("排除的题", 1, 3)
    };
    /**
     * Shared round badge builder; each bind builds a new drawable from it.
     */
    private static TextDrawable.IBuilder mDrawableBuilder = TextDrawable.builder().round();

    private TrainModel mTrainModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a TrainModel under "trainmodel"; most methods below dereference
        // mTrainModel without a null check.
        mTrainModel = (TrainModel) getArguments().getSerializable("trainmodel");
        // The toolbar and key-up handlers are only replaced when this module is the one the
        // current process expects next, so the exit confirmation applies only there.
        if (isCurrentLearning()) {
            setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPress();
                }
            });
            ((BaseActivity) getActivity()).setOnkeyUpListener(new BaseActivity.OnKeyUpListener() {
                @Override
                public boolean onKeyUp(int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            onBackPress();
                            return true;
                        default:
                            return false;
                    }
                }
            });
        }
        // Events are observed on the main thread; value 5 forces an immediate upload and 7 calls
        // deleteCount, and both do nothing until courseUpload has created the helper.
        mSubscribe = RxBus.getDefault().toObservable(2, Integer.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                switch (integer) {
                    case 5: {
                        sendAgain();
                        break;
                    }
                    case 7: {
                        if(courseUploadUtil!=null)
                        courseUploadUtil.deleteCount();
                    }
                }
            }
        });
    }

    /**
     * The process is chosen by subject type: type 1 reads currtentProcess, any other reads
     * currtentProcess3. The result is true only when the subject type is not 9, a process exists,
     * and both the module id and the subject type match that process's next module and next
     * subject type.
     */
    boolean isCurrentLearning() {
        return mTrainModel.getSubjectType()!= 9
                && getJYTApplication().hasProcess()
                && (mTrainModel.getMid() == ((mTrainModel.getSubjectType() == 1) ?
                getJYTApplication().currtentProcess() :
                getJYTApplication().currtentProcess3()).getNextModule())
                && mTrainModel.getSubjectType() == ((mTrainModel.getSubjectType() == 1) ?
                getJYTApplication().currtentProcess() :
                getJYTApplication().currtentProcess3()).getNextSubjectType();
    }

    /**
     * Set to true once a row has been opened, so the exit dialog appears only after practice, and
     * the timer, have started.
     */
    private boolean fristClick;
    private void onBackPress() {
        // Without a click, or once the module is no longer current, back closes at once; otherwise
        // only the positive button of the dialog closes.
        if (fristClick && isCurrentLearning()) {
            FragmentDialogUtil.showAlertDialog(
                    getActivity(),
                    "提示", "退出将终止当前模块学习计时器",
                    "退出", "继续学习",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                        }
                    }
            );
        } else {
            finish();
        }
    }

    /**
     * Triggered by RxBus value 5; skipped while no upload helper exists.
     */
    private void sendAgain(){
        if(courseUploadUtil!=null)
        courseUploadUtil.immediatelyCourseUpload();
    }

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.topic_fragment, null);
    }

    /**
     * Binds the static menu table to rows; each holder gets the same TrainModel to forward to the
     * practice screen.
     */
    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        private TopicTitle[] mData;
        private Context context;
        private TrainModel model;

        MyAdapter(Context context, TopicTitle[] data, TrainModel model) {
            this.context = context;
            mData = data;
            this.model = model;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.topic_fragment_list, parent, false);
            return new ViewHolder(view, model);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.txt_name.setText(mData[position].title);
            // The badge shows the 1-based position, so the first row reads 1; its colour is picked
            // at random on every bind and can change when a row is rebound.
            TextDrawable d = mDrawableBuilder.build(String.valueOf(position + 1), ColorGenerator.MORECOLOR.getRandomColor());
            holder.imageView.setImageDrawable(d);
        }

        @Override
        public int getItemCount() {
            return mData.length;
        }
    }

    /**
     * Non-static so the click handler can reach the fragment's application, the static menu table,
     * fristClick and courseUpload.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        ImageView imageView;

        ViewHolder(View view, final TrainModel model) {
            super(view);
            txt_name = (TextView) view.findViewById(R.id.tv_titel);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a process the practice screen is not opened and no timer starts; a
                    // toast asks the user to log in again.
                    if (getJYTApplication().hasProcess()) {
                        Bundle arg = new Bundle();
                        arg.putSerializable("trainmodel", model);
                        // getAdapterPosition indexes the outer static table, which is the same
                        // array the adapter binds.
                        arg.putSerializable(TOPIC_TYPE, mData[getAdapterPosition()].topicType);
                        ZygoteActivity.startActivity(v.getContext(), XtlxFragment.class.getName(), mData[getAdapterPosition()].title, arg);
                        // Set after the screen is launched; courseUpload then starts or resumes
                        // the timer for this module.
                        fristClick = true;
                        courseUpload();
                    } else {
                        Toast.makeText(v.getContext(), "检测到数据异常，请重新登录应用", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Created lazily by courseUpload, cancelled and cleared in onDestroy; the RxBus handlers and
     * sendAgain test it for null.
     */
    CourseUploadUtil courseUploadUtil;
    /**
     * Static, so it tracks whichever instance last resumed or was destroyed.
     */
    public static boolean isDestroy=true;
    /**
     * Priority: a module already added to hours shows process_add_to, a module that is not current
     * shows process_text, and only otherwise is the passed message shown.
     */
    void setProcessHint(String mes){
        if (textView.getVisibility() != View.VISIBLE) textView.setVisibility(View.VISIBLE);
        TrainProcess current = mTrainModel.getSubjectType() == 1 ?
                getJYTApplication().currtentProcess() :
                getJYTApplication().currtentProcess3();
        // This check comes first, so a finished module never shows a remaining-time message.
        if (FileUtils.isModuleAddToHours(mTrainModel, current)) {
            mes=getString(R.string.process_add_to);
        } else  if(!isCurrentLearning()){
            mes=getString(R.string.process_text);
        }
        textView.setText(mes);
    }

    /**
     * Unlike setProcessHint, this leaves the hint view's visibility from the layout untouched when
     * both the hours check and processHint give nothing.
     */
    private void setText(){
        TrainProcess current = mTrainModel.getSubjectType() == 1 ?
                getJYTApplication().currtentProcess() :
                getJYTApplication().currtentProcess3();
        if (FileUtils.isModuleAddToHours(mTrainModel, current)) {
            if (textView.getVisibility() != View.VISIBLE) textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.process_add_to));
        }else if(!TextUtils.isEmpty(processHint())){
            if (textView.getVisibility() != View.VISIBLE) textView.setVisibility(View.VISIBLE);
            textView.setText(processHint());
        }
    }

    /**
     * Returns an empty string when the model is missing, the subject type is 9, or there is no
     * process; for a current module it may also show the module's tips dialog as a side effect.
     */
    String processHint(){
        String text="";
        if (mTrainModel != null&& mTrainModel.getSubjectType() != 9&&getJYTApplication().hasProcess()) {
            if(isCurrentLearning()){
                TrainProcess proess = mTrainModel.getSubjectType() == 1 ?
                        getJYTApplication().currtentProcess() :
                        getJYTApplication().currtentProcess3();
                // Units left count the next unit itself, hence the +1; with unitCount 10,
                // nextProcess 4 and uploadFrequency 600 the value is (10 - 4 + 1) * 600 = 4200,
                // passed to FileUtils.sToH.
                text = "当前模块还需学习"
                        + FileUtils.sToH(((mTrainModel.getUnitCount() - proess.getNextProcess() + 1) * mTrainModel.getUploadFrequency()))+"学时";
                // Shown only when FileUtils.getIsShow allows it, no dialog is stored yet and the
                // module has tips; the negative button stores the opt-out via setIsShow.
                if (FileUtils.getIsShow(mNormalActivity, mTrainModel)
                        && dialogFragment == null
                        && !TextUtils.isEmpty(mTrainModel.getTips())){
                    dialogFragment = FragmentDialogUtil.showAlertDialog(getActivity(),
                            "温馨提示",
                            mTrainModel.getTips(),
                            "确定",
                            "不再提示",
                            true,
                            new AlertDialogFragment.AbDialogOnClickListener() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog) {

                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialog) {
                                    if (getActivity() != null)
                                        FileUtils.setIsShow(getActivity(), mTrainModel);
                                }
                            });
                }
            }else {
                text=getString(R.string.process_text);
            }
            return text;
        }
        return text;
    }
    DialogFragment dialogFragment;
    TextView textView;
    /**
     * Created with the Looper of the thread that constructs the fragment, so upload callbacks
     * posting message 10001 get the hint view updated on that thread.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001:
                    String obj = msg.obj.toString();
                    showAlertDialog(obj);
                    break;
            }
        }
    };

    /**
     * Refreshes the hint through setProcessHint with an empty message, so the line shows a
     * resource string when one of its cases applies and is blank otherwise.
     */
    private void showAlertDialog(String message) {
        setProcessHint("");
    }

    @Override
    protected void init() {
        RecyclerView recyclerView=(RecyclerView) mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new MyAdapter(getActivity(), mData, mTrainModel));

        // Looked up in the fragment root, not in a list row, so setText and setProcessHint write
        // to the fragment's hint line.
        textView=(TextView)mRootView.findViewById(R.id.tv_titel);
        setText();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the static resume flag that courseUpload sets when a row is reopened with the
        // helper already running.
        if(courseUploadUtil!=null) CourseUploadUtil.isResume=false;
        isDestroy=false;
    }

    /**
     * Nothing runs when the daily limit flag is set, or when the module is not current and
     * repeatLearning is 0.
     */
    private void courseUpload(){
        if(getJYTApplication().isLimited||(!isCurrentLearning()&&mTrainModel.getRepeatLearning()==0))
            return;
        TrainProcess current = mTrainModel.getSubjectType() == 1 ?
                getJYTApplication().currtentProcess() :
                getJYTApplication().currtentProcess3();
        // A new helper is made on the first click or when the module is already added to hours;
        // the old schedule is cancelled first, so two schedules never run at once.
        if (courseUploadUtil == null||FileUtils.isModuleAddToHours(mTrainModel, current)) {
            if (courseUploadUtil != null) courseUploadUtil.cancelSchedule();
            courseUploadUtil = new CourseUploadUtil(getActivity(), mTrainModel);
            courseUploadUtil.setStudyRecordCallback(new CourseUploadUtil.CourseUploadCallback() {
                @Override
                public void callback(boolean allow, int uploadSchoolHour, TrainProcess texTrainProcess) {
                    // On success the hint shows the remaining time; if the daily limit is now
                    // reached the schedule stops, a message is posted, and the static mOnFace
                    // listener, if set, is told.
                    if (allow) {
                        String message="当前模块还需学习"+FileUtils.sToH(uploadSchoolHour)+"学时";
                        setProcessHint(message);
                        if (getJYTApplication().isLimited) {
                            courseUploadUtil.cancelSchedule();
                            Message message1 = handler.obtainMessage();
                            message1.what = 10001;
                            message1.obj = "您今天学习已超过了4个学时限制，继续学习将不再上传学时";
                            handler.sendMessage(message1);
                            if(null!=CourseUploadUtil.mOnFace)
                            CourseUploadUtil.mOnFace.toShowLimited();
                        }else {
                            if(null!=CourseUploadUtil.mOnFace)
                            CourseUploadUtil.mOnFace.showSuccess(false);
                        }
                    } else {
                        // On refusal the listener gets the process's next-process message; mOnFace
                        // is static and may be null, hence the checks.
                        JYTApplication.logE("Constans.NEED_SUPPLEMENTS");
                        if(null!=CourseUploadUtil.mOnFace)
                        CourseUploadUtil.mOnFace.toShowErorr(texTrainProcess.getNextProcessEnableMsg());
                    }
                }

                @Override
                public void modelFinish(TrainProcess texTrainProcess) {
                    Message message1 = handler.obtainMessage();
                    message1.what = 10001;
                    message1.obj = "当前模块已学完,您可以学习下一模块内容。";
                    handler.sendMessage(message1);
                    if(null!=CourseUploadUtil.mOnFace)
                    CourseUploadUtil.mOnFace.showSuccess(true);
                }

                @Override
                public void allFinish(TrainProcess texTrainProcess) {
                    Message message1 = handler.obtainMessage();
                    message1.what = 10001;
                    message1.obj = "恭喜您完成了所有的学习";
                    handler.sendMessage(message1);
                }
            }).startSchedule();
        }else {
            // A helper already exists for a module still in progress, so only the static resume
            // flag is raised.
            CourseUploadUtil.isResume=true;
        }
    }

    @Override
    public void onDestroy() {
        // The schedule is cancelled before the fields are cleared so no callback reaches a
        // destroyed fragment.
        if(courseUploadUtil!=null){
            courseUploadUtil.cancelSchedule();
            courseUploadUtil =null;
        }
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
            mSubscribe = null;
        }
        super.onDestroy();
        // Set after super.onDestroy, so the flag reads true only once teardown has finished.
        isDestroy=true;
    }

    /**
     * Bundle key for the tapped row's TopicType; the practice screen opened in ViewHolder reads
     * the same key.
     */
    public static final String TOPIC_TYPE = "TOPIC_TYPE";
    private Subscription mSubscribe;
}
