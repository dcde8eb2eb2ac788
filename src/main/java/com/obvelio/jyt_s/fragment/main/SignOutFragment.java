/*
 * Runs student sign-in and sign-out against a training-vehicle terminal, over one of two
 * transports: a Bluetooth LE link (signMode 1) or a scanned QR code followed by a TCP socket
 * (signMode 2). The chosen mode is saved in preferences. In Bluetooth mode it binds
 * BluetoothService, lists scan results beside a stored connection history, connects, and
 * subscribes to notify characteristics. It sends multi-frame requests one frame at a time,
 * chaining MyBleWriteCallback and the main-looper handler. Sign-in checks location, fetches the
 * pay type and, for type 2, unpaid records, then runs face verification and a course chooser
 * before sending. A successful sign-in starts LocationService to record a track, and a successful
 * sign-out uploads that track plus a sign-out point. Fields such as frames, deviceInfo,
 * deviceIMEI, photoNum and courseCode are written by one step and read by later ones, so these
 * calls must run in order.
 */
package com.obvelio.jyt_s.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import com.amap.api.location.AMapLocation;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.obvelio.jyt_s.BuildConfig;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.CarCode;
import com.obvelio.jyt_s.bean.dataBean.BleHistory;
import com.obvelio.jyt_s.bean.dataBean.Payment;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.GetStudentTegisterType;
import com.obvelio.jyt_s.bean.requestBean.dotNet.NoPaymentRecord;
import com.obvelio.jyt_s.bean.requestBean.dotNet.TrainPhoneGps;
import com.obvelio.jyt_s.bluetooth.AuthenticationInfo;
import com.obvelio.jyt_s.bluetooth.BluetoothService;
import com.obvelio.jyt_s.bluetooth.DeviceInfo;
import com.obvelio.jyt_s.bluetooth.FrameException;
import com.obvelio.jyt_s.bluetooth.MsgFrame;
import com.obvelio.jyt_s.bluetooth.SaveObjectUtils;
import com.obvelio.jyt_s.bluetooth.StudentInfo;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.fragment.user.MyTrainFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.service.LocationService;
import com.obvelio.jyt_s.tcp.SocketConnect;
import com.obvelio.jyt_s.tcp.TcpSignCmd;
import com.obvelio.jyt_s.utils.DateUtil;
import com.obvelio.jyt_s.utils.FaceUtil;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.LocationUtils;
import com.obvelio.jyt_s.utils.LocationUtilsAMap;
import com.obvelio.jyt_s.utils.SPUtils;
import com.obvelio.jyt_s.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zxing.CaptureActivity;
import com.zxing.config.ZXingLibConfig;
import com.zxing.integrator.IntentIntegrator;
import com.zxing.integrator.IntentResult;

import java.io.File;
import java.io.FileInputStream;
import java.security.PrivateKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/***
 * 登出界面
 */

public class SignOutFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Holds the one-second location poll started by refreshLocation; onDestroy unsubscribes it if
     * it is still active.
     */
    Subscription subscriber;
    private static int CAMERA_CODE = 11;
    private TextView tv_blue_state;
    private BaseActivity activity;
    /**
     * Static, so it is shared by every instance. setUserVisibleHint and onResume update it.
     * makeText and makeTextShort show nothing while it is false, and switchSignMode only touches
     * the menu item when it is true.
     */
    public static boolean isVisibleToUser;
    private TextView tv_signup;
    private Menu optionMenu;
    private TextView tv_signout;
    private TextView tv_blelist_title;
    private TextView tv_history_title;
    /**
     * Non-null only between onServiceConnected and unbindService or onServiceDisconnected. Several
     * methods dereference it directly, so they rely on the service being bound at that point.
     */
    private BluetoothService mBluetoothService;
    private ServiceConnection mFhrSCon = new ServiceConnection() {//连接服务
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The scan callback is registered before scanDevice is called, so the first
            // onStartScan and onScanning events already reach this fragment's lists.
            mBluetoothService = ((BluetoothService.BluetoothBinder) service).getService();
            mBluetoothService.setScanCallback(callback);
            String mac = (String) SPUtils.get(JYTApplication.mApplication, BLUE_MAC, "");
            boolean auto = (boolean) SPUtils.get(JYTApplication.mApplication, AUTO_CONNECT, false);
            mBluetoothService.scanDevice();//扫描设备列表
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After an unexpected disconnect, null makes onPermissionGranted bind again instead of
            // calling scanDevice on a dead reference.
            mBluetoothService = null;
        }
    };
    /**
     * mRecyclerView shows live scan results and bleConHistory shows previously connected devices;
     * both use ResultAdapter, which renders HistoryResult items differently.
     */
    RecyclerView mRecyclerView,bleConHistory;
    ResultAdapter mResultAdapter,mBleHistoryAdapter;
    /**
     * True from scan start until scan completion. checkPermissions also sets it before a
     * deliberate disconnect, so onDisConnected skips resetting the UI. While true, rescans, menu
     * toggles and row taps are refused.
     */
    private boolean isScanning = false;
    ImageView img_loading;
    private Animation operatingAnim;

    /**
     * Static flag mirroring the device sheet: bottomSheetBehavior sets it to false and
     * hideBottomSheetBehavior sets it to true.
     */
    public static boolean isHideBottom = true;

    /**
     * Receives BluetoothService events and drives the lists, the spinner, the progress dialog and
     * the status text. The connect path ends in onServicesDiscovered, which hands over to
     * showData.
     */
    private BluetoothService.Callback callback = new BluetoothService.Callback() {
        @Override
        public void onStartScan() {
            // Each scan starts from an empty result list and reloads the stored history from the
            // database.
            tv_blelist_title.setVisibility(View.INVISIBLE);
            mResultAdapter.clear();
            mResultAdapter.notifyDataSetChanged();
            showBleConnHistory();
            startAnim();
            isScanning = true;
            scanble.setText("正在扫描蓝牙...");
        }

        @Override
        public void onScanning(BleDevice result) {
            // Devices that advertise no name are skipped, so they never appear in the list or
            // enable the title.
            if(TextUtils.isEmpty(result.getDevice().getName()))return;
            tv_blelist_title.setVisibility(View.VISIBLE);
            mResultAdapter.addResult(result);
            // The list is modified here, but the adapter refresh is posted to the main-looper
            // handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mResultAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onScanComplete() {
            clearAnim();
            isScanning = false;
            scanble.setText("扫描完成,点击重新扫描。");
        }

        @Override
        public void onConnecting() {
            // Connecting hides both lists' titles and empties the history list; connectDevice has
            // already cleared the scan results.
            progressDialog.show();
            tv_blelist_title.setVisibility(View.INVISIBLE);
            hideConnHistory();
        }

        @Override
        public void onConnectFail() {
            // isSuccess false blocks Bluetooth-mode sign-in and sign-out until showData runs
            // again.
            isSuccess = false;
            clearAnim();
            progressDialog.dismiss();
            tv_blue_state.setText("蓝牙连接失败");
            hideBottomSheetBehavior();
        }

        @Override
        public void onDisConnected() {
            // Skipped while isScanning is true: checkPermissions sets that flag before
            // disconnecting for a rescan, so a planned disconnect does not wipe the fresh scan
            // list or overwrite the status.
            if(!isScanning){
                progressDialog.dismiss();
                mResultAdapter.clear();
                mResultAdapter.notifyDataSetChanged();
                isSuccess = false;
                clearAnim();
                tv_blue_state.setText("蓝牙连接断开");
                hideBottomSheetBehavior();
            }
        }


        @Override
        public void onServicesDiscovered() {
            // The device is written to history on a background thread, and its name and MAC are
            // stored in preferences, with an empty string for null. showData then looks for the
            // terminal service.
            progressDialog.dismiss();
            BleDevice device = mBluetoothService.getDevice();
            saveBleHistory(device);
            SPUtils.put(JYTApplication.mApplication, BLUE_NAME, device.getName()==null ? "" : device.getName());
            SPUtils.put(JYTApplication.mApplication, BLUE_MAC, device.getMac()==null ? "" : device.getMac());
            showData();
        }
    };
    /**
     * Reassembly buffer for multi-frame notifications ("02" and "09"). It is cleared when frame
     * number 0 arrives, when write sends the initial command, and when MyBleWriteCallback has sent
     * the last outgoing frame.
     */
    private List<MsgFrame> frames = new ArrayList<>();
    private View bottomSheet;
    private CheckBox checkbox;
    private View mainContent;
    User user;
    /**
     * Built by getSignoutLocation when sign-out is tapped, then appended to the uploaded track by
     * readGpsInfos.
     */
    TrainPhoneGps.PhoneGps signoutGps;
    DialogFragment waitLocateDialog,dialogFragment;
    /**
     * Set by the two-argument face callback and attached to later sign-in or sign-out requests,
     * Bluetooth or TCP, only when non-empty.
     */
    private String photoNum;

    /**
     * Updated every second by refreshLocation and again on a sign-out tap. Sign-in refuses to
     * proceed while it is null or either coordinate is exactly 0.
     */
    private AMapLocation curLocation;
    /**
     * Set to "2" or "3" by the course chooser and passed to LocationService. uploadLocation
     * reloads it from the "kemu" preference instead of trusting this field.
     */
    private String kemuSelected = "";
    LinearLayout llSwitchSignMode;
    Button btnSwitchSignMode;
    private int signMode = 1;           //1  蓝牙  2：扫码模式

    @Override
    protected View inflateView() {
        return View.inflate(getJYTApplication(), R.layout.fragment_signout, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResultAdapter = new ResultAdapter();
        mBleHistoryAdapter = new ResultAdapter();
        // Auto-connect is switched off each time the fragment is created. activity is already set
        // by onAttach, which runs before onCreate.
        SPUtils.put(activity, AUTO_CONNECT, false);
        zxingLibConfig = new ZXingLibConfig();
        zxingLibConfig.useFrontLight = true;
        // Restores the last chosen transport; 1 (Bluetooth) when nothing was saved.
        signMode = (int) SPUtils.get(getJYTApplication(), "signMode", 1);
        LocationUtilsAMap.getInstance().startLocate();

        // Shows a waiting dialog immediately and polls until AMap reports a latitude, so the user
        // sees that sign-in needs a fix.
        refreshLocation();

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before initView; onResume reads it again in case the login changed while paused.
        user = JYTApplication.getUser_2();
        initView(view);
        // When the permission is already granted nothing is requested here; the service is then
        // bound the first time checkPermissions runs.
        requestLocationPermission();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // activity stays null when the host is not a BaseActivity; setUserVisibleHint checks for
        // that before installing menu listeners.
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initView(View view) {
        mainContent = view.findViewById(R.id.main_ble_content);
        bottomSheet = view.findViewById(R.id.bottom_sheet);
        tv_blue_state = view.findViewById(R.id.blue_state);
        tvBleTips = (TextView) view.findViewById(R.id.tv_ble_tips);
        tv_signup = (TextView) view.findViewById(R.id.tv_signup);
        tv_signout = (TextView) view.findViewById(R.id.tv_signout);
        tv_blelist_title = (TextView) view.findViewById(R.id.tv_blelist_title);
        tv_history_title = (TextView) view.findViewById(R.id.tv_history_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_ble);
        bleConHistory = (RecyclerView) view.findViewById(R.id.recycler_ble_history);

        //签为切换
        btnSwitchSignMode = view.findViewById(R.id.btn_switch_sign_mode);
        btnSwitchSignMode.setOnClickListener(this);
        llSwitchSignMode = view.findViewById(R.id.ll_switch_sign_mode);
        // The mode switch is shown only when the stored support_terminals value is 2 or 6. The
        // default -1, or any other value, hides it and leaves the saved mode in force.
        int supportTerminals = (int) SPUtils.get(getJYTApplication(), "support_terminals", -1);
        if (supportTerminals == 2 || supportTerminals == 6){
            llSwitchSignMode.setVisibility(View.VISIBLE);
        }else {
            llSwitchSignMode.setVisibility(View.INVISIBLE);
        }

        img_loading = (ImageView) view.findViewById(R.id.img_loading);
        scanble = (TextView) view.findViewById(R.id.scanble);
        scanble.setOnClickListener(this);


        operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        // A linear interpolator makes the loading spinner rotate at a constant speed instead of
        // easing in and out.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        // The dialog cannot be dismissed by touching outside it. Its message follows the mode, and
        // switchSignMode rewrites it on every switch.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(signMode == 1 ? "蓝牙连接中" : "网络连接中");

        { //初始化蓝牙扫描列表的RecyclerView
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mResultAdapter);
        }
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            bleConHistory.setLayoutManager(layoutManager);
            bleConHistory.setAdapter(mBleHistoryAdapter);

        }
        checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        // Button states must be set before the click streams below are wired.
        initSignTextState();

        // throttleFirst keeps only the first tap in each 2-second window, so a double tap cannot
        // start two pay-type requests.
        RxView.clicks(tv_signup)
                .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        if (!LocationUtils.isGpsAvaliableLoose(getJYTApplication().getApplicationContext())) {
                            showOpenGps();
                            return;
                        }
                        // A zero longitude or latitude is treated the same as no location at all.
                        if (curLocation == null || curLocation.getLongitude() == 0 || curLocation.getLatitude() == 0) {
                            Toast.makeText(JYTApplication.mApplication, "未获取到位置信息！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Starts the chain: pay type, then (for type 2) the arrears check, then
                        // distinguishSignUpMode.
                        getPayType();
                    }
                });
        RxView.clicks(tv_signout)
                .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The sign-out point is captured before face verification, so its time and
                        // coordinates are those of the tap. No non-zero fix is required here,
                        // unlike sign-in.
                        if (LocationUtils.isGpsAvaliableLoose(getJYTApplication())) {
                            curLocation = LocationUtilsAMap.getInstance().getaMapLocation();
                            getSignoutLocation();
                            distinguishSignOutMode();
                        }else{
                            showOpenGps();
                        }
                    }
                });
    }

    /**
     * 设置签到签退  按钮是否可点击事件
     */
    private void initSignTextState() {
        // Not signed in: both buttons are enabled. Signed in: only sign-out is enabled, so a
        // second sign-in cannot be started.
        if (!getJYTApplication().isSignIn) {
            tv_signup.setEnabled(true);
            tv_signup.setSelected(true);
            tv_signout.setEnabled(true);
            tv_signout.setSelected(true);
        } else {
            tv_signup.setSelected(false);
            tv_signup.setEnabled(false);
            tv_signout.setSelected(true);
            tv_signout.setEnabled(true);
        }
    }

