/*
 * Shows one video account's profile header and a paged two-column grid of its videos, opened with
 * an account id extra. initView reads that id, wires the buttons and the refresh layout, then
 * starts the profile request and the first page request without waiting for either. Follow and
 * share depend on videoAccountId, which only the profile response sets. The follow state lives in
 * tvFollow's selected flag. Every request's subscription is added to the shared disposable
 * container.
 */
package com.meldelia.hcp.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorbevan.android.yunpay.bean.ShareBean
import com.dorbevan.android.yunpay.http.HttpObserver
import com.dorbevan.android.yunpay.http.RetrofitUtils
import com.dorbevan.android.yunpay.pop.SharePop
import com.dorbevan.android.yunpay.util.GlideUtils
import com.dorbevan.android.yunpay.util.LoginUtils
import com.dorbevan.android.yunpay.util.RouterUtils
import com.dorbevan.android.yunpay.util.RxUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.meldelia.hcp.R
import com.meldelia.hcp.adapter.VideoListAdapter
import com.meldelia.hcp.api.ConfigService
import com.meldelia.hcp.api.UserService
import com.meldelia.hcp.api.VideoService
import com.meldelia.hcp.base.BaseViewBindingActivity
import com.meldelia.hcp.databinding.ActivityUserProfileBinding
import com.meldelia.hcp.model.bean.VideoUserInfoBean
import com.meldelia.hcp.model.bean.VideosBean
import com.meldelia.hcp.utils.ToastUtils
import io.reactivex.disposables.Disposable

/**
 * @Description 医生视频号详情
 */
