/*
 * Collects a user's basic profile for one of three roles, checks it, optionally uploads an avatar
 * first, and submits it before chaining follow-up requests that end on the main screen. initView
 * reads the role from the launching intent and wires watchers and pickers that write each field
 * straight into the shared profileEntity. The role-specific init methods reveal the matching
 * inputs, and for "hcp" they prefetch the title and department lists. Avatar choice goes through a
 * permission request, a camera/gallery pop and onActivityResult into avatarEntity. Submitting runs
 * checkParams, then uploadAvatar or submit, then the token, IM and profile requests.
 */
package com.meldelia.hcp.user

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.dorbevan.android.yunpay.http.HttpObserver
import com.dorbevan.android.yunpay.http.RetrofitUtils
import com.dorbevan.android.yunpay.util.GlideUtils
import com.dorbevan.android.yunpay.util.LoginUtils
import com.dorbevan.android.yunpay.util.RxUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.luck.picture.lib.PictureSelector
import com.meldelia.hcp.MainActivity
import com.meldelia.hcp.R
import com.meldelia.hcp.api.ConfigService
import com.meldelia.hcp.api.UserService
import com.meldelia.hcp.base.BaseViewBindingActivity
import com.meldelia.hcp.databinding.ActivityUserProfileBasicBinding
import com.meldelia.hcp.model.bean.DepartmentBean
import com.meldelia.hcp.model.bean.RongyunTokenBean
import com.meldelia.hcp.model.bean.TitleBean
import com.meldelia.hcp.model.bean.UserAuthBean
import com.meldelia.hcp.model.bean.UserProfileBean
import com.meldelia.hcp.model.entity.ImageEntity
import com.meldelia.hcp.model.entity.ImageToUploadEntity
import com.meldelia.hcp.model.entity.ImageUploadLocalEntity
import com.meldelia.hcp.model.entity.UserProfileEntity
import com.meldelia.hcp.utils.OSSUtil
import com.meldelia.hcp.utils.OnUploadListener
import com.meldelia.hcp.utils.PictureSelectorUtil
import com.meldelia.hcp.utils.ToastUtils
import com.meldelia.hcp.view.ImageSelectPop
import com.meldelia.hcp.view.MultiSelectorPop
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import io.reactivex.disposables.Disposable
import io.rong.imkit.RongIM
import razerdp.util.KeyboardUtils

/**
 * Implements View.OnClickListener so the avatar and submit views share one onClick dispatcher by
 * view id, while the hospital, title and department rows use their own lambdas.
 */
class UserProfileBasicActivity: BaseViewBindingActivity<ActivityUserProfileBasicBinding>(), View.OnClickListener {
    /**
     * Single mutable payload sent to updateInfo; every watcher, picker and result handler writes
     * into this one instance and checkParams reads it, so a field set anywhere else would never
     * reach the server.
     */
    private val profileEntity: UserProfileEntity = UserProfileEntity()
    /**
     * Stays null until an image is picked; whether it is null decides both what an avatar tap does
     * in onClickAvatar and whether submitIfHasAvatar uploads before submitting.
     */
    private var avatarEntity: ImageToUploadEntity? = null
    /**
     * Built lazily, so an OSSUtil exists only once an avatar upload actually starts.
     */
    private val ossUtil: OSSUtil by lazy { OSSUtil() }

    override val getViewBinding: (LayoutInflater) -> ActivityUserProfileBasicBinding = ActivityUserProfileBasicBinding::inflate

