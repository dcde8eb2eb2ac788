/*
 * Hosts the app's four-tab home screen: a bottom radio group drives a non-swipeable pager and sets
 * the toolbar inherited from NormalActivity. On creation it registers two broadcast receivers,
 * starts TimeTaskService and reads the stored "support_terminals" value. On every resume with a
 * logged-in user it asks the server for unpaid payment records and may show one reminder dialog.
 * The sign-in tab can first make the user pick a terminal type, which is saved to preferences
 * before the pager adapter is refreshed. Choosing the theory tab sets
 * TimeTaskService.IS_NEED_QUERY_FORBIDEN_STATE and queries the forbid state, and a forbid
 * broadcast can bring this activity back to the front.
 */
package com.obvelio.jyt_s.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvelio.jyt_s.Adapter.base.MainPagerAdapter;
import com.obvelio.jyt_s.AtyContainer;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.Payment;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetServersDateTime;
import com.obvelio.jyt_s.bean.requestBean.dotNet.NoPaymentRecord;
import com.obvelio.jyt_s.bean.requestBean.java.RequestFofbidState;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.main.SignOutFragment;
import com.obvelio.jyt_s.fragment.user.MyTrainFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.http.TypeToken;
import com.obvelio.jyt_s.service.TimeTaskService;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.LocationUtils;
import com.obvelio.jyt_s.utils.SPUtils;
import com.obvelio.jyt_s.view.NoScrollViewPager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class MainActivity extends NormalActivity {

    /**
     * Pager page indexes used by the tab switch: 0 train, 1 theory, 2 sign-in, 3 mine.
     */
    NoScrollViewPager viewpager;
    private MyReceiver myReceiver;
    /**
     * Kept so chooseTerminal can dismiss the chooser after a button is pressed.
     */
    DialogFragment chooseTerminalDialog;

    private User mUser;
    /**
     * Together with dialogFragment this stops a second unpaid-fee dialog from stacking over the
     * first; both buttons reset the pair.
     */
    boolean isDialogShowing;
    DialogFragment dialogFragment;
    MainPagerAdapter adapter;
    /**
     * Id of the last tab that was accepted, used to re-check it when a switch is refused so the
     * radio group matches the pager.
     */
    private int currentRadioButton;
    /**
     * Time of the previous back press in milliseconds; it starts at 0, so the first press always
     * shows the toast.
     */
    private long firstTime;
    private View mBlue;
    /**
     * Only the values 5 and 6 turn on terminal switching: 5 hides the standard button and 6 hides
     * the smart one; any other value removes the navigation icon.
     */
    private int supportTeminals;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because NormalActivity's onCreate sets up the container this
        // layout is inflated into, and initView needs the inflated views.
        setBaseContentView(R.layout.activity_main);
        initView();
        setToolbarTitle("驾易通");
        setNavigationGone();
        mUser = JYTApplication.getUser_2();
        // One receiver handles two actions: "main" finishes this activity and the update-status
        // action re-runs pushAgent; it is unregistered in onDestroy.
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.umeng.message.example.action.UPDATE_STATUS");
        intentFilter.addAction("main");
        registerReceiver(myReceiver, intentFilter);
        JYTApplication.mApplication.pushAgent();
        if (JYTApplication.getUser_2() != null) {
            JYTApplication.logE(JYTApplication.getUser_2().getLastLoginTime());
        }
        checkPermission();
        registerForbidReceiver();
        startService(new Intent(this, TimeTaskService.class));
        // Read here but only used later, when the sign-in tab is clicked, so coming after initView
        // does not matter.
        supportTeminals = (int) SPUtils.get(this, "support_terminals", 1);
    }

    private void checkPermission() {
        // Runs only above API 21; both storage permissions are requested together with request
        // code 1, though only write access is checked.
        if (Build.VERSION.SDK_INT > 21) {
            int permission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {// 没有权限，申请权限。
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is fetched again on each resume because login can change while other screens
        // are open; initPay dereferences mUser, hence the null guard.
        mUser = JYTApplication.getUser_2();
        if (mUser != null) {
            initPay();
        }

    }

    /**
     * Posts a server-time request keyed by the user's res id and stores the returned string in
     * JYTApplication.serviceTime; it needs mUser to be non-null.
     */
    private void getServiceDate() {
        GetServersDateTime serverDateTime = new GetServersDateTime();
        serverDateTime.setResId(mUser.getResId());
        HttpApis.httpPost(serverDateTime, this, new ProgressSubscriber<String>() {
            @Override
            public void onNext(String s) {
                JYTApplication.serviceTime = s;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

    /**
     * Returns early when no city is set (there is no base URL), when a reminder is already on
     * screen, or after the user chose to handle it later, because notShowPay stays true from then
     * on.
     */
    private void initPay() {
        if (JYTApplication.getMusercity() == null) {
            return;
        }
        if (isDialogShowing) {
            return;
        }
        if (JYTApplication.notShowPay) {
            return;
        }
        NoPaymentRecord parameters = new NoPaymentRecord();
        parameters.setBaseUrl(JYTApplication.getMusercity().getService_url());
        parameters.setResId(mUser.getResId());
        // Asks only for the first page (page 0, ten records); any non-empty result is enough to
        // trigger the reminder.
        parameters.setPageSize(10);
        parameters.setPageNo(0);
        HttpApis.httpPost(parameters, this, new ProgressSubscriber<List<Payment>>() {
            @Override
            public void onNext(List<Payment> p) {
                JYTApplication.logE(p);
                if (FileUtils.isHasList(p)) {
                    // This null check also covers a second resume whose response arrives while the
                    // first dialog is still open.
                    if (dialogFragment == null) {
                        isDialogShowing = true;
                        dialogFragment = FragmentDialogUtil.showAlertDialog(MainActivity.this, "提示", "您有学车费用未支付，请联系驾校缴费。", "前往查看", "稍后处理", false, new AlertDialogFragment.AbDialogOnClickListener() {
                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                // Setting notShowPay makes later resumes skip the request
                                // entirely.
                                JYTApplication.notShowPay = true;
                                isDialogShowing = false;
                                dialogFragment = null;
                            }

                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                // Opens the training-record fragment; notShowPay is left false, so
                                // the reminder returns on the next resume if payments are still
                                // open.
                                ZygoteActivity.startActivity(MainActivity.this, MyTrainFragment.class.getName(), "学车记录");
                                isDialogShowing = false;
                                dialogFragment = null;
                            }

                        });
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE(e);
            }
        });
    }

    private void initView() {
        RadioButton bottom_train = (RadioButton) findViewById(R.id.bottom_train);
        RadioGroup radio_group = (RadioGroup) findViewById(R.id.radio_group);
        mBlue = findViewById(R.id.bottom_signout);
        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        adapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        viewpager.setAdapter(adapter);
        // Page 0 and its button are set before the listener is attached, so this first check does
        // not run the tab logic.
        viewpager.setCurrentItem(0);
        bottom_train.setChecked(true);
        currentRadioButton = R.id.bottom_train;
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // True only while the theory tab is selected; every other tab clears it.
                if (i == R.id.bottom_business) {
                    TimeTaskService.IS_NEED_QUERY_FORBIDEN_STATE = true;
                } else {
                    TimeTaskService.IS_NEED_QUERY_FORBIDEN_STATE = false;
                }

                switch (i) {
                    case R.id.bottom_train:
                        viewpager.setCurrentItem(0, false);
                        setToolbarTitle("驾易通");
                        setToolbarVisibility(View.VISIBLE);
                        currentRadioButton = i;
                        setNavigationGone();
                        break;
                    // Refused switches re-check the previous button and return without changing
                    // currentRadioButton. Re-checking fires this listener again with the old id,
                    // so, for example, leaving the mine tab without GPS runs the bottom_mine case
                    // again and keeps the pager on page 3.
                    case R.id.bottom_signout://签到
                        if (JYTApplication.getUser_2() == null) {
                            toastMsg("请先登录");
                            ((RadioButton) findViewById(currentRadioButton)).setChecked(true);
                            return;
                        }
                        if (!LocationUtils.isGpsAvaliableLoose(getApplicationContext())) {
                            FragmentDialogUtil.showAlertDialog(MainActivity.this, "提示", "请开启手机定位服务", "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                                @Override
                                public void onNegativeClick(DialogInterface dialog) {

                                }

                                @Override
                                public void onPositiveClick(DialogInterface dialog) {

                                }
                            });
                            ((RadioButton) findViewById(currentRadioButton)).setChecked(true);
                            return;
                        }
                        viewpager.setCurrentItem(2, false);
                        setToolbarTitle("签到签退");
                        setToolbarVisibility(View.VISIBLE);
                        currentRadioButton = i;
                        setNavigationIconWhenSign();
                        break;
                    case R.id.bottom_business://理论培训
                        if (JYTApplication.getUser_2() == null) {
                            toastMsg("请先登录");
                            ((RadioButton) findViewById(currentRadioButton)).setChecked(true);
                            return;
                        }
                        viewpager.setCurrentItem(1, false);
                        setToolbarTitle("理论培训");
                        setToolbarVisibility(View.VISIBLE);
                        currentRadioButton = i;
                        // Each visit to the theory tab shows the face warning (unless it was
                        // turned off) and queries the forbid state again.
                        showFaceWorning();
                        querIsForbid();
                        setNavigationGone();
                        break;
                    case R.id.bottom_mine:
                        viewpager.setCurrentItem(3, false);
                        setToolbarTitle("我的");
                        setToolbarVisibility(View.VISIBLE);
                        setNavigationGone();
                        currentRadioButton = i;
                        break;
                }
            }
        });

    }


    /**
     * The chooser opens by itself only while JYTApplication.initChooseTerminal is true; after that
     * the switch icon is the only way back to it.
     */
    private void setNavigationIconWhenSign() {
        if (supportTeminals != 5 && supportTeminals != 6) {
            setNavigationGone();
            return;
        }
        if (JYTApplication.initChooseTerminal) {
            showChooseTerminalDialog();
        }
        setNavigationOnClickListener(R.mipmap.btn_switch_teminal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseTerminalDialog();
            }
        });
    }

    private void showChooseTerminalDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_choose_terminal, null);
        Button btn_flagship = (Button) view.findViewById(R.id.btn_flagship);
        Button btn_smart = (Button) view.findViewById(R.id.btn_smart);
        Button btn_standard = (Button) view.findViewById(R.id.btn_standard);
        // Exactly one of smart or standard is shown next to flagship; flagship stores 1, and each
        // of the other two stores 2.
        if (supportTeminals == 5) {
            btn_standard.setVisibility(View.GONE);
        } else {
            btn_smart.setVisibility(View.GONE);
        }
        btn_flagship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseTerminal(1);
            }
        });
        btn_smart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseTerminal(2);
            }
        });
        btn_standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseTerminal(2);
            }
        });
        chooseTerminalDialog = FragmentDialogUtil.showAlertDialog(view, false);
    }

    /**
     * Saves the choice under "terminal" and clears initChooseTerminal so the chooser is not opened
     * automatically again. Dismissing with state loss allowed means a click that arrives after the
     * state is saved does not throw.
     */
    private void chooseTerminal(int i) {
        SPUtils.put(this, "terminal", i);
        JYTApplication.initChooseTerminal = false;
        if (chooseTerminalDialog != null) {
            chooseTerminalDialog.dismissAllowingStateLoss();
        }
        notityAdapter();
    }

    /**
     * Rebuilds the pages so they can read the new terminal setting, then returns to the sign-in
     * page and records that tab, so any later refused switch restores it.
     */
    public void notityAdapter() {
        adapter.notifyDataSetChanged();
        viewpager.setCurrentItem(2, false);
        setToolbarTitle("签到签退");
        setToolbarVisibility(View.VISIBLE);
        currentRadioButton = R.id.bottom_signout;

    }


    private void showFaceWorning() {
        // The dialog appears while the stored flag is true; the negative button ("不再提示") clears it
        // for good.
        boolean showFaceWorning = FileUtils.getShowFaceWorning(this);
        if (showFaceWorning) {
            FragmentDialogUtil.showAlertDialog(this, "温馨提示", "为保障学员朋友顺利完成学习，在学习过程中全程需要本人进行人脸比对，如有作弊行为系统将进行判定，届时您将被禁学，请知悉！", "确定", "不再提示", false, new AlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    FileUtils.setFaceWorning(MainActivity.this, false);
                }
                @Override
                public void onPositiveClick(DialogInterface dialog) {

                }
            });
        }
    }

    /**
     * 判断用户是否处于禁学状态
     */
    private void querIsForbid() {
        RequestFofbidState request = new RequestFofbidState();
        request.setMethod("getStatus");
        // Reads the user without a null check; the only caller, the theory tab, has already
        // required a login.
        request.setIdCardNumber(JYTApplication.getUser_2().getStudent_id_card());
        request.setRegionCode("120100");
        request.setSystemCategory("theory");
        HttpApis.httpObservable(request, TypeToken.get(String.class)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A status of 101 sets isTrainForbided and shows the tip; because the flag
                    // stays true, later queries do not show the dialog again. A body that is not
                    // JSON, or has no integer status, is printed and ignored.
                    if (jsonObject.getInt("status") == 101) {
                        if (!JYTApplication.isTrainForbided) {
                            JYTApplication.isTrainForbided = true;
                            showForbidenDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showForbidenDialog() {
        // The tip itself is built by TimeTaskService, shared with the forbid receiver below.
        TimeTaskService.showForbidTip(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While SignOutFragment is visible and the bottom is not hidden, keys get default handling
        // and the double-press exit is skipped.
        if (SignOutFragment.isVisibleToUser && !SignOutFragment.isHideBottom) {
            return super.onKeyUp(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Example: a press at t=10000 stores the time and shows a toast; a press at 11500
                // gives 1500 < 2000 and finishes every activity; a press at 12500 instead gives
                // 2500, so it just restarts the window.
                if ((System.currentTimeMillis() - firstTime) < 2000) {
                    AtyContainer.getInstance().finishAllActivity();
                    return super.onKeyUp(keyCode, event);
                } else {
                    firstTime = System.currentTimeMillis();
                    toastMsg("再按一次退出应用");
                    return false;
                }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are registered in onCreate, so both are released here.
        unregisterReceiver(myReceiver);
        unregisterForbidReciver();
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "main":
                    JYTApplication.logE("sdfjskdjfksdj ");
                    finish();
                    break;
                case "com.umeng.message.example.action.UPDATE_STATUS":
                    JYTApplication.mApplication.pushAgent();
                    break;
            }
        }
    }

    /**
     * Acts only when this activity is not on top and the pager is on the theory page (index 1): it
     * starts MainActivity again to come forward, then shows the forbid tip.
     */
    BroadcastReceiver forbidReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //不是前台，且位于理论学习界面
            if (!isActivityTop(MainActivity.class, getApplicationContext()) && viewpager.getCurrentItem() == 1) {
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                showForbidenDialog();
            }
        }
    };

    /**
     * 判断某一Activity 是否为当前栈顶的activity(即是前台程序)
     */
    private boolean isActivityTop(Class cls, Context context) {
        // Looks at the top activity of the first running task only; both its class name and its
        // package must match for a true result, and false is returned when no task list is
        // available.
        boolean flag = false;

        ActivityManager manager = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            String tempName = tasks.get(0).topActivity.getPackageName();
            String name = tasks.get(0).topActivity.getClassName();
            flag = (name.equals(cls.getName())&&tempName.equals(getPackageName())) ? true : false;
        }
        return flag;
    }

    /**
     * 注册禁学广播接收者
     */
    private void registerForbidReceiver() {
        IntentFilter forbidFilter = new IntentFilter();
        // The only action this receiver listens for; other broadcasts never reach it.
        forbidFilter.addAction("com.nesum.jyt_s.forbiden");
        registerReceiver(forbidReceiver, forbidFilter);
    }

    /**
     * 反注册禁学广播接收者
     */
    private void unregisterForbidReciver() {
        if (forbidReceiver != null) {
            unregisterReceiver(forbidReceiver);
        }
    }
}
