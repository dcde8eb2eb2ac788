/*
 * Common base for the app's activities, built on RxAppCompatActivity. onCreate registers the
 * activity with AtyContainer, reports app start to the push agent, keeps the screen on and may
 * make the status bar translucent. onDestroy clears input-method references and then unregisters
 * it. onResume and onPause forward to the analytics agent. Key events and options-menu callbacks
 * go to listeners a screen can install, and helpers cover typed view lookup, window dimming and
 * UI-thread toasts. The progress, error and leveled-toast hooks are empty here for subclasses to
 * fill in.
 */
package com.obvelio.jyt_s.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obvelio.jyt_s.AtyContainer;
import com.obvelio.jyt_s.JYTApplication;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Assigned to this in onCreate; it is null before then.
     */
    protected BaseActivity mBaseActivity;


    private OnChangeMenuListener onChangeMenuListener;


    public JYTApplication getJYTApplication(){
        return (JYTApplication) getApplication();
    }

    /**
     * 状态栏
     * 0：4.4及以上使用透明状态栏
     * 1：5.0及以上使用透明状态栏
     */
    protected int option = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtyContainer.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mBaseActivity = this;


        // option is read here, so a subclass must set it before super.onCreate, for example in a
        // field initializer. Values other than 0 or 1 leave the status bar unchanged.
        if (option == 0) {
            setVersion(Build.VERSION_CODES.KITKAT);
        } else if (option == 1) {
            setVersion(Build.VERSION_CODES.LOLLIPOP);
        }
    }

    /**
     * Adds FLAG_TRANSLUCENT_STATUS only when the device SDK is at least i. Example: option 1 on an
     * API 19 device changes nothing, while option 0 sets the flag.
     */
    private void setVersion(int i) {
        if (Build.VERSION.SDK_INT >= i) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Input-method references are cleared before the activity leaves the container.
        fixInputMethodManagerLeak(this);
        AtyContainer.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * The cast is unchecked. A wrong target type fails with ClassCastException where the result is
     * assigned, and an unknown id returns null.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V getViewById(int id) {
        return ((V) findViewById(id));
    }

    /**
     * @param act   当前Activity
     * @param alpha 透明度
     */
    public static void setBackgroundAlpha(Activity act, float alpha) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = alpha; // 1.0 完全不透明 0.0 完全透明
        // Only exactly 1f clears the dim flag; any other alpha, even 0.99f, dims what lies behind
        // the window.
        if (alpha == 1f) {
            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes take effect only once they are set back on the window.
        act.getWindow().setAttributes(lp);
    }


    /**
     * No-op hooks that subclasses may override.
     */
    public void showProgress(int resId) {
    }

    public void hideProgress(int resId) {

    }

    public void loadDataError(Throwable throwable, int error) {

    }

    public void toastMsg(int resId) {
        toastMsg(getString(resId));
    }

    /**
     * Posting through runOnUiThread lets callers on background threads show the toast. The
     * application context keeps the toast independent of this activity.
     */
    public void toastMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void toast(String msg, int level) {

    }

    private OnKeyUpListener mKeyUpListener;

    private OnKeyDownListener mKeyDownListener;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A listener returning true skips super because of the short-circuit. Returning false
        // still lets super handle the key.
        if (mKeyUpListener != null)
            return mKeyUpListener.onKeyUp(keyCode, event)
                    || super.onKeyUp(keyCode, event);
        return super.onKeyUp(keyCode, event);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyDownListener != null)
            return mKeyDownListener.onKeyDown(keyCode, event)
                    || super.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    public void setOnkeyDownListener(OnKeyDownListener keyDownListener) {
        this.mKeyDownListener = keyDownListener;
    }

    public void setOnkeyUpListener(OnKeyUpListener keyUpListener) {
        this.mKeyUpListener = keyUpListener;
    }

    /*菜单*/
    public interface OnChangeMenuListener{
        void onOptionsItemSelected(MenuItem item);

        void onMenuChange(Menu menu);
    }

    /**
     * invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, so the new
     * listener's onMenuChange runs at once.
     */
    public void setOnChangeMenuListener(OnChangeMenuListener onChangeMenuListener) {
        this.onChangeMenuListener = onChangeMenuListener;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While a listener is set, every item selection is reported as handled, whatever the
        // listener does with it.
        if (onChangeMenuListener!=null){
            onChangeMenuListener.onOptionsItemSelected(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the menu displayed after the listener has adjusted it.
        if (onChangeMenuListener!=null){
            onChangeMenuListener.onMenuChange(menu);
            return true;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public interface OnKeyUpListener {

        /**
         * @param keyCode
         * @param event
         * @return 是否已处理，为 true 时不再交给父类处理
         */
        boolean onKeyUp(int keyCode, KeyEvent event);
    }

    public interface OnKeyDownListener {

        /**
         * @param keyCode
         * @param event
         * @return 是否已处理，为 true 时不再交给父类处理
         */
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /**
     * 修复输入法泄漏的bug
     *
     * @param context 上下文
     */
    public static void fixInputMethodManagerLeak(Context context) {
        // The workaround runs only on API 19 through 22; on other versions the method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (context == null) {
                return;
            }
            //获取InputMethodManager服务
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }

            final String serverStr = "mServedView";

            // Private InputMethodManager fields are read by reflection. Each one that holds a view
            // from this context is set to null so the manager no longer refers to it.
            String[] fields = new String[]{"mCurRootView", serverStr, "mNextServedView"};
            Field field = null;
            Object fieldObj = null;
            for (int i = 0; i < fields.length; i++) {
                String filed = fields[i];
                try {
                    // A missing field throws NoSuchFieldException, which is caught and printed,
                    // and the loop goes on to the next name.
                    field = imm.getClass().getDeclaredField(filed);
                    if (field == null) {
                        return;
                    }
                    field.setAccessible(true);
                    fieldObj = field.get(imm);
                    // Null or non-View values are skipped. A View is cleared only when its context
                    // is this exact one.
                    if (fieldObj != null && fieldObj instanceof View) {
                        View fildView = (View) fieldObj;
                        if (fildView.getContext() == context) {
                            field.set(imm, null);
                        } else {
                            // A view from another context ends the whole method, so the remaining
                            // field names are not examined.
                            return;
                        }
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

    }

}
