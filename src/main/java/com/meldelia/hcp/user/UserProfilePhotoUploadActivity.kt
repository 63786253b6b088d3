/*
 * Lets the user attach photos for one certificate type and hands the edited entity back to the
 * caller. initView reads the type and any existing entity from the intent, sets the labels, and
 * fills imageList with slots. Those slots are either two empty placeholders or one slot per
 * existing image. Tapping a slot or Continue records the target index in lastIndex and asks for
 * permissions. It then opens ImageSelectPop, whose camera or gallery result reaches
 * onActivityResult, and uploadAvatar places the local path at lastIndex. The entity's status and
 * isModified decide whether Back asks for confirmation and whether submit returns RESULT_OK.
 */
package com.meldelia.hcp.user

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.luck.picture.lib.PictureSelector
import com.meldelia.hcp.R
import com.meldelia.hcp.base.BaseViewBindingActivity
import com.meldelia.hcp.databinding.ActivityUserProfilePhotoUploadBinding
import com.meldelia.hcp.model.entity.ImageToUploadEntity
import com.meldelia.hcp.model.entity.ImageUploadLocalEntity
import com.meldelia.hcp.utils.PictureSelectorUtil
import com.meldelia.hcp.utils.ToastUtils
import com.meldelia.hcp.view.ConfirmPopup
import com.meldelia.hcp.view.ImageSelectPop
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * Registers itself as the adapter's child-click listener, so every slot button is routed through
 * onItemChildClick.
 */
