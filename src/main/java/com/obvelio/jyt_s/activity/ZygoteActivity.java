/*
 * Generic host activity: static start helpers put a fragment class name, toolbar title and flags
 * into Intent extras, and onCreate creates that class by reflection and places it in
 * R.id.zygoteFrame. Both support-library and framework fragments are accepted: the first is
 * committed through commitFragment, the second through the framework FragmentManager. When
 * recreated with saved state, the fragment manager restores the fragment, so only the title is set
 * again. The static switchFrgment overloads let other code replace the content of the same frame.
 */
package com.obvelio.jyt_s.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.obvelio.jyt_s.R;

public class ZygoteActivity extends NormalActivity {


    /**
     * Extra keys shared by the start helpers and onCreate. A Bundle given to a helper is merged
     * after them with putExtras, so a bundle that uses one of these keys overrides the helper's
     * value.
     */
    public static final String CLASS_NAME = "className";
    public static final String TO_BACK_STACK = "tobackStack";
    public static final String TOOLBAR_TITLE = "ToolBarTitle";
    public static final String IS_FULL_SCREEN = "isFullScreen";
    public static final String WebUrl = "webUrl";

    /**
     * One of these two fields is set per launch, depending on which Fragment type the named class
     * extends.
     */
    private android.support.v4.app.Fragment mContentFragment;
    Fragment contentFragment;

