/*
 * Runs a Bluetooth practice-driving session with a training terminal. onCreate first makes sure
 * Bluetooth is on and coarse location is granted. connectWithQRCode then starts
 * BLESmallBearService with a device name parsed from scanned QR text and registers MyBroadCast.
 * Commands go to the service as JSON in broadcasts through send. Replies come back through
 * MyBroadCast. On the first T1 message the student's identity is sent as A2, and later T1 messages
 * update connection state, time, distance and the clock hand. Timeouts, T2, stop states and lost
 * connections end in cutDownConnectAndBack, which tears down once and finishes the activity.
 */
package com.obvelio.jyt_s.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.MyExpandableListAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.service.BLESmallBearService;
import com.obvelio.jyt_s.utils.BitmapUtil;
import com.obvelio.jyt_s.utils.DateUtil;
import com.obvelio.jyt_s.utils.ToastUtil;
import com.obvelio.jyt_s.utils.smallbeer.ChildItem;
import com.obvelio.jyt_s.utils.smallbeer.IsConnected;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PracticeDrivingActivity extends NormalActivity {
    /**
     * Request code for the location permission prompt, matched again in
     * onRequestPermissionsResult.
     */
    private static int LOCATION_CODE = 12;
    private static final String TAG = "XLXC";
    private static final int REQUEST_ENABLE_BT = 6;
    private ProgressDialog progressDialog;
    /**
     * ID put into the last A2 message, compared with the p12 field of later T1 messages to detect
     * that the terminal echoed it.
     */
    private String sendStuID = "";
    private String sendA2Message;
    private Handler handlerA2;
    private boolean hasConnected = false;//是否连接成功
    private boolean hasReceivedT1 = false;//判断有无收到T1

    /**
     * Ensures the A2 identity message is built at most once per activity instance, on the first
     * T1.
     */
    private boolean isFirstGetStudentID = true;//用于a2发送
    private boolean hasLearned = false;//判断是否在正在学习
    /**
     * Set once the terminal has acknowledged the student, so the start button is enabled and the
     * dialog dismissed only the first time.
     */
    private boolean hasReceivedStuID = false;//用于判断是否获取到从终端回传的学员ID
    private int a2Times = 0;

    /**
     * One-shot guard: the first call to cutDownConnectAndBack flips it to false, so later calls
     * from the receiver, the timer or onDestroy do nothing.
     */
    private boolean hasNotDisconnected = true;
    TextView title;
    ImageView banner;
    TextView stateTV;
    ImageView stateImg;
    TextView title1;
    ImageView clock_bk;
    ImageView clock_zz;
    TextView timeTV;
    TextView lc;
    ExpandableListView listView;
    private MyExpandableListAdapter myAdapter;
    Button beginBtn;
    /**
     * Started on each "连接成功" status; if it finishes before any T1 arrives, the session is torn
     * down.
     */
    private CountDownTimer t1Timer;//30秒内未收到T1则断开
    private MyBroadCast mBroadCast;
    private Intent serviceIntent;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("XLXC", "activity页面destroy");
        progressDialog.dismiss();
        if (t1Timer != null) {
            t1Timer.cancel();
            t1Timer = null;
        }
        cutDownConnectAndBack();
        try {
            unregisterReceiver(mBroadCast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarVisibility(View.VISIBLE);
        setToolbarTitle("教练练车");
        setBaseContentView(R.layout.activity_practice_driving);
        beginBtn = (Button) findViewById(R.id.begin);
        stateTV = (TextView) findViewById(R.id.state);
        banner = (ImageView) findViewById(R.id.banner);
        stateImg = (ImageView) findViewById(R.id.state_img);
        title = (TextView) findViewById(R.id.title);
        clock_bk = (ImageView) findViewById(R.id.clock_bk);
        clock_zz = (ImageView) findViewById(R.id.clock_zz);
        title1 = (TextView) findViewById(R.id.title1);
        timeTV = (TextView) findViewById(R.id.timeTV);
        lc = (TextView) findViewById(R.id.lc);
        listView = (ExpandableListView) findViewById(R.id.info_listview);
        banner.setImageBitmap(BitmapUtil.streamBitmap(this, R.drawable.counttime_banner));
        clock_bk.setImageBitmap(BitmapUtil.streamBitmap(this, R.drawable.clock_bk));
        clock_zz.setImageBitmap(BitmapUtil.streamBitmap(this, R.drawable.clock_zz));
        handlerA2 = new Handler();
        stateView(0);
        hideCountView(true);
        beginBtn.setBackgroundResource(R.drawable.stop);
        beginBtn.setEnabled(false);
        beginBtn.setVisibility(View.INVISIBLE);
        //获取蓝牙
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // finish() does not stop onCreate, so the rest still runs; the empty branch below keeps
        // the null adapter from being used.
        if (mBluetoothAdapter == null) {
            ToastUtil.show(this, "蓝牙不可用");
            finish();
        }
        serviceIntent = new Intent(this, BLESmallBearService.class);
        title.setText(getIntent().getStringExtra("pxxm"));
        title1.setText("今日已学时间");
        timeTV.setText("00：00：00");
        lc.setText("今日已练里程");
        if (mBluetoothAdapter == null) {
            //无蓝牙，页面已结束
        } else if (!mBluetoothAdapter.isEnabled()) {
            //检查蓝牙状态
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            // IsConnected is a shared singleton flag. When the service is already connected, only
            // the receiver is registered and no new scan starts.
            if (IsConnected.getCurrent().hasConnected) {
                Log.e("XLXC", "已连接 直接注册广播");
                mBroadCast = new MyBroadCast();
                initReceiver();
            } else {
                // A result of 0 is PERMISSION_GRANTED; otherwise the connection waits for
                // onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, LOCATION_CODE);
                } else {
                    connectWithQRCode();
                }
            }
        }
        //进度条
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("蓝牙连接中");
        beginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the A1 start command; the button is hidden so the command is not sent
                // twice.
                learn(false);
                beginBtn.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_CODE) {
            connectWithQRCode();
        }
    }

    /**
     * Listens only for the action the service broadcasts; the permission argument limits senders
     * to holders of BLESmallBearService.PERMISSION.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("femto.com.deviceble.SendAndReceiveActivity.receiveAction");
        registerReceiver(mBroadCast, filter, BLESmallBearService.PERMISSION, null);
    }

    /**
     * Limits the broadcast to this package and to receivers holding the service permission; the
     * JSON text travels in the "send" extra.
     */
    private void send(String str) {
        Intent intent = new Intent();
        intent.setAction("femto.com.deviceble.service.BleService.receiveAction");
        intent.setPackage(getPackageName());
        intent.putExtra("send", str);
        sendBroadcast(intent, BLESmallBearService.PERMISSION);
        Log.e("XLXC", "发送数据");
    }


    /**
     * Builds an A1 message with p1 "1" and the training code from the "pxbfCode" extra. A JSON
     * failure is only logged.
     */
    private void learn(boolean isStop) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("mt", "A1");
            jo.put("p2", getIntent().getStringExtra("pxbfCode"));
            jo.put("p1", "1");
            Log.e("XLXC", "发送开始学习指令");
            send(jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the enable-Bluetooth prompt repeats onCreate's connect branch, then
        // resets the view to the disconnected state.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (IsConnected.getCurrent().hasConnected) {
                mBroadCast = new MyBroadCast();
                initReceiver();
            } else {
                if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, LOCATION_CODE);
                } else {
                    connectWithQRCode();
                }
            }
            hideCountView(true);
            stateView(0);
            beginBtn.setEnabled(false);
            beginBtn.setBackgroundResource(R.drawable.stop);
        }
    }

    /**
     * One intent can carry both a "mTxtRead" JSON payload and a "mTxtStatus" connection status;
     * the two are handled independently, in that order.
     */
    private class MyBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String receiveString = intent.getStringExtra("mTxtRead");
            if (receiveString != null) {
                // Any incoming data dismisses the connecting dialog.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(receiveString);
                    // A payload without "mt" throws JSONException, caught by the outer catch; the
                    // status handling below still runs.
                    if (jsonObject.getString("mt").equals("A1")) {
                        Log.e("XLXC", "收到A1");
                    } else if (jsonObject.getString("mt").equals("A2")) {
                        if (!hasReceivedStuID) {
                            Log.e("XLXC", "收到A2");
                            beginBtn.setEnabled(true);
                            hasReceivedStuID = true;
                        }
                    } else if (jsonObject.getString("mt").equals("T1")) {
                        beginBtn.setEnabled(true);
                        stateView(2);
                        hasReceivedT1 = true;
                        // p12 holds the student ID currently on the terminal. If p12 is missing,
                        // getString throws and the session is closed with a rescan message.
                        if (isFirstGetStudentID) {
                            isFirstGetStudentID = false;
                            try {
                                String myID = JYTApplication.getUser_2().getStunum();
                                String msg = jsonObject.getString("p12");
                                JSONObject jo = new JSONObject();
                                jo.put("mt", "A2");
                                jo.put("p1", myID);
                                jo.put("p2", JYTApplication.getUser_2().getUserName());
                                jo.put("p3", JYTApplication.getUser_2().getStudent_id_card());
                                jo.put("p4", getIntent().getStringExtra("kcbmCode"));
                                jo.put("p5", getIntent().getStringExtra("classId"));
                                // An empty p12 means no student is on the terminal yet: send A2
                                // and show the dialog until the echo arrives. A different ID is
                                // replaced by sending A2 without the dialog. If p12 already equals
                                // this user's ID, nothing is sent and the info list is not built.
                                if (TextUtils.isEmpty(msg)) {
                                    sendStuID = myID;
                                    sendA2Message = jo.toString();
                                    // Blocks the UI thread for one second before the A2 broadcast
                                    // goes out.
                                    SystemClock.sleep(1000);
                                    send(sendA2Message);
                                    progressDialog.show();
                                    initData();
                                    initView();
                                    initEvents();
                                    Log.e("XLXC", "上传学员信息");
                                } else {
                                    if (!myID.equals(msg)) {
                                        sendStuID = myID;
                                        sendA2Message = jo.toString();
                                        SystemClock.sleep(1000);
                                        send(sendA2Message);
                                        initData();
                                        initView();
                                        initEvents();
                                        Log.e("XLXC", "上传学员信息");
                                    }
                                }
                            } catch (JSONException e) {
                                ToastUtil.show(getBaseContext(), "加载失败，请返回重新扫码");
                                cutDownConnectAndBack();
                                Log.e("XLXC", "加载失败，请返回重新扫码");
                                e.printStackTrace();
                            }
                        }
                        // Runs for every T1, including the first one: it checks for the echoed
                        // student ID and then reads the learning status.
                        try {
                            String msg = jsonObject.getString("p12");
                            // A match means the terminal has taken the A2 identity.
                            if (msg != null && msg.equals(sendStuID)) {
                                if (!hasReceivedStuID) {
                                    progressDialog.dismiss();
                                    Log.e("XLXC", "收到终端回传学员ID");
                                    beginBtn.setEnabled(true);
                                    hasReceivedStuID = true;
                                }
                            }
                            if (jsonObject.has("p9")) {
                                String msgIsLearning = jsonObject.getString("p9");
                                // p9 "1" means learning is in progress. "0" after a "1" has been
                                // seen means the session ended, so the activity leaves. A first
                                // "0" only hides the counters. Any other value stops the session.
                                if (hasLearned && msgIsLearning.equals("0")) {//从学习变成未学习
                                    cutDownConnectAndBack();
                                    Log.e("XLXC", "正在学习、突然断开");
                                } else if (msgIsLearning.equals("0")) {
                                    hideCountView(true);
                                } else if (msgIsLearning.equals("1")) {
                                    beginBtn.setEnabled(true);
                                    stateView(2);
                                    hideCountView(false);
                                    hasLearned = true;
                                    beginBtn.setBackgroundResource(R.drawable.stop);
                                    // p17 is divided by 1000 with integer division, so 2500 shows
                                    // as "2km".
                                    lc.setText("今日已练里程" + String.valueOf(Integer.parseInt(jsonObject.getString("p17")) / 1000) + "km");
                                    timeTV.setText(DateUtil.convertSecondToTime(Integer.valueOf(jsonObject.getString("p15"))));
                                    // The hand turns p15*180/14400 degrees, so 180 degrees spans
                                    // four hours. For example, 3600 gives 648000/14400 = 45
                                    // degrees. The multiplication happens first, so small values
                                    // are not truncated to zero.
                                    clock_zz.setImageBitmap(BitmapUtil.turnImage(BitmapUtil.streamBitmap(getBaseContext(), R.drawable.clock_zz), Integer.valueOf(jsonObject.getString("p15")) * 180 / (4 * 3600)));
                                } else {
                                    hasLearned = false;
                                    cutDownConnectAndBack();
                                    Log.e("XLXC", "停止学习");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (jsonObject.getString("mt").equals("T2")) {
                        ToastUtil.show(PracticeDrivingActivity.this, "学习停止");
                        cutDownConnectAndBack();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String mTxtStatus = intent.getStringExtra("mTxtStatus");
            // On connect, show the connected state and require a T1 within 30 seconds.
            if (mTxtStatus != null && mTxtStatus.equals("连接成功")) {
                hasConnected = true;
                progressDialog.dismiss();
                hideCountView(true);
                stateView(2);
                listView.setVisibility(View.GONE);
                // Cancels any earlier timer so that repeated connect statuses never leave two
                // timers running.
                if (t1Timer != null) {
                    t1Timer.cancel();
                }
                t1Timer = new CountDownTimer(30 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (!hasReceivedT1) {
                            cutDownConnectAndBack();
                            Log.e("XLXC", "30秒没收到t1");
                        } else {
                            // After a T1 was seen, the timer only drops its own reference.
                            t1Timer = null;
                        }
                    }
                }.start();
            } else if (mTxtStatus != null && mTxtStatus.equals("未扫描到设备")) {
                progressDialog.dismiss();
                cutDownConnectAndBack();
                Log.e("XLXC", "未扫描到设备");
            } else if (mTxtStatus != null) {
                progressDialog.dismiss();
                stateView(0);
                hideCountView(true);
                SystemClock.sleep(1000);
                if (hasConnected) {
                    cutDownConnectAndBack();
                }
            }
        }
    }

    /**
     * 0 shows disconnected and 2 connected. 1 and other values leave the view as it is.
     */
    private void stateView(int state) {
        switch (state) {
            case 0:
                stateTV.setText("未连接");
                stateImg.setImageBitmap(BitmapUtil.streamBitmap(this, R.drawable.disconnect));
                break;
            case 1:
                break;
            case 2:
                stateTV.setText("已连接");
                stateImg.setImageBitmap(BitmapUtil.streamBitmap(this, R.drawable.connected));
                break;
            default:
                break;
        }
    }

    /**
     * Clears the shared connected flag so the next entry scans again, then unregisters the
     * receiver, stops the service, waits one second after the toast and finishes.
     */
    private void cutDownConnectAndBack() {
        if (hasNotDisconnected) {
            hasNotDisconnected = false;
            Log.e("XLXC", "断开连接返回上级");
            IsConnected.getCurrent().hasConnected = false;
            try {
                unregisterReceiver(mBroadCast);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopService(serviceIntent);
            Log.e("XLXC", "蓝牙Service停止");
            ToastUtil.show(this, "连接已断开");
            SystemClock.sleep(1000);
            finish();
        }
    }

    /**
     * true hides the clock, time and distance views; false shows them all together.
     */
    private void hideCountView(boolean b) {
        if (b) {
            clock_bk.setVisibility(View.INVISIBLE);
            clock_zz.setVisibility(View.INVISIBLE);
            timeTV.setVisibility(View.INVISIBLE);
            lc.setVisibility(View.INVISIBLE);
        } else {
            clock_bk.setVisibility(View.VISIBLE);
            clock_zz.setVisibility(View.VISIBLE);
            timeTV.setVisibility(View.VISIBLE);
            lc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects QR text such as "start<ABC:123>end". Removing the markers gives "ABC:123", and the
     * part before the first colon, "ABC", becomes the device name. The static name is set before
     * startService. With no "result" extra, nothing is started or registered.
     */
    private void connectWithQRCode() {
        Log.e("XLXC", "二维码扫描");
        String result = getIntent().getStringExtra("result");
        if (result != null) {
            BLESmallBearService.bluetoothName = result.replaceAll("start<", "").replaceAll(">end", "").split(":")[0];
            //启动蓝牙搜索服务
            startService(serviceIntent);
            SystemClock.sleep(1000);
            mBroadCast = new MyBroadCast();
            initReceiver();
        }
    }


    /**
     * Builds one group, "练车信息", with six rows. Only the ID card value comes from the user; the
     * name row is empty and the subject totals are fixed at 0.
     */
    private void initData() {
        List<String> groups = new ArrayList<>();
        groups.add("练车信息");
        List<ChildItem> childs = new ArrayList<ChildItem>();
        childs.add(new ChildItem("姓名", ""));
        childs.add(new ChildItem("身份证号码", JYTApplication.getUser_2().getStudent_id_card()));
        childs.add(new ChildItem("科目二学时", "总学习：" + "0" + "学时"));
        childs.add(new ChildItem("科目二里程", "总学习：" + "0" + "km"));
        childs.add(new ChildItem("科目三学时", "总学习：" + "0" + "学时"));
        childs.add(new ChildItem("科目三里程", "总学习：" + "0" + "km"));
        Map<Integer, List<ChildItem>> children = new HashMap<Integer, List<ChildItem>>();
        children.put(0, childs);
        myAdapter = new MyExpandableListAdapter(getBaseContext(), groups, children);
    }

    /**
     * Needs initData to have run first, because it sets myAdapter; registers the list for context
     * menus.
     */
    private void initView() {
        listView.setGroupIndicator(null);
        listView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        registerForContextMenu(listView);
    }

    /**
     * Returning true consumes child clicks, so tapping a row has no further effect.
     */
    private void initEvents() {
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Adds no items of its own; the menu comes from the superclass.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * No item IDs are handled here; every selection goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

}
