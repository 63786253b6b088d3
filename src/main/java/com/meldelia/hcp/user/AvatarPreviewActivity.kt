/*
 * Shows the user's avatar full screen and lets them replace it with a photo from the camera or
 * gallery, then hands the chosen local path back to the caller. The caller's extras (the starting
 * image and the upload flag) are read in initView, and the image is loaded with Glide. Tapping
 * change asks for camera and storage permission first; the popup opens from
 * onRequestPermissionsResult, and the pick arrives in onActivityResult. When the flag is set,
 * uploadAvatar gets a token, uploads the file, and submit saves the resulting key to the profile.
 * Each Rx subscription is added to the inherited disposable container.
 */
package com.meldelia.hcp.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import com.dorbevan.android.yunpay.http.HttpObserver
import com.dorbevan.android.yunpay.http.RetrofitUtils
import com.dorbevan.android.yunpay.util.LoginUtils
import com.dorbevan.android.yunpay.util.RxUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.meldelia.hcp.R
import com.meldelia.hcp.api.UserService
import com.meldelia.hcp.base.BaseViewBindingActivity
import com.meldelia.hcp.databinding.ActivityAvatarPreviewBinding
import com.meldelia.hcp.model.bean.QiNiuTokenBean
import com.meldelia.hcp.model.bean.UserAuthBean
import com.meldelia.hcp.model.entity.ImageEntity
import com.meldelia.hcp.model.entity.UserProfileEntity
import com.meldelia.hcp.utils.OSSUtil
import com.meldelia.hcp.utils.OnUploadListener
import com.meldelia.hcp.utils.PictureSelectorUtil
import com.meldelia.hcp.utils.ToastUtils
import com.meldelia.hcp.view.ImageSelectPop
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable

class AvatarPreviewActivity : BaseViewBindingActivity<ActivityAvatarPreviewBinding>() {

    companion object {
        /**
         * These request codes let onActivityResult and onRequestPermissionsResult tell which
         * request is answering.
         */
        const val REQ_PERMISSION_PHOTO = 1281
        const val REQ_OPEN_CAMERA = 1537
        const val REQ_OPEN_GALLERY = 1538

        /**
         * A null activity does nothing. The caller gets the result in its own onActivityResult
         * under reqCode, which defaults to 0.
         */
        fun start(activity: FragmentActivity?, isUploadAvatarImmediately: Boolean, path: String, reqCode: Int = 0) {
            activity?.let {
                val intent = Intent(it, AvatarPreviewActivity::class.java)
                intent.putExtra("path", path)
                intent.putExtra("isUploadAvatarImmediately", isUploadAvatarImmediately)
                it.startActivityForResult(intent, reqCode)
            }
        }
    }

    /**
     * Glide loads either a local path or a URL, so the caller may pass either one. newPath is set
     * only by a successful pick, and it alone decides what exit reports.
     */
    private var pathOrUrl: String? = null
    private var newPath: String? = null
    private val ossUtil: OSSUtil by lazy {
        OSSUtil()
    }
    /**
     * When this is false, nothing is uploaded here, and the caller must use the returned
     * avatarPath itself.
     */
    private var isUploadAvatarImmediately: Boolean = false

