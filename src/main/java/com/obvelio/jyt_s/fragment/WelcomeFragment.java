/*
 * Builds each guide page from its arguments: newInstance stores the whole URL array and the page
 * index, and init loads that URL's image with Picasso.
 */
package com.obvelio.jyt_s.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.WelcomeActivity;
import com.squareup.picasso.Picasso;

/**
 * One page of the first-run guide: shows its image; a tap on the last page opens the login
 * screen.
 */
public class WelcomeFragment extends BaseFragment {

    private static final String URLS = "urls";
    private static final String POSITION = "position";

    /**
     * Every page gets the full array so that it can tell whether it is the last one.
     */
    public static WelcomeFragment newInstance(String[] urls, int position) {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        args.putStringArray(URLS, urls);
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fragment_welcome, null);
    }

    @Override
    protected void init() {
        String[] urls = getArguments().getStringArray(URLS);
        int position = getArguments().getInt(POSITION);
        ImageView image = (ImageView) mRootView.findViewById(R.id.iv_welcome);
        Picasso.with(getActivity()).load(urls[position]).into(image);
        View start = mRootView.findViewById(R.id.btn_welcome_start);
        // For example, with 3 URLs only position 2 shows the start button; on other pages the
        // button keeps the layout's visibility. The host must be a WelcomeActivity, because the
        // tap casts to it.
        if (position == urls.length - 1) {
            start.setVisibility(View.VISIBLE);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((WelcomeActivity) getActivity()).redirectTo();
                }
            });
        }
    }
}
