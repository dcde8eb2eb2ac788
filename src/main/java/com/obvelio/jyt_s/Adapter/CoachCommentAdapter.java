/*
 * Binds each Evaluate to a comment row: a star rating taken from the all_service score, a label
 * from the array_label resource chosen by that rating, chips for the evaluation's labels, and the
 * comment text and insert time.
 */
package com.obvelio.jyt_s.Adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.Evaluate;
import com.obvelio.jyt_s.bean.dataBean.Label;
import com.obvelio.jyt_s.view.RatingBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CoachCommentAdapter extends CommonAdapter<Evaluate> {
    public CoachCommentAdapter(Context context, int layoutId, List<Evaluate> datas) {
        super(context, layoutId, datas);
    }
    @Override
    protected void convert(ViewHolder holder, Evaluate evaluate, int position) {
        TextView contentText = (TextView) holder.getView(R.id.tv_comment_content);
        TextView timeText = (TextView) holder.getView(R.id.tv_comment_time);
        TextView contentLabel = (TextView) holder.getView(R.id.tv_label_content);
        ImageView image_user = (ImageView) holder.getView(R.id.image_user);
        ViewGroup linear = (ViewGroup) holder.getView(R.id.linear);

        RatingBar ava_star = (RatingBar) holder.getView(R.id.ava_star);
        // With no score, star stays 5. A score of "3.7" is parsed and the int cast truncates it to
        // 3, and "0.5" becomes 0 and is raised to 1. Text that is not a number makes parseFloat
        // throw NumberFormatException.
        int star=5;
       if (evaluate.getAll_service()!=null) {
           star=(int) Float.parseFloat(evaluate.getAll_service());
       }
        if (star<1){
            star=1;
        }
        ava_star.setStar(star);
        linear.removeAllViews();
        for (Label label : evaluate.getLables()) {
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
        // The rating starts at 1 while the array starts at 0, so star 3 selects array_label[2].
        // The lower bound of 1 keeps this index from being negative.
        contentLabel.setText(mContext.getResources().getStringArray(R.array.array_label)[star-1]);
        contentText.setText(evaluate.getComment());
        timeText.setText(evaluate.getInsert_time());
    }
}