    override val getViewBinding: (LayoutInflater) -> ActivityAvatarPreviewBinding
        get() = ActivityAvatarPreviewBinding::inflate

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.black)
            .statusBarDarkFont(false)
            .titleBar(binding.clTitle)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        pathOrUrl = intent.getStringExtra("path")
        isUploadAvatarImmediately = intent.getBooleanExtra("isUploadAvatarImmediately", false)
        binding.tvTitle.setOnClickListener {
            exit()
        }
        binding.tvChangeAvatar.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val perms =
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                // From API 23 the answer comes back asynchronously in onRequestPermissionsResult.
                // Below that, permissions are granted at install, so the popup opens directly.
                requestPermissions(perms, REQ_PERMISSION_PHOTO)
            } else {
                showImageSelectPop()
            }
        }
        loadImage(pathOrUrl)
    }

    private fun exit() {
        // A blank newPath means nothing usable was picked, so the caller gets RESULT_CANCELED with
        // no data. Otherwise the path is put on this activity's own launch intent under
        // "avatarPath" and returned as RESULT_OK, whether or not an upload succeeded.
        if (newPath.isNullOrBlank()) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            intent.putExtra("avatarPath", newPath)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    private fun showImageSelectPop() {
        val imageSelectPop = ImageSelectPop(this)
        imageSelectPop.setOnClickListener { popup, v ->
            popup?.dismiss()
            when (v?.id) {
                R.id.tvTakePhoto -> {
                    PictureSelectorUtil.openCamera(this, REQ_OPEN_CAMERA)
                }
                R.id.tvUploadPhoto -> {
                    // The request code routes the picker's answer to onActivityResult.
                    PictureSelectorUtil.openGallery(this, 1, null, REQ_OPEN_GALLERY)
                }
            }
        }
        imageSelectPop.showPopupWindow()
    }

    private fun loadImage(pathOrUrl: String?) {
        // A blank path leaves the view untouched; Glide's default-avatar placeholder only shows
        // when a load is attempted.
        if (pathOrUrl.isNullOrBlank()) {
            return
        }
        Glide.with(this)
            .load(pathOrUrl)
            .placeholder(R.mipmap.ic_avatar_default)
            .error(R.mipmap.ic_avatar_default)
            .into(binding.pvAvatar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves newPath unchanged, so an earlier pick is still returned on exit.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQ_OPEN_CAMERA || requestCode == REQ_OPEN_GALLERY) {
            val selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
            if (!selectList.isNullOrEmpty()) {
                // Only the first selected item is used.
                val media = selectList[0]
                // Prefer the compressed image, then the cropped one, then the original
                val path = if (!media.compressPath.isNullOrBlank()) {
                    media.compressPath
                } else if (!media.cutPath.isNullOrBlank()) {
                    media.cutPath
                } else {
                    media.path
                }
                // If all three paths are blank, neither newPath nor the view changes.
                if (path.isNullOrBlank()) return
                // newPath is stored before the upload starts, so exit returns it even while the
                // upload is running or after it fails.
                newPath = path
                loadImage(path)
                if (isUploadAvatarImmediately) uploadAvatar(path)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_PERMISSION_PHOTO) {
            // check counts the denied entries, so any single denial shows the toast and no popup.
            // For example, camera granted but storage denied gives check 1. An empty grantResults
            // gives 0 and opens the popup.
            var check = 0
            grantResults.forEach {
                if (it != PackageManager.PERMISSION_GRANTED) {
                    check++
                }
            }
            if (check > 0) {
                ToastUtils.showShortToast(getString(R.string.permission_denied))
            } else {
                showImageSelectPop()
            }
        }
    }

    private fun uploadAvatar(avatarPath: String) {
        // A null token bean stops silently. Token and upload errors are shown only as a toast, and
        // upload progress is ignored.
        ossUtil.getQiNiuToken("pub", object : HttpObserver<QiNiuTokenBean>() {

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable.add(d)
            }

            override fun onSuccess(t: QiNiuTokenBean?) {
                t ?: return
                ossUtil.upload(avatarPath, "user.avatar", "avatar", t, object : OnUploadListener {
                    override fun onGetTokenFailure(e: Throwable?, code: Int, msg: String?) {
                        ToastUtils.showShortToast(msg)
                    }

                    override fun onUploadFailed(key: String?, fileName: String?, err: String?) {
                        ToastUtils.showShortToast(err)
                    }

                    override fun onUploadCompleted(key: String?, fileName: String?) {
                        val entity = UserProfileEntity()
                        // A null key or fileName is sent as an empty string.
                        entity.avatar = ImageEntity(key ?: "", fileName ?: "")
                        submit(entity)
                    }

                    override fun onUploadProgress(fileName: String?, percent: Double) {
                    }

                }, "pub")
            }

            override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                super.onFailure(e, code, msg)
                ToastUtils.showShortToast(msg)
            }
        })
    }

    /**
     * The entity carries only the avatar field. On success, the token and id from the response are
     * saved through LoginUtils; both are null if the body is null.
     */
    fun submit(avatarEntity: UserProfileEntity) {
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
            .updateInfo(avatarEntity).compose(
                RxUtils.ioMain()
            ).subscribe(object : HttpObserver<UserAuthBean>(mLoadingHolder) {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: UserAuthBean?) {
                    LoginUtils.updateToken(t?.token, t?.id)
                    ToastUtils.showShortToast(getString(R.string.submit_success))
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    /**
     * super is not called, so back presses go through exit and the picked path still reaches the
     * caller.
     */
    override fun onBackPressed() {
        exit()
    }
}
