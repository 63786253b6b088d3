/*
 * Shows the signed-in user's profile for one of three roles ("hcp", "company" or "medicine"), lets
 * the user edit it, and submits the changes. The role comes first from the launch extra, but setup
 * replaces it with the server's value once getProfile succeeds, and only then does initUI show
 * that role's rows and attach their listeners. Edits are held in profileEntity, where null means
 * unchanged from the loaded userProfileBean. Certificate photos edited on the upload screen come
 * back through onActivityResult and wait in toBeSubmitMap, keyed by upload type. On submit,
 * checkParams validates, pending local images are uploaded, and onUploadPhotoComplete copies them
 * into profileEntity before submit sends it.
 */
package com.meldelia.hcp.user

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorbevan.android.yunpay.http.HttpObserver
import com.dorbevan.android.yunpay.http.RetrofitUtils
import com.dorbevan.android.yunpay.util.GlideUtils
import com.dorbevan.android.yunpay.util.RxUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.luck.picture.lib.PictureSelector
import com.meldelia.hcp.R
import com.meldelia.hcp.api.ConfigService
import com.meldelia.hcp.api.UserService
import com.meldelia.hcp.base.BaseViewBindingActivity
import com.meldelia.hcp.databinding.ActivityUserProfileFullBinding
import com.meldelia.hcp.ext.setOssUrl
import com.meldelia.hcp.model.bean.DepartmentBean
import com.meldelia.hcp.model.bean.IdentificationChildBean
import com.meldelia.hcp.model.bean.TitleBean
import com.meldelia.hcp.model.bean.UserProfileBean
import com.meldelia.hcp.model.entity.ImageEntity
import com.meldelia.hcp.model.entity.ImageToUploadEntity
import com.meldelia.hcp.model.entity.ImageUploadLocalEntity
import com.meldelia.hcp.model.entity.UserProfileEntity
import com.meldelia.hcp.utils.OSSUtil
import com.meldelia.hcp.utils.PictureSelectorUtil
import com.meldelia.hcp.utils.ToastUtils
import com.meldelia.hcp.view.ConfirmPopup
import com.meldelia.hcp.view.ImageSelectPop
import com.meldelia.hcp.view.MultiSelectorPop
import com.meldelia.hcp.view.SettingItemView
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import razerdp.util.KeyboardUtils

