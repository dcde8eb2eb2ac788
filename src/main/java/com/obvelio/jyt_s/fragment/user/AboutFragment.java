/*
 * Shows an about screen with the installed app's version name followed by the zone name of the
 * city that JYTApplication returns for a fixed id. onCreateView inflates the layout and passes it
 * to initView, which gets package info through getPackageInfo and sets the label text.
 */
package com.obvelio.jyt_s.fragment.user;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.fragment.BaseFragment;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment framework attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        PackageInfo packageInfo = getPackageInfo(getActivity());

        TextView tv_version = (TextView) view.findViewById(R.id.v_name);
        String pkg = packageInfo.applicationInfo.packageName;
        // The label reads the versionName, a space, then the zone name; for example, a versionName
        // of 1.2 gives "1.2 " followed by the zone name.
        tv_version.setText(packageInfo.versionName + " " + JYTApplication.getCityById("120100").getZone_name());

        TextView tv = (TextView) view.findViewById(R.id.web);
    }

    /**
     * The switch has only a default branch, so every package name leads to the empty string set
     * before it.
     */
    private String getCityNameByPkg(String pkg) {
        String cityName = "";
        switch (pkg) {
            default:
                break;
        }

        return cityName;
    }

    public PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        // Any exception from the lookup is printed and swallowed, so the method returns null when
        // the package info can't be read.
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", "http://www.company.example/");
    }

    @Override
    protected View inflateView() {
        return null;
    }

    @Override
    protected void init() {

    }
}
