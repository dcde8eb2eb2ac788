/*
 * Collects free-text feedback from the signed-in user and posts it to the server. onCreateView
 * inflates the layout, wires the button to attempFeed and caches the application's current user
 * once. attempFeed checks the trimmed text length and the cached user, then feedBack builds the
 * request and closes the screen on a successful response.
 */
package com.obvelio.jyt_s.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.FeedBack;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;

import java.util.LinkedHashMap;
import java.util.Map;

public class FeedBackFragment extends BaseFragment {

    private AppCompatEditText et_feed;
    /**
     * Read only once, in onCreateView through initData, so a user who signs in later is not seen
     * until the view is created again.
     */
    private User user;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        et_feed = (AppCompatEditText) view.findViewById(R.id.et_feed);
        view.findViewById(R.id.bt_feed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attempFeed();
            }
        });
        // Must run before any click can reach attempFeed, which reads user.
        initData();
        return view;
    }

    private void initData() {
        user = JYTApplication.getUser_2();
    }

    private void attempFeed() {
        // Length is counted after trimming, so four letters padded with spaces still fail; the
        // accepted range is 5 to 500 characters inclusive.
        if (et_feed.getText().toString().trim().length() < 5){
            toastMsg("输入的字数过少");
            return;
        }
        if (et_feed.getText().toString().trim().length() > 500){
            toastMsg("输入的字数过多");
            return;
        }
        // With no user or an empty user name the host activity is closed and nothing is sent.
        if (user == null || TextUtils.isEmpty(user.getUserName())){
            toastMsg("获取用户信息失败");
            getActivity().finish();
            return;
        }
        Map<String, View> map = new LinkedHashMap<>();
        map.put("反馈内容",et_feed);
        feedBack();
    }

    /**
     * Only reached after attempFeed's checks, so user and its name are non-empty here; the text is
     * trimmed again before sending.
     */
    private void feedBack() {
        FeedBack bean = new FeedBack();
        bean.setUserName(user.getUserName());
        bean.setContent(et_feed.getText().toString().trim());
        HttpApis.httpPost(bean, this, new ProgressSubscriber<String>() {
            // Only onNext is overridden, so a failed post is left to ProgressSubscriber's own
            // onError and the screen stays open.
            @Override
            public void onNext(String string) {
                JYTApplication.logE(string);
                toastMsg("反馈成功");
                finish();
            }
        });
    }
}
