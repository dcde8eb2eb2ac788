// Stand-in for the Banner view library (not served): only the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Shows one banner image (whatever object the caller gave setImages) in an ImageView. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
