/*
 * Receives WeChat pay callbacks. onCreate and onNewIntent pass the intent to the IWXAPI, which
 * calls onResp. setData then sets the shared JYTApplication.pay_success flag, shows a toast and
 * finishes the activity. If WX_APPID is empty, api stays null and no intent is handled.
 */
package com.obvelio.jyt_s.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.utils.Debug;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler {
	private final String TAG = "WXPayEntryActivity";

	private IWXAPI api;
	DialogFragment dialogFragment;
	private BaseResp baseResp;
	
	private TextView mTextView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!TextUtils.isEmpty(JYTApplication.WX_APPID)) {
			api = WXAPIFactory.createWXAPI(this, JYTApplication.WX_APPID);
			api.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent rather than the one from
		// onCreate.
		setIntent(intent);
		if (api != null) {
			api.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
		
	}
	@Override
	public void onResp(BaseResp resp) {
		Debug.Log(TAG, "onPayFinish, errCode = " + JSON.toJSONString(resp));
        baseResp = resp;
        setData(baseResp);
	}

    private void setData(BaseResp baseResp) {
    	// The flag is reset first, so every path except the success branch leaves it false.
    	JYTApplication.pay_success = false;
        if (baseResp != null) {
            // type 5: WeChat pay response
            if (baseResp.getType() == 5 && baseResp.errCode == 0) {
            	JYTApplication.pay_success = true;
				toastMsg("支付成功");
            } else {
				toastMsg("支付失败");
            }
        } else {
			toastMsg("支付失败");
        }
    	finish();
    }


	public void toastMsg(final String msg) {
		// The toast is posted on the UI thread and uses the application context, so it does not
		// depend on this activity, which finishes right after.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(JYTApplication.mApplication, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void showDialog(String mess) {
		dialogFragment = FragmentDialogUtil.showAlertDialog(this, "提示", mess,
				new AlertDialogFragment.AbDialogOnClickListener() {

					@Override
					public void onPositiveClick(DialogInterface dialog) {
						// Checking for null and then clearing the field keeps a second click from
						// dismissing the dialog twice.
						if (dialogFragment != null) {
							dialogFragment.dismiss();
							dialogFragment = null;
						}
					}

					@Override
					public void onNegativeClick(DialogInterface dialog) {
						if (dialogFragment != null) {
							dialogFragment.dismiss();
							dialogFragment = null;
						}
					}

				});
	}
}