class VideoUserProfileActivity :
    BaseViewBindingActivity<ActivityUserProfileBinding>(), OnItemClickListener {

    companion object {
        /**
         * The extra is stored under "accountId", the same key initView reads. A different key
         * would leave accountId null.
         */
        fun start(context: Context, accountId: String) {
            val intent = Intent(context, VideoUserProfileActivity::class.java)
            intent.putExtra("accountId", accountId)
            context.startActivity(intent)
        }
    }

    /**
     * Account id from the intent, used by both the profile request and the video list request. It
     * stays null when the extra is missing.
     */
    private var accountId: String? = null
    /**
     * Assigned only in the profile success callback. Until then, followOrNot returns without a
     * request and getShareInfo shows a toast.
     */
    private var videoAccountId: String? = null
    /**
     * Because this is lazy, rvVideo gets its layout manager and adapter only on first access. That
     * happens in handleData once a non-null page arrives, so the grid has no adapter before that.
     */
    private val videoAdapter by lazy {
        VideoListAdapter().apply {
            setOnItemClickListener(this@VideoUserProfileActivity)
            binding.rvVideo.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            binding.rvVideo.adapter = this
        }
    }
    /**
     * Page number of the latest list request, starting at 1. Each request asks for limit items.
     */
    private var page = 1
    private val limit = 10

    override val getViewBinding: (LayoutInflater) -> ActivityUserProfileBinding =
        ActivityUserProfileBinding::inflate

    override fun initImmersionBar() {
        ImmersionBar.with(this).fullScreen(true).titleBar(binding.flTitle).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra leaves accountId null, and getProfile then sends an empty string.
        accountId = intent?.getStringExtra("accountId")
        binding.ivBack.setOnClickListener { finish() }
        binding.refreshLayout.setOnRefreshListener { getData(true) }
        binding.refreshLayout.setOnLoadMoreListener { getData(false) }
        binding.tvFollow.setOnClickListener { followOrNot() }
        binding.ivShare.setOnClickListener { getShareInfo() }
        getProfile()
        getData(true)
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    /**
     * A refresh resets page to 1, and a load-more advances page before the request is built. For
     * example, after pages 1 and 2 have loaded, load-more requests page 3; if that fails,
     * onFailure sets page back to 2, so the next load-more asks for 3 again.
     */
    private fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        RetrofitUtils.getInstance().getSrApiService(VideoService::class.java)
            .getVideoList(accountId, page = page, limit = limit)
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<VideosBean>(mLoadingHolder) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: VideosBean?) {
                    handleData(t)
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    // A refresh has nothing to undo because it always requests page 1.
                    if (!isRefresh) page--
                    ToastUtils.showShortToast(msg)
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }
            })
    }

    private fun getProfile() {
        RetrofitUtils.getInstance().getSrApiService(VideoService::class.java)
            .getVideoAccountInfo(accountId ?: "")
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<VideoUserInfoBean>(mLoadingHolder) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: VideoUserInfoBean?) {
                    // A null body leaves every view unchanged, so videoAccountId stays null.
                    t ?: return
                    videoAccountId = t.videoAccountId
                    GlideUtils.loadImage(
                        this@VideoUserProfileActivity,
                        t.avatar,
                        binding.civAvatar,
                        R.drawable.default_avator
                    )
                    binding.tvUsername.text = t.hcpName
                    binding.tvFansCount.text =
                        getString(R.string.fans_count_format, t.followCount)
                    binding.tvInfo.text = t.hospitalName
                    // The button is hidden when the profile belongs to the logged-in user, or when
                    // the account has no videoAccountId to follow.
                    binding.tvFollow.visibility =
                        if (t.accountId == LoginUtils.getUserId() || t.videoAccountId.isNullOrBlank()) View.GONE else View.VISIBLE
                    setFollowStatus(t.followed)
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }
            })
    }

    /**
     * Sets the text and the selected flag together. followOrNot reads the selected flag to choose
     * between follow and unfollow.
     */
    fun setFollowStatus(isFollowed: Boolean) {
        binding.tvFollow.text =
            getString(if (isFollowed) R.string.followed else R.string.follow)
        binding.tvFollow.isSelected = isFollowed
    }

    /**
     * A single observer is reused by both follow and unfollow. On success it inverts the current
     * selected state without reading the response body.
     */
    private val httpObserver by lazy {
        object : HttpObserver<Any>(mLoadingHolder) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable.add(d)
            }

            override fun onSuccess(t: Any?) {
                // The flag is flipped first, then passed to setFollowStatus so the label matches
                // the new state.
                binding.tvFollow.isSelected = !binding.tvFollow.isSelected
                setFollowStatus(binding.tvFollow.isSelected)
            }

            override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                super.onFailure(e, code, msg)
                ToastUtils.showShortToast(msg)
            }
        }
    }

    private fun followOrNot() {
        // The local copy lets the compiler smart-cast the property to a non-null String for the
        // calls below.
        val videoAccountId = videoAccountId
        if (videoAccountId.isNullOrBlank()) {
            return
        }
        // A selected button means the account is currently followed, so a tap sends unfollow.
        if (binding.tvFollow.isSelected) {
            RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
                .unfollow(videoAccountId)
                .compose(RxUtils.ioMain())
                .subscribe(httpObserver)
        } else {
            RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
                .follow(videoAccountId)
                .compose(RxUtils.ioMain())
                .subscribe(httpObserver)
        }
    }

    /**
     * Both indicators are stopped before the null check, so the spinner ends even on an empty
     * body. When hasNextPage is false, load-more is switched off. When hasPrevPage is false, the
     * response is the first page and replaces the list; later pages are appended.
     */
    private fun handleData(bean: VideosBean?) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        bean ?: return
        binding.refreshLayout.setNoMoreData(!bean.hasNextPage)
        if (bean.hasPrevPage) {
            videoAdapter.addData(bean.docs)
        } else {
            videoAdapter.setList(bean.docs)
        }
    }

    private fun getShareInfo() {
        // Unlike followOrNot, a missing id here tells the user with a toast instead of returning
        // silently.
        val videoAccountId = videoAccountId
        if (videoAccountId.isNullOrBlank()) {
            ToastUtils.showShortToast(getString(R.string.video_account_error))
            return
        }
        RetrofitUtils.getInstance().getSrApiService(ConfigService::class.java)
            .shareUser(videoAccountId)
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<ShareBean>(mLoadingHolder) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable.add(d)
                }

                override fun onSuccess(t: ShareBean?) {
                    // The popup opens at the bottom of the screen and closes on a tap outside it.
                    val sharePop = SharePop(this@VideoUserProfileActivity, t, null, "1")
                    sharePop.setPopupGravity(Gravity.BOTTOM)
                    sharePop.setOutSideDismiss(true)
                    sharePop.showPopupWindow()
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    ToastUtils.showShortToast(msg)
                }
            })
    }

    /**
     * Routes to the video screen with the clicked item's videoId. The item is taken from
     * videoAdapter, not from the adapter parameter.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        RouterUtils.RouterActivity(
            "/app/hcp/video",
            videoAdapter.getItem(position).videoId
        )
    }
}