    protected float halfScreenWith;
    private boolean tobackStack;
    private boolean isFullScreen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent0 = getIntent();
        if (intent0 != null) {
            // Read before super.onCreate, so the flag is already set while the base class's
            // onCreate runs.
            isFullScreen = intent0.getBooleanExtra(IS_FULL_SCREEN, false);
        }
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_zygote);

        Intent intent = getIntent();
        if (intent != null) {
            String className = getIntent().getStringExtra(CLASS_NAME);
            tobackStack = intent.getBooleanExtra(TO_BACK_STACK, false);
            // Only a first creation builds the fragment, because a saved state means the fragment
            // manager brings the old one back.
            if (savedInstanceState == null) {
                switchFrgment(className);
            } else {
                setToolbarTitle(intent.getStringExtra(TOOLBAR_TITLE));
            }
        }
        // The division is done in int before the value is stored as float: a width of 1081 gives
        // 540, stored as 540.0.
        halfScreenWith = getResources().getDisplayMetrics().widthPixels / 2;
    }


    private void switchFrgment(String className) {




        // The first try casts to the support Fragment. A framework Fragment throws
        // ClassCastException, and the retry casts to android.app.Fragment. A null or unknown name,
        // or a class that cannot be created with a no-argument constructor, fails both tries, so
        // no fragment is added and the errors are only printed.
        try {
            Class<?> fragmentClass = Class.forName(className);
            mContentFragment = (android.support.v4.app.Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Class<?> fragmentClass = Class.forName(className);
                contentFragment = (Fragment) fragmentClass.newInstance();
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }

        if (mContentFragment != null) {
            Intent intent = getIntent();
            if (intent != null) {
                // Every intent extra, including the class name and title keys, becomes the
                // fragment's arguments, so the fragment can read the bundle passed to the start
                // helper.
                mContentFragment.setArguments(intent.getExtras());
                setToolbarTitle(intent.getStringExtra(TOOLBAR_TITLE));
            }
            commit(mContentFragment, tobackStack);
        }else if (contentFragment != null){
            Intent intent = getIntent();
            if (intent != null) {
                contentFragment.setArguments(intent.getExtras());
                setToolbarTitle(intent.getStringExtra(TOOLBAR_TITLE));
            }
            commit2(contentFragment, tobackStack);

        }


    }

    /**
     * Replaces the frame with a framework fragment, adding an unnamed back-stack entry when
     * requested.
     */
    private void commit2(Fragment fragment, boolean tobackStack) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if (tobackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.zygoteFrame, fragment).commit();
    }


    /**
     * Delegates to commitFragment with the same frame and a null back-stack name.
     */
    private void commit(android.support.v4.app.Fragment fragment, boolean tobackStack) {
        commitFragment(R.id.zygoteFrame, fragment, tobackStack, null);
    }

    public static void switchFrgment(FragmentManager fm, android.support.v4.app.Fragment fragment, boolean tobackStack) {

        switchFrgment(fm, fragment, tobackStack, null);
    }

    /**
     * Replaces the frame through the given manager. When tobackStack is true, the transaction
     * joins the back stack under stackname, so Back undoes the replacement.
     */
    public static void switchFrgment(FragmentManager fm, android.support.v4.app.Fragment fragment, boolean tobackStack, String stackname) {
        android.support.v4.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (tobackStack) {
            fragmentTransaction.addToBackStack(stackname);
        }
        fragmentTransaction.replace(R.id.zygoteFrame, fragment).commit();
    }


    /**
     * The convenience overloads default the title to empty and both flags to false.
     */
    public static void startActivity(Context context, String className) {

        startActivity(context, className, "");
    }

    public static void startActivity(Context context, String className, String toolbarTitle) {

        startActivity(context, className, toolbarTitle, false, false);
    }

    public static void startActivity(Context context, String className, String toolbarTitle, boolean isClear) {

        startActivity(context, className, toolbarTitle, false, false, null, isClear);
    }

    public static void startActivityForResult(Context context, int requestCode, String className, String toolbarTitle) {
        startActivityForResult(context, requestCode, className, toolbarTitle, false, false, null);

    }

    /**
     * Uses request code 0.
     */
    public static void startActivityForResult(Context context, String className, String toolbarTitle) {
        startActivityForResult(context, 0, className, toolbarTitle);
    }

    public static void startActivity(Context context, String className, String toolbarTitle, boolean isFullScreen, boolean tobackStack) {
        startActivity(context, className, toolbarTitle, isFullScreen, tobackStack, null);
    }

    public static void startActivity(Context context, String className, String toolbarTitle, Bundle bundle) {
        startActivity(context, className, toolbarTitle, false, false, bundle);
    }

    /**
     * Builds the launch intent from the four extras and merges the optional bundle last.
     */
    public static void startActivity(Context context, String className, String toolbarTitle, boolean isFullScreen, boolean tobackStack, Bundle bundle) {

        Intent intent = new Intent(context, ZygoteActivity.class);

        intent.putExtra(CLASS_NAME, className);
        intent.putExtra(TOOLBAR_TITLE, toolbarTitle);
        intent.putExtra(IS_FULL_SCREEN, isFullScreen);
        intent.putExtra(TO_BACK_STACK, tobackStack);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        context.startActivity(intent);

    }

    public static void startActivity(Context context, String className, String toolbarTitle, boolean isFullScreen,
                                     boolean tobackStack, Bundle bundle, boolean isClear) {

        Intent intent = new Intent(context, ZygoteActivity.class);

        intent.putExtra(CLASS_NAME, className);
        intent.putExtra(TOOLBAR_TITLE, toolbarTitle);
        intent.putExtra(IS_FULL_SCREEN, isFullScreen);
        intent.putExtra(TO_BACK_STACK, tobackStack);

        // setFlags replaces any earlier flags with FLAG_ACTIVITY_CLEAR_TOP, so activities above an
        // existing instance in the task are closed.
        if (isClear) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        context.startActivity(intent);

    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity, so passing a non-Activity context throws ClassCastException
     * instead of launching.
     */
    public static void startActivityForResult(Context context, int requestCode, String className, String toolbarTitle, boolean isFullScreen, boolean tobackStack, Bundle bundle) {
        Intent intent = new Intent(context, ZygoteActivity.class);

        intent.putExtra(CLASS_NAME, className);
        intent.putExtra(TOOLBAR_TITLE, toolbarTitle);
        intent.putExtra(IS_FULL_SCREEN, isFullScreen);
        intent.putExtra(TO_BACK_STACK, tobackStack);

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startActivityFormFragment(FragmentActivity context, android.support.v4.app.Fragment fragment, int requestCode, String className, String toolbarTitle) {

        startActivityFormFragment(context, fragment, requestCode, className, toolbarTitle, false, false);
    }

    /**
     * startActivityFromFragment routes the result to the given fragment. This path takes no
     * bundle, so only the four standard extras are sent.
     */
    public static void startActivityFormFragment(FragmentActivity context, android.support.v4.app.Fragment fragment, int requestCode, String className, String toolbarTitle, boolean isFullScreen, boolean tobackStack) {
        Intent intent = new Intent(context, ZygoteActivity.class);

        intent.putExtra(CLASS_NAME, className);
        intent.putExtra(TOOLBAR_TITLE, toolbarTitle);
        intent.putExtra(IS_FULL_SCREEN, isFullScreen);
        intent.putExtra(TO_BACK_STACK, tobackStack);
        context.startActivityFromFragment(fragment, intent, requestCode);
    }

}
