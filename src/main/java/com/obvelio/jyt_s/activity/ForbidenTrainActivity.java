/*
 * Dialog-styled activity for a training ban that offers contact with customer service. The
 * launchers put the body, the title and whether to show a cancel button into the intent. onCreate
 * sizes the window to its content, centres it and blocks outside-touch dismissal. It then reads
 * the extras before building the views that display them. Confirm opens KeFuFragment on top;
 * cancel, when shown, closes the dialog.
 */
package com.obvelio.jyt_s.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.fragment.user.KeFuFragment;

/**
 * 禁训dialog的提示
 */
public class ForbidenTrainActivity extends BaseActivity implements View.OnClickListener {

    private SpannableString bodyStr;
    private String titleStr;
    private boolean showNagetive = false;
    TextView tvMsg,tvTitle;
    Button postiveButton,negativeButton;

    /**
     * Finishes the dialog on any broadcast delivered to it, whatever its action.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-Activity context such as a service or
     * the application.
     */
    public static void startNewTask(Context context, SpannableString body, String title, boolean showNagetive) {
        Intent intent = new Intent(context, ForbidenTrainActivity.class);
        intent.putExtra("bodyStr", body);
        intent.putExtra("titleStr", title);
        intent.putExtra("showNagetive", showNagetive);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds no task flag, so context should be an Activity.
     */
    public static void startNormal(Context context, SpannableString body, String title, boolean showNagetive) {
        Intent intent = new Intent(context, ForbidenTrainActivity.class);
        intent.putExtra("bodyStr", body);
        intent.putExtra("titleStr", title);
        intent.putExtra("showNagetive", showNagetive);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forbid_dlg);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setFinishOnTouchOutside(false);
        // Must run first, because initView reads the fields that receiveParam fills.
        receiveParam();
        initView();
    }

    private void initView() {
        tvMsg = (TextView) findViewById(R.id.dialog_text);
        tvMsg.setText(bodyStr);
        tvTitle = (TextView) findViewById(R.id.dialog_title);
        tvTitle.setText(titleStr);
        postiveButton = (Button) findViewById(R.id.dialog_yes);
        negativeButton = (Button) findViewById(R.id.dialog_no);
        postiveButton.setText(new SpannableString("联系客服"));
        negativeButton.setText("取消");
        // Hidden unless showNagetive was true. While it is hidden, neither back, outside touch nor
        // confirm closes the dialog.
        negativeButton.setVisibility(showNagetive ? View.VISIBLE : View.GONE);
        postiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    private void receiveParam() {
        Intent intent = getIntent();
        bodyStr = (SpannableString) intent.getCharSequenceExtra("bodyStr");
        titleStr = intent.getStringExtra("titleStr");
        showNagetive = intent.getBooleanExtra("showNagetive", false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_no:
                finish();
                break;
            case R.id.dialog_yes:
                // Does not finish, so the dialog stays underneath and shows again once that page
                // is closed.
                ZygoteActivity.startActivity(this,KeFuFragment.class.getName(),"联系客服");
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

}
