/*
 * Banner image loader backed by Picasso, where the constructor's type chooses how the path is cast
 * before loading.
 */
package com.obvelio.jyt_s.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader<B> extends ImageLoader {
    int type;

    public GlideImageLoader(int type) {
        this.type = type;
    }

    /**
     * Type 0 casts to String, 1 to int resource id, 2 to File and 3 to Uri. Any other type loads
     * nothing. A path of the wrong class throws ClassCastException.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        switch (type) {
            case 0:
                Picasso.with(context).load((String) path).into(imageView);

                break;
            case 1:
                Picasso.with(context).load((int) path).into(imageView);
                break;
            case 2:
                Picasso.with(context).load((File) path).into(imageView);
                break;
            case 3:
                Picasso.with(context).load((Uri) path).into(imageView);
                break;
        }
    }

}