class UserProfilePhotoUploadActivity : BaseViewBindingActivity<ActivityUserProfilePhotoUploadBinding>(),
    OnItemChildClickListener {

    companion object {
        /**
         * 证照、资格信息上传
         * @param type 下面的值，里面有资格证的正反面
         * @param toUploadEntity 已经上传过的数据
         */
        fun start(context: FragmentActivity?, type: Int, toUploadEntity: ImageToUploadEntity?, reqCode: Int) {
            // A null context makes the call do nothing, and no result will ever arrive for
            // reqCode.
            if (context == null) return
            val intent = Intent(context, UserProfilePhotoUploadActivity::class.java)
            intent.putExtra("type", type)
            if (toUploadEntity != null) {
                // Without an entity, initView reads null and seeds the two placeholder slots
                // instead of existing images.
                intent.putExtra("entity", toUploadEntity)
            }
            // The caller receives the result produced by submit or by the exit confirmation under
            // this reqCode.
            context.startActivityForResult(intent, reqCode)
        }

        /**
         * Read back in initView from the "type" extra; a value outside this set matches no branch,
         * so no slots are seeded and Submit stays disabled.
         */
        const val TYPE_ID_CARD = 0x210         // 身份证
        const val TYPE_YSZGZ = 0x211           // 医师资格证
        const val TYPE_YSZYZ = 0x212           // 医师执业
        const val TYPE_ZCZS = 0x213            // 职称证书
        const val TYPE_BUSINESS_CARD = 0x214   // 医学相关证书
        const val TYPE_SCHOOL_CARD = 0x215     // 实习医生证


        /**
         * REQ_PERMISSION_PHOTO is handled in onRequestPermissionsResult, the two picker codes in
         * onActivityResult.
         */
        const val REQ_PERMISSION_PHOTO = 0x501
        const val REQ_OPEN_CAMERA = 0x601
        const val REQ_OPEN_GALLERY = 0x602
    }

    override val getViewBinding: (LayoutInflater) -> ActivityUserProfilePhotoUploadBinding =
        ActivityUserProfilePhotoUploadBinding::inflate

    private var type = TYPE_ID_CARD
    /**
     * When null, submit cannot write images into it and both status checks compare null, which
     * never equals "to_be_submit".
     */
    private var imageEntity: ImageToUploadEntity? = null
    /**
     * Carries the target slot across the asynchronous permission and picker round trip; a value
     * equal to imageList.size means append a new slot.
     */
    private var lastIndex = 0
    /**
     * Set by any pick or delete and never cleared, so one change keeps the exit confirmation
     * active.
     */
    private var isModified = false

    /**
     * Lazy, so the first access in initView also assigns the layout manager and attaches the
     * adapter; imageList is already initialized by then even though it is declared below.
     */
    private val imageAdapter by lazy {
        val adapter = ImageUploadAdapter(imageList)
        adapter.addChildClickViewIds(R.id.ivAdd, R.id.tvAddTip, R.id.tvRemake, R.id.ivDelete)
        adapter.setOnItemChildClickListener(this)
        binding.rvImages.layoutManager = LinearLayoutManager(this)
        binding.rvImages.adapter = adapter
        adapter
    }
    /**
     * Slot order here is the order of images written back to the entity in submit.
     */
    private val imageList = arrayListOf<ImageUploadEntity>()

    override fun initView(savedInstanceState: Bundle?) {
        // Missing or absent extras fall back to the ID card layout.
        type = intent?.getIntExtra("type", TYPE_ID_CARD) ?: TYPE_ID_CARD
        imageEntity = intent?.getParcelableExtra("entity")
        binding.titleBar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_TEXT) {
                onBackPressed()
            }
        }
        binding.tvSubmit.setOnClickListener { submit() }
        binding.tvContinue.setOnClickListener {
            // Passing the current size makes uploadAvatar append the picked image as a new
            // deletable slot.
            reqPermissionAndShowPop(imageList.size)
        }
        // 初始化显示
        when (type) {
            // Continue is hidden here, so this type cannot grow beyond its seeded slots through
            // that button.
            TYPE_ID_CARD -> {
                binding.titleBar.leftTextView?.text = getString(R.string.id_card)
                binding.tvTip1.text = getString(R.string.upload_tip_6)
                binding.tvTip2.text = getString(R.string.upload_tip_1)
                binding.tvTip2.setTextColor(ContextCompat.getColor(this, R.color.c_1ec8a5))
                binding.tvUploadTip.text = getString(R.string.id_card_upload_tip_1)
                binding.tvContinue.visibility = View.GONE
                genIdCardEntity()
            }
            // These three types share genZczsEntity and therefore the same two placeholder
            // descriptions.
            TYPE_YSZGZ -> {
                binding.titleBar.leftTextView?.text = getString(R.string.doctor_zgzs)
                binding.tvTip1.text = getString(R.string.upload_tip_7)
                binding.tvTip2.text = getString(R.string.upload_tip_1)
                binding.tvTip2.setTextColor(ContextCompat.getColor(this, R.color.c_1ec8a5))
                binding.tvUploadTip.text = getString(R.string.upload_tip_11)
                binding.tvContinue.visibility = View.VISIBLE
                genZczsEntity()
            }
            TYPE_YSZYZ -> {
                binding.titleBar.leftTextView?.text = getString(R.string.doctor_zyzs)
                binding.tvTip1.text = getString(R.string.upload_tip_10)
                binding.tvTip2.text = getString(R.string.upload_tip_1)
                binding.tvTip2.setTextColor(ContextCompat.getColor(this, R.color.c_1ec8a5))
                binding.tvUploadTip.text = getString(R.string.upload_tip_11)
                binding.tvContinue.visibility = View.VISIBLE
                genZczsEntity()
            }
            TYPE_ZCZS -> {
                binding.titleBar.leftTextView?.text = getString(R.string.doctor_zczs)
                binding.tvTip1.text = getString(R.string.upload_tip_8)
                binding.tvTip2.text = getString(R.string.upload_tip_1)
                binding.tvTip2.setTextColor(ContextCompat.getColor(this, R.color.c_1ec8a5))
                binding.tvUploadTip.text = getString(R.string.upload_tip_11)
                binding.tvContinue.visibility = View.VISIBLE
                genZczsEntity()
            }
            TYPE_BUSINESS_CARD -> {
                binding.titleBar.leftTextView?.text = getString(R.string.relevant_certificates)
                binding.tvTip1.text = getString(R.string.upload_tip_9)
                binding.tvTip2.text = getString(R.string.upload_tip_1)
                binding.tvTip2.setTextColor(ContextCompat.getColor(this, R.color.c_1ec8a5))
                binding.tvUploadTip.text = getString(R.string.upload_tip_11)
                binding.tvContinue.visibility = View.VISIBLE
                genBusinessCardEntity()
            }
            TYPE_SCHOOL_CARD -> {
                binding.titleBar.leftTextView?.text = getString(R.string.relevant_certificates)
                binding.tvTip1.text = getString(R.string.upload_tip_7)
                binding.tvTip2.text = getString(R.string.upload_tip_1)
                binding.tvTip2.setTextColor(ContextCompat.getColor(this, R.color.c_1ec8a5))
                binding.tvUploadTip.text = getString(R.string.upload_tip_11)
                binding.tvContinue.visibility = View.VISIBLE
                genSchoolCardEntity()
            }
        }
        // First touch of imageAdapter, which triggers its lazy setup before the refresh.
        imageAdapter.notifyDataSetChanged()
        // With two fresh placeholders no slot has an image, so both buttons start disabled.
        setContinueEnable()
    }

    /**
     * Null entity or empty image list gives two placeholders with hint text and no delete button;
     * otherwise each existing image becomes one slot without hint text.
     */
    private fun genIdCardEntity() {
        if (imageEntity?.images.isNullOrEmpty()) { // 第一次上传
            val front = ImageUploadEntity()
            front.desc = getString(R.string.id_card_upload_tip_2)
            front.showDelete = false
            val back = ImageUploadEntity()
            back.desc = getString(R.string.id_card_upload_tip_3)
            back.showDelete = false
            imageList.add(front)
            imageList.add(back)
        } else {
            imageEntity?.images?.forEach {
                val entity = ImageUploadEntity()
                entity.imageEntity = it
                imageList.add(entity)
            }
        }
    }

    /**
     * Same seeding rule as genIdCardEntity, differing only in the placeholder strings.
     */
    private fun genZczsEntity() {
        if (imageEntity?.images.isNullOrEmpty()) { // 第一次上传
            val front = ImageUploadEntity()
            front.desc = getString(R.string.zczs_upload_tip_1)
            front.showDelete = false
            val back = ImageUploadEntity()
            back.desc = getString(R.string.zczs_upload_tip_2)
            back.showDelete = false
            imageList.add(front)
            imageList.add(back)
        } else {
            imageEntity?.images?.forEach {
                val entity = ImageUploadEntity()
                entity.imageEntity = it
                imageList.add(entity)
            }
        }
    }

    /**
     * Same seeding rule with the business-card placeholder strings.
     */
    private fun genBusinessCardEntity() {
        if (imageEntity?.images.isNullOrEmpty()) { // 第一次上传
            val front = ImageUploadEntity()
            front.desc = getString(R.string.business_card_upload_tip_1)
            front.showDelete = false
            val back = ImageUploadEntity()
            back.desc = getString(R.string.business_card_upload_tip_2)
            back.showDelete = false
            imageList.add(front)
            imageList.add(back)
        } else {
            imageEntity?.images?.forEach {
                val entity = ImageUploadEntity()
                entity.imageEntity = it
                imageList.add(entity)
            }
        }
    }

    /**
     * Same seeding rule with the work/student-card placeholder strings.
     */
    private fun genSchoolCardEntity() {
        if (imageEntity?.images.isNullOrEmpty()) { // 第一次上传
            val front = ImageUploadEntity()
            front.desc = getString(R.string.work_student_card_upload_tip_1)
            front.showDelete = false
            val back = ImageUploadEntity()
            back.desc = getString(R.string.work_student_card_upload_tip_2)
            back.showDelete = false
            imageList.add(front)
            imageList.add(back)
        } else {
            imageEntity?.images?.forEach {
                val entity = ImageUploadEntity()
                entity.imageEntity = it
                imageList.add(entity)
            }
        }
    }

    private fun submit() {
        // Placeholder slots without an image are dropped, e.g. three slots with one still empty
        // write back two images.
        imageEntity?.images = imageList.mapNotNull { it.imageEntity }.toMutableList()
        // RESULT_OK only when the entity is marked "to_be_submit" or holds no images. An unchanged
        // entity with another status therefore returns RESULT_CANCELED. With a null entity the
        // empty-list branch applies and OK is sent with a null extra.
        if ((imageEntity?.status == "to_be_submit" || (imageEntity?.images ?: mutableListOf()).size <= 0)) {
            // The launching intent is reused as result data, carrying the entity under "IDPhoto".
            setResult(RESULT_OK, intent.putExtra("IDPhoto", imageEntity))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    private fun isShowExitConfirmPop(): Boolean {
        // Only pending, changed entities prompt; returning true tells onBackPressed to stop.
        if (imageEntity?.status == "to_be_submit" && isModified) {
            ConfirmPopup<Any>(this)
                .setMsg(getString(R.string.exit_tip_1))
                .setLeftText(getString(R.string.exit_continue)).setLeftTextColor(R.color.c_686868)
                .setRightText(getString(R.string.exit_cancel)).setRightTextColor(R.color.c_5f5ecf)
                .setOnOptionClickListener { dialog, _, _, confirm, _ ->
                    dialog?.dismiss()
                    // Without confirmation the popup only dismisses and the screen stays open with
                    // its edits.
                    if (confirm) {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }.showPopupWindow()
            return true
        }
        return false
    }

    /**
     * Also reached from the title bar's left action.
     */
    override fun onBackPressed() {
        if (isShowExitConfirmPop()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Nothing is sent here; the local file path is wrapped in an ImageUploadLocalEntity and placed
     * in the list.
     */
    private fun uploadAvatar(path: String, index: Int) {
        val imageEntity = ImageUploadLocalEntity(path)
        // An index at or past the end comes from Continue and appends a slot; otherwise the image
        // in an existing slot is replaced, keeping its hint text and delete flag.
        if (index >= imageList.size) {
            val entity = ImageUploadEntity()
            entity.imageEntity = imageEntity
            entity.showDelete = true
            imageList.add(entity)
            imageAdapter.notifyItemInserted(index)
        } else {
            imageList[index].imageEntity = imageEntity
            imageAdapter.notifyItemChanged(index)
        }
        // Marks the entity pending, which makes submit return OK and Back ask for confirmation.
        this.imageEntity?.status = "to_be_submit"
        isModified = true // 存在修改
        setContinueEnable()
    }

    private fun setContinueEnable() {
        // Submit needs two slots holding any image entity. Continue needs two whose url or path is
        // non-blank, so an existing image with both blank counts only for Submit.
        binding.tvSubmit.isEnabled = imageList.count { it.imageEntity != null } >= 2
        binding.tvContinue.isEnabled =
            imageList.count { !it.imageEntity?.url.isNullOrBlank() || !it.imageEntity?.path.isNullOrBlank() } >= 2
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Other adapters are ignored; positions are taken from this adapter as reported.
        if (adapter is ImageUploadAdapter) {
            when (view.id) {
                R.id.ivAdd, R.id.tvAddTip -> {
                    reqPermissionAndShowPop(position)
                }

                R.id.ivDelete -> {
                    isModified = true
                    // Removal goes through the adapter, and setContinueEnable then recounts
                    // imageList.
                    adapter.removeAt(position)
                    setContinueEnable()
                }

                // For "approved" or "waiting" entities the picker opens only after a confirmation
                // popup; any other status, including null, opens it directly.
                R.id.tvRemake -> when (imageEntity?.status) {
                    "approved" -> {
                        showRemakePop(position)
                    }

                    "waiting" -> {
                        showUnderReviewPop(position)
                    }

                    else -> {
                        reqPermissionAndShowPop(position)
                    }
                }
            }
        }
    }

    private fun reqPermissionAndShowPop(index: Int) {
        // Stored before the asynchronous request so the eventual picked image lands in the right
        // slot.
        lastIndex = index
        // On M and above all three permissions are requested on every tap, and the picker pop
        // opens from onRequestPermissionsResult; below M it opens immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val perms = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            requestPermissions(perms, REQ_PERMISSION_PHOTO)
        } else {
            showSelectPop()
        }
    }

    /**
     * 展示提交图片的 pop
     */
    private fun showSelectPop() {
        val popup = ImageSelectPop(this)
        // The popup is dismissed before launching, and the picker's result returns to
        // onActivityResult under the matching request code.
        popup.setOnClickListener { pop, view ->
            pop.dismiss()
            when (view?.id) {
                R.id.tvTakePhoto -> {
                    PictureSelectorUtil.openCamera(this, REQ_OPEN_CAMERA, false)
                }

                R.id.tvUploadPhoto -> {
                    PictureSelectorUtil.openGallery(this, 1, null, REQ_OPEN_GALLERY, false)
                }
            }
        }
        popup.showPopupWindow()
    }

    /**
     * Warns that the entity is under review; confirming continues to the same permission and
     * picker path with the tapped index.
     */
    private fun showUnderReviewPop(index: Int) {
        ConfirmPopup<Any>(this)
            .setMsg(getString(R.string.remake_tip_2))
            .setLeftTextColor(R.color.black)
            .setRightTextColor(R.color.black)
            .setOnOptionClickListener { dialog, _, _, confirm, _ ->
                dialog?.dismiss()
                if (confirm) {
                    reqPermissionAndShowPop(index)
                }
            }.showPopupWindow()
    }

    /**
     * Same flow as showUnderReviewPop with the remake warning text.
     */
    private fun showRemakePop(index: Int) {
        ConfirmPopup<Any>(this)
            .setMsg(getString(R.string.remake_tip))
            .setLeftTextColor(R.color.black)
            .setRightTextColor(R.color.black)
            .setOnOptionClickListener { dialog, _, _, confirm, _ ->
                dialog?.dismiss()
                if (confirm) {
                    reqPermissionAndShowPop(index)
                }
            }.showPopupWindow()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes other than the two picker codes are left to the superclass.
        when (requestCode) {
            REQ_OPEN_CAMERA, REQ_OPEN_GALLERY -> {
                // A cancelled picker leaves the list and lastIndex-targeted slot unchanged.
                if (resultCode == RESULT_OK) {
                    val list = PictureSelector.obtainMultipleResult(data)
                    if (!list.isNullOrEmpty()) {
                        // Only the first selected item is used.
                        val image = list[0]
                        // 优先使用压缩图，其次裁剪图，最后原图
                        val path = if (!image.compressPath.isNullOrBlank()) {
                            image.compressPath
                        } else if (!image.cutPath.isNullOrBlank()) {
                            image.cutPath
                        } else {
                            image.path
                        }
                        // A result with no usable path is ignored silently.
                        if (path.isNullOrBlank()) return
                        uploadAvatar(path, lastIndex)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQ_PERMISSION_PHOTO -> {
                // Counts denied entries; an empty grantResults array counts zero and therefore
                // opens the picker pop.
                val flag = grantResults.count { it != PackageManager.PERMISSION_GRANTED }
                if (flag > 0) {
                    // Any single denial stops the flow here with only a toast, and lastIndex keeps
                    // its value until the next tap.
                    ToastUtils.showShortToast(getString(R.string.permission_denied))
                } else {
                    showSelectPop()
                }
            }
        }
    }
}
