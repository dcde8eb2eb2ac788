/*
 * Shows the payment screen for a study record: coach name, school, total price, a WeChat or Alipay
 * choice and a confirm button. The radio group keeps payType in step with the checked button. The
 * confirm button opens a notice dialog whose confirm action finishes the hosting activity. The
 * order helpers post a SubmitOrder request with type 1 for WeChat or 0 for Alipay and act on the
 * returned Order. The WeChat path builds a PayReq for the WeChat client. The Alipay path appends
 * the signature, runs PayTask on a worker thread and passes the result string to MyHandler, which
 * shows a toast or opens AlipayEntryActivity.
 */
package com.obvelio.jyt_s.fragment.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.alipay.PayResult;
import com.obvelio.jyt_s.bean.dataBean.Order;
import com.obvelio.jyt_s.bean.dataBean.StudyRecord;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.SubmitOrder;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.Constans;
import com.obvelio.jyt_s.utils.Debug;
import com.obvelio.jyt_s.wxapi.AlipayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class PayFragment extends BaseFragment {

    TextView    mTvName;
    TextView mTvSchool;
    RadioButton mRb1;
    RadioButton mRb2;

    RadioGroup mRgPay;
    Button mBtnCommit;
    StudyRecord mStudyRecord;
    /**
     * Created during field initialisation, so it handles messages on the looper of the thread that
     * constructs the fragment; payByzhifubao's worker thread posts the Alipay result here.
     */
    private Handler mHandler = new MyHandler(getActivity());

    @Override
    protected void init() {
        // The arguments must hold the record under STUDYRECODE.
        mStudyRecord = (StudyRecord) getArguments().getSerializable(Constans.STUDYRECODE);
        // The price is concatenated as returned, e.g. a total of 120 gives the text 确认支付120元.
        mBtnCommit.setText("确认支付"+mStudyRecord.getTotalPrice()+"元");
        mTvName.setText(mStudyRecord.getCoachName()+"-"+"学车培训费");
        mTvSchool.setText(mStudyRecord.getShortname());
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instead of placing an order, the button shows a notice dialog; its positive
                // button finishes the hosting activity and the negative one does nothing.
                FragmentDialogUtil.showAlertDialog(getActivity(), "温馨提示", "当前还未开通支付功能,请勿再次支付", "确定", null, false, new AlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        getActivity().finish();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {

                    }
                });
            }
        });
        mRgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids map to payType: rb_1 to WEIXIN (0) and rb_2 to ALIBABA (1); any
                // other id leaves it unchanged.
                switch (checkedId) {
                    case R.id.rb_1:
                        payType = WEIXIN;
                        break;
                    case R.id.rb_2:
                        payType = ALIBABA;
                        break;
                }
            }
        });
        // Checking rb_1 after the listener is registered runs the listener once, so payType is set
        // to WEIXIN by the same path a user tap takes.
        mRb1.setChecked(true);
    }

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fragment_pay_zhifu, null);
    }

    /**
     * Starts at 0, which equals WEIXIN, matching the button checked at the end of init.
     */
    private int     payType          = 0;

    private final int ALIBABA =1;
    private final int WEIXIN =0;

    boolean payCallback;
    /**
     * 提交订单，请求下单，并进行微信支付
     *
     */
    private void submitWinxinOrder(String trainRecordIds) {
        // Cleared before the request; only the branch that reaches sendReq sets it to true again.
        JYTApplication.pay_success=false;
        User user = JYTApplication.getUser_2();
        // Without a logged-in user no order is submitted.
        if(user==null){
            toastMsg("未检查到用户信息");
            return;
        }
        SubmitOrder so = new SubmitOrder();
        so.setBaseUrl(JYTApplication.getMusercity().getService_url());
        so.setResId(user.getResId());
        so.setTrainRecordIds(trainRecordIds);
        so.setUmeng_Student_Alias(user.getUserName());
        // Type 1 asks the server for a WeChat order; the Alipay path sends 0.
        so.setType(1);
        HttpApis.httpPost(so, this, new ProgressSubscriber<Order>(getActivity()) {

            @Override
            public void onNext(Order order) {
                JYTApplication.logE("mSubmitOrder,submitWinxinOrder", order);
                // A null Order stops here with a server-error toast.
                if (order == null) {
                    toastMsg("服务器异常,稍后重试");
                    return;
                }
                // The API object is created with the app id from the order, so the server decides
                // which WeChat app receives the request.
                final IWXAPI msgApi = WXAPIFactory.createWXAPI(JYTApplication.mApplication, order.getAppid(), false);
                JYTApplication.logE("msgApi, ", msgApi);
                // Each failed check gets its own toast: failed registration, a missing client, or
                // a client whose supported API level is below the pay minimum.
                if (msgApi.registerApp(order.getAppid())) {
                    if (msgApi.isWXAppInstalled()) {
                        if (msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
                            PayReq req = new PayReq();
                            // The app id is kept application-wide before the request is sent.
                            JYTApplication.WX_APPID = order.getAppid();
                            req.appId = order.getAppid();
                            req.partnerId = order.getPartnerid();
                            req.prepayId = order.getPrepayid();
                            req.nonceStr = order.getNoncestr();
                            req.timeStamp = order.getTimestamp();
                            req.packageValue = order.getPackage();
                            req.sign = order.getSign();
                            // The PayReq fields are copied one to one from the server's Order,
                            // including its signature, so nothing is signed on the device.
                            boolean b = msgApi.sendReq(req);
                            JYTApplication.logE("req, ", req);
                            JYTApplication.logE("b, ", b);
                            JYTApplication.pay_success = true;
                        } else {
                            toastMsg("微信客户端版本过低");
                        }
                    } else {
                        toastMsg("请先安装微信客户端");
                    }
                } else {
                    toastMsg("申请微信支付失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE("mSubmitOrder,submitWinxinOrder", e);
            }
        });
    }

    /**
     * 提交订单，请求下单，并进行支付宝支付
     *
     */
    private void submitAlipayOrder(String trainRecordIds) {
        // Unlike the WeChat path, a missing user returns without a toast.
        User user = JYTApplication.getUser_2();
        if (user == null) {
            return;
        }
        SubmitOrder so = new SubmitOrder();
        so.setBaseUrl(JYTApplication.getMusercity().getService_url());
        so.setResId(user.getResId());
        so.setTrainRecordIds(trainRecordIds);
        so.setUmeng_Student_Alias(user.getUserName());
        so.setType(0);
        HttpApis.httpPost(so, this, new ProgressSubscriber<Order>(getActivity(), "正在加载..") {

            @Override
            public void onNext(Order order) {
                JYTApplication.logE(order);
                if (order != null) {
                    // A non-null Order goes on to payByzhifubao; a null one gets the server-error
                    // toast.
                    payByzhifubao(order);
                } else {
                    toastMsg("服务器异常,稍后重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE(e);
            }
        });
    }


    /**
     * 拼接签名后的订单信息，在后台线程调起支付宝支付
     */
    private void payByzhifubao(Order order) {
        // The server-signed string is URL-encoded in UTF-8; if encoding threw, the unencoded
        // signature would be kept.
        String signBase = order.getAlipaySignString();
        String sign = signBase;
        try {
            sign = URLEncoder.encode(signBase, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Example: order info a=1 with signature x+y/ becomes a=1&sign="x%2By%2F"&sign_type="RSA".
        final String orderInfo = order.getOrderInfo() + "&" + "sign=" + "\"" + sign + "\"" + "&" + getSignType();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(getActivity());
                // PayTask.pay blocks until the Alipay flow ends and returns its result string;
                // true asks the SDK to show its loading indicator.
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                // The result is handed to mHandler so it is handled on the handler's thread rather
                // than on the worker.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message code that ties the worker's result to its case in MyHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        /**
         * WeakReference to the hosting activity.
         */
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG is handled; other message codes are ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult is built from the raw result string that the worker passed in
                    // msg.obj.
                    PayResult payResult = new PayResult((String) msg.obj);
                    Debug.Log("payment", JSON.toJSONString(payResult));
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        alipayCallback(payResult);

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            toastMsg("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            toastMsg("支付失败");
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 此处的结果只能作为支付展示使用，无法作为支付成功与否的依据
     */
    private void alipayCallback(final PayResult payResult) {
        // Opens AlipayEntryActivity from the hosting activity and passes the parsed result under
        // the key payResult.
        Intent intent =new Intent(getActivity(), AlipayEntryActivity.class);
        Bundle bundle =new Bundle();
        bundle.putSerializable("payResult",payResult);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        // Appended last to the order string, giving sign_type="RSA" with the quotes kept.
        String getSignType = "sign_type=" + "\"" + "RSA" + "\"";
        return getSignType;
    }
}
