/*
 * Shows a guide screen whose button copies the text of R.string.weixin_kefu to the clipboard and
 * then tries to launch an external app by its package and launcher activity. If that activity
 * cannot be started, a toast asks the user to open the app by hand.
 */
package com.obvelio.jyt_s.fragment.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.fragment.BaseFragment;

public class WeiXinGuideFragment extends BaseFragment {
    @BindView(R.id.btn_sure)
    TextView btn_sure;

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.weixin_guide_fragment, null);
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);

        // The text is copied before the launch, so it stays on the clipboard even when the launch
        // fails; a null ClipboardManager only skips the copy.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", getString(R.string.weixin_kefu));
        if (cmb != null) {
            cmb.setPrimaryClip(clipData);
        }

        // If the named component is not installed, starting it throws, and the catch reports the
        // failure with a toast.
        try {
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            toastMsg("自动打开微信失败，请确认已安装微信或手动打开");
        }
    }
}
