/*
 * Lists the comments on the School passed under "school", 20 per page, using that school's id and
 * city id. A footer view below the list opens a dialog where a logged-in user writes an
 * evaluation. The evaluation is posted with a fixed five-star level, and on success the dialog
 * closes and the list refreshes. Errors on a post are only logged, so the dialog stays open.
 */
package com.obvelio.jyt_s.fragment.school;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.SchoolCommentAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.Comment;
import com.obvelio.jyt_s.bean.dataBean.School;
import com.obvelio.jyt_s.bean.requestBean.dotNet.DrivingSchoolEvaluate;
import com.obvelio.jyt_s.bean.requestBean.dotNet.getSchoolComments;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.PullToRecyclerViewFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

// 学员评价
public class SchoolCommentFragment extends PullToRecyclerViewFragment<Comment> {
    /**
     * Read in init and used both to load comments and to tag new evaluations with the school id.
     */
    School                     school;
    /**
     * Kept so the success callback can close the dialog that showCommentDialog opened.
     */
    private DialogFragment     mDialogFragment;

    @Override
    protected void init() {
        super.init();
        school = (School) getArguments().getSerializable("school");
    }

    @Override
    protected CommonAdapter<Comment> newAdapter() {
        return new SchoolCommentAdapter(getActivity(), R.layout.item_comment, mList);
    }

    @Override
    protected void refreshData(boolean isLoadMore) {
        getMyRecords(isLoadMore);
    }

    /**
     * The footer is inflated against the recycler without attaching, and any tap on it opens the
     * comment dialog.
     */
    @Override
    protected View bottomView(ViewGroup mRecycler) {
        View commentView = LayoutInflater.from(getActivity()).inflate(R.layout
                .inflate_comment_bottom, mRecycler, false);
        commentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });
        return commentView;
    }

    private void showCommentDialog() {
        View view = View.inflate(getActivity(), R.layout.dialog_comment, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_comment);
        TextView commit = (TextView) view.findViewById(R.id.tv_comment_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                // Content is trimmed first, so text of only spaces counts as empty and is rejected
                // with a toast.
                if (!TextUtils.isEmpty(content)) {
                    DrivingSchoolEvaluate mDrivingSchoolEvaluate = new
                            DrivingSchoolEvaluate();
                    mDrivingSchoolEvaluate.setBaseUrl(JYTApplication
                            .getMusercity().getService_url());
                    // Without a logged-in user it returns before posting, and the dialog stays
                    // open.
                    if (JYTApplication.getUser_2() == null) {
                        toastMsg("请先登录");
                        return;
                    }
                    mDrivingSchoolEvaluate.setUserName(JYTApplication
                            .getUser_2().getUserName());
                    // The dialog has no rating input, so every evaluation is sent with star level
                    // 5.
                    mDrivingSchoolEvaluate.setStarLevel(5F);
                    mDrivingSchoolEvaluate.setDrivingSchoolID(school
                            .getDrivingSchoolId());
                    mDrivingSchoolEvaluate.setEvaluateContent(content);
                    HttpApis.httpPost(mDrivingSchoolEvaluate,
                            SchoolCommentFragment.this, new
                                    ProgressSubscriber<String>(getActivity(), "提交评价...") {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    JYTApplication.logE(e);
                                }

                                @Override
                                public void onNext(String s) {
                                    JYTApplication.logE(s);
                                    // Success closes the dialog and reloads the list through
                                    // autoRefresh.
                                    mDialogFragment.dismiss();
                                    autoRefresh();
                                }
                            });

                } else {
                    toastMsg("评价不能为空");
                }

            }
        });
        // Assigned after the listener is set, which is safe because the listener reads it only
        // after a response arrives.
        mDialogFragment = FragmentDialogUtil.showAlertDialog(view, true);
    }

    public void getMyRecords(final boolean isLoadMore) {
        getSchoolComments getSchoolComments = new getSchoolComments();
        // The school id and the city id both come from the School in the arguments, not from the
        // application's city.
        getSchoolComments.setDrivingSchoolId(school.getDrivingSchoolId());
        getSchoolComments.setPageSize(20);
        getSchoolComments.setCityId(school.getCityId());
        getSchoolComments.setPageNo(pageNo);
        HttpApis.httpPost(getSchoolComments, this, new ProgressSubscriber<List<Comment>>() {
            @Override
            public void onNext(List<Comment> coachs) {
                onSuccessData(isLoadMore, coachs);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onErrorData();
            }
        });
    }
}
