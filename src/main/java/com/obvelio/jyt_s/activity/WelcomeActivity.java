/*
 * Two-page onboarding pager whose pages are WelcomeFragments built from asset image paths; page
 * changes swap which of two dot images is highlighted. A Handler message with what 100 is reposted
 * every 200 ms. Once onPageSelectedLast is true, it stops and calls redirectTo, which records the
 * visit in SPUtils, opens the login screen and finishes. onDestroy removes the pending message so
 * the loop ends with the activity.
 */
package com.obvelio.jyt_s.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.fragment.WelcomeFragment;
import com.obvelio.jyt_s.fragment.user.LoginFragment;
import com.obvelio.jyt_s.utils.SPUtils;

public class WelcomeActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private FragmentAdapter mAdapter;
    private ViewPager viewPager;

    /**
     * The page count comes from this array's length, and each page receives the whole array plus
     * its own index.
     */
    private String URL[] = new String[]{
            "file:///android_asset/ic_welcome_1.png",
            "file:///android_asset/ic_welcome_2.png"};

    ImageView one,two;
    /**
     * Flag polled by the handler; onPageSelected clears it whenever a page other than the last is
     * selected.
     */
    private boolean onPageSelectedLast;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);

        one = (ImageView) findViewById(R.id.img_indicator_one);
        two = (ImageView) findViewById(R.id.img_indicator_two);
        sendHandler();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        if (position != URL.length - 1) {
            onPageSelectedLast = false;
        }
        // Position 0 highlights the first dot and any other position the second; with two pages,
        // position 1 is the only other case.
        if (position == 0){
            one.setImageResource(R.drawable.shape_indicator);
            two.setImageResource(R.drawable.shape_indicator_white);
        }else {
            one.setImageResource(R.drawable.shape_indicator_white);
            two.setImageResource(R.drawable.shape_indicator);

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 引导界面的Adapter
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            //新建一个Fragment来展示ViewPager item的内容，并传递参数
            return WelcomeFragment.newInstance(URL, position);
        }

        @Override
        public int getCount() {
            return URL.length;
        }
    }

    /**
     * 跳转到登录页
     */
    public void redirectTo() {
        // Stores true under this class's name, then finish() takes the welcome screen off the back
        // stack.
        SPUtils.put(this, WelcomeActivity.class.getName(), true);
        ZygoteActivity.startActivity(this, LoginFragment.class.getName(), "登录");
        finish();
    }



    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (onPageSelectedLast) {
                    // Removes any other queued message with what 100 so no second redirect
                    // follows.
                    handler.removeMessages(100);
                    redirectTo();
                } else {
                    sendHandler();
                }
            }
        }
    };

    private void sendHandler() {
        Message message = Message.obtain();
        message.what = 100;
        // Each handled message schedules the next one 200 ms later while the flag stays false.
        handler.sendMessageDelayed(message, 200);
    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop so handleMessage never runs after the activity is destroyed.
        handler.removeMessages(100);
        super.onDestroy();
    }

}
