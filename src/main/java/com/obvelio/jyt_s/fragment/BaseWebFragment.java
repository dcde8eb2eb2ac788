package com.obvelio.jyt_s.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;

/**
 * A page shown in a WebView: the argument webUrl is loaded; mTitleTime above it is for screens
 * that count study time.
 */
public class BaseWebFragment extends BaseFragment {

    protected TextView mTitleTime;
    protected WebView mWebView;

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fragment_base_web, null);
    }

    @Override
    protected void init() {
        mTitleTime = (TextView) mRootView.findViewById(R.id.tv_title_time);
        mWebView = (WebView) mRootView.findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getArguments().getString(ZygoteActivity.WebUrl));
    }

    @Override
    public void onDestroyView() {
        mWebView.destroy();
        super.onDestroyView();
    }
}