//初始化签到签退模式
    private void initSignMode(){
        // Runs switchSignMode only when getJYTApplication returns non-null; both
        // setUserVisibleHint and onResume end here.
        if (getJYTApplication() != null) {
            switchSignMode();
         }
        }

    /**
     * Applies signMode to the tip text, the status text, the buttons and the menu item, then saves
     * it. Scan mode enables both buttons whatever isSignIn says; Bluetooth mode defers to
     * initSignTextState. A value other than 1 or 2 changes only the progress message.
     */
    private void switchSignMode() {
        switch (signMode){
            case 1:
                tvBleTips.setVisibility(View.VISIBLE);
                tv_blue_state.setVisibility(View.VISIBLE);
                initSignTextState();
                // Item 0 is the device-list entry added by onMenuChange; it is only toggled when
                // the fragment is visible and the menu has been built.
                if (isVisibleToUser && optionMenu != null && optionMenu.size()>0){
                    optionMenu.getItem(0).setVisible(true);
                }
                btnSwitchSignMode.setText("蓝牙模式");
                SPUtils.put(getJYTApplication(),"signMode",1);
                break;

            case 2:
                tvBleTips.setVisibility(View.INVISIBLE);
                tv_blue_state.setVisibility(View.INVISIBLE);
                tv_signup.setEnabled(true);
                tv_signup.setSelected(true);
                tv_signout.setEnabled(true);
                tv_signout.setSelected(true);
                if (isVisibleToUser && optionMenu != null && optionMenu.size()>0){
                    optionMenu.getItem(0).setVisible(false);
                }
                btnSwitchSignMode.setText("扫码模式");
                SPUtils.put(getJYTApplication(),"signMode",2);
                break;
        }
        if (progressDialog != null) {
            progressDialog.setMessage(signMode == 1 ? "蓝牙连接中" : "网络连接中");
        }
    }


    /**
     * Asks the server for the pay type of the logged-in user's resId. The reply is routed either
     * to the arrears check or straight to mode-specific sign-in.
     */
    private void getPayType() {

        GetStudentTegisterType rb = new GetStudentTegisterType();
        rb.setResId(user.getResId());
        HttpApis.httpPost(rb, SignOutFragment.this, new ProgressSubscriber<String>(getActivity()) {
            @Override
            public void onNext(String type) {
                try {
                    if (TextUtils.isEmpty(type)){
                        makeText("获取付费方式失败");
                        return;
                    }
                    // Requiring '|' also guarantees that split returns at least two elements, so
                    // strings[1] below cannot be out of range.
                    if(!type.contains("|")) {
                        makeText("获取付费方式失败");
                        return;
                    }
                    // The reply has the form "<payType>|<serverDate>". For example, "2|yyyy-MM-dd"
                    // takes the arrears check, and any other number goes straight to sign-in.
                    // A limit of -1 keeps trailing empty strings, so "2|" yields an empty date.
                    String [] strings = type.split("\\|", -1);
                    if ( TextUtils.isEmpty(strings[1]))
                        JYTApplication.serviceTime = "";
                    else
                        JYTApplication.serviceTime = strings[1];
                    // A non-numeric first part throws NumberFormatException, which the catch below
                    // reports as a pay-type failure.
                    if (Integer.parseInt(strings[0]) == 2) {
                        // 检测自己是否有欠费训练记录（昨天和更早）
                        initPay();
                    } else{
                        distinguishSignUpMode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    makeText("获取付费方式失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                makeText("获取付费方式失败");
            }
        });
    }

    /**
     * 付费信息
     */
    private void initPay() {
        if(JYTApplication.getMusercity() == null){//当前未在机构内直接返回  防止空指针
            return;
        }
        NoPaymentRecord rb = new NoPaymentRecord();
        // The request goes to the service URL of the user's current organisation, which is why a
        // missing organisation returns early.
        rb.setBaseUrl(JYTApplication.getMusercity().getService_url());
        rb.setResId(user.getResId());
        // Only the first page (pageNo 0) of at most 10 records is fetched, so only those records
        // are checked for arrears.
        rb.setPageSize(10);
        rb.setPageNo(0);
        HttpApis.httpPost(rb, SignOutFragment.this, new ProgressSubscriber<List<Payment>>(getActivity()) {
            @Override
            public void onNext(List<Payment> list) {
                // When isHasList rejects the reply, it is treated as no unpaid records and sign-in
                // continues.
                if (FileUtils.isHasList(list)) {
                    if (hasNoPayRecord(list)) {
                        showNotPayTip();
                    } else {
                        distinguishSignUpMode();
                    }
                } else {
                    distinguishSignUpMode();
                }
            }

            // Errors end the chain with a toast; the user has to tap sign-in again.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE(e);
                makeText("获取付费信息失败！");
            }
        });
    }


    /**
     * 通过工作模式 签到
     */
    private void distinguishSignUpMode(){
            // Bluetooth mode goes to face verification. Scan mode first opens the QR scanner with
            // signType 0, and onActivityResult continues from there.
            switch (signMode){
                case 1:
                    signUpFace();
                    break;

                case 2:
                    scanDeviceInfo(0);
                    break;
            }
    }

    /**
     * 通过工作模式 签退
     */
    private void distinguishSignOutMode(){
        switch (signMode){
            case 1:
                // isSuccess is only set by showData, so a connected link whose service was never
                // discovered still counts as not connected.
                if (isSuccess) {
                    face(1);
                } else {
                    makeTextShort("蓝牙未连接");
                }
                break;

            case 2:
                scanDeviceInfo(1);
                break;
        }
    }


    /**
     * The sign type (0 sign-in, 1 sign-out) is stored as the switch button's tag. onActivityResult
     * and the TcpSignReceived handler read it back. When camera permission is missing,
     * onRequestPermissionsResult opens the scanner once it is granted.
     */
    private void scanDeviceInfo(int signType) {
        btnSwitchSignMode.setTag(signType);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_CODE);
        } else {
            Intent intent = new Intent(getJYTApplication(), CaptureActivity.class);
            intent.putExtra("zxingLibConfig", zxingLibConfig);
            startActivityForResult(intent, CAMERA_CODE);
        }

    }

    // 签到
    private void signUpFace() {
        // Bluetooth mode needs both a connected terminal and a logged-in user; scan mode needs
        // only the user, since the terminal was identified by the scanned code.
        if (signMode == 1){
            if (isSuccess) {
                if (user != null) {
                    face(0);
                } else{
                    makeTextShort("请登录账号");
                }
            } else {
                makeTextShort("蓝牙未连接");
            }
        }else{
            if (user != null) {
                face(0);
            } else{
                makeTextShort("请登录账号");
            }
        }
    }

    /**
     * Returns true at the first record whose date is at least one day behind the reference date,
     * per DateUtil.differDate; later records are not examined. Records with a blank date are
     * skipped, and a null or empty list returns false. The reference is the server date when
     * getPayType stored one, otherwise the current time.
     */
    private boolean hasNoPayRecord(List<Payment> list) {
        if (list != null && list.size() > 0) {
            for (Payment payment : list) {
                if (StringUtils.isBlank(payment.getDate()))
                    continue;
                Date oddDate = DateUtil.parseDateByFormat(new SimpleDateFormat("yyyy-MM-dd"), payment.getDate());
                /********
                 * 以服务器时间为标准判断欠费，没有服务器时间时取本机时间
                 * *****/
                Date nowDate = TextUtils.isEmpty(JYTApplication.serviceTime) ?
                        new Date() : DateUtil.parseDateByFormat(new SimpleDateFormat("yyyy-MM-dd"), JYTApplication.serviceTime );
                if (DateUtil.differDate(nowDate, oddDate) >= 1) {
                    // 当前日期 比 训练日期大 ,算欠费
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The dialog only informs the user: both buttons do nothing, so location has to be switched on
     * in system settings.
     */
    private void showOpenGps(){
        FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "请开启手机定位服务", "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {

            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {

            }
        });

    }
    private void startAnim() {
        img_loading.startAnimation(operatingAnim);
    }

    private void clearAnim() {
        img_loading.clearAnimation();
    }

    /**
     * Opening the device sheet also starts a rescan through checkPermissions, which first
     * disconnects any connected terminal.
     */
    private void bottomSheetBehavior() {
        mainContent.setVisibility(View.GONE);
        bottomSheet.setVisibility(View.VISIBLE);
        isHideBottom = false;
        checkPermissions();
    }

    /**
     * Restores the main content; callers use it after connecting, on failure or disconnect, and
     * when a key is released while the sheet is open.
     */
    private void hideBottomSheetBehavior() {
        isHideBottom = true;
        mainContent.setVisibility(View.VISIBLE);
        bottomSheet.setVisibility(View.GONE);
    }

    private void showBottomSheetBehavior() {
        mainContent.setVisibility(View.GONE);
        bottomSheet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //  切换签到模式
            case R.id.btn_switch_sign_mode:
                // Toggles between the two modes; any value other than 1 becomes 1.
                signMode = (signMode == 1) ? 2 : 1;
                switchSignMode();
                break;
            case R.id.scanble:
                // Rescanning is refused while a scan runs, because checkPermissions would
                // disconnect and restart it.
                if (isScanning) {
                    makeText("请等待扫描结束再操作");
                    return;
                }
                checkPermissions();
                break;
            case R.id.blue_state:
                // Empties the scan list before checkPermissions disconnects and rescans.
                mResultAdapter.clear();
                mResultAdapter.notifyDataSetChanged();
                checkPermissions();
                break;
        }
    }

    /**
     * signType 0 is sign-in and 1 is sign-out. After camera permission is granted, FaceUtil is
     * configured with action type 17 or 18, a result callback and the car number, then started:
     * singFace(0) for sign-in, immediatelyFace for sign-out. A denied permission only shows a
     * toast.
     */
    private void face(final int signType) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    // An error from the permission request is ignored, so the user sees nothing in
                    // that case.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            FaceUtil fu = new FaceUtil(getActivity(), BuildConfig.CAN_SELLECT_CAMERA);
                            fu.setBlueFace(true);

                            if (signType == 0){
                                fu.setActionType(17);
                            }else{
                                fu.setActionType(18);
                            }
                            fu.setFaceCallback(new FaceUtil.FaceCallback3() {


                                // On success, sign-in opens the course chooser and sign-out always
                                // sends the Bluetooth request, whatever the mode.
                                @Override
                                public void callback(boolean b) {
                                    if (b) {
                                        if (signType == 0) {
                                            showClassChoose(user);
                                        } else {
                                            signOut();
                                        }
                                    } else {
                                        makeTextShort("人脸验证失败,请重新验证");
                                    }
                                }

                                // Unlike the one-argument variant, this stores photoNum for the
                                // request and picks Bluetooth or TCP sign-out by the current mode.
                                @Override
                                public void callback(boolean b, String photoNum) {
                                    if (b) {
                                        SignOutFragment.this.photoNum = photoNum;
                                        if (signType == 0) {
                                            showClassChoose(user);
                                        } else {
                                            if (signMode == 1){
                                                signOut();
                                            }else{
                                                signOutTCP();
                                            }
                                        }
                                    } else {
                                        makeTextShort("人脸验证失败,请重新验证");
                                    }
                                }

                                @Override
                                public void open() {

                                }

                                @Override
                                public void close() {

                                }

                                @Override
                                public void returnMainClass() {
                                }
                            });
                            // In Bluetooth mode the car number is the vehicle id from the
                            // terminal's "02" reply; without it verification is not started. Scan
                            // mode uses the IMEI from the QR code instead.
                            if (signMode == 1){
                                if (deviceInfo == null) {
                                    toastMsg("未获取到设备信息");
                                    return;
                                }
                                fu.setCarNum(deviceInfo.getVehicleId());
                            }else{
                                fu.setCarNum(deviceIMEI);
                            }
                            if (signType == 0) {
                                fu.singFace(0);
                            } else {
                                fu.immediatelyFace();
                            }
                        } else {
                            toastMsg("已经拒绝了相机授权,如需要重新开启请前往当前手机设置的授权管理中打开相机权限");
                        }
                    }
                });
    }
    /**
     * Blocks sign-in. The positive button opens the training-record screen so the user can see the
     * unpaid sessions.
     */
    private void showNotPayTip() {
        FragmentDialogUtil.showAlertDialog(getActivity(), "提示", "您有昨天或更早的学车费用未支付，请联系驾校缴费。", "前往查看", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                ZygoteActivity.startActivity(getActivity(), MyTrainFragment.class.getName(), "学车记录");
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {

            }
        });
    }


    /**
     * Called by the pager as the page becomes shown or hidden. When shown, it installs a menu with
     * a "device list" action (id 1, order 100) that is visible only in Bluetooth mode. When
     * hidden, it installs a listener that empties the menu. Both paths end in initSignMode.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            SignOutFragment.isVisibleToUser = true;
            if (activity == null) return;
            activity.setOnChangeMenuListener(new BaseActivity.OnChangeMenuListener() {

                @Override
                public void onMenuChange(Menu menu) {
                    optionMenu = menu;
                    menu.clear();
                    MenuItem item = menu.add(Menu.NONE, 1, 100, "设备列表");
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    if (signMode == 1){
                        item.setVisible(true);
                    }else{
                        item.setVisible(false);
                    }
                }

                @Override
                public void onOptionsItemSelected(MenuItem item) {
                    // When Bluetooth is off, bluetoothOpen has already launched the system enable
                    // request and returns false, so the user taps the item again afterwards.
                    if (!bluetoothOpen()) {
                        return;
                    }
                    if (isScanning) {
                        makeText("请等待扫描结束再操作");
                        return;
                    }
                    // The item toggles the device sheet: it opens and rescans when hidden, and
                    // closes when shown.
                    if (bottomSheet.getVisibility() == View.GONE) {
                        bottomSheetBehavior();
                    } else {
                        hideBottomSheetBehavior();
                    }
                }
            });

        } else {
            SignOutFragment.isVisibleToUser = false;
            if (activity == null) return;

            activity.setOnChangeMenuListener(new BaseActivity.OnChangeMenuListener() {

                @Override
                public void onMenuChange(Menu menu) {
                    menu.clear();
                }

                @Override
                public void onOptionsItemSelected(MenuItem item) {

                }
            });
        }
        initSignMode();
    }

    /**
     * 申请定位权限
     */
    private void requestLocationPermission() {
        final String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        List<String> permissionList = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(p);
            }
        }
        if (!permissionList.isEmpty()) {
            String[] ps = permissionList.toArray(new String[permissionList.size()]);
            requestPermissions(ps, 12);
        }
    }

    /**
     * The waiting dialog appears at once. Every second the poll copies AMap's last location into
     * curLocation and dismisses the dialog once the latitude is non-zero. The poll keeps running,
     * and dismissing again, until onDestroy unsubscribes it.
     */
    private void refreshLocation() {
        final String info = "正在定位中,请确保已打开GPS定位服务。";
        waitLocateDialog = FragmentDialogUtil.showAlertDialog(getActivity(),
                info, new AlertDialogFragment.AbDialogonDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
        subscriber = Observable.interval(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long a) {
                        curLocation = LocationUtilsAMap.getInstance().getaMapLocation();
                        // Only latitude is checked here, while sign-in rejects a zero longitude
                        // too.
                        if (curLocation == null || curLocation.getLatitude() == 0)
                            return;
                        waitLocateDialog.dismiss();

                    }
                });
    }


    /**
     * Re-reads the user. When this page is the visible one, installs the same device-list menu and
     * a key listener for the sheet; otherwise it clears the menu. The sign mode is then reapplied.
     */
    @Override
    public void onResume() {
        super.onResume();
        user = JYTApplication.getUser_2();
        if (getUserVisibleHint()) {
            activity.setOnChangeMenuListener(new BaseActivity.OnChangeMenuListener() {

                @Override
                public void onMenuChange(Menu menu) {
                    optionMenu = menu;
                    menu.clear();
                    MenuItem item = menu.add(Menu.NONE, 1, 100, "设备列表");
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    if (signMode == 1){
                        item.setVisible(true);
                    }else{
                        item.setVisible(false);
                    }
                }

                @Override
                public void onOptionsItemSelected(MenuItem item) {

                    if (!bluetoothOpen()) {
                        return;
                    }
                    if (isScanning) {
                        makeText("请等待扫描结束再操作");
                        return;
                    }
                    if (bottomSheet.getVisibility() == View.GONE) {
                        bottomSheetBehavior();
                    } else {
                        hideBottomSheetBehavior();
                    }
                }
            });
            // Any released key closes an open device sheet and is consumed; when the sheet is
            // hidden, false lets the activity handle the key.
            activity.setOnkeyUpListener(new BaseActivity.OnKeyUpListener() {
                @Override
                public boolean onKeyUp(int keyCode, KeyEvent event) {
                    if (bottomSheet.getVisibility() == View.VISIBLE) {
                        hideBottomSheetBehavior();
                        return true;
                    }
                    return false;
                }
            });

        } else {
            SignOutFragment.isVisibleToUser = false;
            if (activity == null) return;

            activity.setOnChangeMenuListener(new BaseActivity.OnChangeMenuListener() {

                @Override
                public void onMenuChange(Menu menu) {
                    menu.clear();
                }

                @Override
                public void onOptionsItemSelected(MenuItem item) {

                }
            });
        }
        initSignMode();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unbinding disconnects the terminal, so leaving the screen ends the Bluetooth session and the
     * user must reconnect on return.
     */
    @Override
    public void onStop() {
        super.onStop();
        unbindService();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // CAMERA_CODE is the request made by scanDeviceInfo. The scan result comes back through
        // onActivityResult under the same code.
        if (requestCode == CAMERA_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getJYTApplication(), CaptureActivity.class);
                intent.putExtra("zxingLibConfig", zxingLibConfig);
                startActivityForResult(intent, CAMERA_CODE);
            }
        } else {
            // Code 12 comes from both requestLocationPermission and checkPermissions. Each granted
            // entry goes to onPermissionGranted, which binds the service or rescans, and each
            // denied entry shows a toast.
            if (requestCode == 12) {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            onPermissionGranted(permissions[i]);
                        } else {
                            toastMsg("定位权限未授权");
                        }
                    }
                }

            }
        }
    }

    /**
     * Runs after service discovery. The link counts as connected only when both name and MAC are
     * non-empty. It then finds the service matching UUID, subscribes to every notify-capable
     * characteristic, and writes the initial command on each write-capable one.
     */
    private void showData() {
        String name = mBluetoothService.getDevice().getName();
        String address = mBluetoothService.getDevice().getMac();
        BluetoothGatt gatt = mBluetoothService.getGatt();

        tv_blue_state.setText(String.valueOf("已连接：" + name));
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address)) {
            SPUtils.put(getActivity(), BLUE_NAME, name);
            SPUtils.put(getActivity(), BLUE_MAC, address);
            isSuccess = true;
            hideBottomSheetBehavior();
        }


        for (BluetoothGattService service : gatt.getServices()) {
            if (UUID.equals(service.getUuid().toString())) {
                mBluetoothService.setService(service);
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                // Characteristics are ordered by their property bitmask, ascending. For example, a
                // write-only characteristic (0x08) comes before a notify-only one (0x10), and one
                // with both (0x18) comes after both.
                Collections.sort(characteristics, new Comparator<BluetoothGattCharacteristic>() {
                    @Override
                    public int compare(BluetoothGattCharacteristic m1, BluetoothGattCharacteristic m2) {
                        int i = m1.getProperties() - m2.getProperties();
                        return i;
                    }
                });

                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    final int charaProp = characteristic.getProperties();
                    // A characteristic with both write and notify bits is subscribed first and
                    // then also used for writing.
                    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        notify2(characteristic);
                    }
                    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                        // Each write-capable characteristic replaces the stored one, so after the
                        // loop the service keeps the last one in sorted order, the one with the
                        // largest property value.
                        mBluetoothService.setCharacteristic(characteristic);
                        try {
                            // Pauses 300 ms before each initial write; an interrupt only prints a
                            // stack trace, and the write still happens.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        write("F55F0100000001");
                    }

                }
            }
        }
    }

    /**
     * Called after the "02" reply is assembled. It shows the connected name and, when deviceInfo
     * has a vehicle id, appends that plate to the status text.
     */
    private void initViewData() {
        if(mBluetoothService == null)
            return;
        String name = mBluetoothService.getDevice().getName() == null ? null : mBluetoothService.getDevice().getName().trim();
        tv_blue_state.setText(String.valueOf("已连接：" + name));
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getVehicleId())) {
            String carNum = deviceInfo.getVehicleId();
            tv_blue_state.setText(String.valueOf("已连接：" + name + "\t\t车牌号：" + deviceInfo.getVehicleId()));
        }
    }


    /**
     * BIND_AUTO_CREATE creates the service if it is not running; onServiceConnected then starts a
     * scan.
     */
    private void bindService() {
        Intent bindIntent = new Intent(getActivity(), BluetoothService.class);
        getActivity().bindService(bindIntent, mFhrSCon, Context.BIND_AUTO_CREATE);
    }

    /**
     * Disconnects and unbinds only when the service is bound, but always resets isScanning,
     * isSuccess and the status text. It runs from onStop, after a successful Bluetooth sign-out,
     * and when a frame write throws.
     */
    private void unbindService() {
        if (mBluetoothService != null) {
            mBluetoothService.disconnect();
            if (getActivity() != null) {
                getActivity().unbindService(mFhrSCon);
            }
        }
        mBluetoothService = null;
        isScanning = false;
        isSuccess = false;
        tv_blue_state.setText("蓝牙未连接");
    }

    /**
     * Writes the history row on a new thread, stamped with the phone's local time and the current
     * user's id, so the database is not touched by the connection callback itself.
     */
    private void saveBleHistory(final  BleDevice device){
        new Thread(new Runnable() {
            @Override
            public void run() {
                BleHistory bleHistory = new BleHistory();
                bleHistory.setAddress(device.getMac());
                bleHistory.setName(device.getName());
                bleHistory.setUserid(user.getUserId());
                bleHistory.setConnectTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                DbManager.getInstance().saveBleHistory(bleHistory);
            }
        }).start();
    }

    /**
     * If a device is connected, isScanning is set before disconnecting so onDisConnected leaves
     * the UI alone. With location permission granted it binds or rescans at once; otherwise it
     * requests the permission with code 12 and continues from the result.
     */
    private void checkPermissions() {
        if (mBluetoothService != null && mBluetoothService.getDevice() != null) {
            isScanning = true;
            mBluetoothService.disconnect();
            isSuccess = false;
            tv_blue_state.setText("蓝牙连接断开");
        }
        final String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        List<String> permissionList = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(p);
            } else {
                permissionList.add(p);
            }
        }
        if (!permissionList.isEmpty()) {
            String[] ps = permissionList.toArray(new String[permissionList.size()]);
            requestPermissions(ps, 12);
        }
    }

    /**
     * Returns true only when an adapter exists and is enabled. When it is disabled, the system
     * enable request is launched and false is returned; an IllegalStateException also yields
     * false.
     */
    private boolean bluetoothOpen() {
        BluetoothAdapter mBluetoothAdapter = null;
        boolean result = false;
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                return false; // Device does not support Bluetooth
            }
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivity(enableBtIntent);
            } else {
                result = true;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return result;
    }


    private void hideConnHistory() {
        tv_history_title.setVisibility(View.INVISIBLE);
        mBleHistoryAdapter.clear();
        mBleHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * The first grant binds the service, whose onServiceConnected starts the scan; later grants
     * rescan directly.
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (mBluetoothService == null)
                    bindService();
                else
                    mBluetoothService.scanDevice();
                break;
        }
    }

    /**
     * Loads the user's stored connections and shows them as HistoryResult rows. The temporary
     * adapter exists because HistoryResult is an inner class and needs an enclosing ResultAdapter
     * instance to be created.
     */
    private void showBleConnHistory() {
        List<BleHistory> histories = DbManager.getInstance().getBleHistory(user.getUserId());
        if (histories == null || histories.size() == 0) {
            tv_history_title.setVisibility(View.INVISIBLE);
            return;
        }
        tv_history_title.setVisibility(View.VISIBLE);
        ResultAdapter adapter = new ResultAdapter();
        mBleHistoryAdapter.clear();
        for (BleHistory history : histories) {
            ResultAdapter.HistoryResult result = adapter.new HistoryResult(history.getUserid(), history.getName(), history.getAddress(), history.getConnectTime());
            mBleHistoryAdapter.addResult(result);
        }
        // The refresh is posted to the main-looper handler, in the same way as scan results.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mBleHistoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows nothing when the fragment is detached or not visible; otherwise posts a short toast to
     * the UI thread, so it may be called from BLE or network callbacks.
     */
    private void makeTextShort(final String c) {
        if (getActivity() != null&& isVisibleToUser)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), c, Toast.LENGTH_SHORT).show();
                }
            });
    }
    /**
     * Same rules as makeTextShort, but with a long toast.
     */
    private void makeText(final String c) {
        if (getActivity() != null&& isVisibleToUser)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), c, Toast.LENGTH_LONG).show();
                }
            });
    }

    /**
     * Holds BleDevice items: live scan results, or HistoryResult entries built from the database.
     * A row tap connects to that item while no scan is running.
     */
    private class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

        private List<BleDevice> scanResultList;

        ResultAdapter() {
            scanResultList = new ArrayList<>();
        }

        void addResult(BleDevice bleDevice) {

            scanResultList.add(bleDevice);
        }

        void clear() {
            scanResultList.clear();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = View.inflate(parent.getContext(), R.layout.adapter_scan_result, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ResultAdapter.ViewHolder viewHolder, int i) {
            BleDevice result = scanResultList.get(i);
            // History rows have no BluetoothDevice, so name and address come from the subclass
            // fields and the RSSI view is left untouched.
            if (result instanceof HistoryResult) {
                HistoryResult historyResult = (HistoryResult) result;
                String name = historyResult.getName();
                String address = historyResult.getAddress();
                viewHolder.txt_name.setText(name);
                viewHolder.txt_mac.setText(address);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bleConHistory.getLayoutParams();
                // Binding any row past index 3 fixes the history list at 600 px so it scrolls;
                // binding rows 0 to 3 resets it to wrap content. For example, with five entries,
                // binding index 4 sets the fixed height, and scrolling back to index 0 resets it.
                if(i>3){
                    layoutParams.height=600;
                }else{
                    layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                bleConHistory.setLayoutParams(layoutParams);
            } else {
                BluetoothDevice device = result.getDevice();
                String name = device.getName();
                String address = device.getAddress();
                int rssi = result.getRssi();
                viewHolder.txt_name.setText(name);
                viewHolder.txt_mac.setText(address);
                viewHolder.txt_rssi.setText(String.valueOf(rssi));
            }

        }

        @Override
        public int getItemCount() {
            return scanResultList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_name;
            TextView txt_mac;
            TextView txt_rssi;

            public ViewHolder(View itemview) {
                super(itemview);
                txt_name =  itemview.findViewById(R.id.txt_name);
                txt_mac = itemview.findViewById(R.id.txt_mac);
                txt_rssi =  itemview.findViewById(R.id.txt_rssi);
                itemview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isScanning) {
                            makeText("请等待扫描结束再操作");
                            return;
                        }
                        int i = getAdapterPosition();
                        // getAdapterPosition returns -1 for a row no longer in the adapter, and
                        // lists are cleared during connects, so stale taps are ignored.
                        if (i < 0 || i >= scanResultList.size()) return;
                        BleDevice result = scanResultList.get(i);
                        connectDevice(result);

                    }
                });
            }
        }

        /**
         * A BleDevice built with a null device and zero RSSI and timestamp. It carries the stored
         * name, address and connect time, and overrides getName so the row shows the stored name.
         */
        class HistoryResult extends BleDevice {
            private String name;
            private String address;
            private String connTime;

            private int userid;

            public HistoryResult(int userid, String name, String address, String connTime) {
                super(null,0,null,0);
                this.userid = userid;
                this.name = name;
                this.address = address;
                this.connTime = connTime;
            }

            public HistoryResult(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
                super(device, rssi, scanRecord, timestampNanos);
            }

            @Override
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public String getConnTime() {
                return connTime;
            }

            public void setConnTime(String connTime) {
                this.connTime = connTime;
            }
        }
    }


    /**
     * One shared instance sends multi-frame requests. Each successful write takes the next frame
     * from the iterator and posts its hex to the handler with the stored what, and the handler
     * writes it with this same callback. After the last frame it clears frames and, for sign-in,
     * closes the course dialog. setIterator and setWhat must be called before the first frame is
     * sent.
     */
    private class MyBleWriteCallback extends BleWriteCallback{
        Iterator<MsgFrame> it;
        int what;

        public void setIterator(Iterator<MsgFrame> iterator){
            this.it = iterator;
        }

        public void setWhat(int what){
            this.what = what;
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (it.hasNext()) {
                MsgFrame f = it.next();
                String code = String.valueOf(HexUtil.encodeHex(f.getRealFrame()));
                Message message = new Message();
                message.what = what;
                message.obj = code;
                handler.sendMessage(message);
            } else {
                frames.clear();
                if(what == StudentSignInReq)
                    dismissDialogFragment();
            }
        }

        @Override
        public void onWriteFailure(BleException exception) {
            // A failed write only shows a toast; the rest of the iterator is not sent.
            makeText("数据发送失败");
        }


    }

    /**
     * Preference keys for the last connected terminal's MAC and name, and for the auto-connect
     * switch.
     */
    private final static String BLUE_MAC = "blue_mac";
    private final static String BLUE_NAME = "blue_name";
    private final static String AUTO_CONNECT = "auto_connect";
    /**
     * Only a GATT service with this UUID is searched for characteristics in showData.
     */
    private static final String UUID = "0000ffd0-0000-1000-8000-00805f9b34fb";
    /**
     * Message.what codes for the handler. The four BLE write codes are also stored in
     * MyBleWriteCallback so that follow-up frames are sent through the same case.
     */
    private static final int SetDevInfoReq = 3;
    private static final int DeviceAuthReq = 9;
    private static final int StudentSignInReq = 15;
    private static final int StartLocalservice = 16;
    private static final int StudentSignOutReq = 17;
    private static final int UploadGpsInfos = 18;
    private static final int TcpSignReceived = 19;
    private static final int TcpSignError = 20;
    private static final int TcpSignDisconneted = 21;
    /**
     * Bound to the main looper, so every frame write, service start, toast and TCP result is
     * handled on the UI thread in the order posted.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case StartLocalservice:
                    startLocateService();
                    break;
                case SetDevInfoReq:
                    String code = (String) msg.obj;
                    startWrite(code,myBleCharacterCallback);
                    break;
                case StudentSignInReq:
                    String code1 = (String) msg.obj;
                    startWrite(code1,myBleCharacterCallback);
                    break;
                case StudentSignOutReq:
                    String code2 = (String) msg.obj;
                    startWrite(code2,myBleCharacterCallback);
                    break;
                case DeviceAuthReq://终端鉴权请求
                    String code3 = (String) msg.obj;
                    startWrite(code3,myBleCharacterCallback);
                    break;
                case UploadGpsInfos:
                    boolean hasupload = (boolean) SPUtils.get(getActivity().getApplication(), LocationService.HAS_UPLOAD_LOCATION, false);
                    if(!hasupload)
                        readGpsInfos();
                    break;
                case TcpSignReceived:
                    // The tag set by scanDeviceInfo: 0 means sign-in, 1 means sign-out.
                    int state = (int) btnSwitchSignMode.getTag();
                    // arg1 is the first reply byte, signed: 1 is success, 0 shows a data error,
                    // and anything else shows "terminal offline". For example, a byte 0xFF arrives
                    // as -1 and takes the last branch.
                    if (msg.arg1 == 1) {
                        if (state == 0) {
                            toastMsg("签到指令发送成功");
                            if (!LocationService.locateServiceIsRunning) {                          //开启签到位置上传服务
                                startLocateService();
                            }
                        } else {
                            toastMsg("签退指令发送成功");
                            // The upload is skipped when LocationService has already marked the
                            // track as uploaded.
                            boolean hasUpload = (boolean) SPUtils.get(getActivity().getApplication(), LocationService.HAS_UPLOAD_LOCATION, false);
                            if (!hasUpload) {                                   //签退时尚未上传轨迹则上传
                                readGpsInfos();
                            }
                        }
                    } else if (msg.arg1 == 0) {
                        toastMsg("操作数据错误");
                    } else {
                        toastMsg("终端不在线");
                    }

                    dismissDialogFragment();
                    Log.i("nusun", "onReceived");

                    break;
                case TcpSignError:
                    toastMsg("socket连接错误");
                    break;
                case TcpSignDisconneted:
                    int state2 = (int) btnSwitchSignMode.getTag();
                    break;
                case 123:
                    // Shows the current coordinates in a toast when a location is known.
                    if (curLocation != null) {
                        ToastUtil.show(getActivity(), "lat = " + curLocation.getLatitude()+ "-------  lon = "+ curLocation.getLongitude());

                    }
                    break;
            }
        }
    };


    MyBleWriteCallback myBleCharacterCallback = new MyBleWriteCallback();



    /**
     * Waits 100 ms, then writes one frame to the stored write characteristic. Any exception, such
     * as no characteristic after a disconnect, shows a toast, unbinds the service and closes the
     * course dialog on the UI thread.
     */
    private void startWrite(String code,MyBleWriteCallback callback) {
        try {
            Thread.sleep(100);
            BluetoothGattCharacteristic cha = mBluetoothService.getCharacteristic();
            mBluetoothService.write(cha.getService().getUuid().toString(), cha.getUuid().toString(), code, callback);
        } catch (Exception e) {
            e.printStackTrace();
            makeText("蓝牙连接断开");
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unbindService();
                        dismissDialogFragment();
                    }
                });
        }
    }

    /**
     * Clears the reassembly buffer so the terminal's replies to this initial command start from an
     * empty list. A failed write disconnects the terminal.
     */
    private void write(String code) {
        frames.clear();
        BluetoothGattCharacteristic cha = mBluetoothService.getCharacteristic();
        mBluetoothService.write(cha.getService().getUuid().toString(), cha.getUuid().toString(), code, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                Log.d("write", String.valueOf(justWrite));
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.d("write", exception.toString());
                mBluetoothService.disconnect();
            }
        });
    }


    /**
     * Time of the last course tap, used for a 2-second debounce; -1 lets the first tap through.
     */
    private long lastOnNext = -1;
    /**
     * True only after showData confirms a named device with a MAC. It gates Bluetooth-mode sign-in
     * and sign-out and is cleared on disconnect, failure and unbind.
     */
    private boolean isSuccess;

    /**
     * Each notification is parsed into a MsgFrame; unparseable data is dropped. The command code
     * selects the handler. "02" and "09" collect frames until one with frame number 0 arrives, and
     * then decode the whole set. The other codes decode the single packet and report the outcome
     * in a toast.
     */
    private void notify2(BluetoothGattCharacteristic cha) {
        mBluetoothService.notify(cha.getService().getUuid().toString(), cha.getUuid().toString(), new BleNotifyCallback() {
            @Override
            public void onCharacteristicChanged(byte[] data) {
                Log.d("notiy", new String(data));
                MsgFrame f = new MsgFrame();
                if (!f.setFrame(data)) return;
                switch (f.getFrameCmd()) {
                    case "02":
                        // Duplicates, as judged by MsgFrame.equals, are kept only once in the
                        // buffer.
                        if (!frames.contains(f)) {
                            frames.add(f);
                        }
                        if (f.getFrameNo() == 0) {
                            try {
                                // When decoding fails, the previous deviceInfo is kept, the buffer
                                // is still cleared, and the status text is refreshed anyway.
                                deviceInfo = MsgFrame.getGetdeviInfoResp(frames);
                            } catch (FrameException e) {
                                e.printStackTrace();
                            }
                            frames.clear();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initViewData();
                                }
                            });
                        }

                        break;
                    case "04":
                        try {
                            if (MsgFrame.getSetdevinforesp(data)) {
                                makeText("设置终端信息成功");
                            } else {
                                makeText("设置终端信息失败");
                            }
                        } catch (FrameException e) {
                            e.printStackTrace();
                            makeText("设置终端信息失败");
                        }
                        break;
                    case "06":
                        try {
                            if (MsgFrame.getDevloginresp(data)) {
                                makeText("终端注册成功");
                            } else {
                                makeText("终端注册失败");
                            }
                        } catch (FrameException e) {
                            e.printStackTrace();
                            makeText("终端注册失败");
                        }
                        break;
                    case "08":
                        try {
                            if (MsgFrame.getDevlogoffresp(data)) {
                                makeText("终端注销成功");
                            } else {
                                makeText("终端注销失败");
                            }
                        } catch (FrameException e) {
                            e.printStackTrace();
                            makeText("终端注销失败");
                        }
                        break;
                    case "09":
                        if (!frames.contains(f)) {
                            frames.add(f);
                        }
                        if (f.getFrameNo() == 0) {
                            try {
                                Log.e("DeviceAuthReq", frames.size() + "");
                                AuthenticationInfo info = MsgFrame.getDeviceAuthReq(frames);
                                frames.clear();
                                // The private key from the decoded request is persisted under
                                // PrivateKey's class name, and the response frames are built from
                                // the same info.
                                SaveObjectUtils.saveObject(getActivity(), PrivateKey.class.getName(), info.getPrivKey());
                                List<MsgFrame> frames1 = MsgFrame.getDeviceAuthResp(info);
                                Iterator<MsgFrame> it1 = frames1.iterator();
                                // The loop runs at most once because of the break: it primes the
                                // shared callback and sends the first frame, and the rest follow
                                // from onWriteSuccess.
                                while (it1.hasNext()) {
                                    myBleCharacterCallback.setIterator(it1);
                                    myBleCharacterCallback.setWhat(DeviceAuthReq);
                                    MsgFrame m = it1.next();
                                    String hexString = String.valueOf(HexUtil.encodeHex(m.getRealFrame()));
                                    sendhandler(DeviceAuthReq, hexString);
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                frames.clear();
                                makeText("终端鉴权请求错误");
                            }
                        }
                        break;
                    // Both codes are treated as the sign-in reply. Success marks the application
                    // as signed in, leaves only sign-out enabled, closes the course dialog and
                    // queues StartLocalservice to begin recording the track.
                    case "0F":
                    case "10":
                        try {
                            if (MsgFrame.getStudentsigninresp(data)) {
                                makeText("登录成功");
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getJYTApplication().isSignIn = true;
                                        tv_signup.setEnabled(false);
                                        tv_signup.setSelected(false);
                                        tv_signout.setEnabled(true);
                                        tv_signout.setSelected(true);
                                        dismissDialogFragment();
                                    }
                                });
                                handler.sendEmptyMessage(StartLocalservice);
                            } else {
                                makeText("登录失败");
                            }
                        } catch (FrameException e) {
                            e.printStackTrace();
                            makeText(e.getMessage());
                        }
                        break;
                    // Success marks the application as signed out and unbinds, which ends the
                    // Bluetooth session. It then queues UploadGpsInfos, which uploads only if the
                    // track has not been uploaded yet.
                    case "12":
                        try {
                            if (MsgFrame.getStudentsignoutresp(data)) {
                                makeText("登出成功");
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getJYTApplication().isSignIn = false;
                                        tv_signup.setEnabled(true);
                                        tv_signup.setSelected(true);
                                        tv_signout.setEnabled(false);
                                        tv_signout.setSelected(false);
                                        unbindService();
                                    }
                                });
                                handler.sendEmptyMessage(UploadGpsInfos);
                            } else {
                                makeText("登出失败");

                            }
                        } catch (FrameException e) {
                            e.printStackTrace();
                            makeText("登出失败");
                        }
                        break;

                }
            }

            @Override
            public void onNotifyFailure(BleException exception) {

            }

            @Override
            public void onNotifySuccess() {
            }
        });
    }

    /**
     * Set from a scanned code. It is the car number in scan mode and the terminal id in TCP
     * sign-in and sign-out commands.
     */
    String deviceIMEI = "";

    /**
     * Handles the QR scanner result. The stored tag decides the next step: 0 runs signUpFace (the
     * pay check already ran before scanning) and 1 runs sign-out face verification.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result == null) return;
            String carNum = result.getContents();
            if (TextUtils.isEmpty(carNum)) return;
            // Scanned codes must begin with the fixed prefix "OBVELIO". The rest, after the whole
            // prefix, is the terminal IMEI.
            if (!carNum.startsWith("OBVELIO")) {
                makeTextShort("二维码格式不正确。");
                return;
            }
            deviceIMEI = carNum.substring("OBVELIO".length());
            int state = (int) btnSwitchSignMode.getTag();
            if (deviceIMEI != null && state == 0) {                 //签到
                signUpFace();
            }else if (deviceIMEI != null && state == 1) {
                    if (user != null) {
                        face(1);
                    } else {
                         makeTextShort("请先登录");
                }
            }else {
                makeTextShort("扫码错误");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The course buttons' click handler. It builds courseCode from the user's licence type and the
     * chosen subject, then sends sign-in over Bluetooth or TCP according to the current mode.
     */
    private class CourseCodeClick implements View.OnClickListener {
        private User studentSignUpInfo;

        CourseCodeClick(User user) {
            this.studentSignUpInfo = user;
        }

        @Override
        public void onClick(View v) {
            // A tap within 2 s of the previous one is ignored and also restarts the window, so
            // rapid repeated taps never pass.
            if (System.currentTimeMillis() - lastOnNext < 2000) {
                lastOnNext = System.currentTimeMillis();
                return;
            }
            lastOnNext = System.currentTimeMillis();
            JYTApplication.mApplication.restClassID();
            String jiazhao = CarCode.getCodeByName(studentSignUpInfo.getLearnType());
            String subject = "13";
            String kemuCode = "2";
            int id = v.getId();
            switch (id) {

                case R.id.iv_common1:
                    kemuSelected = "2";
                    SPUtils.put(getJYTApplication(), "kemu", "2");
                    break;
                case R.id.iv_common3:
                    kemuCode = "3";
                    kemuSelected = "3";
                     subject = "36";
                    SPUtils.put(getJYTApplication(), "kemu", "3");
                    break;
            }

            // Example: iv_common1 gives "1" + code + "2" + "13" + "0000", and iv_common3 gives "1"
            // + code + "3" + "36" + "0000", where code is CarCode's code for the learn type. Any
            // other id keeps the defaults without setting kemuSelected.
            courseCode = "1" + jiazhao + kemuCode + subject + "0000";
            if (signMode == 1){
                signUp();
            }else {
                signUpTcp();
            }

        }
    }

    /**
     * Written by CourseCodeClick and read by signUp and signUpTcp when the request is built.
     */
    String courseCode;

    /**
     * getDevTCPIP must be "host,port"; for example "host,9000" connects to host on port 9000. Each
     * call replaces socketConnect. The callbacks send the sign-in command once connected, close
     * the socket after the first reply or an error, and post the result to the handler.
     */
    private void signUpTcp(){
        if(!TextUtils.isEmpty(user.getDevTCPIP()) && user.getDevTCPIP().contains(",")) {
            String ip = user.getDevTCPIP().split(",")[0];
            int port = Integer.valueOf(user.getDevTCPIP().split(",")[1]);

            socketConnect = new SocketConnect(ip, port, new SocketConnect.Callback() {
                @Override
                public void onConnected() {
                    StudentInfo studentInfo = new StudentInfo();
                    studentInfo.setClassroomId(JYTApplication.mApplication.getclassID());
                    studentInfo.setCourse(courseCode);
                    studentInfo.setIsFaceSuccFlag("0");
                    studentInfo.setStudentName(user.getStudentName());
                    studentInfo.setStudentId(user.getStunum());
                    if (!TextUtils.isEmpty(photoNum)){
                        studentInfo.setPhotoNum(photoNum);
                    }

                    TcpSignCmd tcpSignCmd = new TcpSignCmd(studentInfo);
                    socketConnect.send(tcpSignCmd.setTcpSignData(deviceIMEI));
                }

                @Override
                public void onDisconnected() {
                    Log.i("signOutFragment","onDisconnected");
                    handler.sendEmptyMessage(TcpSignDisconneted);
                }

                @Override
                public void onSend() {
                    Log.i("signOutFragment","onSend");
                }

                @Override
                public void onReceived(byte[] receiver) {
                    socketConnect.disconnect();
                    Message message = new Message();
                    message.what = TcpSignReceived;
                    // Only the first byte of the reply is used, as the status the handler
                    // interprets.
                    message.arg1 = receiver[0];
                    handler.sendMessage(message);
                }

                @Override
                public void onError(String msg) {
                    socketConnect.disconnect();
                    handler.sendEmptyMessage(TcpSignError);
                }
            });
            socketConnect.connect();

        }else {
            toastMsg("扫码服务器地址错误");
        }
    }
