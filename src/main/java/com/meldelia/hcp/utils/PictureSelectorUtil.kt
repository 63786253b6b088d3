/*
 * Wraps the PictureSelector library so screens can preview images, pick from the gallery or take a
 * photo with one call, all sharing the Glide image engine, compression and a 1:1 crop setup.
 * Gallery and camera come in FragmentActivity and Fragment pairs whose chains differ only in the
 * host given to PictureSelector.create, so a change to one should be copied to its twin. Picking
 * and capture end in forResult, so the media comes back to the host's result handling under the
 * caller's reqCode.
 */
package com.meldelia.hcp.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.meldelia.hcp.R
import com.meldelia.hcp.config.GlideEngine

object PictureSelectorUtil {

    /**
     * Shows the selectList images full screen, starting at index poi; selectList defaults to null
     * and is passed on as is.
     */
    fun imagePreview(activity: FragmentActivity, selectList: List<LocalMedia>? = null, poi: Int) {
        PictureSelector.create(activity)
            .themeStyle(R.style.picture_default_style)
            .imageEngine(GlideEngine.createGlideEngine())
            .openExternalPreview(poi, selectList)
    }

    /**
     * Single mode is used whenever maxNum is 1 or less, so 0 or a negative count still allows one
     * pick; maxNum 9 gives multiple mode capped at 9.
     */
    fun openGallery(activity: FragmentActivity, maxNum: Int, selectionMedia: List<LocalMedia>? = null, reqCode: Int, enableCrop: Boolean = true) {
        val options = PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_default_style)
            .isWeChatStyle(true)
            .isCamera(false)
            .selectionMode(if (maxNum <= 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            .isEnableCrop(enableCrop)
            .showCropFrame(true)
            .showCropGrid(true)
            .isCompress(true)
            .withAspectRatio(1, 1)

        // The cap is set only in multiple mode, so single mode keeps the library's own limit.
        if (maxNum > 1) {
            options.maxSelectNum(maxNum)
        }

        // Null and empty lists both skip preselection, so the picker opens with nothing checked.
        if (selectionMedia?.isNotEmpty() == true) {
            options.selectionData(selectionMedia)
        }

        options.forResult(reqCode)
    }

    /**
     * Same chain as the activity version, with the result delivered to the fragment.
     */
    fun openGallery(fragment: Fragment, maxNum: Int, selectionMedia: List<LocalMedia>? = null, reqCode: Int, enableCrop: Boolean = true) {
        val options = PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_default_style)
            .isWeChatStyle(true)
            .isCamera(false)
            .selectionMode(if (maxNum <= 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            .isEnableCrop(enableCrop)
            .showCropFrame(true)
            .showCropGrid(true)
            .isCompress(true)
            .withAspectRatio(1, 1)

        if (maxNum > 1) {
            options.maxSelectNum(maxNum)
        }

        if (selectionMedia?.isNotEmpty() == true) {
            options.selectionData(selectionMedia)
        }

        options.forResult(reqCode)
    }

    /**
     * Opens the camera directly for one photo, which is cropped square when enableCrop is true and
     * compressed before coming back under reqCode.
     */
    fun openCamera(activity: FragmentActivity, reqCode: Int, enableCrop: Boolean = true) {
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isCamera(false)
            .isEnableCrop(enableCrop)
            .showCropFrame(true)
            .showCropGrid(true)
            .isCompress(true)
            .withAspectRatio(1, 1)
            .forResult(reqCode)
    }

    fun openCamera(fragment: Fragment, reqCode: Int, enableCrop: Boolean = true) {
        PictureSelector.create(fragment)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isCamera(false)
            .isEnableCrop(enableCrop)
            .showCropFrame(true)
            .showCropGrid(true)
            .isCompress(true)
            .withAspectRatio(1, 1)
            .forResult(reqCode)
    }
}
