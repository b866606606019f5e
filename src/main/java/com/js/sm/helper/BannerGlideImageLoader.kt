/*
 * Draws each banner slide with Glide; the path it is handed must be a BannerEntity, or the cast
 * throws, and that entity's imageUrl is loaded into the view.
 */
package com.js.sm.helper

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.js.sm.entity.BannerEntity
import com.youth.banner.loader.ImageLoader

class BannerGlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load((path as BannerEntity).imageUrl).into(imageView)
    }
}
