/*
 * Lists stored push notifications, newest first, for the logged-in user's alias, or for an empty
 * alias when no user is logged in, with an empty-state view when there are none. Each onResume
 * reloads them on a background AsyncTask and refills umengNotiList, the list passed to the
 * adapter's constructor, before notifying the adapter. A tap marks an item read and opens
 * NotificationDetailsFragment, a long press deletes one item, and the toolbar delete item,
 * installed once data exists, wipes all items for the alias. The static isShow flag tells the
 * details page whether this screen is open.
 */
package com.obvelio.jyt_s.umeng;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.base.BaseAdapterHelper;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.activity.NormalActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.UmengNoti;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.utils.DateUtil;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class NotificationActivity extends NormalActivity implements MultiItemTypeAdapter.OnItemClickListener{
    private RecyclerView mListView;
    NotificationAdapter adapter;
    /** 消息列表是否显示 */
    public static boolean isShow;
    List<UmengNoti> umengNotiList = new ArrayList<>();
    /**
     * Index of the last tapped item; findData scrolls back to it after reloading, so returning
     * from the details page keeps the place.
     */
    private int position;
    View empty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.fragment_notification);
        adapter = new NotificationAdapter(this,R.layout.item_notification,umengNotiList);
        setToolbarTitle("消息中心");
        mListView = (RecyclerView) findViewById(R.id.listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(linearLayoutManager);
        mListView.setHasFixedSize(true);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        isShow = true;
        empty = (View) findViewById(R.id.empty);
    }
    /**
     * Installed only after a non-empty load; menu is captured in onMenuChange and cleared after a
     * confirmed wipe so the delete icon disappears.
     */
    private void menuListener(){
        setOnChangeMenuListener(new BaseActivity.OnChangeMenuListener() {
            private Menu menu;
            @Override
            public void onOptionsItemSelected(MenuItem item) {
                showAlertDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same listener serves both buttons, so only the positive button
                        // deletes; the alias choice matches the one findData queries with.
                        if (which == DialogInterface.BUTTON_POSITIVE){
                            User user = JYTApplication.getUser_2();
                            if (user == null) {
                                DbManager.getInstance().clearUmengNoti("");
                            }else {
                                DbManager.getInstance().clearUmengNoti(user.getUserName());
                            }

                            clear();
                            menu.clear();
                        }
                    }
                });
            }

            @Override
            public void onMenuChange(Menu menu) {
                this.menu = menu;
                menu.clear();
                    // Item id 1, order 100, always shown as a toolbar icon; the menu.clear just
                    // before it keeps repeated calls from adding duplicates.
                    MenuItem menuItem1 = menu.add(Menu.NONE, 1, 100, "删除");
                    menuItem1.setIcon(R.mipmap.ic_delete_w);
                    menuItem1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        });
    }
    /**
     *  列表为空时的操作
     */
    void clear(){
        umengNotiList.clear();
        adapter.notifyDataSetChanged();
        if (empty.getVisibility()!= View.VISIBLE) {
            empty.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }
    void showListView(){
        if (empty.getVisibility()!= View.GONE) {
            empty.setVisibility(View.GONE);
        }
        if (!(mListView.getVisibility() == View.VISIBLE)) {
            mListView.setVisibility(View.VISIBLE);
        }
    }
    public void showAlertDialog (DialogInterface.OnClickListener onClickListener){
        TextView inflate = new TextView(this);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate.setPadding(15, 15, 15, 15);
        inflate.setTextSize(16);
        inflate.setTextColor(getResources().getColor(R.color.text_thin));
        inflate.setText("\t\t确定删除消息中心所有的消息?");
        // Non-cancelable, so the dialog closes only through one of its two buttons, both routed to
        // the caller's listener.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(inflate).setTitle("提示").setCancelable(false)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", onClickListener)
                .create();
        dialog.show();
    }
    /**
     * The inflated view starts GONE and is added to the ListView's parent so it has a place in the
     * layout; the ListView shows it when its adapter is empty, and the parent must be a ViewGroup.
     */
    public void initEmpty(ListView mListview) {
        ViewGroup inflate = (ViewGroup) View.inflate(this, R.layout.empty_layout, null);
        ViewGroup.LayoutParams layoutparams = new ViewGroup.
                LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.MATCH_PARENT);
        inflate.setLayoutParams(layoutparams);
        inflate.setVisibility(View.GONE);
        mListview.setEmptyView(inflate);
        ViewGroup parent = (ViewGroup) mListview.getParent();
        parent.addView(inflate);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes database changes made while another screen was in front
        // show up here.
        findData();
    }

    private void findData() {
        User user = JYTApplication.getUser_2();
        // The alias is resolved on the main thread and passed as params[0]: the user's name, or an
        // empty string when no user is logged in.
        new AsyncTask<String, Void, List<UmengNoti>>() {
            @Override
            protected List<UmengNoti> doInBackground(String... params) {
                List<UmengNoti> list = DbManager.getInstance().findUmengNotiByAlias(params[0]);
                return list;
            }

            @Override
            protected void onPostExecute(List<UmengNoti> list) {
                if (list.size()>0) {
                    menuListener();
                }
                umengNotiList.clear();
                // Sorts descending by comparing insert_time strings, which follows time order only
                // when the stored timestamps have the same number of digits.
                Collections.sort(list, new Comparator<UmengNoti>() {
                    @Override
                    public int compare(UmengNoti lhs, UmengNoti rhs) {
                        return -lhs.getInsert_time().compareTo(rhs.getInsert_time());
                    }
                });
                umengNotiList.addAll(list);
                adapter.notifyDataSetChanged();
                // Non-empty data restores the last tapped position and shows the list; otherwise
                // the empty view replaces it.
                if (adapter.getData().size()>0){
                    mListView.scrollToPosition(position);
                    showListView();
                }else
                    clear();
            }
        }.execute(user==null?"":user.getUserName());
    }
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        this.position = position;
        UmengNoti umengNoti = adapter.getDatas().get(position);
        // Read state is saved before navigating so the row shows grey text without the red dot
        // after the reload in onResume.
        umengNoti.setOn_click(true);
        DbManager.getInstance().updateUmengNotiByClick(umengNoti);
        Bundle bundle = new Bundle();
        // FromActivity = true tells the details page not to replace back navigation, since this
        // list stays underneath.
        bundle.putBoolean(NotificationDetailsFragment.FromActivity, true);//用于详情页点返回键判断
        bundle.putSerializable(NotificationDetailsFragment.UmengDetailsKey, umengNoti);
        ZygoteActivity.startActivity(this, NotificationDetailsFragment.class.getName(),"消息详情",false, false, bundle);
    }


    /**
     * Deletion happens only on the positive button and is followed by a fresh load from the
     * database; returning true reports the long press as handled.
     */
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        final UmengNoti umengNoti = adapter.getDatas().get(position);
        FragmentDialogUtil.showAlertDialog(this, "提示", "确定删除当前消息?", new AlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                DbManager.getInstance().deleteUmengNoti(umengNoti);
                findData();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
            }
        });
        return true;
    }
    /**
     * Binds each UmengNoti row; the ViewHolder overload overrides CommonAdapter, and both
     * overloads apply the same binding.
     */
    private class NotificationAdapter extends CommonAdapter<UmengNoti>{

        public NotificationAdapter(Context context, int layoutId, List<UmengNoti> datas) {
            super(context, layoutId, datas);
        }

        public List<UmengNoti> getData(){
            return mDatas;
        }

        protected void convert(BaseAdapterHelper holder, UmengNoti item, boolean switchstatus) {
            holder.setText(R.id.time, DateUtil.parseDate3(new Date(Long.parseLong(item.getInsert_time()))));
            holder.setText(R.id.title, item.getTitle());
            TextView text = (TextView) holder.getView(R.id.text);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setSingleLine();
            text.setText(item.getText());
            if(item.isOn_click()) holder.setTextColor(R.id.text, Color.parseColor("#ff888888"));
            else holder.setTextColor(R.id.text, Color.BLACK);
            holder.getView(R.id.redPoint).setVisibility(item.isOn_click()?View.INVISIBLE:View.VISIBLE);
            ImageView head = (ImageView) holder.getView(R.id.imv_head);
            if(!TextUtils.isEmpty(item.getIcon_url())){
                Picasso.with(NotificationActivity.this).load(item.getIcon_url()).into(head);
            }else {
                Picasso.with(NotificationActivity.this).cancelRequest(head);
                head.setImageResource(R.mipmap.ic_jyt2);
            }
        }
        @Override
        protected void convert(ViewHolder holder, UmengNoti item, int position) {
            // insert_time holds a millisecond timestamp as a string; a non-numeric value makes
            // Long.parseLong throw.
            holder.setText(R.id.time, DateUtil.parseDate3(new Date(Long.parseLong(item.getInsert_time()))));
            holder.setText(R.id.title, item.getTitle());
            TextView text = (TextView) holder.getView(R.id.text);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setSingleLine();
            text.setText(item.getText());
            if(item.isOn_click()) holder.setTextColor(R.id.text, Color.parseColor("#ff888888"));
            else holder.setTextColor(R.id.text, Color.BLACK);
            // INVISIBLE rather than GONE keeps the red dot's space, so read and unread rows line
            // up.
            holder.getView(R.id.redPoint).setVisibility(item.isOn_click()?View.INVISIBLE:View.VISIBLE);
            ImageView head = (ImageView) holder.getView(R.id.imv_head);
            if(!TextUtils.isEmpty(item.getIcon_url())){
                Picasso.with(NotificationActivity.this).load(item.getIcon_url()).into(head);
            }else {
                // Cancelling first stops a pending load for a recycled row from later replacing
                // the default image.
                Picasso.with(NotificationActivity.this).cancelRequest(head);
                head.setImageResource(R.mipmap.ic_jyt2);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so a details page opened later on its own knows the list is gone.
        isShow = false;
    }
}
