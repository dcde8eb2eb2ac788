/*
 * Complaint form about a coach or a school, for the StudyRecord in the arguments. onCreate reads
 * the cached user and the record. onCreateView inflates the layout, wires the submit button, and
 * maps the radio choice to a type code, with coach preselected. onClick accepts 5 to 500 trimmed
 * characters and posts Complain_New. On success it raises a static flag on AlreadyCommentFragment
 * and closes the screen.
 */
package com.obvelio.jyt_s.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.StudyRecord;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.Complain_New;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.Constans;

/**
 * 申诉
 */
public class ComplainFragment extends BaseFragment implements View.OnClickListener {
    private View mRootView;
    private StudyRecord mStudyRecord;
    private Button mButton;
    private EditText mEditText;
    /**
     * Cached in onCreate, though onClick reads the resource id from JYTApplication.getUser_2 again
     * instead of from this field.
     */
    private User mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = JYTApplication.getUser_2();
        // getArguments must hold a StudyRecord under Constans.STUDYRECODE, because onClick
        // dereferences it for the coach, training and school ids.
        mStudyRecord = (StudyRecord) getArguments().getSerializable(Constans.STUDYRECODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_complain_new, container, false);
        mEditText = (EditText) mRootView.findViewById(R.id.et_complain);
        mButton = (Button) mRootView.findViewById(R.id.btn_comment_complain);
        mButton.setOnClickListener(this);
        RadioGroup radioGroup = (RadioGroup) mRootView.findViewById(R.id.radio_group);
        RadioButton coach = (RadioButton) mRootView.findViewById(R.id.complain_coach);
        // The listener is registered before coach.setChecked(true), so the initial check fires it
        // and type starts as "1". In the reverse order, type would stay null until the user tapped
        // a button.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.complain_coach:
                        type = "1";
                        break;
                    case R.id.complain_school:
                        type = "2";
                        break;
                    default:
                        break;
                }
            }
        });
        // Preselecting the coach option means every submission carries a type.
        coach.setChecked(true);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Complaint target code sent as complainType, set only by the radio listener: "1" for coach,
     * "2" for school.
     */
    String type;

    /**
     * 点击发布投诉
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Length is checked on the trimmed text, but the untrimmed text is sent. For example, "
        // abcd  " trims to 4 characters and is rejected.
        String inputText = mEditText.getText().toString();
        if (inputText.trim().length() < 5) {
            toastMsg("输入投诉字数过少");
            return;
        }
        // The upper bound also uses the trimmed length, so surrounding spaces never push a
        // 500-character complaint over the limit.
        if (inputText.trim().length() > 500) {
            toastMsg("输入投诉字数过多");
            return;
        }
        Complain_New complain_new = new Complain_New();
        complain_new.setCoachId(mStudyRecord.getCoachId());
        complain_new.setResId(JYTApplication.getUser_2().getResId());
        complain_new.setTrainingids(mStudyRecord.getTrainRecordIds());
        complain_new.setContent(inputText);
        complain_new.setComplainType(type);
        complain_new.setDrivingSchoolId(mStudyRecord.getSchoolId());
        complain_new.setBaseUrl(JYTApplication.getMusercity().getService_url());
        JYTApplication.logE(complain_new);
        // The progress subscriber is given the activity. On success, before the toast and finish,
        // it sets a static field on AlreadyCommentFragment that outlives this fragment.
        HttpApis.httpPost(complain_new, this, new ProgressSubscriber<String>(getActivity()) {
            @Override
            public void onNext(String s) {
                //投诉成功
                AlreadyCommentFragment.isComplain = true;
                toastMsg("投诉成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error is handled by the base subscriber and logged. The form
                // stays open with its text for another attempt.
                super.onError(e);
                JYTApplication.logE(e);
            }
        });
    }
}