class UserProfileFullActivity : BaseViewBindingActivity<ActivityUserProfileFullBinding>(),
    View.OnClickListener {
    /**
     * Profile as last loaded from the server, and the baseline every change check compares
     * against. It stays null until getProfile succeeds. onActivityResult changes its
     * identification children in place, and submit and onActivityResult change its avatar in
     * place.
     */
    internal var userProfileBean: UserProfileBean? = null

    //最终提交使用的entity
    private val profileEntity = UserProfileEntity()

    /**
     * 保存待提交图片和提交的状态的map
     */
    internal val toBeSubmitMap by lazy { HashMap<String, ImageToUploadEntity>() }

    /**
     * Built on first use and shared by uploadPhoto and uploadAvatar.
     */
    internal val ossUtil by lazy { OSSUtil() }

    override val getViewBinding: (LayoutInflater) -> ActivityUserProfileFullBinding =
        ActivityUserProfileFullBinding::inflate

    /**
     * The intent's waitRole is provisional: setup overwrites it with the server's value before any
     * role rows are built, so the role UI appears only after the profile loads.
     */
    override fun initView(savedInstanceState: Bundle?) {
        profileEntity.waitRole = intent?.getStringExtra("waitRole")
        // Runs before getProfile so the controls shared by all roles have their listeners before
        // any data arrives.
        initCommon()
        getProfile()
    }

    /**
     * Wires the controls every role has: the title bar's left action, the avatar, the submit
     * button, the name field and the ID card row.
     */
    private fun initCommon() {
        binding.titleBar.setListener { _, action, _ ->
            when (action) {
                CommonTitleBar.ACTION_LEFT_TEXT -> {
                    // Goes through onBackPressed, not finish, so leaving from the title bar also
                    // gets the unsaved-changes confirmation.
                    onBackPressed()
                }
            }
        }
        binding.basicProfile.sivAvatar.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)
        // Change tracking for the name: null means the text equals the loaded name, and any other
        // value means it was edited. Example: loaded "Ann"; typing "Anna" stores "Anna", deleting
        // back to "Ann" resets it to null.
        binding.basicProfile.sivName.etContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                // userProfileBean is assigned in getProfile before setup fills this field, so
                // filled-in server text compares equal and leaves the value null.
                if (userProfileBean?.name == text) {
                    profileEntity.name = null
                } else {
                    // A cleared field becomes "" rather than null, so checkParams sees a blank
                    // name and rejects the submit.
                    profileEntity.name = text ?: ""
                }
            }
        })
        // Opens the upload screen with the pending entity from toBeSubmitMap if there is one,
        // otherwise with one built from the server copy. The result comes back under REQ_ID_CARD.
        binding.partialProfile.sivIdCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val idCard = userProfileBean?.identification?.idCard
                val entity = identificationBeanToEntity("idCard", idCard)
                UserProfilePhotoUploadActivity.start(
                    this@UserProfileFullActivity,
                    UserProfilePhotoUploadActivity.TYPE_ID_CARD,
                    entity,
                    REQ_ID_CARD
                )
            }
        })
    }

    /**
     * A waitRole that is null or not one of the three strings matches no branch, and the role rows
     * keep their layout visibility.
     */
    private fun initUI() {
        when (profileEntity.waitRole) {
            "hcp" -> initHcp()
            "company" -> initCompany()
            "medicine" -> initMedicine()
        }
    }

    /**
     * Shows the hospital rows and the certificate rows for this role. Hospital name, title and
     * department are chosen through pickers or another screen, not typed. It also starts loading
     * the title and department lists that those pickers need.
     */
    private fun initHcp() {
        binding.run {
            basicProfile.run {
                sivHospitalName.visibility = View.VISIBLE
                sivHospitalJobTitle.visibility = View.VISIBLE
                sivHospitalDepartment.visibility = View.VISIBLE

                sivHospitalJobTitle.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Closes the soft keyboard before the title picker opens; name is the only
                        // typed field in this role.
                        KeyboardUtils.close(this@UserProfileFullActivity)
                        showJobTitlePop()
                    }
                })
                sivHospitalName.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The chosen hospital comes back in onActivityResult under
                        // REQ_HOSPITAL_SELECT, with the extras "hospital" and "hospitalId".
                        val intent = Intent(this@UserProfileFullActivity, HospitalSelectActivity::class.java)
                        startActivityForResult(intent, REQ_HOSPITAL_SELECT)
                    }
                })
                sivHospitalDepartment.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        KeyboardUtils.close(this@UserProfileFullActivity)
                        // showDepartmentPop returns without showing anything until getDepartment
                        // has stored a list.
                        showDepartmentPop()
                    }
                })
            }
            // Only this role shows the good-at and introduction rows. setup may call showDescItem
            // for them again, but it can only make them visible.
            binding.partialProfile.run {
                tvUserProfileTitle.text = getString(R.string.practising_certificate)
                sivDoctorZgz.visibility = View.VISIBLE
                sivDoctorZyz.visibility = View.VISIBLE
                sivDoctorZczs.visibility = View.VISIBLE
                sivGoodAt.visibility = View.VISIBLE
                sivIntroduction.visibility = View.VISIBLE
                sivBusinessCard.visibility = View.GONE
                sivWorkStudentCard.visibility = View.GONE

                // workPermit is one upload type used by three roles through three different rows.
                // All of them return under REQ_WORK_PERMIT, and onActivityResult picks the row to
                // refresh by waitRole.
                sivDoctorZgz.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val workPermit = userProfileBean?.identification?.workPermit
                        val entity = identificationBeanToEntity("workPermit", workPermit)
                        UserProfilePhotoUploadActivity.start(
                            this@UserProfileFullActivity,
                            UserProfilePhotoUploadActivity.TYPE_YSZGZ,
                            entity,
                            REQ_WORK_PERMIT
                        )
                    }
                })
                sivDoctorZyz.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val physicianLicense = userProfileBean?.identification?.physicianLicense
                        // The key passed here must match the toBeSubmitMap key that checkParams
                        // and onUploadPhotoComplete read for this certificate.
                        val entity = identificationBeanToEntity("physicianLicense", physicianLicense)
                        UserProfilePhotoUploadActivity.start(
                            this@UserProfileFullActivity,
                            UserProfilePhotoUploadActivity.TYPE_YSZYZ,
                            entity,
                            REQ_PHYSICIAN_LICENSE
                        )
                    }
                })
                sivDoctorZczs.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val jobTitle = userProfileBean?.identification?.jobTitle
                        val entity = identificationBeanToEntity("jobTitle", jobTitle)
                        UserProfilePhotoUploadActivity.start(
                            this@UserProfileFullActivity,
                            UserProfilePhotoUploadActivity.TYPE_ZCZS,
                            entity,
                            REQ_JOB_TITLE
                        )
                    }
                })
                // Passes the text the row shows now to the editing screen. The edited text comes
                // back under REQ_GOOD_AT as the "content" extra and goes through setItemContent.
                sivGoodAt.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val skill = binding.partialProfile.sivGoodAt.tvSubContent?.text.toString()
                        UserProfilePartialSecondActivity.start(
                            this@UserProfileFullActivity,
                            UserProfilePartialSecondActivity.TYPE_GOOD_AT,
                            skill,
                            REQ_GOOD_AT
                        )
                    }
                })
                // Same round trip as good-at, returning under REQ_INTRODUCTION, and the result is
                // stored as profileEntity.desc.
                sivIntroduction.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val desc = binding.partialProfile.sivIntroduction.tvSubContent?.text.toString()
                        UserProfilePartialSecondActivity.start(
                            this@UserProfileFullActivity,
                            UserProfilePartialSecondActivity.TYPE_INTRODUCTION,
                            desc,
                            REQ_INTRODUCTION
                        )
                    }
                })
            }
        }
        // Both requests start together and fill titles and departments on their own; the pickers
        // silently do nothing until then.
        getTitles()
        getDepartment()
    }

    /**
     * Company users type their company, department and position as free text. Each watcher uses
     * the same rule as the name watcher: null when equal to the loaded value, otherwise the text,
     * with "" for an emptied field.
     */
    internal fun initCompany() {
        binding.run {
            basicProfile.run {
                sivCompanyName.visibility = View.VISIBLE
                sivCompanyJobTitle.visibility = View.VISIBLE
                sivCompanyDepartment.visibility = View.VISIBLE

                sivCompanyName.etContent?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        val text = s?.toString()
                        if (userProfileBean?.companyName == text) {
                            profileEntity.companyName = null
                        } else {
                            profileEntity.companyName = text ?: ""
                        }
                    }
                })
                sivCompanyDepartment.etContent?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        val text = s?.toString()
                        if (userProfileBean?.companyDep == text) {
                            profileEntity.companyDep = null
                        } else {
                            profileEntity.companyDep = text ?: ""
                        }
                    }
                })
                sivCompanyJobTitle.etContent?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        val text = s?.toString()
                        if (userProfileBean?.companyPosition == text) {
                            profileEntity.companyPosition = null
                        } else {
                            profileEntity.companyPosition = text ?: ""
                        }
                    }
                })
            }
            binding.partialProfile.run {
                tvUserProfileTitle.text = getString(R.string.relevant_certificates)
                sivDoctorZgz.visibility = View.GONE
                sivDoctorZyz.visibility = View.GONE
                sivDoctorZczs.visibility = View.GONE
                sivGoodAt.visibility = View.GONE
                sivIntroduction.visibility = View.GONE
                sivBusinessCard.visibility = View.VISIBLE
                sivWorkStudentCard.visibility = View.GONE

                // The business card is stored under the "workPermit" upload type, so it fills the
                // same server slot as the hcp row sivDoctorZgz.
                sivBusinessCard.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val workPermit = userProfileBean?.identification?.workPermit
                        val entity = identificationBeanToEntity("workPermit", workPermit)
                        UserProfilePhotoUploadActivity.start(
                            this@UserProfileFullActivity,
                            UserProfilePhotoUploadActivity.TYPE_BUSINESS_CARD,
                            entity,
                            REQ_WORK_PERMIT
                        )
                    }
                })
            }
        }
    }

    /**
     * Student users type their school and major. The watchers follow the null-if-unchanged rule
     * against school and profession.
     */
    private fun initMedicine() {
        binding.run {
            basicProfile.run {
                sivSchoolName.visibility = View.VISIBLE
                sivSchoolMajor.visibility = View.VISIBLE

                sivSchoolName.etContent?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        val text = s?.toString()
                        if (userProfileBean?.school == text) {
                            profileEntity.school = null
                        } else {
                            profileEntity.school = text ?: ""
                        }
                    }
                })
                sivSchoolMajor.etContent?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        val text = s?.toString()
                        if (userProfileBean?.profession == text) {
                            profileEntity.profession = null
                        } else {
                            profileEntity.profession = text ?: ""
                        }
                    }
                })
            }
            binding.partialProfile.run {
                tvUserProfileTitle.text = getString(R.string.relevant_certificates)
                sivDoctorZgz.visibility = View.GONE
                sivDoctorZyz.visibility = View.GONE
                sivDoctorZczs.visibility = View.GONE
                sivGoodAt.visibility = View.GONE
                sivIntroduction.visibility = View.GONE
                sivWorkStudentCard.visibility = View.VISIBLE
                sivBusinessCard.visibility = View.GONE

                // The student card is also stored as "workPermit" and returns under
                // REQ_WORK_PERMIT.
                sivWorkStudentCard.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val workPermit = userProfileBean?.identification?.workPermit
                        val entity = identificationBeanToEntity("workPermit", workPermit)
                        UserProfilePhotoUploadActivity.start(
                            this@UserProfileFullActivity,
                            UserProfilePhotoUploadActivity.TYPE_SCHOOL_CARD,
                            entity,
                            REQ_WORK_PERMIT
                        )
                    }
                })
            }
        }
    }

    /**
     * Loads the profile at start and again after a successful rollback. Each load runs setup,
     * which rebuilds the role rows and refills every field from the server.
     */
    private fun getProfile() {
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java).getProfile().compose(
            RxUtils.ioMain()
        )
            .subscribe(object : HttpObserver<UserProfileBean>(mLoadingHolder) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Adds the subscription to the inherited disposable, as rollback and submit
                    // do; getTitles and getDepartment do not.
                    disposable.add(d)
                }

                override fun onSuccess(t: UserProfileBean?) {
                    // Assigned before the null check, so an empty response also clears any profile
                    // loaded earlier.
                    userProfileBean = t
                    if (t == null) {
                        ToastUtils.showShortToast(getString(R.string.data_invalid))
                        return
                    }
                    setup(t)
                }

                override fun onFailure(
                    e: Throwable?,
                    code: Int,
                    msg: String?
                ) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    /**
     * 职称
     */
    private var titles: List<TitleBean>? = null
    /**
     * Loads the job-title options by the constant key "HcpTitle". Success only stores the list;
     * showJobTitlePop reads it later. Unlike getProfile, it passes no loading holder to the
     * observer.
     */
    private fun getTitles() {
        RetrofitUtils.getInstance().getSrApiService(ConfigService::class.java)
            .getConstant("HcpTitle")
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<List<TitleBean>>() {
                override fun onSuccess(t: List<TitleBean>?) {
                    titles = t
                }

                override fun onFailure(
                    e: Throwable?,
                    code: Int,
                    msg: String?
                ) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }

            })
    }

    /**
     * 科室
     */
    private var departments: List<DepartmentBean>? = null
    /**
     * Loads the department options for showDepartmentPop in the same way as getTitles, without a
     * loading holder or a disposable entry.
     */
    private fun getDepartment() {
        RetrofitUtils.getInstance().getSrApiService(ConfigService::class.java)
            .getDepartment()
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<List<DepartmentBean>>() {
                override fun onSuccess(t: List<DepartmentBean>?) {
                    departments = t
                }

                override fun onFailure(
                    e: Throwable?,
                    code: Int,
                    msg: String?
                ) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    /**
     * The order matters: waitRole is replaced from the server first, then initUI shows that role's
     * rows, and only then are the rows filled and their statuses set.
     */
    private fun setup(userProfileBean: UserProfileBean) {
        profileEntity.waitRole = userProfileBean.waitRole
        initUI()

        binding.run {
            //basic
            GlideUtils.loadImage(
                this@UserProfileFullActivity,
                userProfileBean.avatar,
                basicProfile.sivAvatar,
                R.mipmap.ic_avatar_default
            )
            basicProfile.sivName.setEtContent(userProfileBean.name)
            // identification is read here without a null check, so this path relies on the server
            // bean carrying it.
            val idCard = userProfileBean.identification.idCard
            // The ID card row is shared by all roles, so its status is set before the role branch.
            setItemStatus(partialProfile.sivIdCard, idCard)

            when (profileEntity.waitRole) {
                "company" -> {
                    basicProfile.run {
                        sivCompanyName.setContentText(userProfileBean.companyName)
                        sivCompanyDepartment.setContentText(userProfileBean.companyDep)
                        sivCompanyJobTitle.setContentText(userProfileBean.companyPosition)
                    }
                    val workPermit = userProfileBean.identification.workPermit
                    setItemStatus(partialProfile.sivBusinessCard, workPermit)
                }
                "hcp" -> {
                    basicProfile.run {
                        sivHospitalJobTitle.setContentText(userProfileBean.title)
                        sivHospitalName.setContentText(userProfileBean.hospital)
                        sivHospitalDepartment.setContentText(userProfileBean.department)
                    }
                    val workPermit = userProfileBean.identification.workPermit
                    setItemStatus(partialProfile.sivDoctorZgz, workPermit)
                    val physicianLicense = userProfileBean.identification.physicianLicense
                    setItemStatus(partialProfile.sivDoctorZyz, physicianLicense)
                    val jobTitle = userProfileBean.identification.jobTitle
                    setItemStatus(partialProfile.sivDoctorZczs, jobTitle)
                    // Good-at and introduction are shown when either the license or the title
                    // certificate has images or is waiting to be submitted. showDescItem only ever
                    // makes them visible.
                    showDescItem(physicianLicense)
                    showDescItem(jobTitle)

                    // setItemContent also runs the change check, and since the text here is the
                    // loaded value, skill and desc end up null.
                    setItemContent(partialProfile.sivGoodAt, userProfileBean.skill)
                    setItemContent(partialProfile.sivIntroduction, userProfileBean.desc)
                }
                "medicine" -> {
                    basicProfile.run {
                        sivSchoolName.setContentText(userProfileBean.school)
                        sivSchoolMajor.setContentText(userProfileBean.profession)
                    }
                    val workPermit = userProfileBean.identification.workPermit
                    setItemStatus(partialProfile.sivWorkStudentCard, workPermit)
                }
            }
        }
    }

    /**
     * Offers camera or gallery. Both return to onActivityResult under REQUEST_CAMERA or
     * REQUEST_GALLERY, where the chosen image becomes the new avatar.
     */
    private fun showImageSelectPop() {
        val pop = ImageSelectPop(this)
        pop.setOnClickListener { popup, v ->
            popup?.dismiss()
            when (v?.id) {
                R.id.tvTakePhoto -> {
                    PictureSelectorUtil.openCamera(this@UserProfileFullActivity, REQUEST_CAMERA)
                }
                R.id.tvUploadPhoto -> {
                    // Gallery selection is limited to one image, matching onActivityResult, which
                    // reads only the first result.
                    PictureSelectorUtil.openGallery(this@UserProfileFullActivity, 1, null, REQUEST_GALLERY)
                }
            }
        }
        pop.showPopupWindow()
    }

    /**
     * Returns silently when the department list has not loaded or failed. A selection stores the
     * department's id in profileEntity and shows its label, and then the popup closes.
     */
    private fun showDepartmentPop() {
        val list = departments ?: return
        val departmentPop = MultiSelectorPop(
            this,
            getString(R.string.select_department),
            MultiSelectorPop.POP_DEPARTMENT,
            list.toMutableList()
        )
        departmentPop.setOnSelectChangeListener { popup, _, bean ->
            if (bean is DepartmentBean) {
                profileEntity.department = bean.id
                binding.basicProfile.sivHospitalDepartment.setContentText(bean.label)
            }
            popup?.dismiss()
        }
        departmentPop.showPopupWindow()
    }

    /**
     * The local titles holds the loaded list. The picker callback reads the field again and
     * indexes it by options1; this works because list was built from the same titles in the same
     * order.
     */
    private fun showJobTitlePop() {
        val titles = titles ?: return
        val list = titles.map { it.label }
        // Stores bean.value as the title to submit and shows bean.label. The picker is not cyclic
        // and cannot be closed by tapping outside it.
        val pop = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            this@UserProfileFullActivity.titles?.get(options1)?.let { bean ->
                profileEntity.title = bean.value

                binding.basicProfile.sivHospitalJobTitle.setContentText(bean.label)
            }
        }).setTitleText(getString(R.string.select_job_title))
            .setCyclic(false, false, false)
            .setOutSideCancelable(false)
            .build<String>()
        pop.setPicker(list)
        pop.show()
    }

    /**
     * Turns an identification status into the row's hint and sub-text: "rejected", "to_be_submit",
     * "waiting" or "approved". A view that is not a SettingItemView, a null bean or any other
     * status leaves the row as it is.
     */
    private fun setItemStatus(view: View, bean: IdentificationChildBean?) {
        if (view !is SettingItemView) return
        when (bean?.status) {
            "rejected" -> {
                // Rejected rows show the reviewer's remark in red under the hint.
                view.setContentHintText(getString(R.string.to_edit))
                view.setSubContentVisible(true)
                view.setSubContentTextColor(ContextCompat.getColor(this, R.color.c_ff3a3a))
                val remark = bean?.remark
                // When the rejected bean's approved flag is true, a tappable " X " is added after
                // the remark. Example: a remark of 6 characters gives spans covering indexes 6 to
                // 9.
                if (bean?.approved == true) {
                    val content = remark ?: ""
                    val spannableStringBuilder = SpannableStringBuilder(content)
                    val span = " X "
                    spannableStringBuilder.append(span)
                    spannableStringBuilder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Tapping the X asks whether to roll back the item with this id. The
                            // highlight is then made transparent so the tapped span is not left
                            // tinted.
                            showRollbackPop(bean?.id)
                            (widget as? TextView)?.setHighlightColor(
                                ContextCompat.getColor(
                                    this@UserProfileFullActivity,
                                    R.color.transparent
                                )
                            )
                        }
                    }, content.length, content.length + span.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    // Only styles the " X " as bold red with the underline turned off; the
                    // ClickableSpan set above handles the tap.
                    spannableStringBuilder.setSpan(object : UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(this@UserProfileFullActivity, R.color.c_ff3a3a)
                            ds.typeface = Typeface.DEFAULT_BOLD
                            ds.isUnderlineText = false
                        }
                    }, content.length, content.length + span.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    view.setSubContentText(spannableStringBuilder)
                } else {
                    view.setSubContentText(remark)
                }
            }
            "to_be_submit" -> view.setContentHintText(getString(R.string.to_be_submit))
            "waiting" -> {
                view.setSubContentVisible(false)
                view.setContentHintText(getString(R.string.under_review))
            }
            "approved" -> {
                view.setSubContentVisible(false)
                view.setContentHintText(getString(R.string.approved))
            }
            else -> {}
        }
    }

    /**
     * Reveals the good-at and introduction rows when the certificate has at least one image, or
     * when it is waiting to be submitted with none. It never hides them.
     */
    private fun showDescItem(bean: IdentificationChildBean?) {
        val size = bean?.oss?.size ?: 0
        if (size > 0) {
            binding.partialProfile.sivGoodAt.visibility = View.VISIBLE
            binding.partialProfile.sivIntroduction.visibility = View.VISIBLE
        }  else if (bean?.status == "to_be_submit") {
            binding.partialProfile.sivGoodAt.visibility = View.VISIBLE
            binding.partialProfile.sivIntroduction.visibility = View.VISIBLE
        }
    }

    /**
     * Shows text on the good-at or introduction row and updates the matching profileEntity field
     * with the null-if-unchanged rule. Example: loaded skill "X"; a result of "X" stores null, and
     * "Y" stores "Y". Any other row gets empty text.
     */
    private fun setItemContent(view: View, newText: String?) {
        if (view !is SettingItemView) return
        val text = if (view == binding.partialProfile.sivGoodAt) {
            if (userProfileBean?.skill == newText) {
                profileEntity.skill = null
            } else {
                profileEntity.skill = newText ?: ""
            }
            newText
        } else if (view == binding.partialProfile.sivIntroduction) {
            if (userProfileBean?.desc == newText) {
                profileEntity.desc = null
            } else {
                profileEntity.desc = newText ?: ""
            }
            newText
        } else {
            ""
        }
        view.setSubContentText(text)
        // A blank value shows the not_perfection hint and a right arrow; any text shows the
        // to_edit hint and the edit icon.
        if (text.isNullOrBlank()) {
            view.setSubContentVisible(false)
            view.setContentHintText(getString(R.string.not_perfection))
            view.setRightImageResource(R.mipmap.ic_arrow_right)
        } else {
            view.setSubContentVisible(true)
            view.setContentHintText(getString(R.string.to_edit))
            view.setRightImageResource(R.mipmap.ic_edid_g)
        }
    }

    /**
     * Rolls back only when the popup reports confirm. The left button is labeled confirm_to_cancel
     * and the right one exit_cancel.
     */
    private fun showRollbackPop(id: String?) {
        ConfirmPopup<String>(this)
            .setMsg(getString(R.string.rollback_tip))
            .setLeftText(getString(R.string.confirm_to_cancel))
            .setRightText(getString(R.string.exit_cancel))
            .setOnOptionClickListener { popupWin, _, _, confirm, _ ->
                popupWin?.dismiss()
                if (confirm) {
                    rollback(id)
                }
            }
            .showPopupWindow()

    }

    /**
     * Sends the item id to accountInvalid. On success the whole profile is reloaded, so every row
     * is rebuilt from the server's new state.
     */
    private fun rollback(id: String?) {
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
            .accountInvalid(id)
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<Any>(mLoadingHolder) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: Any?) {
                    getProfile()
                }

                override fun onFailure(
                    e: Throwable?,
                    code: Int,
                    msg: String?
                ) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    /**
     * 返回：是否显示二次确认弹窗
     */
    private fun isShowExitConfirmPop(): Boolean {
        // Asks for confirmation when any tracked field differs from the loaded profile, or when
        // any of the four certificates has status "to_be_submit". wrapIDPhotos sets that status on
        // the bean when an upload screen returns, so pending photos count here too.
        if (profileEntity.name != null
            || userProfileBean?.identification?.idCard?.status == "to_be_submit"
            || userProfileBean?.identification?.workPermit?.status == "to_be_submit"
            || userProfileBean?.identification?.jobTitle?.status == "to_be_submit"
            || userProfileBean?.identification?.physicianLicense?.status == "to_be_submit"
            || profileEntity.title != null
            || profileEntity.hospital != null
            || profileEntity.department != null
            || profileEntity.skill != null
            || profileEntity.desc != null
            || profileEntity.companyName != null
            || profileEntity.companyDep != null
            || profileEntity.companyPosition != null
            || profileEntity.school != null
            || profileEntity.profession != null
        ) {

        } else {
            // 没有填写内容
            return false
        }
        // Confirming leaves with RESULT_CANCELED. Dismissing stays on the page, because this
        // method has already returned true and onBackPressed stops.
        ConfirmPopup<Any>(this).setMsg(getString(R.string.exit_tip_1))
            .setLeftText(getString(R.string.exit_continue))
            .setLeftTextColor(R.color.c_686868)
            .setRightText(getString(R.string.exit_cancel))
            .setRightTextColor(R.color.c_5f5ecf)
            .setOnOptionClickListener { p, _, _, confirm, _ ->
                p?.dismiss()
                if (confirm) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }.showPopupWindow()
        // true here means the popup has taken over the back action.
        return true
    }

    /**
     * Returns early while the confirmation popup is showing; otherwise normal back handling
     * finishes the activity.
     */
    override fun onBackPressed() {
        if (isShowExitConfirmPop()) return
        super.onBackPressed()
    }

    /**
     * Submit order: close the keyboard, validate, then upload any pending local images first. If
     * nothing is pending, it goes straight to onUploadPhotoComplete, which submits.
     */
    override fun onClick(v: View?) {
        val id = v?.id ?: return
        when (id) {
            R.id.siv_avatar -> {
                onClickAvatar()
            }

            R.id.tv_submit -> {
                KeyboardUtils.close(this)
                if (!checkParams()) return
                // checkToBeUploadCount also stores the count in waitForUploadImageCount, which
                // onUploadPhotoComplete checks before it submits.
                if (checkToBeUploadCount() > 0) {
                    uploadPhoto()
                } else {
                    onUploadPhotoComplete()
                }
            }
        }
    }

    /**
     * With no avatar, it asks for the camera and storage permissions on API 23 and up and
     * continues in onRequestPermissionsResult; below that it opens the picker at once. With an
     * avatar, it opens the preview screen, whose result returns under REQ_AVATAR_PREVIEW.
     */
    private fun onClickAvatar() {
        KeyboardUtils.close(this)
        val avatar = userProfileBean?.avatar
        if (avatar.isNullOrBlank()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                    ), REQUEST_PERMISSION
                )
            } else {
                showImageSelectPop()
            }
        } else {
            AvatarPreviewActivity.start(
                this@UserProfileFullActivity,
                true,
                userProfileBean?.avatar ?: "",
                REQ_AVATAR_PREVIEW
            )
        }
    }

    /**
     * 提交前检查参数
     */
    private fun checkParams(): Boolean {
        // waitRole
        val waitRole = profileEntity.waitRole
        // Without a role the submit cannot be built, so the user is told to choose the type again.
        if (waitRole.isNullOrBlank()) {
            ToastUtils.showShortToast(getString(R.string.choose_type_again))
            return false
        }

        // name
        val name = profileEntity.name
        // A null field means unchanged and passes; only an edited field that is blank fails. That
        // rule holds for every text check below.
        if (name?.isBlank() == true) {
            ToastUtils.showShortToast(getString(R.string.input_name))
            return false
        }
        when (waitRole) {
            "company" -> {
                // companyName 可以不填
                if (profileEntity.companyName?.isBlank() == true) {
                    ToastUtils.showShortToast(getString(R.string.input_company_name))
                    return false
                }
                // companyDep 可以不填
                if (profileEntity.companyDep?.isBlank() == true) {
                    ToastUtils.showShortToast(getString(R.string.input_departments))
                    return false
                }
                // companyPosition 可以不填
                if (profileEntity.companyPosition?.isBlank() == true) {
                    ToastUtils.showShortToast(getString(R.string.input_job_title_2))
                    return false
                }
            }
            "hcp" -> {
                // A null title becomes 0 and passes; only a negative value is rejected.
                if ((profileEntity.title ?: 0) < 0) {
                    ToastUtils.showShortToast(getString(R.string.select_job_title_p))
                    return false
                }
                // hospital holds the id from the hospital screen; null means not changed and
                // passes.
                if (profileEntity.hospital?.isBlank() == true) {
                    ToastUtils.showShortToast(getString(R.string.select_hospital))
                    return false
                }
                if (profileEntity.department?.isBlank() == true) {
                    ToastUtils.showShortToast(getString(R.string.select_department_p))
                    return false
                }

                // 检查医生执业证和医生职称证是否汇总填写，二者是绑定的
                val physicianLicense = userProfileBean?.identification?.physicianLicense
                // The license counts as present if the server has one, if profileEntity already
                // holds images, or if a pending upload waits in toBeSubmitMap.
                val exPhysicianLicense = physicianLicense != null
                        || profileEntity.physicianLicense.isNullOrEmpty().not()
                        || toBeSubmitMap.containsKey("physicianLicense")
                val jobTitle = userProfileBean?.identification?.jobTitle
                val exJobTitle = jobTitle != null
                        || profileEntity.jobTitle.isNullOrEmpty().not()
                        || toBeSubmitMap.containsKey("jobTitle")
                // The license and the title certificate must be given together or not at all.
                // Example: only a license gives the doctor_zczs tip; only a title certificate
                // gives the doctor_zyz tip.
                if (exPhysicianLicense && !exJobTitle) {
                    ToastUtils.showShortToast(getString(R.string.doctor_zczs_upload_tip))
                    return false
                }
                if (!exPhysicianLicense && exJobTitle) {
                    ToastUtils.showShortToast(getString(R.string.doctor_zyz_upload_tip))
                    return false
                }
            }
            "medicine" -> {
                // school 可以不填
                if (profileEntity.school?.isBlank() == true) {
                    ToastUtils.showShortToast(getString(R.string.input_school_name))
                    return false
                }
                // profession 可以不填
                if (profileEntity.profession?.isBlank() == true) {
                    ToastUtils.showShortToast(getString(R.string.input_major))
                    return false
                }
            }
            else -> return false
        }

        // idCard必填，如果已入库，就会默认存在，如果已填过但是还没入库，那么就会在toBeSubmitMap中
        val idCard = userProfileBean?.identification?.idCard
        // The ID card is required. It passes when the server has one, when profileEntity holds
        // images, or when an upload waits under "idCard".
        if (idCard == null && profileEntity.idCard.isNullOrEmpty() && !toBeSubmitMap.containsKey("idCard")) {
            ToastUtils.showShortToast(getString(R.string.id_card_upload_tip))
            return false
        }
        // company 和 medicing 的 workPermit 必填，如果已入库，就会默认存在，如果已填过但是还没入库，那么就会在toBeSubmitMap中
        // hcp 的 workPermit必填，如果已入库，就会默认存在，如果已填过但是还没入库，那么就会在toBeSubmitMap中
        val bean = userProfileBean?.identification?.workPermit
        // workPermit is checked only when the server has none. A non-empty
        // profileEntity.workPermit returns true at once, and a pending "workPermit" entry falls
        // through to true.
        if (bean == null) {
            if (profileEntity.workPermit.isNullOrEmpty().not()) {
                return true
            } else if (!toBeSubmitMap.containsKey("workPermit")) {
                // The missing-document message depends on the role, since each role shows
                // workPermit under a different row.
                when (profileEntity.waitRole) {
                    "company" -> {
                        ToastUtils.showShortToast(getString(R.string.business_card_upload_tip))
                    }
                    "hcp" -> {
                        ToastUtils.showShortToast(getString(R.string.doctor_zgz_upload_tip))
                    }
                    "medicine" -> {
                        ToastUtils.showShortToast(getString(R.string.work_student_card_upload_tip))
                    }
                }
                // Returns false for any role, including one that matched no toast branch.
                return false
            }
        }
        return true
    }

    /**
     * 提交数据，更新认证
     */
    internal fun submit(avatarEntity: UserProfileEntity? = null, avatarPath: String? = null) {
        // With avatarEntity, only that entity is sent; otherwise profileEntity carries every edit
        // and every certificate list onUploadPhotoComplete copied in.
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
            .updateInfo(avatarEntity ?: profileEntity)
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<Any>(mLoadingHolder) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: Any?) {
                    // An avatar-only update keeps the page open. It records avatarPath on the
                    // loaded bean and shows the image, so onClickAvatar opens the preview next
                    // time.
                    if (avatarEntity != null) {
                        // 仅提交头像时不关闭页面
                        userProfileBean?.avatar = avatarPath
                        GlideUtils.loadImage(
                            this@UserProfileFullActivity,
                            avatarPath,
                            binding.basicProfile.sivAvatar,
                            R.mipmap.ic_avatar_default
                        )
                        return
                    }
                    ToastUtils.showShortToast(getString(R.string.submit_success))
                    // A full submit closes the page with RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onFailure(
                    e: Throwable?,
                    code: Int,
                    msg: String?
                ) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    /**
     * 包装要修改的IDPhoto为提交的entity
     */
    private fun wrapIDPhotos(entity: ImageToUploadEntity?, bean: IdentificationChildBean?) {
        // Does nothing when either is null. Otherwise it copies the returned status onto the bean,
        // which drives setItemStatus and the exit check. It then stores the entity by its
        // uploadType, replacing any earlier pending one.
        if (entity == null || bean == null) return
        bean.status = entity.status

        val uploadType = entity.uploadType
        toBeSubmitMap[uploadType] = entity
    }

    private fun identificationBeanToEntity(
        uploadType: String,
        bean: IdentificationChildBean?
    ): ImageToUploadEntity {
        // A pending entity wins, so reopening a certificate shows the unsubmitted edits rather
        // than the server copy.
        var entity = toBeSubmitMap[uploadType]
        if (entity == null) {
            entity = ImageToUploadEntity()

            // setOssUrl is given the bean's files before the oss entries are read, and each image
            // is then built from an entry's key, name and url.
            val oss = bean?.oss
            val files = bean?.files
            oss?.setOssUrl(files)

            val images = oss?.map {
                ImageUploadLocalEntity(
                    null,
                    null,
                    it.key,
                    it.name,
                    it.url
                )
            }?.toMutableList()
            // A missing bean gives status "" and null images.
            entity.status = bean?.status ?: ""
            entity.images = images

            // Certificate uploads use prefix "eid" and upload key "pri", the same key uploadPhoto
            // asks for a token with.
            entity.prefix = "eid"
            entity.uploadKey = "pri"
            entity.uploadType = uploadType
        }
        return entity
    }

    /**
     * 检查存在的待上传的类型和文件数
     */
    private fun checkToBeUploadCount(): Int {
        // Counts images with a non-blank path across every pending entry. Example: idCard has 2
        // images with one path, and workPermit has 1 with a path, giving 2. The total is also
        // stored in waitForUploadImageCount.
        waitForUploadImageCount = 0

        toBeSubmitMap.values.forEach {
            waitForUploadImageCount += it.images?.count { image ->
                image.path.isNullOrBlank().not()
            } ?: 0
        }
        return waitForUploadImageCount
    }

    /**
     * 待上传的数据的数量
     */
    internal var waitForUploadImageCount = 0

    private fun uploadPhoto() {
        // UploadPhotoObserver is given this activity and the loading holder and is built with the
        // "pri" key. The count set by checkToBeUploadCount must be in place before this starts.
        ossUtil.getQiNiuToken("pri", UploadPhotoObserver(this, mLoadingHolder))
    }

    private fun uploadAvatar(avatarPath: String) {
        // The avatar uses its own entity: status "to_be_submit", type "avatar", key "pub", one
        // local image. It never enters toBeSubmitMap, so submit treats it apart from the
        // certificates.
        val entity = ImageToUploadEntity(
            "to_be_submit",
            "avatar",
            "pub",
            "user.avatar",
            mutableListOf(ImageUploadLocalEntity(avatarPath))
        )
        val path = entity.images?.get(0)?.path ?: ""
        // The token is requested with "pub", matching the entity's key, and the observer gets the
        // path and the entity.
        ossUtil.getQiNiuToken("pub", UploadAvatarObserver(this, path, entity))
    }

    /**
     * Internal so the upload observers can call it. It returns while waitForUploadImageCount is
     * above zero, so it submits only once nothing is left to upload.
     */
    internal fun onUploadPhotoComplete() {
        if (waitForUploadImageCount > 0) return

        // 绑定已上传的图片到entity中，这里要把cdn路径缓存
        toBeSubmitMap["idCard"]?.apply {
            val images = images
            if (!images.isNullOrEmpty()) {
                profileEntity.idCard = images.map {
                    ImageEntity(it.key, it.name, it.url)
                }.toMutableList()
            }
        }
        toBeSubmitMap["workPermit"]?.apply {
            val images = images
            if (!images.isNullOrEmpty()) {
                profileEntity.workPermit = images.map {
                    ImageEntity(it.key, it.name, it.url)
                }.toMutableList()
            }
        }
        toBeSubmitMap["physicianLicense"]?.apply {
            val images = images
            if (!images.isNullOrEmpty()) {
                profileEntity.physicianLicense = images.map {
                    ImageEntity(it.key, it.name, it.url)
                }.toMutableList()
            }
        }
        toBeSubmitMap["jobTitle"]?.apply {
            val images = images
            if (!images.isNullOrEmpty()) {
                profileEntity.jobTitle = images.map {
                    ImageEntity(it.key, it.name, it.url)
                }.toMutableList()
            }
        }

        // The certificate lists are copied above before this, so a full submit carries them.
        submit()
    }

    /**
     * Every branch needs RESULT_OK, so a cancelled screen changes nothing. The request code
     * decides which field or row is updated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK &&
            (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY)
        ) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (!selectList.isNullOrEmpty()) {
                val path: String?
                val media = selectList[0]
                // Prefers the compressed file, then the cropped one, then the original. Only the
                // first selected item is used.
                if (!media.compressPath.isNullOrBlank()) {
                    path = media.compressPath
                } else if (!media.cutPath.isNullOrBlank()) {
                    path = media.cutPath
                } else {
                    path = media.path
                }
                if (path.isNullOrBlank()) {
                    return
                }
                // The upload starts first, and the local file is shown at once, before the upload
                // ends.
                uploadAvatar(path)
                GlideUtils.loadImage(
                    this@UserProfileFullActivity,
                    path,
                    binding.basicProfile.sivAvatar,
                    R.mipmap.ic_avatar_default
                )
            }
        } else if (requestCode == REQ_AVATAR_PREVIEW && resultCode == Activity.RESULT_OK) {
            // 头像预览，只有修改才会执行下一步
            val avatar = data?.getStringExtra("avatarPath")
            if (avatar.isNullOrBlank()) return
            // Only the local bean and the image change here; nothing is uploaded or submitted on
            // this path.
            userProfileBean?.avatar = avatar
            GlideUtils.loadImage(
                this@UserProfileFullActivity,
                avatar,
                binding.basicProfile.sivAvatar,
                R.mipmap.ic_avatar_default
            )
        } else if (requestCode == REQ_HOSPITAL_SELECT && resultCode == Activity.RESULT_OK) {
            val hospital = data?.getStringExtra("hospital")
            val hospitalId = data?.getStringExtra("hospitalId")
            // The id is stored for submit, and the name is only displayed. hospital is set without
            // the null-if-unchanged rule.
            profileEntity.hospital = hospitalId
            binding.basicProfile.sivHospitalName.setContentText(hospital)
        } else if (requestCode == REQ_GOOD_AT && resultCode == Activity.RESULT_OK) {
            val content = data?.getStringExtra("content") ?: ""
            setItemContent(binding.partialProfile.sivGoodAt, content)
        } else if (requestCode == REQ_INTRODUCTION && resultCode == Activity.RESULT_OK) {
            val content = data?.getStringExtra("content") ?: ""
            setItemContent(binding.partialProfile.sivIntroduction, content)
        } else if (requestCode == REQ_ID_CARD && resultCode == Activity.RESULT_OK) {
            val entity = data?.getParcelableExtra<ImageToUploadEntity>("IDPhoto")
            // When the server had no ID card, an empty bean is attached to the loaded profile.
            // wrapIDPhotos then has a target, and checkParams and the exit check see it afterward.
            var bean: IdentificationChildBean? = userProfileBean?.identification?.idCard
            if (bean == null) {
                bean = IdentificationChildBean()
                userProfileBean?.identification?.idCard = bean
            }
            // A null "IDPhoto" extra leaves the bean's status as it was.
            wrapIDPhotos(entity, bean)
            setItemStatus(binding.partialProfile.sivIdCard, bean)
        } else if (requestCode == REQ_PHYSICIAN_LICENSE && resultCode == Activity.RESULT_OK) {
            val entity = data?.getParcelableExtra<ImageToUploadEntity>("IDPhoto")
            var bean: IdentificationChildBean? = userProfileBean?.identification?.physicianLicense
            if (bean == null) {
                bean = IdentificationChildBean()
                userProfileBean?.identification?.physicianLicense = bean
            }
            wrapIDPhotos(entity, bean)
            setItemStatus(binding.partialProfile.sivDoctorZyz, bean)
            // A new license upload can reveal the good-at and introduction rows.
            showDescItem(bean)
        } else if (requestCode == REQ_JOB_TITLE && resultCode == Activity.RESULT_OK) {
            val entity = data?.getParcelableExtra<ImageToUploadEntity>("IDPhoto")
            var bean: IdentificationChildBean? = userProfileBean?.identification?.jobTitle
            if (bean == null) {
                bean = IdentificationChildBean()
                userProfileBean?.identification?.jobTitle = bean
            }
            wrapIDPhotos(entity, bean)
            setItemStatus(binding.partialProfile.sivDoctorZczs, bean)
            showDescItem(bean)
        } else if (requestCode == REQ_WORK_PERMIT && resultCode == Activity.RESULT_OK) {
            val entity = data?.getParcelableExtra<ImageToUploadEntity>("IDPhoto")
            var bean: IdentificationChildBean? = userProfileBean?.identification?.workPermit
            if (bean == null) {
                bean = IdentificationChildBean()
                userProfileBean?.identification?.workPermit = bean
            }
            wrapIDPhotos(entity, bean)
            // workPermit is shown by a different row for each role, so the row to refresh is
            // chosen by the current waitRole.
            when (profileEntity.waitRole) {
                "company" -> setItemStatus(binding.partialProfile.sivBusinessCard, bean)
                "hcp" -> setItemStatus(binding.partialProfile.sivDoctorZgz, bean)
                "medicine" -> setItemStatus(binding.partialProfile.sivWorkStudentCard, bean)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the avatar permission request uses this code.
        if (requestCode == REQUEST_PERMISSION) {
            var deniedCount = 0
            // Any single denial blocks the picker. An empty result array, from an interrupted
            // request, blocks it too.
            grantResults.forEachIndexed { _, result ->
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedCount++
                }
            }
            // Any denied permission, or an empty result, shows the denial toast; otherwise the
            // camera or gallery choice opens.
            if (deniedCount > 0 || grantResults.isEmpty()) {
                ToastUtils.showShortToast(getString(R.string.permission_denied))
            } else {
                showImageSelectPop()
            }
        }
    }

    /**
     * Request codes for onActivityResult and the permission callback; each must stay distinct
     * because every branch dispatches on them. REQ_AVATAR_PREVIEW is public and the rest are
     * private.
     */
    companion object {
        const val REQ_AVATAR_PREVIEW = 4405
        private const val REQ_GOOD_AT = 513
        private const val REQ_INTRODUCTION = 514
        private const val REQ_ID_CARD = 515
        private const val REQ_PHYSICIAN_LICENSE = 516
        private const val REQ_JOB_TITLE = 517
        private const val REQ_WORK_PERMIT = 518
        private const val REQ_HOSPITAL_SELECT = 1539

        private const val REQUEST_PERMISSION = 1281
        private const val REQUEST_GALLERY = 1538
        private const val REQUEST_CAMERA = 1537

        /**
         * Launches the page with the role as the "waitRole" extra. It uses plain startActivity, so
         * no caller receives the result this activity sets.
         */
        fun start(context: Context, waitRole: String) {
            val intent = Intent(context, UserProfileFullActivity::class.java)
            intent.putExtra("waitRole", waitRole)
            context.startActivity(intent)
        }
    }
}
