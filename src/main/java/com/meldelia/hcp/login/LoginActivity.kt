/*
 * Runs the phone-number sign-in screen in one of four modes, picked from the "type" extra: code
 * login, password login, password reset, or a temporary code login. A button tap checks the input,
 * sends a request, and routes on the reply. A good login with existing account info saves the
 * token, gets an IM token, connects, loads the profile, then opens the main screen. Without that
 * info it keeps a temporary token and opens the user-type screen. Mode changes restart this
 * activity with a new type and the current mobile, then finish it. A shared countdown timer blocks
 * repeat code requests.
 */
package com.meldelia.hcp.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dorbevan.android.yunpay.http.HttpObserver
import com.dorbevan.android.yunpay.http.RetrofitUtils
import com.dorbevan.android.yunpay.util.LoginUtils
import com.dorbevan.android.yunpay.util.RxUtils
import com.gyf.immersionbar.ImmersionBar
import com.meldelia.hcp.MainActivity
import com.meldelia.hcp.MyApp
import com.meldelia.hcp.R
import com.meldelia.hcp.api.ConfigService
import com.meldelia.hcp.api.UserService
import com.meldelia.hcp.base.BaseViewBindingActivity
import com.meldelia.hcp.databinding.ActivityLoginBinding
import com.meldelia.hcp.model.bean.AgreementBean
import com.meldelia.hcp.model.bean.RongyunTokenBean
import com.meldelia.hcp.model.bean.SendCodeBean
import com.meldelia.hcp.model.bean.UserAuthBean
import com.meldelia.hcp.model.bean.UserProfileBean
import com.meldelia.hcp.user.UserTypeActivity
import com.meldelia.hcp.utils.ToastUtils
import com.meldelia.hcp.view.ConfirmPopup

import io.reactivex.disposables.Disposable
import io.rong.imkit.RongIM

import java.util.regex.Pattern

import razerdp.util.KeyboardUtils

class LoginActivity : BaseViewBindingActivity<ActivityLoginBinding>(), View.OnClickListener {

    /**
     * Handed to the base class, which inflates the view binding from this layout before initView
     * runs.
     */
    override val getViewBinding: (LayoutInflater) -> ActivityLoginBinding
        get() = ActivityLoginBinding::inflate


    override fun initImmersionBar() {
        super.initImmersionBar()
        // Passes the back button to ImmersionBar as the title bar, so that view is laid out below
        // the status bar.
        ImmersionBar.with(this)
            .titleBar(binding.ivBack)
            .init()
    }

