/*
 * Implements PictureSelector's ImageEngine with Glide, one request per kind of picture the
 * selector shows: a plain preview, a preview that may be a long picture, a folder cover and a grid
 * cell. Each request is tied to the given context and ends in the given view. Only the
 * long-picture preview uses a custom target, because it must see the decoded size before choosing
 * a view and must report loading to the callback. The engine holds no state, so the single lazily
 * built instance can be shared.
 */
package com.meldelia.hcp.config

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.meldelia.hcp.R

/**
 * PictureSelector's image loader, backed by Glide. One shared instance serves every selector that
 * PictureSelectorUtil opens.
 */
class GlideEngine private constructor() : ImageEngine {

    /**
     * Full-size picture, as the preview shows it.
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // No resize or placeholder here, so Glide sizes the load to the view itself.
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * Preview of a picture that may be a long one: a long picture goes to longImageView, which
     * can pan and zoom it, any other into imageView. The callback brackets the load.
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        // asBitmap is needed because the width and height of the decoded bitmap decide which view
        // shows it.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomViewTarget<ImageView, Bitmap>(imageView) {
                override fun onResourceLoading(placeholder: Drawable?) {
                    callback?.onShowLoading()
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Hidden before the view is chosen, so the indicator goes away in both
                    // branches.
                    callback?.onHideLoading()
                    val isLong = MediaUtils.isLongImg(resource.width, resource.height)
                    // When no longImageView is given, a long picture falls back to the plain
                    // branch below.
                    if (isLong && longImageView != null) {
                        longImageView.visibility = View.VISIBLE
                        imageView.visibility = View.GONE
                        longImageView.setQuickScaleEnabled(true)
                        longImageView.setZoomEnabled(true)
                        longImageView.setImage(ImageSource.cachedBitmap(resource))
                    } else {
                        // After each load only one of the two views is visible, so a preview
                        // reused after a long picture is switched back to the plain view.
                        longImageView?.visibility = View.GONE
                        imageView.visibility = View.VISIBLE
                        imageView.setImageBitmap(resource)
                    }
                }

                // The indicator is hidden on failure as well; no error image is set.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback?.onHideLoading()
                }

                // Required by CustomViewTarget; nothing is undone when Glide clears the request.
                override fun onResourceCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Album cover in the folder list: a small centre-cropped thumbnail.
     */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .centerCrop()
            .placeholder(R.drawable.picture_image_placeholder)
            .into(imageView)
    }

    /**
     * Cell of the picture grid.
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.picture_image_placeholder)
            .into(imageView)
    }

    companion object {
        /**
         * by lazy builds the engine on the first createGlideEngine call and, in its default
         * synchronized mode, only once across threads.
         */
        private val instance: GlideEngine by lazy { GlideEngine() }

        @JvmStatic
        fun createGlideEngine(): GlideEngine = instance
    }
}
