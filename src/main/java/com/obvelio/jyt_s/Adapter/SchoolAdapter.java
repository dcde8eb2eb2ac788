/*
 * Binds each School record into a RecyclerView row through CommonAdapter. convert fills in the
 * name, student count, shuttle label, price, star rating and logo. A click on the content area
 * opens the school detail screen, with the record passed along in a Bundle.
 */
package com.obvelio.jyt_s.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.School;
import com.obvelio.jyt_s.fragment.school.SchoolDetailFragment;
import com.obvelio.jyt_s.view.RatingBar;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class SchoolAdapter extends CommonAdapter<School> {
    public SchoolAdapter(Context context, int layoutId, List<School> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final School school, int position) {
        View view= holder.getView(R.id.ll_content);
        TextView tv_school_name = holder.getView(R.id.tv_school_name);
        ImageView iv_item_school = holder.getView(R.id.iv_item_school);
        RatingBar ava_star = holder.getView(R.id.ava_star);
        TextView tvCount = holder.getView(R.id.tv_count);
        TextView tvJiesong = holder.getView(R.id.tv_jiesong);
        TextView tvPrice = holder.getView(R.id.tv_price1);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The key "school" is the name the receiving screen must use to read the
                // Serializable record back.
                bundle.putSerializable("school",school);
                CollZygoteActivity.startActivity(mContext,SchoolDetailFragment.class.getName(),"驾校详细信息",false, false,bundle);
            }
        });
        tv_school_name.setText(school.getShortname());
        tvCount.setText(school.getStudentNum()+"");
        // An isShuttle value of 0 picks one label, and any other value picks the other.
        tvJiesong.setText(school.getIsShuttle() == 0 ? "否" : "是");
        if(!TextUtils.isEmpty(school.getPrice())){
            // split takes a regex, hence the escaped dot: "1280.00" becomes ["1280", "00"] and the
            // row shows "￥1280", while "1280" with no dot shows unchanged.
            String[] split = school.getPrice().split("\\.");
            tvPrice.setText("￥"+split[0]);
        }else{
            tvPrice.setText("");
        }

        // An empty star level falls back to five stars; otherwise the string is parsed as an
        // integer star count.
        if (school.getStarLevel().equals("")) {
            ava_star.setStar(5);
        }else{
            ava_star.setStar(Integer.parseInt(school.getStarLevel()));
        }
        // Only the first comma-separated entry is used, so "a.jpg,b.jpg" loads "a.jpg"; RGB_565
        // decodes without alpha at two bytes per pixel.
        if (!TextUtils.isEmpty(school.getLogoUrl().split(",")[0])) {
            Picasso.with(mContext)
                    .load(school.getLogoUrl().split(",")[0])
                    .config(Bitmap.Config.RGB_565)
                    .into(iv_item_school);
        }else {
            // Cancelling first stops a pending load from an earlier binding of this recycled
            // ImageView from replacing the placeholder.
            Picasso.with(mContext).cancelRequest(iv_item_school);
            iv_item_school.setImageResource(R.mipmap.no_i);
        }

    }
}
