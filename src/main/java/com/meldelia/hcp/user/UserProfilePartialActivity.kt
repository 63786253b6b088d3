/*
 * Shows a user's partial profile and lets the user edit and submit it: credential photos for every
 * role, plus a skill text and an introduction for the "hcp" role. On start it fetches the profile
 * into userProfileBean, sets row visibility by waitRole and fills each row's status. Tapping a row
 * opens a photo or text screen, and onActivityResult handles the result. Returned photo sets are
 * cached in toBeSubmitMap, while text edits go straight into profileEntity, the update request
 * body. On submit the input is validated, pending local images are uploaded, and
 * onUploadPhotoComplete copies the cached images into profileEntity once none are pending, then
 * calls submit.
 */
package com.meldelia.hcp.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dorbevan.android.yunpay.http.HttpObserver
import com.dorbevan.android.yunpay.http.RetrofitUtils
import com.dorbevan.android.yunpay.util.LoginUtils
import com.dorbevan.android.yunpay.util.RxUtils
import com.meldelia.hcp.R
import com.meldelia.hcp.api.UserService
import com.meldelia.hcp.base.BaseViewBindingActivity
import com.meldelia.hcp.databinding.ActivityUserProfilePartialBinding
import com.meldelia.hcp.ext.setOssUrl
import com.meldelia.hcp.model.bean.IdentificationChildBean
import com.meldelia.hcp.model.bean.QiNiuTokenBean
import com.meldelia.hcp.model.bean.UserAuthBean
import com.meldelia.hcp.model.bean.UserProfileBean
import com.meldelia.hcp.model.entity.ImageEntity
import com.meldelia.hcp.model.entity.ImageToUploadEntity
import com.meldelia.hcp.model.entity.ImageUploadLocalEntity
import com.meldelia.hcp.model.entity.UserProfileEntity
import com.meldelia.hcp.utils.OSSUtil
import com.meldelia.hcp.utils.OnUploadFullListener
import com.meldelia.hcp.utils.ToastUtils
import com.meldelia.hcp.view.ConfirmPopup
import com.meldelia.hcp.view.SettingItemView

import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import io.reactivex.disposables.Disposable

/**
 * Only the submit button uses this activity as its click listener; every other row sets its own
 * lambda in initView.
 */
