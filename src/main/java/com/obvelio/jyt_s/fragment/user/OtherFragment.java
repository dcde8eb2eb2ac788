/*
 * Shows a single switch that turns the sign-in and sign-out module on or off, and stores the
 * choice through SPUtils under the key signout.
 */
package com.obvelio.jyt_s.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.utils.SPUtils;
import com.obvelio.jyt_s.view.ToggleButton2;

public class OtherFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_other,container,false);
        ToggleButton2 toggleButton2 =(ToggleButton2)v.findViewById(R.id.toggle_button);
        // The default 3 is odd, so a key that was never written shows the switch on.
        int signout = (int) SPUtils.get(getActivity(), "signout", 3);

        // Odd values mean on: a stored 1 gives on and a stored 0 gives off.
        toggleButton2.setToggleOn(signout%2==1?true:false);
        toggleButton2.setOnToggleChanged(new ToggleButton2.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    toastMsg("签到签退模块开启");
                    // Writes 1 or 0, so later reads follow the same odd/even rule.
                    SPUtils.put(getActivity(),"signout",1);
                }else{
                    toastMsg("签到签退模块关闭");
                    SPUtils.put(getActivity(),"signout",0);
                }
            }
        });

        return v;
    }
}