    companion object {
        /**
         * Values carried in the "type" extra. Any other value falls through to the empty branch in
         * initView and the else branch on the action button.
         */
        const val CODE_LOGIN = 257
        const val PWD_LOGIN = 258
        const val RESET_PWD = 259
        const val CODE_TEMP_LOGIN = 260

        @JvmOverloads
        fun start(context: Context, type: Int, mobile: String? = null) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("type", type)
            if (!mobile.isNullOrBlank()) {
                intent.putExtra("mobile", mobile)
            }
            context.startActivity(intent)
        }
    }

    private var curType = CODE_LOGIN
    private var mMobile: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        // With no extra, the screen opens in code-login mode.
        curType = intent?.getIntExtra("type", CODE_LOGIN) ?: CODE_LOGIN
        mMobile = intent?.getStringExtra("mobile")

        // Clears any temporary token left by an earlier attempt, so only a login finished on this
        // screen can set a new one.
        LoginUtils.setTempToken(null)
        MyApp.tabIndex = 0

        binding.etLoginMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The get-code button is enabled only when the field holds exactly 11 characters
                // and no countdown is running. For example, typing the 11th digit during the
                // 60-second wait keeps it disabled. The first text change also creates the lazy
                // timer.
                binding.tvGetLoginCode.isEnabled = s != null && !s.isBlank() && s.length == 11 && !(verificationCodeTimer.isTick)
            }

        })

        // Set after the watcher is added, so a prefilled 11-character number enables the get-code
        // button at once.
        binding.etLoginMobile.setText(mMobile)

        binding.tvLoginOther.setOnClickListener(this)
        binding.tvGetLoginCode.setOnClickListener(this)
        binding.tvLoginAction.setOnClickListener(this)
        binding.tvForgetPwd.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.cbLoginXy.setOnClickListener(this)

        // Switches the password between shown and hidden, then puts the cursor back at the end of
        // the text.
        binding.cbLoginPwd.setOnCheckedChangeListener { _, isChecked ->
            binding.etLoginPwd.requestFocus()
            if (isChecked) binding.etLoginPwd.transformationMethod =
                HideReturnsTransformationMethod.getInstance() else binding.etLoginPwd.transformationMethod =
                PasswordTransformationMethod.getInstance()
            binding.etLoginPwd.setSelection(binding.etLoginPwd.text.toString().length)
        }

        // The agreement text is cached after the first fetch. Later taps open it directly; the
        // first tap fetches it, and getAgreement opens it on success.
        binding.tvLoginTerms.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (agreementBean != null) {
                    toTerms(agreementBean!!.detail.text)
                } else {
                    getAgreement()
                }
            }
        })

        // Each mode hides the fields it does not use. Only RESET_PWD keeps the mobile, code and
        // password fields all visible, and only it shows the back button.
        when (curType) {
            CODE_LOGIN -> {
                binding.tvCodeTip.visibility = View.INVISIBLE
                binding.etLoginPwd.visibility = View.GONE
                binding.cbLoginPwd.visibility = View.GONE
                binding.dividerPwd.visibility = View.GONE
                binding.tvLoginAction.text = getString(R.string.login)
                binding.tvLoginOther.text = getString(R.string.login_by_pwd)
                binding.tvForgetPwd.visibility = View.GONE
                binding.ivBack.visibility = View.GONE
            }
            PWD_LOGIN -> {
                binding.tvCodeTip.visibility = View.INVISIBLE
                binding.etLoginCode.visibility = View.GONE
                binding.tvGetLoginCode.visibility = View.GONE
                binding.dividerCode.visibility = View.GONE
                binding.tvLoginAction.text = getString(R.string.login)
                binding.tvLoginOther.text = getString(R.string.login_by_code)
                binding.tvForgetPwd.visibility = View.VISIBLE
                binding.ivBack.visibility = View.GONE
            }
            RESET_PWD -> {
                binding.tvCodeTip.visibility = View.INVISIBLE
                binding.tvLoginAction.text = getString(R.string.complete)
                binding.tvLoginOther.visibility = View.INVISIBLE
                binding.tvForgetPwd.visibility = View.GONE
                binding.ivBack.visibility = View.VISIBLE
            }
            CODE_TEMP_LOGIN -> {
                binding.tvCodeTip.visibility = View.VISIBLE
                binding.etLoginPwd.visibility = View.GONE
                binding.cbLoginPwd.visibility = View.GONE
                binding.dividerPwd.visibility = View.GONE
                binding.tvLoginAction.text = getString(R.string.confirm)
                binding.tvLoginOther.visibility = View.INVISIBLE
                binding.tvForgetPwd.visibility = View.GONE
                binding.ivBack.visibility = View.GONE
                // Temporary code login sends a code at once, with no toast if the mobile is
                // invalid. A failed password login with code 406 leads here, carrying the mobile
                // along.
                val mobile = mMobile ?: ""
                if (checkMobile(mobile, false)) {
                    sendCode(mobile)
                }
            }
            else -> {

            }
        }

    }

    /**
     * Opens the in-app web page through ARouter, passing the agreement text as "data" with the
     * title bar shown.
     */
    private fun toTerms(data: String) {
        ARouter.getInstance().build("/app/hcp/web")
            .withString("data", data)
            .withBoolean("isShowTitleBar", true)
            .navigation()
    }

    /**
     * The mobile is read and saved on every click, so any mode switch below carries the number
     * currently typed.
     */
    override fun onClick(v: View?) {
        val mobile = binding.etLoginMobile.text.toString()
        mMobile = mobile
        when (v?.id) {
            R.id.tv_login_other -> {
                if (curType == CODE_LOGIN) {
                    start(this@LoginActivity, PWD_LOGIN, mMobile)
                    finish()
                } else if (curType == PWD_LOGIN) {
                    start(this@LoginActivity, CODE_LOGIN, mMobile)
                    finish()
                }
            }
            R.id.tv_get_login_code -> {
                if (checkMobile(mobile)) {
                    sendCode(mobile)
                }
            }
            // The back button is visible only in RESET_PWD, so it returns the user to password
            // login.
            R.id.ivBack -> {
                start(this@LoginActivity, PWD_LOGIN, mMobile)
                finish()
            }
            // Hides the keyboard, then checks fields in order and stops at the first failure; each
            // check shows its own toast.
            R.id.tv_login_action -> {
                KeyboardUtils.close(this)
                when (curType) {
                    CODE_LOGIN -> {
                        val code = binding.etLoginCode.text.toString()
                        if (checkMobile(mobile) && checkCode(code)) {
                            loginByCode(mobile, code)
                        }
                    }
                    PWD_LOGIN -> {
                        val pwd = binding.etLoginPwd.text.toString()
                        if (checkMobile(mobile) && checkPwd(pwd)) {
                            loginByPwd(mobile, pwd)
                        }
                    }
                    RESET_PWD -> {
                        val pwd = binding.etLoginPwd.text.toString()
                        val code = binding.etLoginCode.text.toString()
                        if (checkMobile(mobile) && checkPwd(pwd) && checkCode(code)) {
                            resetPwd(mobile, pwd, code)
                        }
                    }
                    CODE_TEMP_LOGIN -> {
                        val code = binding.etLoginCode.text.toString()
                        if (checkMobile(mobile) && checkCode(code)) {
                            loginByCode(mobile, code)
                        }
                    }
                    else -> {
                        // Reached only for an unknown type, which goes straight to the user-type
                        // screen.
                        startActivity(Intent(this@LoginActivity, UserTypeActivity::class.java))
                        finish()
                    }
                }
            }
            R.id.tv_forget_pwd -> {
                start(this@LoginActivity, RESET_PWD, mMobile)
                finish()
            }
        }
    }

    fun regexPhone(phone: String): Boolean {
        val regex = Pattern.compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(14[5-9])|(166)|(19[8,9])|)\\d{8}$")
        return regex.matcher(phone).matches()
    }

    /**
     * Requests an SMS code. On success the countdown starts unless one is already running.
     * Failures go through the same error routing as the login requests.
     */
    private fun sendCode(phone: String) {
        RetrofitUtils.getInstance().getSrApiService(ConfigService::class.java)
            .sendCode(phone)
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<SendCodeBean>(mLoadingHolder) {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                override fun onSuccess(t: SendCodeBean?) {
                    if (!verificationCodeTimer.isTick) verificationCodeTimer.start()
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    handleLoginException(e, code, msg)
                }
            })
    }

    /**
     * Sends nothing unless the agreement checkbox is ticked; otherwise shows a toast asking the
     * user to accept the agreement.
     */
    private fun loginByPwd(phone: String, pwd: String) {
        if (binding.cbLoginXy.isChecked) {
            RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
                .loginByPwd(phone, pwd)
                .compose(RxUtils.ioMain())
                .subscribe(httpObserver)
        } else {
            ToastUtils.showShortToast("请同意用户协议")
        }
    }

    /**
     * Has the same agreement gate as loginByPwd and shares the same result observer.
     */
    private fun loginByCode(phone: String, code: String) {
        if (binding.cbLoginXy.isChecked) {
            RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
                .loginByCode(phone, code)
                .compose(RxUtils.ioMain())
                .subscribe(httpObserver)
        } else {
            ToastUtils.showShortToast("请同意用户协议")
        }
    }

    /**
     * Unlike the two login calls, this request does not require the agreement checkbox.
     */
    private fun resetPwd(phone: String, pwd: String, code: String) {
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
            .resetPwd(phone, pwd, code)
            .compose(RxUtils.ioMain())
            .subscribe(httpObserver)
    }

    /**
     * One lazily built observer serves password login, code login and reset. Because of that,
     * loginSuccess has to branch on curType to tell a reset apart from a login.
     */
    private val httpObserver: HttpObserver<UserAuthBean> by lazy {
        object : HttpObserver<UserAuthBean>(mLoadingHolder) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable.add(d)
            }

            override fun onSuccess(t: UserAuthBean?) {
                loginSuccess(t?.token, t?.id, t?.exist)
            }

            override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                super.onFailure(e, code, msg)
                handleLoginException(e, code, msg)
            }
        }
    }

    /**
     * Routes server error codes by mode. 406 in password login restarts the screen as temporary
     * code login. 406 in reset shows an account-missing popup whose left option does the same. 405
     * in password login offers a switch to code login. 402 shows the server message, or a default
     * password error. Any other code shows msg as a toast. A 406 in the code modes, or a 405
     * outside password login, gets no extra handling beyond the base class.
     */
    private fun handleLoginException(e: Throwable?, code: Int, msg: String?) {
        if (code == 406) {
            if (curType == PWD_LOGIN) {
                start(this@LoginActivity, CODE_TEMP_LOGIN, mMobile)
                finish()
            } else if (curType == RESET_PWD) {
                ConfirmPopup<ConfirmPopup<*>>(this).setMsg(getString(R.string.e_account_not_exist))
                    .setLeftText(getString(R.string.to_auth))
                    .setOnOptionClickListener { popup, _, _, isLeftOption, _ ->
                        popup?.dismiss()
                        if (isLeftOption) {
                            start(this@LoginActivity, CODE_TEMP_LOGIN, mMobile)
                            finish()
                        }
                    }
                    .showPopupWindow()
            }
        } else if (code == 405 && curType == PWD_LOGIN) {
            ConfirmPopup<ConfirmPopup<*>>(this).setMsg(getString(R.string.e_account_no_pwd))
                .setLeftText(getString(R.string.to_login))
                .setOnOptionClickListener { popup, _, _, isLeftOption, _ ->
                    popup?.dismiss()
                    if (isLeftOption) {
                        start(this@LoginActivity, CODE_LOGIN, mMobile)
                        finish()
                    }
                }
                .showPopupWindow()
        } else if (code == 402) {
            ConfirmPopup<ConfirmPopup<*>>(this).setMsg(msg?:getString(R.string.e_pwd))
                .setRightText("")
                .setOnOptionClickListener { popupView, _, _, _, _ ->
                    popupView?.dismiss()
                }
                .showPopupWindow()
        } else {
            ToastUtils.showShortToast(msg)
        }
    }

    /**
     * After a reset, the reply only returns the user to password login with the same mobile. For
     * logins, only exist == true stores the real token and starts the IM-token, connect and
     * profile chain. False or null stores a temporary token and sends the user to pick a user
     * type.
     */
    private fun loginSuccess(token: String?, id: String?, isExistInfo: Boolean?) {
        if (curType != RESET_PWD) {
            if (isExistInfo == true) {
                LoginUtils.updateToken(token, id)
                getRongyunToken()
            } else {
                LoginUtils.setTempToken(token)
                startActivity(Intent(this@LoginActivity, UserTypeActivity::class.java))
                finish()
            }
        } else {
            start(this@LoginActivity, PWD_LOGIN, mMobile)
            finish()
        }
    }

    /**
     * The last step of a full login. It saves name, avatar and role through LoginUtils, then
     * replaces this screen with the main screen.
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
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    finish()
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    handleLoginException(e, code, msg)
                }
            })
    }

    /**
     * Accepts a reply code of 0 or 200 with a non-empty token. It starts the IM connection with no
     * callback and requests the profile at once, without waiting for the connection. Request
     * failures are left to HttpObserver, since onFailure is not overridden here.
     */
    private fun getRongyunToken() {
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
            .getRongyunToken()
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<RongyunTokenBean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: RongyunTokenBean?) {
                    if (t == null) {
                        ToastUtils.showShortToast("数据解析错误 imToken = null")
                    } else {
                        if (t.code == 0 || t.code == 200) {
                            val imToken = t.token
                            if (imToken?.isNotEmpty() == true) {
                                RongIM.connect(imToken, null)
                                getProfile()
                            } else {
                                ToastUtils.showShortToast("数据解析错误 imToken = null")
                            }
                        } else {
                            ToastUtils.showShortToast(t.msg)
                        }
                    }
                }
            })
    }

    /**
     * A countdown that drives the get-code button's enabled state and label, and exposes isTick so
     * other code can tell whether a wait is in progress.
     */
    class VerificationTimer(val etMobile: TextView?, val tvAuth: TextView?, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * True from the first tick until onFinish. The text watcher and sendCode both read it to
         * avoid starting a second countdown.
         */
        var isTick: Boolean = false

        override fun onFinish() {
            isTick = false
            // Re-enables the button whenever the mobile field has non-blank text, or when no field
            // was given.
            tvAuth?.isEnabled = etMobile == null || etMobile.text?.isBlank() != true
            tvAuth?.text = tvAuth?.context?.getString(R.string.get_code)
        }

        override fun onTick(millisUntilFinished: Long) {
            isTick = true
            tvAuth?.isEnabled = false
            // Shows whole seconds left using integer division, so 59,400 ms remaining displays as
            // 59.
            tvAuth?.text = tvAuth?.context?.getString(R.string.second_format, millisUntilFinished / 1000)
        }

    }

    private val verificationCodeTimer: VerificationTimer by lazy {
        // A 60-second wait that updates once per second, built on first use.
        VerificationTimer(binding.etLoginMobile, binding.tvGetLoginCode, 60 * 1000L, 1000L)
    }

    private fun getAgreement() {
        RetrofitUtils.getInstance().getSrApiService(ConfigService::class.java)
            .getAgreement()
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<AgreementBean>(mLoadingHolder) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: AgreementBean?) {
                    // The reply is cached even when it is null. A null body or null text opens
                    // nothing, and the next tap fetches again.
                    agreementBean = t
                    val text = t?.detail?.text
                    if (text != null) {
                        toTerms(text)
                    }
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    private var agreementBean: AgreementBean? = null

    /**
     * Checks only for a non-blank value of exactly 11 characters, with no pattern match. showToast
     * is false for the automatic send in temporary code login, so a missing number fails quietly
     * there.
     */
    private fun checkMobile(mobile: String, showToast: Boolean = true): Boolean {
        if (mobile.isBlank()) {
            if (showToast) ToastUtils.showShortToast(getString(R.string.input_mobile_p))
            return false
        }
        if (mobile.length != 11) {
            if (showToast) ToastUtils.showShortToast(getString(R.string.e_mobile))
            return false
        }
        return true
    }

    private fun checkPwd(pwd: String): Boolean {
        if (pwd.isBlank()) {
            ToastUtils.showShortToast(getString(R.string.input_pwd_p))
            return false
        }
        return true
    }

    /**
     * A code must be exactly 4 characters; for example, "123" fails with the wrong-code toast.
     */
    private fun checkCode(code: String): Boolean {
        if (code.isBlank()) {
            ToastUtils.showShortToast(getString(R.string.input_code_p))
            return false
        }
        if (code.length != 4) {
            ToastUtils.showShortToast(getString(R.string.e_code))
            return false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so the timer does not update views after the screen is gone. If no
        // text change has happened yet, reading the lazy property here creates the timer first.
        verificationCodeTimer.cancel()
    }

    override fun isImmersionBarEnabled() = true

    // Back navigation is disabled on the login screen.
    override fun onBackPressed() {
    }
}
