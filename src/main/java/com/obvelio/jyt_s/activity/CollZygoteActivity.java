/*
 * Hosts any fragment named by its class name inside the collapsing-toolbar screen. The static
 * launchers pack the class name, toolbar title, full-screen and back-stack flags, and an optional
 * bundle into an Intent. onCreate reads these back and, on first creation, builds the fragment by
 * reflection. It passes the fragment every extra as its arguments, sets the title and commits the
 * fragment into R.id.zygoteFrame. The launch variants differ in their defaults and in whether a
 * result goes back to an activity or to a fragment.
 */
package com.obvelio.jyt_s.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;

import com.obvelio.jyt_s.R;

public class CollZygoteActivity extends CollapsingActivity {
    public static final String CLASS_NAME = "className";
    public static final String TOOLBAR_TITLE = "ToolBarTitle";
    public static final String IS_FULL_SCREEN = "isFullScreen";
    public static final String TO_BACK_STACK = "tobackStack";
    public static final String WebUrl = "webUrl";
    private Fragment mContentFragment;
    protected float halfScreenWith;

    private boolean isFullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            isFullScreen = intent.getBooleanExtra(IS_FULL_SCREEN, false);
        }
        super.onCreate(savedInstanceState);
        // Replaces whatever contentFrame holds with the zygote layout before any fragment is
        // committed below.
        setBaseContentView(R.layout.activity_zygote);
        if (intent != null) {
            // 用类名获取要显示的fragment
            String clasName = intent.getStringExtra(CLASS_NAME);
            // Must be set before switchFrgment, which commits with this flag; it is false when the
            // extra is absent.
            mToBackStack = intent.getBooleanExtra(TO_BACK_STACK, false);
            // Runs only on first creation; on recreation the fragment manager restores the fragment.
            if (savedInstanceState == null) {
                switchFrgment(clasName);
            } else {
                // On recreation switchFrgment is skipped, so the title it would have set is
                // applied here from the same extra.
                setToolbarTitle(intent.getStringExtra(TOOLBAR_TITLE));
            }
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // widthPixels / 2 is integer division before the result is widened to float, so a width of
        // 1081 gives 540.0.
        halfScreenWith = dm.widthPixels / 2;
    }

    public FloatingActionButton getFl() {
        return mFab_submit1;
    }

    /**
     * Needs the fully qualified name of a Fragment subclass with a public no-arg constructor. Any
     * failure is caught and printed, and mContentFragment then stays null so nothing is committed.
     * Failures include a null or unknown name, a class that is not a Fragment (ClassCastException)
     * or a failing constructor.
     */
    private void switchFrgment(String className) {
        try {
            mContentFragment = (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mContentFragment != null) {
            // The arguments are the whole extras bundle, so the fragment also sees className,
            // ToolBarTitle and both flags next to any caller bundle.
            Intent intent = getIntent();
            if (intent != null) {
                //给fragment传参
                mContentFragment.setArguments(intent.getExtras());
                //设置toolbar标题
                setToolbarTitle(intent.getStringExtra(TOOLBAR_TITLE));
            }
            // commit() is asynchronous; the fragment attaches after this call returns.
            commit(mContentFragment, mToBackStack);
        }
    }

    private void commit(Fragment fragment, boolean tobackStack) {
        commitFragment(R.id.zygoteFrame, fragment, tobackStack, null);
    }

    /**
     * The container is still R.id.zygoteFrame, so this only works with a manager whose host shows
     * that view.
     */
    public static void switchFrgment(FragmentManager manager, Fragment fragment, boolean tobackStack) {
        switchFrgment(manager, fragment, tobackStack, null);
    }

    /**
     * name labels the back-stack entry, not the fragment tag. Without tobackStack, Back cannot
     * undo the replacement.
     */
    public static void switchFrgment(FragmentManager manager, Fragment fragment, boolean tobackStack, String name) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (tobackStack) {
            transaction.addToBackStack(name);
        }
        transaction.replace(R.id.zygoteFrame, fragment).commit();
    }

    public static void startActivity(Context mActivity, String clasName) {
        startActivity(mActivity, clasName, "");
    }

    public static void startActivity(Context mActivity, String clasName, String title) {
        startActivity(mActivity, clasName, title, false, false);
    }

    /**
     * context is cast to Activity further down, so an application or service context throws
     * ClassCastException.
     */
    public static void startActivityForResult(Context context, int requestCode, String clasName, String title) {
        startActivityForResult(context, requestCode, clasName, title, false, false, null);
    }

    public static void startActivityForResult(Context context, String clasName, String title) {
        startActivityForResult(context, 0, clasName, title);
    }


    public static void startActivity(Context context, String clasName, String title, boolean isFullScreen, boolean tobackStack) {
        startActivity(context, clasName, title, isFullScreen, tobackStack, null);
    }


    public static void startActivity(Context context, String clasName, String title, Bundle bundle) {
        startActivity(context, clasName, title, false, false, bundle);
    }

    /**
     * The caller's bundle is added after the fixed keys, so a bundle entry named className,
     * ToolBarTitle, isFullScreen or tobackStack overrides the parameter value.
     */
    public static void startActivity(Context context, String clasName, String title, boolean isFullScreen, boolean tobackStack, Bundle bundle) {
        Intent intent = new Intent(context, CollZygoteActivity.class);
        intent.putExtra(CLASS_NAME, clasName);
        intent.putExtra(TOOLBAR_TITLE, title);
        intent.putExtra(IS_FULL_SCREEN, isFullScreen);
        intent.putExtra(TO_BACK_STACK, tobackStack);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void startActivityForResult(Context context, int requestCode, String clasName, String title, boolean isFullScreen, boolean tobackStack, Bundle bundle) {
        Intent intent = new Intent(context, CollZygoteActivity.class);
        intent.putExtra(CLASS_NAME, clasName);
        intent.putExtra(TOOLBAR_TITLE, title);
        intent.putExtra(IS_FULL_SCREEN, isFullScreen);
        intent.putExtra(TO_BACK_STACK, tobackStack);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The result is delivered to the fragment's onActivityResult through
     * startActivityFromFragment. The support library requires requestCode to fit in its lower 16
     * bits. This path carries no extra bundle.
     */
    public static void startActivityFormFragment(FragmentActivity context, Fragment fragment, int requestCode, String clasName, String title) {
        startActivityFormFragment(context, fragment, requestCode, clasName, title, false, false);
    }


    public static void startActivityFormFragment(FragmentActivity context, Fragment fragment, int requestCode, String clasName, String title, boolean isFullScreen, boolean tobackStack) {
        Intent intent = new Intent(context, CollZygoteActivity.class);
        intent.putExtra(CLASS_NAME, clasName);
        intent.putExtra(TOOLBAR_TITLE, title);
        intent.putExtra(IS_FULL_SCREEN, isFullScreen);
        intent.putExtra(TO_BACK_STACK, tobackStack);
        context.startActivityFromFragment(fragment, intent, requestCode);
    }

    /**
     * Filled from the TO_BACK_STACK extra in onCreate before the first commit.
     */
    private boolean mToBackStack;
}
