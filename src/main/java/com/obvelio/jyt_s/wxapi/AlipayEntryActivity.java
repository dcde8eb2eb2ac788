/*
 * Shows the Alipay payment result screen: it reads a serialized PayResult from the launching
 * intent, sets up the views, then parses the result string into key/value pairs to fill in the
 * amount, order number and subject. The pay time shown is the device's current time, not a value
 * from the result. The "完成" menu item, any key press and the back button all end by calling
 * finish().
 */
package com.obvelio.jyt_s.wxapi;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.activity.NormalActivity;
import com.obvelio.jyt_s.alipay.PayResult;
import com.obvelio.jyt_s.utils.DateUtil;
import com.obvelio.jyt_s.utils.DensityUtil;
import com.obvelio.jyt_s.utils.textdrawable.TextDrawable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AlipayEntryActivity extends NormalActivity {

    TextView payMoney,payStatus,payName,payTime,orderNo,shopName;

    private TextDrawable.IBuilder mDrawableBuilder = TextDrawable.builder().round();

    PayResult payResult;
    public static final String PayResult = "payResult";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBaseContentView(R.layout.weixin_pay_result);
        // getExtras() must not be null here, or this line throws; the extra is looked up under the
        // constant string "payResult".
        payResult=(PayResult)getIntent().getExtras().getSerializable(PayResult);
        setToolbarTitle("支付宝支付结果");
        initView();
        setOnChangeMenuListener(new BaseActivity.OnChangeMenuListener() {
            @Override
            public void onOptionsItemSelected(MenuItem item) {
                    // The item id is not checked, so any selected menu item closes the screen.
                    commentFragment();
            }
            @Override
            public void onMenuChange(Menu menu) {
                menu.clear();
                menu.add(0, 1, 100, "完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        });
        parseResult();
        // Every key press finishes the activity and returns true, so no key reaches the default
        // handling.
        setOnkeyDownListener(new BaseActivity.OnKeyDownListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                commentFragment();
                return true;
            }
        });
    }


    @Override
    public void onBackPressed() {
        commentFragment();
        super.onBackPressed();
    }

    private void commentFragment(){
        finish();
    }

    private void initView(){
        payStatus = (TextView)findViewById(R.id.payStatus);

        // The check mark is drawn as a round green TextDrawable. setCompoundDrawables only uses
        // bounds that are already set, so setBounds must come first or the icon has no size.
        TextDrawable drawable = mDrawableBuilder.build(String.valueOf('\u221A'), Color.parseColor("#ff58ad52"));
        int borderWidth = DensityUtil.dip2px(this, 30.0F);
        drawable.setBounds(0, 0, borderWidth, borderWidth);
        payStatus.setCompoundDrawables(drawable, null, null, null);

        payMoney = (TextView)findViewById(R.id.payMoney);
        payTime = (TextView)findViewById(R.id.payTime);
        orderNo = (TextView)findViewById(R.id.orderNo);
        shopName = (TextView)findViewById(R.id.shopName);
        payName = (TextView)findViewById(R.id.payName);
    }

    private void parseResult(){
        // parseResult runs after initView, so every TextView field is already assigned when this
        // method writes to it.
        if(payResult==null)return;
        String result = payResult.getResult();
        final Map<String, String> map = new HashMap<String, String>();
        //key=value&key=value&key=value
        String[] vals= result.split("&");
        for(int i=0;i<vals.length;i++)
        {
            // Only pairs that split into exactly two parts are kept. A value containing "=" splits
            // into more parts, and "key=" splits into just ["key"], so both are dropped. For
            // example, total_fee="0.01" gives ["total_fee", "\"0.01\""].
            String[] kv=vals[i].split("=");
            if(kv.length==2)
            {
                map.put(kv[0], kv[1]);
            }
        }

        if(null!=map.get("total_fee")){
         // The quotes are stripped before display, so "\"0.01\"" is shown as "￥0.01".
         payMoney.setText("￥"+map.get("total_fee").replace("\"",""));
        }

        if(null!=map.get("out_trade_no")){
            orderNo.setText(map.get("out_trade_no").replace("\"",""));
        }

        payTime.setText(DateUtil.parseDate2(new Date()));

        // The subject fills both the shop name and the pay name fields.
        if(null!=map.get("subject")){
            shopName.setText(map.get("subject").replace("\"",""));
            payName.setText(map.get("subject").replace("\"",""));
        }
    }
}
