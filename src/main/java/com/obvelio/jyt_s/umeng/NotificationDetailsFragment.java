/*
 * Shows one notification passed in the arguments under UmengDetailsKey and marks it read in the
 * database. When FromActivity is false and NotificationActivity is not open, it replaces the host
 * activity's key-up and toolbar navigation handlers. Leaving then goes to MainActivity if a user
 * is logged in, or to the login screen otherwise. It reuses the list row layout to display the
 * fields.
 */
package com.obvelio.jyt_s.umeng;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.UmengNoti;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.fragment.user.LoginFragment;
import com.obvelio.jyt_s.utils.DateUtil;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class NotificationDetailsFragment extends BaseFragment {
    private UmengNoti umengNoti;
    public static final String FromActivity = "FromActivity";
    public static final String UmengDetailsKey = "UmengDetailsKey";
    private boolean fromActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        umengNoti = (UmengNoti) getArguments().getSerializable(UmengDetailsKey);
        // Defaults to false when the flag is missing, which is the case that takes over
        // navigation.
        fromActivity = getArguments().getBoolean(FromActivity,false);
        if (!fromActivity&&!NotificationActivity.isShow) {
            mNormalActivity.setOnkeyUpListener(new BaseActivity.OnKeyUpListener() {
                @Override
                public boolean onKeyUp(int keyCode, KeyEvent event) {
                    // The key code is not inspected, so any key release that reaches this listener
                    // redirects.
                    if (JYTApplication.getUser_2() != null) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        ZygoteActivity.startActivity(getActivity(), LoginFragment.class.getName());
                    }
                    return true;
                }
            });
            mNormalActivity.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JYTApplication.getUser_2() != null) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        ZygoteActivity.startActivity(getActivity(), LoginFragment.class.getName());
                    }
                    // finish() runs after starting the next screen so this page does not stay
                    // behind; the key-up path does not call it.
                    finish();
                }
            });
        }
        // Skips the write when the item is already read, e.g. when NotificationActivity marked it
        // before opening this page.
        if (umengNoti != null&&!umengNoti.isOn_click()) {
            User user = JYTApplication.getUser_2();
            umengNoti.setOn_click(true);
            if (user == null) {
                // Alias follows the same rule as NotificationActivity's query: the user name, or
                // an empty string with no user.
                umengNoti.setAlias("");
            }else {
                umengNoti.setAlias(user.getUserName());
            }
            DbManager.getInstance().updateUmengNotiByClick(umengNoti);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses item_notification so that the title, time, text and imv_head ids looked up later
        // exist.
        return inflater.inflate(R.layout.item_notification, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView title = (TextView) getView().findViewById(R.id.title);
        TextView time = (TextView) getView().findViewById(R.id.time);
        TextView text = (TextView) getView().findViewById(R.id.text);
        ImageView imv = (ImageView) getView().findViewById(R.id.imv_head);
        if (umengNoti != null) {
            title.setText(umengNoti.getTitle());
            // insert_time must be a numeric millisecond string, or Long.parseLong throws.
            time.setText(DateUtil.parseDate3(new Date(Long.parseLong(umengNoti.getInsert_time()))));
            text.setText(umengNoti.getText());
            // With no icon URL the layout's own image stays, as nothing is set here.
            if(!TextUtils.isEmpty(umengNoti.getIcon_url())){
                Picasso.with(getActivity()).load(umengNoti.getIcon_url()).into(imv);
            }
        }
    }
}
