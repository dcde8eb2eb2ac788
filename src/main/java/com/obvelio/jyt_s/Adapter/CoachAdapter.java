/*
 * Binds each Coach in a RecyclerView list to a card showing rating stars, formatted price, name,
 * student count, teaching years, praise count, a sex icon, label chips and a photo loaded with
 * Picasso. Tapping the content area opens CoachDetailFragment in CollZygoteActivity, passing the
 * whole Coach under the bundle key "coach", so Coach must remain Serializable. Rows are recycled,
 * so each bind resets every view rather than only setting the ones that have data.
 */
package com.obvelio.jyt_s.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.bean.dataBean.Label;
import com.obvelio.jyt_s.fragment.coach.CoachDetailFragment;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.view.RatingBar;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CoachAdapter extends CommonAdapter<Coach> {
    public CoachAdapter(Context context, int layoutId, List<Coach> datas) {
        super(context, layoutId, datas);
    }

    /**
     * CommonAdapter calls this for each bound position, and the holder may still show an earlier
     * coach, which is why the labels and image are always cleared or replaced below.
     */
    @Override
    protected void convert(ViewHolder holder, final Coach coach, int position) {

        // The listener is set again on each bind so the click captures this position's coach, not
        // the one the recycled view showed before.
        holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("coach",coach);
                CollZygoteActivity.startActivity(mContext, CoachDetailFragment.class.getName(),"教练详细信息",false,false,bundle);
            }
        });

        ImageView itemImag = (ImageView) holder.getView(R.id.item_iv);
        ImageView sexImag = (ImageView) holder.getView(R.id.sexImage);
        RatingBar ava_star = (RatingBar) holder.getView(R.id.ava_star);
        TextView item_tech_teach = (TextView) holder.getView(R.id.item_tech_name);
        TextView tv_student_count = (TextView) holder.getView(R.id.tv_student_count);
        TextView tv_age = (TextView) holder.getView(R.id.tv_age);
        TextView tv_coachitem_zan = (TextView) holder.getView(R.id.tv_coachitem_zan);
        ViewGroup linear = (ViewGroup) holder.getView(R.id.linear);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        ava_star.setStar(coach.getGrade_value());
        tv_price.setText(FileUtils.paresUnitPrice(coach.getTeaching_type(), coach.getUnit_price()));
        item_tech_teach.setText(coach.getCoach_name());
        // Appending "" turns the value into text; if the value is an int, setText would otherwise
        // read it as a string resource id.
        tv_student_count.setText(coach.getStu_count() + "");
        tv_age.setText(coach.getTeach_age() + "年");
        tv_coachitem_zan.setText(coach.getPraiseCount() + "");
        // Only the exact string "0" picks the women icon; any other value, null included, shows
        // the man icon.
        if ("0".equals(coach.getSex())) {
            sexImag.setImageResource(R.mipmap.ic_women);
        } else {
            sexImag.setImageResource(R.mipmap.ic_man);
        }

        // Without this clear, a recycled row would keep the previous coach's chips and add new
        // ones after them.
        linear.removeAllViews();
        for (Label label : coach.getLabelList()) {
            TextView textView = new TextView(mContext);
            textView.setSingleLine();
            textView.setTextSize(13);
            textView.setPadding(8,8,8,8);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(mContext.getResources().getColor(R.color.text9));
            textView.setBackgroundResource(R.color.bg_mine_info2);
            textView.setText(label.getLabel_content());
            linear.addView(textView);
        }
        // With a URL, image_tech is shown while loading and on failure, and RGB_565 decodes at two
        // bytes per pixel instead of four.
        if (!TextUtils.isEmpty(coach.getUrl())) {
            Picasso.with(mContext)
                    .load(coach.getUrl())
                    .error(R.mipmap.image_tech)
                    .placeholder(R.mipmap.image_tech)
                    .config(Bitmap.Config.RGB_565)
                    .into(itemImag);
        } else {
            // Cancelling first stops a late Picasso load for this reused ImageView from replacing
            // the no_i image with an earlier coach's photo.
            Picasso.with(mContext).cancelRequest(itemImag);
            itemImag.setImageResource(R.mipmap.no_i);
        }
    }


}