class UserProfilePartialActivity : BaseViewBindingActivity<ActivityUserProfilePartialBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * The role passed here goes under the "waitRole" extra, which initView reads into
         * profileEntity; setup later overwrites it with the role from the server.
         */
        fun start(context: Context, waitRole: String) {
            val intent = Intent(context, UserProfilePartialActivity::class.java)
            intent.putExtra("waitRole", waitRole)
            context.startActivity(intent)
        }

        /**
         * These request codes are matched in onActivityResult. The business-card and school-card
         * rows reuse REQ_WORK_PERMIT because all three rows edit the same workPermit credential.
         */
        const val REQ_GOOD_AT = 0x201
        const val REQ_INTRODUCTION = 0x202
        const val REQ_ID_CARD = 0x203
        const val REQ_PHYSICIAN_LICENSE = 0x204
        const val REQ_JOB_TITLE = 0x205
        const val REQ_WORK_PERMIT = 0x206
    }

    /** 用户资料 */
    private val profileEntity = UserProfileEntity()

    /** 待上传图片总数 */
    private var waitForUploadImageCount = 0

    /**
     * This is built on first access, and only uploadPhoto reads it, so no instance is made unless
     * an upload starts.
     */
    private val ossUtil: OSSUtil by lazy {
        OSSUtil()
    }

    override val getViewBinding: (LayoutInflater) -> ActivityUserProfilePartialBinding =
        ActivityUserProfilePartialBinding::inflate

    /**
     * Holds the last profile from the server and is null until getProfile returns data.
     * onActivityResult adds new IdentificationChildBean objects to it, so checkParams and
     * onSubmitSuccess count credentials picked in this session.
     */
    private var userProfileBean: UserProfileBean? = null

    /**
     * Keyed by uploadType ("idCard", "workPermit", "physicianLicense", "jobTitle"). Nothing here
     * removes entries, so reopening a row shows the cached local set and not the server one.
     */
    private val toBeSubmitMap: HashMap<String, ImageToUploadEntity> by lazy {
        HashMap()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Only initUI reads the role for layout, and setup runs it after replacing this value, so
        // the intent value mostly matters to checks made before the profile loads.
        profileEntity.waitRole = intent?.getStringExtra("waitRole")
        // Only the left-text action closes the screen; other title bar actions are ignored.
        binding.titleBar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_TEXT) {
                finish()
            }
        }
        // The doctor tip is made visible for every role, before the role is known.
        binding.partialProfile.tvDoctorTip.visibility = View.VISIBLE
        binding.tvSubmit.setOnClickListener(this)
        // Each credential row passes an entity built by identificationBeanToEntity. That method
        // returns the cached local set when one exists, so unsaved picks come back when the row is
        // reopened.
        binding.partialProfile.sivIdCard.setOnClickListener {
            val idCard = userProfileBean?.identification?.idCard
            val entity = identificationBeanToEntity("idCard", idCard)
            UserProfilePhotoUploadActivity.start(
                this,
                UserProfilePhotoUploadActivity.TYPE_ID_CARD,
                entity,
                REQ_ID_CARD
            )
        }
        binding.partialProfile.sivDoctorZgz.setOnClickListener {
            val workPermit = userProfileBean?.identification?.workPermit
            val entity = identificationBeanToEntity("workPermit", workPermit)
            UserProfilePhotoUploadActivity.start(
                this,
                UserProfilePhotoUploadActivity.TYPE_YSZGZ,
                entity,
                REQ_WORK_PERMIT
            )
        }
        // This row has the same key and request code as the work-permit row and differs only in
        // its type constant. For the three known roles, initUI shows exactly one of these three
        // rows.
        binding.partialProfile.sivBusinessCard.setOnClickListener {
            val workPermit = userProfileBean?.identification?.workPermit
            val entity = identificationBeanToEntity("workPermit", workPermit)
            UserProfilePhotoUploadActivity.start(
                this,
                UserProfilePhotoUploadActivity.TYPE_BUSINESS_CARD,
                entity,
                REQ_WORK_PERMIT
            )
        }
        binding.partialProfile.sivWorkStudentCard.setOnClickListener {
            val workPermit = userProfileBean?.identification?.workPermit
            val entity = identificationBeanToEntity("workPermit", workPermit)
            UserProfilePhotoUploadActivity.start(
                this,
                UserProfilePhotoUploadActivity.TYPE_SCHOOL_CARD,
                entity,
                REQ_WORK_PERMIT
            )
        }
        binding.partialProfile.sivDoctorZyz.setOnClickListener {
            val physicianLicense = userProfileBean?.identification?.physicianLicense
            val entity = identificationBeanToEntity("physicianLicense", physicianLicense)
            UserProfilePhotoUploadActivity.start(
                this,
                UserProfilePhotoUploadActivity.TYPE_YSZYZ,
                entity,
                REQ_PHYSICIAN_LICENSE
            )
        }
        binding.partialProfile.sivDoctorZczs.setOnClickListener {
            val jobTitle = userProfileBean?.identification?.jobTitle
            val entity = identificationBeanToEntity("jobTitle", jobTitle)
            UserProfilePhotoUploadActivity.start(
                this,
                UserProfilePhotoUploadActivity.TYPE_ZCZS,
                entity,
                REQ_JOB_TITLE
            )
        }
        binding.partialProfile.sivGoodAt.setOnClickListener {
            // The row's displayed text is passed on, so an edit made earlier in this session is
            // what the editor opens with.
            val content = binding.partialProfile.sivGoodAt.tvSubContent?.text.toString()
            // 编辑擅长领域
            UserProfilePartialSecondActivity.start(
                this,
                UserProfilePartialSecondActivity.TYPE_GOOD_AT,
                content,
                REQ_GOOD_AT
            )
        }
        binding.partialProfile.sivIntroduction.setOnClickListener {
            val content = binding.partialProfile.sivIntroduction.tvSubContent?.text.toString()
            // 编辑个人简介
            UserProfilePartialSecondActivity.start(
                this,
                UserProfilePartialSecondActivity.TYPE_INTRODUCTION,
                content,
                REQ_INTRODUCTION
            )
        }
        // The profile is loaded after every listener is set, so rows can be tapped once the data
        // arrives.
        getProfile()
    }

    /**
     * This sets the title and which rows show for each role, and a role that matches none leaves
     * the layout defaults. Good-at and introduction start hidden even for "hcp". setup calls this
     * before showDescItem, which may show them again.
     */
    private fun initUI() {
        when (profileEntity.waitRole) {
            "hcp" -> {
                binding.partialProfile.tvUserProfileTitle.text =
                    getString(R.string.practising_certificate)
                binding.partialProfile.sivDoctorZgz.visibility = View.VISIBLE
                binding.partialProfile.sivBusinessCard.visibility = View.GONE
                binding.partialProfile.sivWorkStudentCard.visibility = View.GONE
                binding.partialProfile.sivDoctorZyz.visibility = View.VISIBLE
                binding.partialProfile.sivDoctorZczs.visibility = View.VISIBLE
                binding.partialProfile.sivGoodAt.visibility = View.GONE
                binding.partialProfile.sivIntroduction.visibility = View.GONE
            }
            "medicine" -> {
                binding.partialProfile.tvUserProfileTitle.text =
                    getString(R.string.relevant_certificates)
                binding.partialProfile.sivDoctorZgz.visibility = View.GONE
                binding.partialProfile.sivBusinessCard.visibility = View.GONE
                binding.partialProfile.sivWorkStudentCard.visibility = View.VISIBLE
                binding.partialProfile.sivDoctorZyz.visibility = View.GONE
                binding.partialProfile.sivDoctorZczs.visibility = View.GONE
                binding.partialProfile.sivGoodAt.visibility = View.GONE
                binding.partialProfile.sivIntroduction.visibility = View.GONE
            }
            "company" -> {
                binding.partialProfile.tvUserProfileTitle.text =
                    getString(R.string.relevant_certificates)
                binding.partialProfile.sivDoctorZgz.visibility = View.GONE
                binding.partialProfile.sivBusinessCard.visibility = View.VISIBLE
                binding.partialProfile.sivWorkStudentCard.visibility = View.GONE
                binding.partialProfile.sivDoctorZyz.visibility = View.GONE
                binding.partialProfile.sivDoctorZczs.visibility = View.GONE
                binding.partialProfile.sivGoodAt.visibility = View.GONE
                binding.partialProfile.sivIntroduction.visibility = View.GONE
            }
        }
    }

    /** 获取用户资料 */
    private fun getProfile() {
        // The request runs through RxUtils.ioMain, and its Disposable goes into the activity's
        // disposable container along with every other call here.
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
            .getProfile()
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<UserProfileBean>(mLoadingHolder) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: UserProfileBean?) {
                    // The result is stored before the null check, so an empty response also clears
                    // any profile loaded earlier.
                    userProfileBean = t
                    if (t == null) {
                        ToastUtils.showShortToast(getString(R.string.data_invalid))
                    } else {
                        setup(t)
                    }
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    /**
     * Order matters here: waitRole must be set before initUI and before the role switch below,
     * because both branch on it.
     */
    private fun setup(userProfileBean: UserProfileBean) {
        // 用户角色
        profileEntity.waitRole = userProfileBean.waitRole
        initUI()
        // 各资格证
        val binding = binding
        val idCard = userProfileBean.identification.idCard
        val workPermit = userProfileBean.identification.workPermit

        // The ID card row is filled for every role, and the other rows only for their own role.
        setItemStatus(binding.partialProfile.sivIdCard, idCard)
        when (profileEntity.waitRole) {
            "hcp" -> {
                setItemStatus(binding.partialProfile.sivDoctorZgz, workPermit)
                val physicianLicense = userProfileBean.identification.physicianLicense
                setItemStatus(binding.partialProfile.sivDoctorZyz, physicianLicense)
                val jobTitle = userProfileBean.identification.jobTitle
                setItemStatus(binding.partialProfile.sivDoctorZczs, jobTitle)
                // 显示擅长领域、个人资料
                showDescItem(physicianLicense)
                showDescItem(jobTitle)
                // 擅长领域
                setItemContent(binding.partialProfile.sivGoodAt, userProfileBean.skill)
                // 个人资料
                setItemContent(binding.partialProfile.sivIntroduction, userProfileBean.desc)
            }
            "medicine" -> {
                setItemStatus(binding.partialProfile.sivWorkStudentCard, workPermit)
            }
            "company" -> {
                setItemStatus(binding.partialProfile.sivBusinessCard, workPermit)
            }
        }
    }

    /** 根据 jobTitle 或 physicianLicense 决定是否显示 擅长领域 和 个人简介 */
    private fun showDescItem(bean: IdentificationChildBean?) {
        // For example, a bean with 2 oss images shows both text rows. A null bean gives size 0 and
        // a null status, so the visibility does not change.
        val ossSize = bean?.oss?.size ?: 0
        if (ossSize > 0 || bean?.status == "to_be_submit") {
            binding.partialProfile.sivGoodAt.visibility = View.VISIBLE
            binding.partialProfile.sivIntroduction.visibility = View.VISIBLE
        }
    }

    /**
     * A null bean returns early, so a credential the server does not have keeps the row's layout
     * text. onActivityResult sends non-null beans.
     */
    private fun setItemStatus(view: View, iBean: IdentificationChildBean?) {
        if (view !is SettingItemView || iBean == null) {
            return
        }

        when (iBean.status) {
            "approved" -> {
                view.setSubContentVisible(false)
                view.setContentHintText(getString(R.string.approved))
            }

            "to_be_submit" -> {
                // Unlike the other statuses, "to_be_submit" leaves the sub-content visibility and
                // text as they were.
                view.setContentHintText(getString(R.string.to_be_submit))
            }

            "rejected" -> {
                // 被驳回显示 去修改 并标红
                view.setContentHintText(getString(R.string.to_edit))
                // approved 为 true 时 显示可点击的 X 用于回滚
                view.setSubContentVisible(true)
                view.setSubContentTextColor(
                    ContextCompat.getColor(this, R.color.c_ff3a3a)
                )
                // The span range is exactly the three characters of " X " after the remark. For
                // example, a remark "blurry" has 6 characters, so both spans cover 6 to 9. A null
                // remark gives spans 0 to 3.
                if (iBean.approved == true) {
                    val remark = iBean.remark ?: ""
                    val spannableString = SpannableStringBuilder(remark)
                    // " X "
                    spannableString.append(" X ")
                    // A tap opens the rollback confirmation for this credential id, then sets the
                    // TextView's highlight colour to transparent.
                    spannableString.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            showRollbackPop(iBean.id)
                            (widget as? TextView)?.setHighlightColor(
                                ContextCompat.getColor(
                                    this@UserProfilePartialActivity,
                                    R.color.transparent
                                )
                            )
                        }
                    }, remark.length, remark.length + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    // This span is used only for styling: red, bold text with the underline turned
                    // off, over the same " X " range.
                    spannableString.setSpan(
                        object : UnderlineSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = ContextCompat.getColor(
                                    this@UserProfilePartialActivity,
                                    R.color.c_ff3a3a
                                )
                                ds.typeface = Typeface.DEFAULT_BOLD
                                ds.isUnderlineText = false
                            }
                        },
                        remark.length,
                        remark.length + 3,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    view.setSubContentText(spannableString)
                } else {
                    // When approved is not true, the remark is shown plain, with no rollback
                    // control.
                    view.setSubContentText(iBean.remark)
                }
            }

            "waiting" -> {
                view.setSubContentVisible(false)
                view.setContentHintText(getString(R.string.under_review))
            }
            else -> {
                // 其他状态不处理
            }
        }
    }

    /**
     * This shows the text and records in profileEntity only values that differ from the server
     * profile. Equal values store null, and different ones store the new text, with null stored as
     * "". For example, server "A" and new null gives ""; server null and new null gives null.
     */
    private fun setItemContent(item: View, newText: String?) {
        if (item !is SettingItemView) {
            return
        }
        val text: CharSequence?
        when (item) {
            // The branch is chosen by comparing the passed view with the two bound rows; any other
            // SettingItemView falls to the else case.
            binding.partialProfile.sivGoodAt -> {
                // 若与 原值 一致 则删除 profileEntity 中当前值
                val old = userProfileBean?.skill
                if (old == newText) {
                    profileEntity.skill = null
                } else {
                    profileEntity.skill = newText ?: ""
                }

                text = newText
            }
            binding.partialProfile.sivIntroduction -> {
                val old = userProfileBean?.desc
                if (old == newText) {
                    profileEntity.desc = null
                } else {
                    profileEntity.desc = newText ?: ""
                }
                text = newText
            }

            else -> {
                // Other rows get an empty text, so they always end up in the not-perfected state
                // below.
                text = ""
            }
        }
        item.setSubContentText(text)
        // Whitespace-only text counts as blank, so "   " shows the not_perfection hint with the
        // arrow icon, not the edit icon.
        if (text.isNullOrBlank()) {
            //未完善
            item.setSubContentVisible(false)
            item.setContentHintText(getString(R.string.not_perfection))
            item.setRightImageResource(R.mipmap.ic_arrow_right)

        } else {
            // 若有文字
            item.setSubContentVisible(true)
            item.setContentHintText(getString(R.string.to_edit))
            item.setRightImageResource(R.mipmap.ic_edid_g)
        }
    }

    /** 回滚 驳回资质 的确认弹窗 */
    private fun showRollbackPop(ossId: String) {
        // Every option dismisses the popup, and only when the confirm flag is true is the
        // credential id sent to rollback.
        val confirmPopup = ConfirmPopup<String>(this)

        confirmPopup.setMsg(getString(R.string.rollback_tip))
            .setLeftText(getString(R.string.confirm_to_cancel))
            .setRightText(getString(R.string.exit_cancel))
            .setOnOptionClickListener { popupWindow, _, _, confirm, _ ->
                popupWindow?.dismiss()
                if (confirm) {
                    rollback(ossId)
                }
            }
            .showPopupWindow()
    }

    /** 回滚 驳回 的资质 */
    private fun rollback(ossId: String) {
        // This sends the credential id to accountInvalid without a loading holder. On success it
        // reloads the profile, which runs setup again and redraws every row. toBeSubmitMap is not
        // touched, so cached local sets remain.
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
            .accountInvalid(ossId)
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<Any>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: Any?) {
                    getProfile()
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    /**
     * The submit flow always ends in onUploadPhotoComplete. It is reached either through each
     * upload's completion callback or directly when there is nothing to upload.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_submit -> {
                if (!checkParams()) {
                    // 参数不合法
                    return
                }
                // 检查是否有图要上传
                val count = checkToBeUploadCount()
                // checkToBeUploadCount also resets waitForUploadImageCount. When it returns 0, the
                // direct call therefore sees zero and goes on to submit.
                if (count > 0) {
                    // 若有要上传的图片 先上传图片
                    uploadPhoto()
                } else {
                    // 否则 直接调用更新接口
                    onUploadPhotoComplete()
                }
            }
        }
    }

    /** 上传（更新）资料 */
    private fun submit() {
        // profileEntity is sent as built, so fields still null are whatever the request carries
        // for an unset field.
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
            .updateInfo(profileEntity)
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<UserAuthBean>(mLoadingHolder) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: UserAuthBean?) {
                    // 更新 token
                    LoginUtils.updateToken(t?.token, t?.id)
                    onSubmitSuccess()
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    /**
     * This picks the flag for UserProfileCompleteActivity. "hcp" with no physician license on the
     * server or in profileEntity gets false and returns early. With a license, it gets true if the
     * server has a jobTitle, or else whether profileEntity.jobTitle is non-empty. Every other role
     * gets true.
     */
    private fun onSubmitSuccess() {
        if (profileEntity.waitRole == "hcp") {
            // 没有 执业证 则视为未完整提交
            if (userProfileBean?.identification?.physicianLicense == null
                && profileEntity.physicianLicense.isNullOrEmpty()
            ) {
                // finish() and return happen here so the shared finish() at the end does not run
                // twice.
                UserProfileCompleteActivity.start(this, false)
                finish()
                return
            }
            // 继续查看 岗证
            val iBean = userProfileBean?.identification?.jobTitle
            if (iBean == null) {
                // 扫描本地值
                val isSubmit = !profileEntity.jobTitle.isNullOrEmpty()
                UserProfileCompleteActivity.start(this, isSubmit)
            } else {
                UserProfileCompleteActivity.start(this, true)
            }
        } else {
            // 其余 角色 默认提交成功 跳转
            UserProfileCompleteActivity.start(this, true)
        }
        // finish() runs after every branch, so this screen never stays under the completion
        // screen.
        finish()
    }

    /** 包装 资质证明 */
    private fun wrapIDPhotos(bean: ImageToUploadEntity?, identificationChildBean: IdentificationChildBean?) {
        // A missing "IDPhoto" extra makes photo null, so neither the status nor the cache changes.
        if (bean == null || identificationChildBean == null) {
            return
        }
        // 赋值最新状态
        identificationChildBean.status = bean.status
        // A later pick for the same uploadType replaces the earlier entry.
        toBeSubmitMap[bean.uploadType] = bean
    }

    /**
     * 将 资质证明 转为 待上传实体
     * @param uploadType
     */
    private fun identificationBeanToEntity(
        uploadType: String,
        bean: IdentificationChildBean?
    ): ImageToUploadEntity {
        // A cached entity is returned as it is. A new one built from the server bean is not put
        // into the map; only wrapIDPhotos caches.
        var entity = toBeSubmitMap[uploadType]
        if (entity == null) {
            entity = ImageToUploadEntity()
            // 转成 oss url 地址
            if (bean?.oss != null) {
                // This runs before the mapping below, so the url copied into each local entity is
                // the one setOssUrl leaves on the oss items.
                bean.oss?.setOssUrl(bean.files)
            }
            // 即便 集合为空 也不要紧
            val images = bean?.oss?.map {
                // Server images are built with null for the first two constructor arguments.
                ImageUploadLocalEntity(null, null, it.key, it.name, it.url)
            }?.toMutableList()
            // Without a server bean the status is "" and images is null, so the upload screen gets
            // an empty entity.
            entity.status = bean?.status ?: ""
            entity.images = images
            // prefix is passed to uploadAndGetUrl later. uploadPhoto passes its own "pri" literals
            // and does not read uploadKey.
            entity.prefix = "eid"
            entity.uploadKey = "pri"
            entity.uploadType = uploadType
        }

        return entity
    }

    /** 检查要上传的图片 */
    private fun checkToBeUploadCount(): Int {
        // The counter is reset first, so pressing submit again does not add to an earlier count.
        waitForUploadImageCount = 0
        // Only images with a non-blank path are counted. For example, an idCard set with 2 local
        // and 1 server image plus a jobTitle set with 1 local image gives 3.
        toBeSubmitMap.values.forEach {
            waitForUploadImageCount += it.images?.count { entity ->
                !entity.path.isNullOrBlank()
            } ?: 0
        }
        return waitForUploadImageCount
    }

    /** 上传图片 到 七牛 */
    private fun uploadPhoto() {
        // 扫描 非 oss 图片

        ossUtil.getQiNiuToken("pri", object :
            HttpObserver<QiNiuTokenBean>(mLoadingHolder) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable.add(d)
            }

            // One token is requested and shared by every upload started in this callback.
            override fun onSuccess(t: QiNiuTokenBean?) {
                // A null token ends the flow silently: nothing is uploaded and nothing is
                // submitted.
                if (t == null) {
                    return
                }
                toBeSubmitMap.values.forEach { entity ->
                    entity.images?.forEach { imageUploadLocalEntity ->
                        val pat = imageUploadLocalEntity.path
                        // The label belongs to the inner forEach, so only this image is skipped
                        // and the loop goes on with the next one.
                        if (pat.isNullOrBlank()) {
                            // 对于 本地路径为空的图片 视为 已经上传过了 不需要再上传
                            return@forEach
                        }
                        // Each upload shows the loading view, and every callback except progress
                        // dismisses it.
                        showLoading()
                        ossUtil.uploadAndGetUrl(
                            pat,
                            entity.prefix,
                            entity.uploadType,
                            t,
                            object : OnUploadFullListener {
                                override fun onGetTokenFailure(
                                    e: Throwable?,
                                    code: Int,
                                    msg: String?
                                ) {
                                    dismissLoading()
                                }

                                // A failed upload does not lower the counter, so
                                // onUploadPhotoComplete never reaches submit in this round.
                                override fun onUploadFailed(key: String?, fileName: String?, err: String?) {
                                    dismissLoading()
                                    ToastUtils.showShortToast(err)
                                }

                                override fun onUploadCompleted(key: String?, fileName: String?) {
                                    dismissLoading()
                                }

                                override fun onGetUrlFailure(e: Throwable?, code: Int, msg: String?) {
                                    dismissLoading()
                                    ToastUtils.showShortToast(msg)
                                }

                                override fun onUploadProgress(fileName: String?, percent: Double) {
                                }

                                override fun onComplete(
                                    key: String?,
                                    fileName: String?,
                                    url: String?,
                                    type: String?
                                ) {
                                    dismissLoading()
                                    // The new key, name and url are written onto the same cached
                                    // object, which is why onUploadPhotoComplete can map them from
                                    // toBeSubmitMap.
                                    imageUploadLocalEntity.key = key ?: ""
                                    imageUploadLocalEntity.name = fileName ?: ""
                                    imageUploadLocalEntity.url = url ?: ""

                                    // For example, with 3 pending images the first two completions
                                    // return early in onUploadPhotoComplete, and the third brings
                                    // the count to 0 and submits.
                                    --waitForUploadImageCount
                                    onUploadPhotoComplete()
                                }
                            },
                            "pri"
                        )
                    }
                }
            }

            // A failed token request only shows a toast, so the counter keeps its value until the
            // next submit resets it.
            override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                super.onFailure(e, code, msg)
                ToastUtils.showShortToast(msg)
            }
        })
    }

    /** 参数校验 */
    private fun checkParams(): Boolean {
        // 身份证明
        val idCard = userProfileBean?.identification?.idCard
        // A credential counts as present if the server has it, profileEntity already holds images
        // for it, or a local set is cached under its key.
        if (idCard == null && profileEntity.idCard.isNullOrEmpty() && !toBeSubmitMap.containsKey(
                "idCard"
            )
        ) {
            ToastUtils.showShortToast(getString(R.string.id_card_upload_tip))
            return false
        }

        // 工作证明：医生资格证 | 名片 | 学工卡
        val workPermit = userProfileBean?.identification?.workPermit
        // The message depends on the role. An unmatched role returns false without a toast.
        if (workPermit == null && profileEntity.workPermit.isNullOrEmpty() && !toBeSubmitMap.containsKey(
                "workPermit"
            )
        ) {
            when (profileEntity.waitRole) {
                "hcp" -> {
                    ToastUtils.showShortToast(getString(R.string.doctor_zgz_upload_tip))
                }
                "medicine" -> {
                    ToastUtils.showShortToast(getString(R.string.work_student_card_upload_tip))
                }
                "company" -> {
                    ToastUtils.showShortToast(getString(R.string.business_card_upload_tip))
                }
            }
            return false
        }

        // singleJobTitleEmpty is true when the physician license is absent, and
        // singlePhysicianLicenseEmpty is true when the job title is absent. For example, a cached
        // license with no job title gives true and false, which shows the zczs tip. Both absent,
        // or both present, passes.
        if (profileEntity.waitRole == "hcp") {// 若为医生 身份时 执业证 和 岗位证明 须同时上传或都不上传
            val physicianLicense = userProfileBean?.identification?.physicianLicense
            val jobTitle = userProfileBean?.identification?.jobTitle
            val singleJobTitleEmpty =
                physicianLicense == null && profileEntity.physicianLicense.isNullOrEmpty()
                        && !toBeSubmitMap.containsKey("physicianLicense")
            val singlePhysicianLicenseEmpty =
                jobTitle == null && profileEntity.jobTitle.isNullOrEmpty() && !toBeSubmitMap.containsKey(
                    "jobTitle"
                )
            if (singlePhysicianLicenseEmpty && !singleJobTitleEmpty) {
                ToastUtils.showShortToast(getString(R.string.doctor_zczs_upload_tip))
                return false
            }
            if (singleJobTitleEmpty && !singlePhysicianLicenseEmpty) {
                ToastUtils.showShortToast(getString(R.string.doctor_zyz_upload_tip))
                return false
            }
        }
        return true
    }

    /** 图片上传完毕 可用来配置 model 实体 */
    fun onUploadPhotoComplete() {
        // This returns early while uploads are still pending, so only the call that brings the
        // counter to zero or below builds and submits the request.
        if (waitForUploadImageCount > 0) {
            return
        }
        // 全部上传完毕
        // 身份证明
        var entity = toBeSubmitMap["idCard"]
        var images = entity?.images
        if (!images.isNullOrEmpty()) {
            profileEntity.idCard = images.map { e ->
                e.let { type ->
                    ImageEntity(
                        key = type.key,
                        name = type.name,
                        url = type.url
                    )
                }
            }.toMutableList()
        }
        // 资格证
        entity = toBeSubmitMap["workPermit"]
        images = entity?.images
        if (!images.isNullOrEmpty()) {
            profileEntity.workPermit = images.map { e ->
                e.let { type ->
                    ImageEntity(
                        key = type.key,
                        name = type.name,
                        url = type.url
                    )
                }
            }.toMutableList()
        }
        // 执业证
        entity = toBeSubmitMap["physicianLicense"]
        images = entity?.images
        if (!images.isNullOrEmpty()) {
            profileEntity.physicianLicense = images.map { e ->
                e.let { type ->
                    ImageEntity(
                        key = type.key,
                        name = type.name,
                        url = type.url
                    )
                }
            }.toMutableList()
        }
        // 岗证
        entity = toBeSubmitMap["jobTitle"]
        images = entity?.images
        if (!images.isNullOrEmpty()) {
            profileEntity.jobTitle = images.map { e ->
                e.let { type ->
                    ImageEntity(
                        key = type.key,
                        name = type.name,
                        url = type.url
                    )
                }
            }.toMutableList()
        }

        // The update is sent only from here, so every submit path passes through this method's
        // pending-upload check.
        submit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, and unknown request codes, fall through and change
        // nothing.
        when {
            requestCode == REQ_GOOD_AT
                    && resultCode == Activity.RESULT_OK -> { // 擅长技能
                        // The text editor returns its result in the "content" extra, and a missing
                        // extra passes null on to setItemContent.
                        val c = data?.getStringExtra("content")
                        setItemContent(binding.partialProfile.sivGoodAt, c)
                    }

            requestCode == REQ_INTRODUCTION
                    && resultCode == Activity.RESULT_OK -> { // 个人简介
                    val c = data?.getStringExtra("content")
                    setItemContent(binding.partialProfile.sivIntroduction, c)
                    }
            requestCode == REQ_ID_CARD
                    && resultCode == Activity.RESULT_OK -> { // 身份证
                        // 当返回结果的时候 要把信息更新在子item中
                        val photo = data?.getParcelableExtra<ImageToUploadEntity>("IDPhoto")
                        var idCard = userProfileBean?.identification?.idCard
                        // When the server has no ID card, a new bean is made and stored into the
                        // profile, so checkParams and onSubmitSuccess later see it. If
                        // userProfileBean is null the store is skipped, and the local bean is
                        // still used for display.
                        if (idCard == null) {
                            idCard = IdentificationChildBean()
                            userProfileBean?.identification?.idCard = idCard
                        }
                        wrapIDPhotos(photo, idCard)
                        setItemStatus(binding.partialProfile.sivIdCard, idCard)
                    }

            requestCode == REQ_PHYSICIAN_LICENSE
                    && resultCode == Activity.RESULT_OK -> { // 医生执业证
                        // 当返回结果的时候 要把信息更新在子item中
                        val photo = data?.getParcelableExtra<ImageToUploadEntity>("IDPhoto")
                        var physicianLicense = userProfileBean?.identification?.physicianLicense
                        if (physicianLicense == null) {
                            physicianLicense = IdentificationChildBean()
                            userProfileBean?.identification?.physicianLicense = physicianLicense
                        }
                        wrapIDPhotos(photo, physicianLicense)
                        setItemStatus(binding.partialProfile.sivDoctorZyz, physicianLicense)
                        // 若有图片 就显示个人简介和擅长技能
                        showDescItem(physicianLicense)
                    }

            requestCode == REQ_JOB_TITLE
                    && resultCode == Activity.RESULT_OK -> { // 岗位证明
                        // 当返回结果的时候 要把信息更新在子item中
                        val photo = data?.getParcelableExtra<ImageToUploadEntity>("IDPhoto")
                        var jobTitle = userProfileBean?.identification?.jobTitle
                        if (jobTitle == null) {
                            jobTitle = IdentificationChildBean()
                            userProfileBean?.identification?.jobTitle = jobTitle
                        }
                        wrapIDPhotos(photo, jobTitle)
                        setItemStatus(binding.partialProfile.sivDoctorZczs, jobTitle)
                        // 若有图片 就显示个人简介和擅长技能
                        showDescItem(jobTitle)
                    }

            requestCode == REQ_WORK_PERMIT
                    && resultCode == Activity.RESULT_OK -> { // 工作资格证
                        // 当返回结果的时候 要把信息更新在子item中
                        val photo = data?.getParcelableExtra<ImageToUploadEntity>("IDPhoto")
                        var workPermit = userProfileBean?.identification?.workPermit
                        if (workPermit == null) {
                            workPermit = IdentificationChildBean()
                            userProfileBean?.identification?.workPermit = workPermit
                        }
                        wrapIDPhotos(photo, workPermit)
                        // The role decides which of the three rows that share workPermit gets the
                        // new status.
                        when (profileEntity.waitRole) {
                            "hcp" ->
                                setItemStatus(binding.partialProfile.sivDoctorZgz, workPermit)
                            "medicine" ->
                                setItemStatus(binding.partialProfile.sivWorkStudentCard, workPermit)
                            "company" ->
                                setItemStatus(binding.partialProfile.sivBusinessCard, workPermit)
                        }
                    }

            else -> {

            }
        }

    }
}
