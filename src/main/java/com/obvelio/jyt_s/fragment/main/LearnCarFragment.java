/*
 * Builds the learn-to-drive home screen: a banner of images and a list of three entry rows, each
 * opening another screen through ZygoteActivity. init fills mTitleList and the images from the
 * parallel arrays, sets the adapter and wires clicks by matching the row title. onViewCreated asks
 * the server for the user's first coach. On success, addCoach appends a separator row (icon -1)
 * and a coach row (icon 0), and the adapter draws these two kinds of row in different layouts.
 */
package com.obvelio.jyt_s.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.Adapter.base.BaseJYTAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.Title;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.bean.requestBean.dotNet.MyCocachs;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.fragment.coach.CoachFragment;
import com.obvelio.jyt_s.fragment.reservation.ReservationFragment;
import com.obvelio.jyt_s.fragment.reservation.TechClassFragment;
import com.obvelio.jyt_s.fragment.school.SchoolFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.GlideImageLoader;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LearnCarFragment extends BaseFragment {

    /**
     * Indexed together with mTitle and mDescre, so each array needs at least as many entries as
     * mTitle.
     */
    int[] icons = {R.mipmap.icon_school, R.mipmap.icon_coach, R.mipmap.icon_yuyue, R.mipmap.icon_lastcoach};
    /**
     * Banner images, one for each title in the loop of initData.
     */
    int[] icons1 = {R.mipmap.jspx, R.mipmap.xphf, R.mipmap.yyxc};


    String[] mTitle;
    String[] mDescre;
    private MyAdapter mAdapter;


    @Override
    protected void init() {


        initData();
        ListView listView = (ListView) mRootView.findViewById(R.id.lv_learncar);
        mAdapter = new MyAdapter(getActivity(), mTitleList);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows are told apart by title text; the separator row (empty title) and the coach
                // row both fall through to the last branch.
                String pos = mTitleList.get(position).getTitle();
                if (!TextUtils.isEmpty(pos) && pos.equals("找驾校")) {
                    ZygoteActivity.startActivity(getActivity(), SchoolFragment.class.getName(), "找驾校");
                } else if (!TextUtils.isEmpty(pos) && pos.equals("找教练")) {
                    ZygoteActivity.startActivity(getActivity(), CoachFragment.class.getName(), "找教练");
                } else if (!TextUtils.isEmpty(pos) && pos.equals("预约")) {
                    ZygoteActivity.startActivity(getActivity(), ReservationFragment.class.getName(), "预约");
                } else {
                    // Without a fetched coach, a toast is shown instead of the detail screen.
                    if (mCoach == null) {
                        toastMsg("您还没有预约过教练");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The detail fragment gets the coach through the bundle under key "coach".
                    bundle.putSerializable("coach", mCoach);
                    CollZygoteActivity.startActivity(getActivity(), TechClassFragment.class.getName(), "教练详细信息", false, false, bundle);
                }

            }

        });

        initBanner();
    }

    private void initBanner() {
        Banner banner = (Banner) mRootView.findViewById(R.id.banner);
        // The style, loader and gravity arguments are passed as plain integers.
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader(1));
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.DepthPage);
        // Auto-play is off, so the 10-second delay only matters if auto-play is turned on.
        banner.isAutoPlay(false);//自动播放
        banner.setDelayTime(10 * 1000);//间隔
        banner.setIndicatorGravity(6);
        banner.start();
    }

    private List<Integer> images;

    List<Title> mTitleList;

    private void initData() {
        boolean isEmpty = TextUtils.isEmpty("120100");

        mTitle = new String[]{"找驾校", "找教练", "预约"};
        mDescre = new String[]{"驾校权威认证，口碑好，通过率高，拿证快", "虚心教学，认真严谨，好评率高，快乐拿本",
                "智能预约,方便快捷，价格透明，学时付款"};

        mTitleList = new ArrayList<>();
        images = new ArrayList<>();
        // Loops over mTitle.length (3), so only the first three of the four icons are used.
        for (int i = 0; i < mTitle.length; i++) {
            Title title = new Title();
            title.setTitle(mTitle[i]);
            title.setDescre(mDescre[i]);
            title.setIcon(icons[i]);
            mTitleList.add(title);
            images.add(icons1[i]);
        }

    }


    @Override
    protected View inflateView() {
        return View.inflate(getContext(), R.layout.fragment_learncar, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class MyAdapter extends BaseJYTAdapter<Title> {

        /**
         * Type-0 rows use none of these fields; type-1 rows fill all three.
         */
        class ViewHolder {
            TextView title;
            TextView descre;
            CircleImageView imageView;
        }

        public MyAdapter(Context mContext, List mList) {
            super(mContext, mList);
        }

        /**
         * Two view types make ListView recycle each layout only for rows of its own type, so
         * getStyle1View never gets a type-0 view.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // A negative icon (the -1 separator row from addCoach) selects layout type 0, and any
            // other icon selects type 1.
            return getItem(position).getIcon()<0 ? 0:1;
        }

        private View getStyle0View(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(getActivity(), R.layout.item_type2, null);
                convertView.setTag(new ViewHolder());
            }else {
                ViewHolder holder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }

        private View getStyle1View(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_learncar, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_item_learncar_title);
                holder.descre = (TextView) convertView.findViewById(R.id.tv_item_learncar_descrer);
                holder.imageView = (CircleImageView) convertView.findViewById(R.id.iv_item_learncar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Icon 0 marks the coach row, whose picture is loaded from mCoach's URL with a local
            // image as placeholder and on error. Any other value is a drawable resource id.
            if (getItem(position).getIcon() == 0) {
                Picasso.with(getActivity()).load(mCoach.getUrl()).error(R.mipmap.image_tech).placeholder(R.mipmap.image_tech).into(holder.imageView);
            } else {
                holder.imageView.setImageResource(getItem(position).getIcon());
            }
            holder.title.setText(getItem(position).getTitle());
            holder.descre.setText(getItem(position).getDescre());
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == 0) {
                convertView = getStyle0View(position, convertView, parent);
            } else if (type == 1) {
                convertView = getStyle1View(position, convertView, parent);
            }
            return convertView;
        }
    }

    private Coach mCoach;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the coach request once the view exists.
        getCoach();

    }

    public void getCoach() {
        // No request is made until both the city and the user are available.
        if (JYTApplication.getMusercity() == null) {
            return;
        }
        if (JYTApplication.getUser_2() == null) {
            return;
        }
        MyCocachs mMyCocachs = new MyCocachs();
        mMyCocachs.setBaseUrl(JYTApplication.getMusercity().getService_url());
        mMyCocachs.setResId(JYTApplication.getUser_2().getResId());
        // Page 0 with size 1 asks for a single coach, and only the first one returned is kept.
        mMyCocachs.setPageNo(0);
        mMyCocachs.setPageSize(1);
        HttpApis.httpPost(mMyCocachs, this, new ProgressSubscriber<List<Coach>>() {
            @Override
            public void onNext(List<Coach> coaches) {
                JYTApplication.logE("mMyCocachs onNext: " + JSON.toJSONString(coaches));

                // When the list is empty, the screen keeps its three fixed rows.
                if (FileUtils.isHasList(coaches)) {
                    mCoach = coaches.get(0);
                    addCoach();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE("mMyCocachs onError: " + JSON.toJSONString(e));
            }
        });
    }

    /**
     * Depends on mAdapter from init. Each call appends two rows: the separator, then the coach's
     * name with the signature or a fixed text when the signature is empty.
     */
    private void addCoach() {
        mTitleList.add(new Title("", "", -1));
        mTitleList.add(new Title(mCoach.getCoach_name(), TextUtils.isEmpty(mCoach.getSignature()) ?
                "这个教练比较懒,什么都没有留下" : mCoach.getSignature(), 0));
        mAdapter.notifyDataSetChanged();
    }

}
