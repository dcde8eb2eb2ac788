/*
 * Shows a list of customer-service contacts and acts on taps. init builds the list, with the QQ
 * numbers first and then the hotline and WeChat entries, which are read from string resources. It
 * then attaches MyAdapter, which fills each row and picks the row's action from its position. The
 * second-to-last row dials after a permission request, the last row opens a guide screen, and
 * every other row opens a QQ chat.
 */
package com.obvelio.jyt_s.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.Title;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class KeFuFragment extends BaseFragment
{
    RecyclerView recyclerView;
    /**
     * Order matters: the adapter picks each row's action by its distance from the end of this
     * list, so the phone entry must stay second-to-last and the WeChat entry last.
     */
    List<Title> mlist = new ArrayList<Title>();
    String[] QQs = new String[]{
            "100000001", "100000002"
    };

    private void initData() {
        for (int i = 0; i < QQs.length; i++) {
            mlist.add(new Title("QQ 客服", QQs[i], R.mipmap.ic_qq));
        }
        mlist.add(new Title("服务热线", getString(R.string.phone_kefu), R.mipmap.kefu_phone));
        mlist.add(new Title("微信客服", getString(R.string.weixin_kefu), R.mipmap.wechat));
    }

    @Override
    protected void init() {
        // Must run before the adapter is built, because the adapter is given this list.
        initData();
         recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        MyAdapter adapter = new MyAdapter(getActivity(),R.layout.kefu_item,mlist);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.kefu_fragment,null);
    }

    /**
     * 申请权限后打开拨号界面拨打客服电话
     * @param activity
     * @param phone
     */
    private static void callPhone(final Activity activity, final String phone) {
        final RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(aBoolean){
                            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            activity.startActivity(i);
                        }
                    }
                });
    }
    static class MyAdapter extends CommonAdapter<Title>
    {

        public MyAdapter(Context context, int layoutId, List<Title> list) {
            super(context, layoutId, list);
        }

        @Override
        protected void convert(ViewHolder holder, Title baen, final int position) {
            View item_mine = holder.getView(R.id.item_mine);
            TextView title = (TextView) holder.getView(R.id.tv_item_mine);
            // Row text, icon and number are all read from mDatas by position.
            Title mTitle = mDatas.get(position);
            title.setText(mTitle.getTitle());
            Drawable drawable = mContext.getResources().getDrawable(mDatas.get(position).getIcon());
            title.setCompoundDrawablesWithIntrinsicBounds(drawable,
                    null, null, null);
            ((TextView)holder.getView(R.id.number)).setText(mDatas.get(position).getDescre());
            item_mine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With two QQ numbers the list has 4 rows: position 2 (size minus 2) is the
                    // hotline, position 3 (size minus 1) is WeChat, and positions 0 and 1 open QQ.
                    if (position ==mDatas.size()-2) {

                        // The cast needs mContext to be an Activity; init passes getActivity()
                        // when it builds the adapter.
                        callPhone((Activity) mContext,mDatas.get(position).getDescre());
                    } else if(position ==mDatas.size()-1){
                        ZygoteActivity.startActivity(mContext, WeiXinGuideFragment.class.getName(),"微信客服指引");
                    }else{
                        //  打开QQ客服会话
                        try {
                            // The uin parameter carries the row's number. If no installed app
                            // handles this URI, startActivity throws and the toast is shown
                            // instead.
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mDatas.get(position).getDescre();
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mContext.startActivity(i);
                        }catch (Exception e){
                            Toast.makeText(mContext, "自动打开QQ失败，请确认已安装QQ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }
}