    override fun initView(savedInstanceState: Bundle?) {
        // The role decides which inputs are shown and which checks apply; "medicine", "hcp" and
        // "company" are handled, and any other value leaves only the common fields, which
        // checkParams then rejects with no message.
        profileEntity.waitRole = intent?.getStringExtra("waitRole")
        // When this extra is "1" the left title action does nothing and the screen stays open;
        // with any other value or none, that action finishes the activity.
        val changeStr: String? = intent?.getStringExtra("changeStr")
        binding.titleBar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_TEXT){
                if (changeStr != "1"){
                    finish()
                }
            }
        }
        // 基础信息--头像
        binding.basicProfile.sivAvatar.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)
        binding.basicProfile.sivHospitalJobTitle.setOnClickListener {
            // The keyboard is closed before the picker opens, the same as for the avatar and
            // submit taps.
            KeyboardUtils.close(this)
            showJobTitlePop()
        }
        binding.basicProfile.sivHospitalDepartment.setOnClickListener {
            KeyboardUtils.close(this)
            showDepartmentPop()
        }
        binding.basicProfile.sivHospitalName.setOnClickListener {
            // The chosen hospital comes back under REQ_HOSPITAL; onActivityResult stores its id in
            // profileEntity and only shows the name.
            startActivityForResult(Intent(this, HospitalSelectActivity::class.java), REQ_HOSPITAL)
        }
        // Name is copied into profileEntity after every edit rather than read at submit time; if
        // etContent is null no watcher is attached, the name stays unset and checkParams stops at
        // the name check.
        binding.basicProfile.sivName.etContent?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                profileEntity.name = s.toString()
            }
        })
        //设置密码
        binding.sivPwd.etContent?.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // The password is kept as typed; checkParams only requires that it is not blank.
            override fun afterTextChanged(p0: Editable?) {
                profileEntity.password  = p0.toString()
            }
        })
        // The tip is shown for every role, before the role-specific rows are revealed.
        binding.basicProfile.tvBasicTip.visibility = View.VISIBLE
        // Inside with, when reads waitRole from profileEntity itself, so the branch follows the
        // same value that checkParams later validates.
        with(profileEntity) {
            when (this.waitRole) {
                "medicine" -> initMedicine()
                "hcp" -> initHcp()
                "company" -> initCompany()
            }
        }

    }

    /**
     * Shows the hospital rows and starts both list requests at once; until each response arrives,
     * titles or departments stay null and tapping the matching row does nothing.
     */
    private fun initHcp() {
        binding.basicProfile.sivHospitalName.visibility = View.VISIBLE
        binding.basicProfile.sivHospitalJobTitle.visibility = View.VISIBLE
        binding.basicProfile.sivHospitalDepartment.visibility = View.VISIBLE
        getTitles()
        getDepartment()
    }

    /**
     * Company details are free text; the three watchers fill companyName, companyDep and
     * companyPosition, which the "company" branch of checkParams requires.
     */
    private fun initCompany() {
        binding.basicProfile.sivCompanyName.visibility = View.VISIBLE
        binding.basicProfile.sivCompanyJobTitle.visibility = View.VISIBLE
        binding.basicProfile.sivCompanyDepartment.visibility = View.VISIBLE
        binding.basicProfile.sivCompanyName.etContent?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                profileEntity.companyName = p0.toString()
            }
        })

        binding.basicProfile.sivCompanyDepartment.etContent?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                profileEntity.companyDep = p0.toString()
            }
        })

        binding.basicProfile.sivCompanyJobTitle.etContent?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                profileEntity.companyPosition = p0.toString()
            }
        })
    }

    /**
     * Students type school and major; the watchers fill school and profession, the two fields the
     * "medicine" branch of checkParams requires.
     */
    private fun initMedicine() {
        binding.basicProfile.sivSchoolName.visibility = View.VISIBLE
        binding.basicProfile.sivSchoolMajor.visibility = View.VISIBLE
        binding.basicProfile.sivSchoolName.etContent?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                profileEntity.school = p0.toString()
            }
        })

        binding.basicProfile.sivSchoolMajor.etContent?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                profileEntity.profession = p0.toString()
            }
        })
    }

    /**
     * Only the avatar and submit ids are handled; a null view or any other id falls through and
     * nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.siv_avatar -> onClickAvatar()
            R.id.tv_submit -> {
                KeyboardUtils.close(this)
                submitIfHasAvatar()
            }
        }
    }

    /**
     * With no avatar yet, API 23 and later first ask for camera and storage permissions, and the
     * pop is opened from onRequestPermissionsResult only if all are granted; older versions open
     * the pop directly. Once an avatar is pending, a tap opens the preview instead, and the
     * preview may send back a replacement under REQ_AVATAR_PREVIEW.
     */
    private fun onClickAvatar() {
        KeyboardUtils.close(this)
        if (avatarEntity == null) {
            //动态获取相机及读写权限相关
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), REQ_PERMISSION_PHOTO)
            } else {

                showImageSelectPop()
            }
        } else {
            // Only an avatar marked "to_be_submit", the status both onActivityResult branches
            // assign, opens the preview.
            if (avatarEntity?.status == "to_be_submit"){
                if ((avatarEntity?.images?.size ?: 0) >= 0){
                    // The local path of the first image is passed on, or an empty string if there
                    // is none.
                    val dataUrl: String? = avatarEntity?.images?.get(0)?.path
                    AvatarPreviewActivity.start(this, false, dataUrl ?:"", REQ_AVATAR_PREVIEW)
                }
            }
        }

    }

    /**
     * The pop dismisses itself before starting the camera or the gallery; both results come back
     * to the same branch of onActivityResult.
     */
    private fun showImageSelectPop() {
        ImageSelectPop(this).also { imagePop ->
            imagePop.setOnClickListener { pop, view ->
                pop?.dismiss()
                when (view?.id) {
                    R.id.tvTakePhoto -> PictureSelectorUtil.openCamera(this, REQ_OPEN_CAMERA)
                    R.id.tvUploadPhoto -> PictureSelectorUtil.openGallery(this, 1, null, REQ_OPEN_GALLERY)
                }
            }
            imagePop.showPopupWindow()
        }
    }

    private fun showDepartmentPop() {
        // Does nothing while departments is null, that is, before getDepartment succeeds or after
        // it fails.
        departments?.let {
            // The list is mapped into a new mutable list, so the pop gets its own copy rather than
            // the fetched list.
            MultiSelectorPop(this, getString(R.string.select_department), MultiSelectorPop.POP_DEPARTMENT, it.map { item -> item }.toMutableList()).also { pop ->
                pop.setOnSelectChangeListener { current, previous, children ->
                    if (children is DepartmentBean) {
                        // Only a DepartmentBean selection is stored, its id going to profileEntity
                        // and its label to the row; the pop is dismissed whatever was picked.
                        profileEntity.department = children.id
                        binding.basicProfile.sivHospitalDepartment.setContentText(children?.label)
                    }
                    current?.dismiss()
                }
                pop.showPopupWindow()
            }
        }

    }

    /**
     * Filled by getTitles; null until that request succeeds, which keeps showJobTitlePop inert.
     */
    private var titles: List<TitleBean>? = null

    /**
     * The picker is fed the labels in the same order as titles, so the chosen index maps back to
     * the same bean; for example, picking the third label reads titles[2] and stores its value as
     * profileEntity.title. Tapping outside does not cancel the picker.
     */
    private fun showJobTitlePop() {
        titles?.let { titleList ->
            val jobTitlePicker = OptionsPickerBuilder(this) { options1, _, _, _ ->
                titles?.let {
                    val item = it[options1]
                    item?.let { title ->
                        profileEntity.title = title.value
                        binding.basicProfile.sivHospitalJobTitle.setContentText(title.label)
                    }
                }
            }.setTitleText(getString(R.string.select_job_title))
                    .setCyclic(false, false, false)
                    .setOutSideCancelable(false)
                    .build<String>()
            jobTitlePicker.setPicker(titleList.map { it.label })
            jobTitlePicker.show()
        }
    }

    /**
     * Handles three flows: a camera or gallery pick, a preview that returned a new path, and a
     * hospital choice. Results that are not RESULT_OK are ignored, and any existing avatarEntity
     * is kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && (requestCode == REQ_OPEN_CAMERA || requestCode == REQ_OPEN_GALLERY)) {
            // Only the first selected item is used; an empty or missing result leaves the current
            // avatar unchanged.
            val result = PictureSelector.obtainMultipleResult(data)
            if (result.isNullOrEmpty()) {
                return
            }
            result[0]?.run {
                // The compressed file is preferred, then the cropped one, then the raw path; for
                // example, a pick with both compressPath and cutPath set uploads the compressed
                // file.
                val dataUrl = when { 
                    compressPath.isNullOrBlank().not() -> compressPath
                    cutPath.isNullOrBlank().not() -> cutPath
                    else -> this.path
                }
                 if (dataUrl.isNullOrBlank()) {
                     return
                 }
                // Each new pick replaces avatarEntity entirely, so only the latest image is
                // uploaded; the image is also shown in the avatar view right away.
                avatarEntity = ImageToUploadEntity(status = "to_be_submit", uploadType = "avatar", uploadKey = "pub", prefix = "user.avatar", images = mutableListOf(ImageUploadLocalEntity(dataUrl)))
                GlideUtils.loadImage(this@UserProfileBasicActivity, dataUrl, binding.basicProfile.sivAvatar, R.mipmap.ic_avatar_default)
            }
        }else if (requestCode == REQ_AVATAR_PREVIEW && resultCode == Activity.RESULT_OK){
            val dataUrl  = data?.getStringExtra("avatarPath")
            if (dataUrl.isNullOrBlank()) {
                return
            }
            // A path returned by the preview is handled exactly like a fresh pick, replacing the
            // pending avatar.
            avatarEntity = ImageToUploadEntity(status = "to_be_submit", uploadType = "avatar", uploadKey = "pub", prefix = "user.avatar", images = mutableListOf(ImageUploadLocalEntity(dataUrl)))
            GlideUtils.loadImage(this@UserProfileBasicActivity, dataUrl, binding.basicProfile.sivAvatar, R.mipmap.ic_avatar_default)
        } else if (requestCode == REQ_HOSPITAL && resultCode == Activity.RESULT_OK) {
            val hospital = data?.getStringExtra("hospital")
            val hospitalId = data?.getStringExtra("hospitalId")
            // Only the id is submitted; the hospital name is used just for display.
            profileEntity.hospital = hospitalId
            binding.basicProfile.sivHospitalName.setContentText(hospital)
        }
    }

    // 获取职称列表
    private fun getTitles() {
        // Requests the "HcpTitle" constant list; on failure the server message is shown and titles
        // stays null, so the title picker never opens.
        RetrofitUtils.getInstance().getSrApiService(ConfigService::class.java)
                .getConstant("HcpTitle").compose(RxUtils.ioMain())
                .subscribe(object : HttpObserver<List<TitleBean>>() {
                    override fun onSuccess(t: List<TitleBean>?) {
                        titles = t
                    }

                    override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                        super.onFailure(e, code, msg)
                        ToastUtils.showShortToast(msg)
                    }
                })
    }

    private var departments: List<DepartmentBean>? = null

    /**
     * Loads the department tree for the department pop; on failure departments stays null and the
     * pop cannot open.
     */
    private fun getDepartment() {
        RetrofitUtils.getInstance().getSrApiService(ConfigService::class.java)
                .getDepartment()
                .compose(RxUtils.ioMain())
                .subscribe(object : HttpObserver<List<DepartmentBean>>() {
                    override fun onSuccess(t: List<DepartmentBean>?) {
                        departments = t
                    }

                    override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                        super.onFailure(e, code, msg)
                        ToastUtils.showShortToast(msg)
                    }
                })
    }

    // 上传头像到oss
    private fun uploadAvatar() {
        // Returns silently when there is no image, so submit is never reached in that case.
        if (avatarEntity?.images.isNullOrEmpty()) {
            return
        }
        showLoading()
        val dataUrl  = avatarEntity?.images?.get(0)?.path
        ossUtil.uploadWithoutUrl(
                "pub",
                dataUrl ?: "",
                "user.avatar",
                "avatar",
                object : OnUploadListener {
                    // Submission continues only from here, once both key and fileName are present;
                    // they become profileEntity.avatar before submit sends the profile.
                    override fun onUploadCompleted(key: String?, fileName: String?) {
                        dismissLoading()
                        if (!key.isNullOrBlank() && !fileName.isNullOrBlank()) {
                            profileEntity.avatar = ImageEntity(key, fileName)
                            submit()
                        } else {
                            ToastUtils.showShortToast(getString(R.string.e_upload_pic_failure))
                        }
                    }

                    // Any upload or token failure stops the flow after hiding the loading state;
                    // avatarEntity is kept, so tapping submit again uploads the same image again.
                    override fun onUploadFailed(key: String?, fileName: String?, err: String?) {
                        dismissLoading()
                        ToastUtils.showShortToast(err)
                    }

                    override fun onGetTokenFailure(e: Throwable?, code: Int, msg: String?) {
                        dismissLoading()
                        ToastUtils.showShortToast(msg)
                    }

                    override fun onUploadProgress(fileName: String?, percent: Double) {
                    }

                })
    }

    /**
     * Checks run in a fixed order and the first failure shows one toast and returns false: role,
     * name, role-specific fields, then password. For example, an "hcp" user with a name but no
     * title sees only the job title message, even if the hospital is also missing.
     */
    private fun checkParams(): Boolean {
        when {
            profileEntity.waitRole.isNullOrBlank() -> {
                ToastUtils.showShortToast(getString(R.string.choose_type_again))
                return false
            }
            profileEntity.name.isNullOrBlank() -> {
                ToastUtils.showShortToast(getString(R.string.input_name))
                return false
            }
            else -> {
                when (profileEntity.waitRole) {
                    "hcp" -> {
                        // The title must be set and not negative; both cases show the same
                        // message.
                        if (profileEntity.title == null) {
                            ToastUtils.showShortToast(getString(R.string.select_job_title_p))
                            return false
                        }else {
                            if ((profileEntity.title ?: 0) < 0){
                                ToastUtils.showShortToast(getString(R.string.select_job_title_p))
                                return false
                            }
                        }
                        if (profileEntity.hospital.isNullOrBlank()) {
                            ToastUtils.showShortToast(getString(R.string.select_hospital))
                            return false
                        }
                        if (profileEntity.department.isNullOrBlank()) {
                            ToastUtils.showShortToast(getString(R.string.select_department_p))
                            return false
                        }
                    }
                    "company" -> {
                        if (profileEntity.companyName.isNullOrBlank()) {
                            ToastUtils.showShortToast(getString(R.string.input_company_name))
                            return false
                        }
                        if (profileEntity.companyDep.isNullOrBlank()) {
                            ToastUtils.showShortToast(getString(R.string.input_departments))
                            return false
                        }
                        if (profileEntity.companyPosition.isNullOrBlank()) {
                            ToastUtils.showShortToast(getString(R.string.input_job_title_2))
                            return false
                        }
                    }
                    "medicine" -> {
                        when {
                            profileEntity.school.isNullOrBlank() -> {
                                ToastUtils.showShortToast(getString(R.string.input_school_name))
                                return false
                            }
                            profileEntity.profession.isNullOrBlank() -> {
                                ToastUtils.showShortToast(getString(R.string.input_major))
                                return false
                            }
                        }
                    }
                    else -> return false
                }
                when {
                    profileEntity.password.isNullOrBlank()->{
                        ToastUtils.showShortToast(getString(R.string.login_pwd_hint))
                        return false
                    }
                }

                return true
            }
        }
    }

    /**
     * Validation runs before any upload, so an invalid form never sends the image.
     */
    private fun submitIfHasAvatar() {
        if (!checkParams()) return
        if (avatarEntity == null) {
            submit()
        } else {
            // 将照片上传到oss
            uploadAvatar()
        }
    }

    /**
     * Sends the whole profileEntity. On success the returned token and id are stored before two
     * follow-up requests start together: getRongyunToken continues the path toward MainActivity,
     * and submitData only reports completion. The subscription is added to the shared disposable
     * container.
     */
    private fun submit() {
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
            .updateInfo(profileEntity)
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<UserAuthBean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: UserAuthBean?) {
                    LoginUtils.updateToken(t?.token,t?.id)
                    ToastUtils.showShortToast(getString(R.string.submit_success))
                    getRongyunToken()
                    submitData()
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    /**
     * Caches name, avatar and role through LoginUtils, then opens MainActivity and finishes this
     * screen; it is reached only after the IM connect call in getRongyunToken.
     */
    private fun getProfile() {
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
                .getProfile()
                .compose(RxUtils.ioMain())
                .subscribe(object : HttpObserver<UserProfileBean>(mLoadingHolder) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable.add(d)
                    }

                    override fun onSuccess(t: UserProfileBean?) {
                        LoginUtils.setName(t?.name)
                        LoginUtils.setAvatar(t?.avatar)
                        LoginUtils.setRole(t?.role)
                        startActivity(Intent(this@UserProfileBasicActivity, MainActivity::class.java));
                        finish()
                    }

                    override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                        super.onFailure(e, code, msg)
                        ToastUtils.showShortToast(msg)
                    }

                })


    }
    /**
     * Both outcomes are ignored, so this request never affects the toast or the navigation that
     * follows submit.
     */
    private fun submitData(){
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
            .pointsCompleteInfo()
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<Any>(mLoadingHolder) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: Any?) {

                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {

                }

            })
    }
    /**
     * A body code of 0 or 200 counts as success, and a non-empty token then connects RongIM and
     * loads the profile. Any other code, an empty token or a null body shows a message, clears the
     * stored login token and finishes the screen. Request failures rely only on the HttpObserver
     * default handling.
     */
    private fun getRongyunToken(){
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
                .getRongyunToken().compose(RxUtils.ioMain())
                .subscribe(object : HttpObserver<RongyunTokenBean>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable.add(d)
                    }
                    override fun onSuccess(t: RongyunTokenBean?) {
                        t?.let {
                            if (it.code != 0 && it.code != 200) {
                                ToastUtils.showShortToast(it.msg)
                                LoginUtils.clearToken()
                                finish()
                            } else {
                                if (!TextUtils.isEmpty(it.token)){
                                    RongIM.connect(it.token, null)
                                    getProfile()
                                } else {
                                    ToastUtils.showShortToast("数据解析错误 imToken = null")
                                    LoginUtils.clearToken()
                                    finish()
                                }
                            }
                        } ?: run {
                            ToastUtils.showShortToast("数据解析错误 imToken = null")
                            LoginUtils.clearToken()
                            finish()
                        }
                    }

                })
    }
    /**
     * Counts results that are not 0, the value of PackageManager.PERMISSION_GRANTED. For example,
     * camera granted but storage denied gives i = 1, so the toast is shown and no pop opens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_PERMISSION_PHOTO){
            //只要有一项没有允许都展示不授予相关权限
            //grantResults当存在指定权限grantResults含有一个或者多个PERMISSION_DENIED，如果全部允许的话PERMISSION_GRANTED
            var i = 0;
            for (result in grantResults){
                if (result != 0){
                    i++
                }
            }
            //如果有拒绝则无法获取当前功能
            if (i > 0){
                ToastUtils.showShortToast(getString(R.string.permission_denied))
            }else{
                showImageSelectPop()
            }
        }
    }

    /**
     * The request codes are distinct, so onActivityResult and onRequestPermissionsResult can tell
     * each flow apart.
     */
    companion object {
        const val REQ_OPEN_CAMERA = 0x601
        const val REQ_OPEN_GALLERY = 0x602
        const val REQ_HOSPITAL = 0x603
        const val REQ_PERMISSION_PHOTO = 0x501
        const val REQ_AVATAR_PREVIEW = 0x1135

        /**
         * Without changeStr, the left title action finishes the screen.
         */
        fun start(context: Context, waitRole: String) {
            context.startActivity(Intent(context, UserProfileBasicActivity::class.java).apply {
                putExtra("waitRole", waitRole)
            })
        }

        @JvmStatic
        fun start(context: Context, hcp: String, changeStr: String) {
            context.startActivity(Intent(context, UserProfileBasicActivity::class.java).apply {
                putExtra("waitRole", hcp)
                putExtra("changeStr", changeStr)
            })
        }
    }
}