//蓝牙签到
    private void signUp() {
        StudentInfo studentSignInfo1 = new StudentInfo();
        studentSignInfo1.setClassroomId(JYTApplication.mApplication.getclassID());
        studentSignInfo1.setCourse(courseCode);
        studentSignInfo1.setIsFaceSuccFlag("0");
        studentSignInfo1.setStudentName(user.getStudentName());
        studentSignInfo1.setStudentId(user.getStunum());
            if (!TextUtils.isEmpty(photoNum)){
                studentSignInfo1.setPhotoNum(photoNum);
            }
        List<MsgFrame> frames = MsgFrame.getStudentsigninreq(studentSignInfo1);
        Iterator<MsgFrame> it = frames.iterator();
        if (it.hasNext()) {
            myBleCharacterCallback.setIterator(it);
            myBleCharacterCallback.setWhat(StudentSignInReq);
            MsgFrame frame = it.next();
            String str = String.valueOf(HexUtil.encodeHex(frame.getRealFrame()));
            sendhandler(StudentSignInReq, str);
        }
    }

    /**
     * The most recent TCP connection; onDestroy disconnects it if it is still connected.
     */
    private SocketConnect socketConnect;

    /**
     * Same flow as signUpTcp, but the sign-out payload carries only the student id, the face flag
     * and photoNum, and is framed by mergerSignOutFrameTCP.
     */
    private void signOutTCP(){
        if(!TextUtils.isEmpty(user.getDevTCPIP()) && user.getDevTCPIP().contains(",")) {
            String ip = user.getDevTCPIP().split(",")[0];
            int port = Integer.valueOf(user.getDevTCPIP().split(",")[1]);

            socketConnect = new SocketConnect(ip, port, new SocketConnect.Callback() {
                @Override
                public void onConnected() {
                    StudentInfo studentInfo = new StudentInfo();
                    studentInfo.setIsFaceSuccFlag("0");
                    studentInfo.setStudentId(user.getStunum());

                    if (!TextUtils.isEmpty(photoNum)){
                        studentInfo.setPhotoNum(photoNum);
                    }
                    TcpSignCmd tcpSignCmd = new TcpSignCmd(studentInfo);
                    socketConnect.send(tcpSignCmd.mergerSignOutFrameTCP(deviceIMEI));
                }

                @Override
                public void onDisconnected() {
                    Log.i("signOutFragment","onDisconnected");
                    handler.sendEmptyMessage(TcpSignDisconneted);
                }

                @Override
                public void onSend() {
                    Log.i("signOutFragment","onSend");
                }

                @Override
                public void onReceived(byte[] receiver) {
                    socketConnect.disconnect();
                    Message message = new Message();
                    message.what = TcpSignReceived;
                    message.arg1 = receiver[0];
                    handler.sendMessage(message);
                }

                @Override
                public void onError(String msg) {
                    socketConnect.disconnect();
                    handler.sendEmptyMessage(TcpSignError);
                }
            });
            socketConnect.connect();

        }else {
            toastMsg("扫码服务器地址错误");
        }
    }

    /**
     * Same frame chaining as signUp. The "logging out" toast appears before sending, and an empty
     * frame list sends nothing.
     */
    private void signOut() {
        StudentInfo studentSignInfo1 = new StudentInfo();
        studentSignInfo1.setIsFaceSuccFlag("0");
        studentSignInfo1.setStudentId(user.getStunum());
        if (!TextUtils.isEmpty(photoNum)){
            studentSignInfo1.setPhotoNum(photoNum);
        }
        List<MsgFrame> frames = MsgFrame.getStudentsignoutreq(studentSignInfo1);
        Iterator<MsgFrame> it = frames.iterator();
        makeText("正在登出");
        if (it.hasNext()) {
            myBleCharacterCallback.setIterator(it);
            myBleCharacterCallback.setWhat(StudentSignOutReq);
            MsgFrame frame = it.next();
            String str = String.valueOf(HexUtil.encodeHex(frame.getRealFrame()));
            sendhandler(StudentSignOutReq, str);
        }
    }

    /**
     * Posts the frame hex to the main-looper handler, which writes it with the shared callback.
     */
    private void sendhandler(int what, String str) {
        Message message = new Message();
        message.what = what;
        message.obj = str;
        handler.sendMessage(message);
    }


    /**
     * History entries connect by their stored address and scan results by the device address. Both
     * lists are cleared at once. Nothing happens when the service is not bound.
     */
    private void connectDevice(BleDevice result) {
        if (mBluetoothService != null) {
            mBluetoothService.connectBle(result instanceof ResultAdapter.HistoryResult ? ((ResultAdapter.HistoryResult) result).getAddress() : result.getDevice().getAddress());
            mResultAdapter.clear();
            mResultAdapter.notifyDataSetChanged();
            mBleHistoryAdapter.clear();
            mBleHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created in onCreate with the front light enabled and passed to every CaptureActivity launch.
     */
    private ZXingLibConfig zxingLibConfig;

    private ProgressDialog progressDialog;

    /**
     * Decoded from the terminal's "02" reply. Its vehicle id is the car number for face
     * verification, the location service and the track upload in Bluetooth mode.
     */
    private DeviceInfo deviceInfo;

    private TextView scanble;

    TextView tvBleTips;

//    移除dialogFragment
    public void dismissDialogFragment() {
        if (dialogFragment != null)
            dialogFragment.dismissAllowingStateLoss();
    }

    /**
     * Closes any previous dialog, then shows the course chooser, whose two buttons each get a
     * CourseCodeClick for the user. The dialog stays open until a sign-in reply, the last sign-in
     * frame being sent, or a write error dismisses it.
     */
    private void showClassChoose(final User user) {
        dismissDialogFragment();
        if (dialogFragment != null && dialogFragment.isVisible())
            return;
        View viewShiCao = View.inflate(getActivity(), R.layout.layout_shicao, null);
        viewShiCao.findViewById(R.id.iv_common1).setOnClickListener(new CourseCodeClick(user));
        viewShiCao.findViewById(R.id.iv_common3).setOnClickListener(new CourseCodeClick(user));
        dialogFragment = FragmentDialogUtil
                .showAlertDialog(viewShiCao, true, new AlertDialogFragment.AbDialogonDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                }, null);
    }

    /**
     * Creates a new point on each call. Coordinates are stored as strings and left unset when
     * there is no location, and the time comes from the phone's clock.
     */
    private void getSignoutLocation(){
        signoutGps = new TrainPhoneGps.PhoneGps();
        if (curLocation != null){
            signoutGps.setLongitude(String.valueOf(curLocation.getLongitude()));
            signoutGps.setLatitude(String.valueOf(curLocation.getLatitude()));
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        signoutGps.setInsertTime(sdf.format(new Date()));
    }

    /**
     * The track to upload: filled by readGpsInfos, cleared when the location service starts and
     * after a successful upload.
     */
    List<TrainPhoneGps.PhoneGps> phoneGpsList = new ArrayList<>();


    /**
     *  读取上传的坐标文件
     */

    private void readGpsInfos(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (LocationUtils.isGpsAvaliableLoose(getJYTApplication().getApplicationContext())) {

                    Log.i("SignOutFragment","签到，开始上传gps位置信息");
                    String content = "";
                    FileInputStream inputStream = null;
                    try {
                        inputStream = getActivity().openFileInput(LocationService.filename);
                        byte[] buffer = new byte[inputStream.available()];
                        inputStream.read(buffer);
                        content = new String(buffer, "UTF-8");
                        String[] gpsInfos = content.split(";");
                        phoneGpsList.clear();
                        for (int i = 0; i < gpsInfos. length; i++) {
                            if (!StringUtils.isBlank(gpsInfos[i])) {
                                TrainPhoneGps.PhoneGps phoneGps = new Gson().fromJson(gpsInfos[i], TrainPhoneGps.PhoneGps.class);
                                phoneGpsList.add(phoneGps);
                            }
                        }
                        TrainPhoneGps.PhoneGps gps = phoneGpsList.get(phoneGpsList.size() - 1);

                        if (curLocation != null) {
                            // Mileage is the distance from the last recorded point to the current
                            // location and is stored on the sign-out point only.
                            double mileage = LocationUtils.getDistance(gps.getLongitude(), gps.getLatitude(),
                                    String.valueOf(curLocation.getLongitude()), String.valueOf(curLocation.getLatitude()));
                            signoutGps.setMileage(String.valueOf(mileage));
                        }
                        phoneGpsList.add(signoutGps);
                        uploadLocation();
                        Log.i("SignOutFragment", content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                } else {
                    showOpenGps();
                }
            }
        }).start();



    }

//    开启签到位置上传服务
    private void startLocateService() {
        if (LocationUtils.isGpsAvaliableLoose(getJYTApplication())) {
            File file = new File(getActivity().getFilesDir(), LocationService.filename);
            if (phoneGpsList != null )
            phoneGpsList.clear();
            if (file.exists()) {
                file.delete();             //删除上一次上传缓存的位置信息文件
            }
            Intent intent = new Intent(getActivity(), LocationService.class);
            Bundle bundle = new Bundle();
            // The vehicle id is used only in Bluetooth mode with a decoded deviceInfo; every other
            // case sends deviceIMEI.
            if (deviceInfo != null && signMode == 1){
                bundle.putString("carNum", deviceInfo.getVehicleId()); //放置车牌
            }else{
                bundle.putString("carNum", deviceIMEI); //放置IMEI
            }

            bundle.putString("subject", kemuSelected);       //科目
            intent.putExtras(bundle);
            LocationService.isDestroyedCrrect = false;
            SPUtils.put(getJYTApplication(), LocationService.HAS_UPLOAD_LOCATION,false);
            getActivity().startService(intent);                                             //开启签到位置上传程序
        } else {
            showOpenGps();
        }
    }



    //上传轨迹
    private void uploadLocation() {
        final TrainPhoneGps trainPhoneGps = new TrainPhoneGps();
        if (deviceInfo != null && signMode == 1){
            trainPhoneGps.setCarNum(deviceInfo.getVehicleId());
        }else{
            trainPhoneGps.setCarNum(deviceIMEI);
        }

        trainPhoneGps.setResId(user.getResId());
        trainPhoneGps.setLearn_type(user.getLearnType());
        // The subject comes from the "kemu" preference written by CourseCodeClick, which survives
        // the fragment being recreated between sign-in and sign-out.
        kemuSelected = (String) SPUtils.get(getJYTApplication(), "kemu", "");
        trainPhoneGps.setSubject_type(kemuSelected);
        trainPhoneGps.setListPhoneGps(phoneGpsList);
        trainPhoneGps.setBaseUrl(JYTApplication.getMusercity().getService_url());

        HttpApis.httpPost(trainPhoneGps, SignOutFragment.this, new ProgressSubscriber<String>() {

            // Only on completion is the track marked uploaded and LocationService stopped. On
            // error the flag stays false, so a later sign-out can try again.
            @Override
            public void onCompleted() {
                LocationService.isDestroyedCrrect = true;
                LocationService.stopRecordLocate = true;
                SPUtils.put(getJYTApplication(),LocationService.HAS_UPLOAD_LOCATION, true);
                if (phoneGpsList != null)
                    phoneGpsList.clear();
                Intent intent = new Intent(getJYTApplication(), LocationService.class);
                getJYTApplication().stopService(intent);
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                toastMsg(e.getMessage());
            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    /**
     * Closes an open socket, stops the location poll, and stops the AMap locating started in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        if (socketConnect !=null && socketConnect.isConnected){
            socketConnect.disconnect();
        }
        if (subscriber != null && !subscriber.isUnsubscribed())
            subscriber.unsubscribe();
        LocationUtilsAMap.getInstance().stopLocate();
        super.onDestroy();
    }

    @Override
    protected void init() {
    }
}
