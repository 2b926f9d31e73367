/*
 * Loads a URL into an ImageView with Glide, using one optional resource as both the loading and
 * the failure image.
 */
package com.miterel.fortrts.mylib.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片加载（Glide）
 */
public class ImageUtil {

    private Context context;
    // 加载中及失败时显示的图片，0 表示不设
    private int defaultLoadingImage;

    public ImageUtil(Context context) {
        this.context = context;
    }

    public void setDefaultLoadingImage(int resId) {
        defaultLoadingImage = resId;
    }

    public void display(ImageView imageView, String url) {
        // defaultLoadingImage is read on each call, so set it before calling display.
        Glide.with(context).load(url).placeholder(defaultLoadingImage).error(defaultLoadingImage).into(imageView);
    }
}
