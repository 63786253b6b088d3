/*
 * Shows the signed-in user's profile page and routes its menu entries to other screens. Each time
 * the fragment resumes, or becomes visible again after being hidden, getProfile fetches the
 * profile and caches it in profileBean. If the required fields for the pending role are empty, it
 * opens the basic-info form; it then passes the profile to setProfile to fill the header. Click
 * handlers read profileBean to choose a destination, so before the first fetch succeeds they see
 * null and fall back to the role-choice screen. Most menu entries set MyApp.tabIndex to 3 before
 * routing, and onResume sets it back to 0.
 */
package com.meldelia.hcp.user.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.dorbevan.android.yunpay.bean.ShareBean
import com.dorbevan.android.yunpay.common.ApplicationUtil
import com.dorbevan.android.yunpay.http.HttpObserver
import com.dorbevan.android.yunpay.http.RetrofitUtils
import com.dorbevan.android.yunpay.pop.SharePop
import com.dorbevan.android.yunpay.util.GlideUtils
import com.dorbevan.android.yunpay.util.RouterUtils
import com.dorbevan.android.yunpay.util.RxUtils
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.tools.ScreenUtils
import com.meldelia.hcp.MyApp
import com.meldelia.hcp.R
import com.meldelia.hcp.api.UserService
import com.meldelia.hcp.base.BaseViewBindingFragment
import com.meldelia.hcp.databinding.FragmentMineBinding
import com.meldelia.hcp.model.bean.UserProfileBean
import com.meldelia.hcp.user.UserFollowsActivity
import com.meldelia.hcp.user.UserProfileBasicActivity
import com.meldelia.hcp.user.UserProfileFullActivity
import com.meldelia.hcp.user.UserProfilePartialActivity
import com.meldelia.hcp.user.UserTypeActivity
import com.meldelia.hcp.user.VideoUserProfileActivity
import com.meldelia.hcp.utils.LimitCallback
import com.meldelia.hcp.utils.RoleLimitPopHelper
import com.meldelia.hcp.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MineFragment : BaseViewBindingFragment<FragmentMineBinding>(), View.OnClickListener {

    /**
     * Last profile returned by getProfile; stays null until the first successful fetch and is
     * replaced on every refresh.
     */
    private var profileBean: UserProfileBean? = null

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).titleBar(binding.clMineTitle)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Hands the base class the generated inflate function, which it uses to create the binding.
     */
    override val getViewBinding: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) -> FragmentMineBinding
        get() = FragmentMineBinding::inflate

    override fun initView(savedInstanceState: Bundle?) {
        // Pushes the header down by 70dp, converted to pixels for the current screen, so it is not
        // hidden under the title bar.
        ImmersionBar.setTitleBarMarginTop(this, ScreenUtils.dip2px(context, 70f), binding.clMineHead)
        // With no pending role the user must pick a type first; otherwise the partial profile
        // screen opens for that role.
        binding.tvMemberNow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.let {
                    val waitRole = profileBean?.waitRole
                    if (waitRole.isNullOrBlank()) {
                        startActivity(Intent(it, UserTypeActivity::class.java))
                    } else {
                        UserProfilePartialActivity.start(it, waitRole)
                    }
                }
            }
        })
        binding.scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {

            // Resolved once, when the listener is created; if there is no context it falls back to
            // 0, which is the same value as Color.TRANSPARENT.
            private val backgroundColor =
                context?.let { ContextCompat.getColor(it, R.color.c_6262c5) } ?: 0

            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Any offset past the top makes the title opaque. For example, scrollY 0 gives
                // transparent and scrollY 1 gives the solid colour.
                binding.clMineTitle.setBackgroundColor(if (scrollY > 0) backgroundColor else Color.TRANSPARENT)
            }
        })
        // Every view below shares this fragment's onClick, which tells them apart by view id.
        binding.ivMineEdit.setOnClickListener(this)
        binding.civAvatar.setOnClickListener(this)
        binding.clFollows.setOnClickListener(this)
        binding.clPosts.setOnClickListener(this)
        binding.clCollects.setOnClickListener(this)
        binding.clMyAccount.setOnClickListener(this)
        binding.clMyComment.setOnClickListener(this)
        binding.clMyLike.setOnClickListener(this)
        binding.clMyHistory.setOnClickListener(this)
        binding.sivDownloadCache.setOnClickListener(this)
        binding.sivShareApp.setOnClickListener(this)
        binding.sivFeedback.setOnClickListener(this)
        binding.sivSetting.setOnClickListener(this)
    }

    /**
     * Checks that every value is non-null and non-empty. For example, ("a", "", null) gives false.
     * A value of only spaces counts as filled here, unlike the isNullOrBlank checks in setProfile.
     */
    private fun isFilled(vararg values: String?): Boolean {
        return values.all { it.isNullOrEmpty().not() }
    }

    private fun getProfile() {
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
            .getProfile()
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<UserProfileBean?>() {
                // Storing the subscription in the fragment's disposable container lets the base
                // class manage it together with the other requests.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: UserProfileBean?) {
                    // The cache is updated before the checks below, so click handlers see the new
                    // profile even if a redirect starts.
                    profileBean = t
                    profileBean?.let {
                        // These are separate ifs, but waitRole can equal only one of the three
                        // strings, so at most one form opens per refresh. Because getProfile runs
                        // on every resume, the form opens again each time the user returns while
                        // fields are still missing.
                        if(it.waitRole == "hcp"
                            && !isFilled(it.hospital, it.department, it.title, it.name)) {
                            // 资料还未填写完整
                            UserProfileBasicActivity.start(context!!, "hcp", "1")
                        }

                        if(it.waitRole == "company"
                            && !isFilled(it.companyName, it.companyDep, it.companyPosition, it.name)) {
                            // 资料还未填写完整
                            UserProfileBasicActivity.start(context!!, "company", "1")
                        }

                        if(it.waitRole == "medicine"
                            && !isFilled(it.school, it.profession, it.name)) {
                            // 资料还未填写完整
                            UserProfileBasicActivity.start(context!!, "medicine", "1")
                        }
                    }
                    // Called even when t is null; setProfile returns early in that case and the
                    // previous screen contents remain.
                    setProfile(t)
                }

                // On failure profileBean keeps its earlier value, and the message from the request
                // is shown as a toast.
                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    private fun setProfile(bean: UserProfileBean?) {
        // A null bean leaves every view unchanged.
        bean ?: return
        GlideUtils.loadImage(context, bean.avatar, binding.civAvatar, R.drawable.default_avator)
        binding.tvUsername.text = bean.name
        binding.tvFollowsCount.text = bean.followCount.toString()
        binding.tvPostsCount.text = bean.publishCount.toString()
        binding.tvCollectsCount.text = bean.collectCount.toString()
        // An unread comment count of zero or less hides the badge. For example, 3 shows "3" and 0
        // hides it.
        val comment = bean.msg.comment
        if (comment > 0) {
            binding.tvMyCommentCount.visibility = View.VISIBLE
            binding.tvMyCommentCount.text = comment.toString()
        } else {
            binding.tvMyCommentCount.visibility = View.GONE
        }
        // A waitRole that matches none of these branches leaves the title, department and place
        // texts from the previous refresh.
        when (bean.waitRole) {
            "hcp" -> {
                val title = bean.title
                binding.tvTitle.text = getString(R.string.mine_title_format, title)
                // The text is still formatted when the title is blank, but the view is hidden.
                binding.tvTitle.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
                binding.tvDepartment.text = bean.department
                binding.tvPlace.text = bean.hospital
            }
            "company" -> {
                val companyPosition = bean.companyPosition
                binding.tvTitle.text = getString(R.string.mine_title_format, companyPosition)
                binding.tvTitle.visibility =
                    if (companyPosition.isNullOrBlank()) View.GONE else View.VISIBLE
                binding.tvDepartment.text = bean.companyDep
                binding.tvPlace.text = bean.companyName
            }
            "medicine" -> {
                binding.tvTitle.visibility = View.GONE
                binding.tvDepartment.text = bean.profession
                binding.tvPlace.text = bean.school
            }
        }
        // Both icons are reset before the role switch, so a badge from an earlier refresh does not
        // remain when the role changes. clMineMember is not reset, so an unmatched role keeps its
        // last visibility.
        binding.ivAuthStatus.visibility = View.GONE
        binding.ivUserLevel.visibility = View.GONE
        when (bean.role) {
            "vistor" -> {
                binding.clMineMember.visibility = View.VISIBLE
                // Both branches show the auth icon: "waiting" selects the in-progress image, and
                // any other status, including null, selects the other one.
                if ("waiting" == bean.status) {
                    binding.ivAuthStatus.visibility = View.VISIBLE
                    binding.ivAuthStatus.setImageResource(R.mipmap.ic_auth_ing)
                } else {
                    binding.ivAuthStatus.visibility = View.VISIBLE
                    binding.ivAuthStatus.setImageResource(R.mipmap.ic_auth_un)
                }
            }
            "info" -> {
                // For this role the member panel appears only when the pending role is "hcp".
                binding.clMineMember.visibility = if ("hcp" == bean.waitRole) View.VISIBLE else View.GONE
                binding.ivUserLevel.visibility = View.VISIBLE
                binding.ivUserLevel.setImageResource(R.mipmap.ic_vip_2)
            }
            "hcp" -> {
                binding.clMineMember.visibility = View.GONE
                binding.ivUserLevel.visibility = View.VISIBLE
                binding.ivUserLevel.setImageResource(R.mipmap.ic_vip_3)
            }
        }
    }

    /**
     * Entries that depend on profileBean tolerate it being null. Unknown ids fall through to the
     * empty else branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Mirrors the tvMemberNow handler, but opens the full profile screen rather than the
            // partial one.
            R.id.ivMineEdit, R.id.civAvatar -> {
                activity?.let {
                    val waitRole = profileBean?.waitRole
                    if (!waitRole.isNullOrBlank()) {
                        UserProfileFullActivity.start(it, waitRole)
                    } else {
                        startActivity(Intent(it, UserTypeActivity::class.java))
                    }
                }
            }
            R.id.clFollows -> {
                startActivity(Intent(activity, UserFollowsActivity::class.java))
            }
            R.id.clPosts -> {
                val id = profileBean?.id
                // Without a profile id, or before the profile has loaded, the tap does nothing.
                if(id.isNullOrBlank()){
                    return
                }
                context?.let {
                    // Drops one leading "H_" prefix. For example, "H_123" becomes "123", "H_H_5"
                    // becomes "H_5", and "XH_1" is unchanged because it does not start with the
                    // prefix.
                    val accid = if(id.startsWith("H_")) id.replaceFirst("H_", "") else id
                    VideoUserProfileActivity.start(it, accid)
                }
            }
            R.id.clCollects -> {
                MyApp.tabIndex = 3
                RouterUtils.RouterUniActivity("/pages/user/collect")
            }
            R.id.clMyAccount -> {
                MyApp.tabIndex = 3
                // Routing is passed as LimitCallback.action, so it happens only if the helper
                // invokes the callback for the given role and waitRole.
                RoleLimitPopHelper.roleHcpWaitRoleHcpLimit(context, profileBean?.role, profileBean?.waitRole, object : LimitCallback {
                    override fun action(){
                        RouterUtils.RouterUni("/pages/user/account")
                    }
                })

            }
            R.id.clMyComment -> {
                MyApp.tabIndex = 3
                RouterUtils.RouterUni("/pages/user/pl_list")
            }
            R.id.clMyLike -> {
                MyApp.tabIndex = 3
                RouterUtils.RouterUniActivity("/pages/user/zan_list")
            }
            R.id.clMyHistory -> {
                MyApp.tabIndex = 3
                RouterUtils.RouterUniActivity("/pages/user/traceList")
            }
            R.id.sivDownloadCache -> {
                MyApp.tabIndex = 3
                RoleLimitPopHelper.roleInfoLimit(context, profileBean?.role, profileBean?.waitRole, object : LimitCallback {
                    override fun action(){
                        RouterUtils.RouterActivity("/rongim/hcp/download")
                    }
                })

            }
            R.id.sivShareApp -> {
                shareApp()
            }
            R.id.sivFeedback -> {
                // 意见反馈
                MyApp.tabIndex = 3
                RouterUtils.RouterUni("/pages/user/group_msg")
            }
            R.id.sivSetting -> {
                MyApp.tabIndex = 3
                RouterUtils.RouterUni("/pages/user/setting")
            }
            else -> {
            }
        }
    }

    /**
     * Runs two chained requests: first the share info is fetched, then thumb is filled in from
     * imageUrl, and only after that is the share popup shown.
     */
    private fun shareApp() {
        RetrofitUtils.getApiUrl().getShareInfo("", "4")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<ShareBean>() {
                // Here the super implementation is not called; the subscription is only added to
                // the container.
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                override fun onSuccess(t: ShareBean?) {
                    // The thumb bytes are loaded inside map on Schedulers.io(), keeping that work
                    // off the main thread. Building the popup happens after observeOn switches
                    // back to the main thread.
                    Observable.just(t)
                        .map { shareBean: ShareBean ->
                            shareBean.thumb =
                                ApplicationUtil.GetLocalOrNetByteArr(shareBean.imageUrl)
                            shareBean
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object :
                            Observer<ShareBean> {
                            override fun onSubscribe(d: Disposable) {
                                disposable.add(d)
                            }

                            // The popup is anchored to the bottom of the screen and closes when
                            // the user taps outside it.
                            override fun onNext(shareBean: ShareBean) {
                                val sharePop = SharePop(activity, shareBean)
                                sharePop.setPopupGravity(Gravity.BOTTOM)
                                sharePop.setOutSideDismiss(true)
                                sharePop.showPopupWindow()
                            }

                            override fun onError(e: Throwable) {}

                            override fun onComplete() {}
                        })
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Resets the shared tab index that the menu entries set to 3 before leaving this screen,
        // then reloads the profile so edits made elsewhere appear.
        MyApp.tabIndex = 0
        getProfile()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a hidden fragment does not trigger onResume by itself, so it is called here to
        // run the same reset and refresh.
        if (hidden.not()) {
            onResume()
        }
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    companion object {

        /**
         * Returns a new fragment on every call; no instance is shared.
         */
        fun getInstance() = MineFragment()

    }

}
