// Stand-in for com.youth.banner.loader.ImageLoader (youth banner library, not served by any
// registry): loads one banner item (the object given to Banner.setImages) into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public abstract class ImageLoader implements Serializable {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
