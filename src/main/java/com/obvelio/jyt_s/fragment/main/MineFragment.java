/*
 * Builds the "mine" tab: a header with the signed-in user's name and avatar, and a seven-row menu
 * whose first row can expand into a panel of per-course study hours. onCreate builds the row
 * titles, init wires the views and the adapter, and onResume reloads the user from JYTApplication.
 * onResume then posts two requests, one for the user's courses and one for audit states. Each
 * success calls notifyDataSetChanged, so convert rebuilds the panel from mUser, auditStates and
 * the show flag. Row taps open screens chosen by position, and only the settings row works while
 * signed out.
 */
package com.obvelio.jyt_s.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.AuditState;
import com.obvelio.jyt_s.bean.Title;
import com.obvelio.jyt_s.bean.dataBean.Course;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetAuditStateResults;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetUserInfoByNumber;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.fragment.user.KeFuFragment;
import com.obvelio.jyt_s.fragment.user.LoginFragment;
import com.obvelio.jyt_s.fragment.user.MyCoachFragment;
import com.obvelio.jyt_s.fragment.user.MyReservationFragment;
import com.obvelio.jyt_s.fragment.user.MyTrainFragment;
import com.obvelio.jyt_s.fragment.user.SettingFragment;
import com.obvelio.jyt_s.fragment.user.UserInfoFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.umeng.NotificationActivity;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.view.ImageWith2Text;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    private RecyclerView listView1;
    private MyAdapter stringMyAdapter;
    private List<Title> mlist;
    private String[] mData;
    private TextView userName, tv_login_register;
    private ImageView ivHeader;
    /**
     * Toggled by tapping row 0; on each bind, convert uses it to show or hide the course panel
     * under that row.
     */
    private Boolean show = false;


    private GridView listView4;
    /**
     * Reassigned every time row 0 is bound, so these always point at the views of the most
     * recently inflated panel.
     */
    private ImageWith2Text mImageWith2Text1, mImageWith2Text2, mImageWith2Text3, mImageWith2Text4;

    private View mInflate;

    private User mUser;
    /**
     * Indexed by row position in convert, so its order must match mData and it needs at least as
     * many entries as there are rows.
     */
    int[] icons = {R.mipmap.icon_time, R.mipmap.icon_recode, R.mipmap.icon_myappiont, R.mipmap.icon_mycoach, R.mipmap.icon_message, R.mipmap.icon_mycoach, R.mipmap.icon_setting};

    @Override
    protected View inflateView() {
        View inflate = View.inflate(getContext(), R.layout.fragment_mine, null);
        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        mlist = new ArrayList<>();
        // The order of these labels fixes the positions that the click switch and the icons array
        // rely on: 0 is the expandable study-hours row and 6 is settings.
        mData = new String[]{"累计学时", "学车记录", "我的预约", "我的教练", "我的消息", "联系客服", "设置"};
        for (int i = 0; i < mData.length; i++) {
            Title title = new Title();
            // convert takes row drawables from icons by position and never reads this value.
            title.setIcon(i == 0 ? 0 : 1);
            title.setTitle(mData[i]);
            mlist.add(title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so a login or logout done on another screen is reflected
        // when the user returns to this tab.
        mUser = JYTApplication.getUser_2();
        JYTApplication.logE(getClass().getName(), mUser);

        if (mUser != null) {
            tv_login_register.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);
            String userName1;
            // With a nickname the label gets two lines, for example "用户名:A" then a blank line then
            // "昵称:B"; without one it is the name followed by a single newline.
            if (!TextUtils.isEmpty(mUser.getNickName())) {
                userName1 = "用户名:" + mUser.getStudentName() + "\n\n昵称:" + mUser.getNickName();
            } else {
                userName1 = "用户名:" + mUser.getStudentName() + "\n";
            }
            userName.setText(userName1);

            // With an empty URL nothing is loaded and the image view keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(mUser.getHeadUrl())) {
                Picasso.with(getActivity()).load(mUser.getHeadUrl()).placeholder(R.mipmap.head).into(ivHeader);
            }
            //进行刷新
            getStudyTime();
        } else {
            tv_login_register.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            ivHeader.setImageResource(R.mipmap.head);
        }
        // Runs in both branches, but it returns at once when no user is signed in.
        getAuditStateResults();
    }


    @Override
    protected void init() {
        ivHeader = (ImageView) mRootView.findViewById(R.id.iv_header);
        userName = (TextView) mRootView.findViewById(R.id.tv_user_name);
        tv_login_register = (TextView) mRootView.findViewById(R.id.tv_login_register);
        listView1 = (RecyclerView) mRootView.findViewById(R.id.lv_mine);
        // mlist comes from initData in onCreate and is the adapter's data list; row count and
        // titles never change after that.
        stringMyAdapter = new MyAdapter(getActivity(), R.layout.item_mine_info, mlist);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        listView1.setLayoutManager(linearLayoutManager);
        listView1.setHasFixedSize(true);
        listView1.setAdapter(stringMyAdapter);
        initListener();
    }

    private void initListener() {
        tv_login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZygoteActivity.startActivity(getActivity(), LoginFragment.class.getName(), "登录");
            }
        });
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZygoteActivity.startActivity(getActivity(), UserInfoFragment.class.getName(), "个人信息");
            }
        });

        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZygoteActivity.startActivity(getActivity(), UserInfoFragment.class.getName(), "个人信息");
            }
        });

    }

    public void getStudyTime() {
        // Without a selected city there is no service URL, so no request is sent and the panel
        // keeps the courses already cached on mUser.
        if (JYTApplication.getMusercity() == null) return;
        GetUserInfoByNumber getUserInfoByNumber = new GetUserInfoByNumber();
        getUserInfoByNumber.setBaseUrl(JYTApplication.getMusercity().getService_url());
        // mUser is read without a null check; onResume only calls this after confirming a user is
        // signed in.
        getUserInfoByNumber.setResId(mUser.getResId());
        HttpApis.httpPost(getUserInfoByNumber, this, new ProgressSubscriber<User>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE("getUserInfoByNumber+error", e);
            }

            @Override
            public void onNext(User user) {
                JYTApplication.logE("getUserInfoByNumber+onNext", user);
                // Only the course data from the response is copied onto the cached user, so its
                // other fields stay as loaded. The updated user is then stored back in the
                // application before row 0 is rebound.
                mUser.setCourses(user.getCourses());
                JYTApplication.setUser(mUser);
                stringMyAdapter.notifyDataSetChanged();
            }
        });

    }


    private class MyAdapter extends CommonAdapter<Title> {

        public MyAdapter(Context context, int layoutId, List<Title> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Title title, final int position) {

            holder.getView(R.id.item_mine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While signed out, every row except settings (position 6) just shows a toast
                    // asking the user to log in.
                    if (JYTApplication.getUser_2() == null) {
                        if (position != 6) {
                            toastMsg("请先登录");
                            return;
                        } else {
                            ZygoteActivity.startActivity(getActivity(), SettingFragment.class.getName(), mData[position]);
                            return;
                        }
                    }

                    // Row 0 has no case in the switch below; it only flips show and rebinds, so
                    // convert expands or collapses the panel.
                    if (position == 0) {
                        show = !show;
                        stringMyAdapter.notifyDataSetChanged();
                    }
                    switch (position) {
                        case 1:
                            ZygoteActivity.startActivity(getActivity(), MyTrainFragment.class.getName(), mData[position]);
                            break;
                        case 2:

                            ZygoteActivity.startActivity(getActivity(), MyReservationFragment.class.getName(), mData[position]);
                            break;
                        case 3:
                            ZygoteActivity.startActivity(getActivity(), MyCoachFragment.class.getName(), mData[position]);
                            break;
                        case 4://我的消息
                            // Messages open a separate activity in a new task rather than going
                            // through ZygoteActivity like the other rows.
                            Intent intent = new Intent(getActivity(), NotificationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);

                            break;
                        case 5://联系客服

                            ZygoteActivity.startActivity(getActivity(), KeFuFragment.class.getName(), mData[position]);
                            break;
                        case 6:
                            ZygoteActivity.startActivity(getActivity(), SettingFragment.class.getName(), mData[position]);
                            break;
                    }
                }
            });
            TextView text = holder.getView(R.id.tv_item_mine);
            FrameLayout content = holder.getView(R.id.frame_content);
            text.setText(mDatas.get(position).getTitle());
            Drawable drawable = getActivity().getResources().getDrawable(icons[position]);
            Drawable drawable1 = getActivity().getResources().getDrawable(R.mipmap.icon_right);
            if (position == 0) {
                // A fresh panel is inflated on every bind. removeAllViews below drops the previous
                // one, so repeated binds do not stack panels.
                View inflate = View.inflate(getActivity(), R.layout.frame_learn_coder, null);
                mImageWith2Text1 = (ImageWith2Text) inflate.findViewById(R.id.iwt_1);
                mImageWith2Text2 = (ImageWith2Text) inflate.findViewById(R.id.iwt_2);
                mImageWith2Text3 = (ImageWith2Text) inflate.findViewById(R.id.iwt_3);
                mImageWith2Text4 = (ImageWith2Text) inflate.findViewById(R.id.iwt_4);
                if (mUser != null) {
                    List<Course> courseList = mUser.getCourseList();
                    // each course number fills its own summary view
                    for (Course course : courseList) {
                        // Course numbers other than these four are skipped. If two courses share a
                        // number, the later one overwrites the same view.
                        switch (course.getCourseno()) {
                            case "4":
                                setText(mImageWith2Text1, course, getAuditStr(course.getCoursename()));
                                break;
                            case "2":
                                setText(mImageWith2Text2, course, getAuditStr(course.getCoursename()));
                                break;
                            case "3":
                                setText(mImageWith2Text3, course, getAuditStr(course.getCoursename()));
                                break;
                            case "10":
                                setText(mImageWith2Text4, course, getAuditStr(course.getCoursename()));
                                break;
                        }

                    }
                }
                content.removeAllViews();
                content.addView(inflate);
                if (show) {
                    content.setVisibility(View.VISIBLE);
                } else {
                    content.setVisibility(View.GONE);
                }
                // The expandable row shows a down arrow where the other rows show a right arrow.
                Drawable drawable2 = getActivity().getResources().getDrawable(R.mipmap.icon_down);
                text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, drawable2, null);
            } else {
                text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, drawable1, null);
                content.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Filled by getAuditStateResults and read by getAuditStr during binding. It stays empty until
     * the first successful response, so earlier binds show blank states.
     */
    private List<AuditState> auditStates = new ArrayList<>();

    private void getAuditStateResults() {
        if (mUser == null || JYTApplication.getMusercity() == null) return;
        GetAuditStateResults getAuditStateResults = new GetAuditStateResults();
        getAuditStateResults.setBaseUrl(JYTApplication.getMusercity().getService_url());
        getAuditStateResults.setResId(mUser.getResId());
        HttpApis.httpPost(getAuditStateResults, this, new ProgressSubscriber<List<AuditState>>() {
            @Override
            public void onNext(List<AuditState> getAuditStateResults) {
                // Clearing first makes each response replace the previous results instead of
                // adding to them.
                auditStates.clear();
                auditStates.addAll(getAuditStateResults);
                stringMyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // failures are ignored
            }
        });

    }

    /**
     * Picks the audit entry whose subject type name equals the course name. The loop does not
     * break, so when several entries match, the last one wins. Its STATUS and provinceCheckValid
     * are joined with no separator, skipping empty parts, so "X" and "Y" give "XY". With no match
     * or no states the result is "".
     */
    private String getAuditStr(String course) {
        StringBuffer buffer = new StringBuffer();
        if (auditStates != null && auditStates.size() > 0) {
            AuditState auditState = null;
            for (AuditState tempAuditState : auditStates) {
                if (tempAuditState.getSubject_type_name().equals(course)) {
                    auditState = tempAuditState;
                }
            }

            if (auditState != null) {
                String status = auditState.getSTATUS();
                if (!TextUtils.isEmpty(status)) {
                    buffer.append(status);
                }

                String provinceCheckValid = auditState.getProvinceCheckValid();
                if (!TextUtils.isEmpty(provinceCheckValid)) {
                    buffer.append(provinceCheckValid);
                }
            } else {
                buffer.append("");
            }
        } else {
            buffer.append("");
        }

        return buffer.toString();
    }

    private void setText(ImageWith2Text iwt, Course course, String auditStr) {
        // All three fields test the total time. A total of "0" or the text "null" makes every
        // field read "暂无"; otherwise the total is shown as-is plus "学时", while learned and
        // accepted times first go through FileUtils.mToH.
        iwt.setTotleTime(("0".equals(course.getTotaltraintime()) || "null".equals(course.getTotaltraintime())) ? "暂无" : course.getTotaltraintime() + "学时");
        iwt.setLearnedTime(("0".equals(course.getTotaltraintime()) || "null".equals(course.getTotaltraintime())) ? "暂无" : FileUtils.mToH(course.getCurrenttraintime()) + "学时");
        iwt.setAccept(("0".equals(course.getTotaltraintime()) || "null".equals(course.getTotaltraintime())) ? "暂无" : FileUtils.mToH(course.getAccept_time()) + "学时");

        // An empty audit string clears the state text rather than leaving the previous value.
        iwt.setState(TextUtils.isEmpty(auditStr) ? "" : auditStr);
    }
}
