/*
 * Binds each Comment into a RecyclerView row. The text, time and nickname go straight into their
 * TextViews, and the head image is loaded with Picasso, or a default head icon is shown when there
 * is no image URL.
 */
package com.obvelio.jyt_s.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.Comment;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class SchoolCommentAdapter extends CommonAdapter<Comment> {

    public SchoolCommentAdapter(Context context, int layoutId, List<Comment> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Comment comment, int position) {
        ImageView imageUser = holder.getView(R.id.image_user);
        TextView tv_comment_name = holder.getView(R.id.tv_comment_name);
        TextView tv_comment_time = holder.getView(R.id.tv_comment_time);
        TextView tv_comment_content = holder.getView(R.id.tv_comment_content);

        tv_comment_content.setText(comment.getComment());
        tv_comment_time.setText(comment.getComment_time());
        tv_comment_name.setText(comment.getNICK_NAME());

        if(!TextUtils.isEmpty(comment.getHeadImage())){
            Picasso.with(mContext)
                    .load(comment.getHeadImage())
                    .into(imageUser);
        }else{
            // Cancelling any pending Picasso load first keeps an earlier row's image from landing
            // on this recycled view after the default icon is set.
            Picasso.with(mContext).cancelRequest(imageUser);
            imageUser.setImageResource(R.mipmap.head);
        }
    }
}
