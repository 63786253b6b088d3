/*
 * Shows a paged list of followed accounts with pull-to-refresh and load-more, and lets the user
 * follow or unfollow each entry in place. getFollows sets the page counter, requests `limit`
 * items, and passes the result to handleData. handleData stops both loading indicators and either
 * replaces or appends the list. The adapter is built lazily on its first use, which also attaches
 * it and a vertical layout manager to the RecyclerView. Tapping the follow button toggles that
 * account through the service and redraws only its row, while tapping a row opens the account's
 * profile.
 */
package com.meldelia.hcp.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorbevan.android.yunpay.http.HttpObserver
import com.dorbevan.android.yunpay.http.RetrofitUtils
import com.dorbevan.android.yunpay.util.RxUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.meldelia.hcp.R
import com.meldelia.hcp.adapter.UserFollowAdapter
import com.meldelia.hcp.api.UserService
import com.meldelia.hcp.base.BaseViewBindingActivity
import com.meldelia.hcp.databinding.ActivityUserFollowsBinding
import com.meldelia.hcp.model.bean.UserDataBean
import com.meldelia.hcp.model.bean.VideoUserInfoBean
import com.meldelia.hcp.utils.ToastUtils
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import io.reactivex.disposables.Disposable

class UserFollowsActivity : BaseViewBindingActivity<ActivityUserFollowsBinding>(),
    OnItemClickListener,
    OnItemChildClickListener {

    /**
     * One-based page counter shared by refresh and load-more; a failed load-more rolls it back so
     * the next attempt asks for the same page again.
     */
    private var page = 1
    private val limit = 10

    override val getViewBinding: (LayoutInflater) -> ActivityUserFollowsBinding
        get() = ActivityUserFollowsBinding::inflate

    /**
     * 初始化view
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.setListener { _, action, _ ->
            when (action) {
                CommonTitleBar.ACTION_LEFT_TEXT -> {
                    finish()
                }
                else -> {
                }
            }
        }
        binding.refreshLayout.setOnRefreshListener { getFollows(true) }
        binding.refreshLayout.setOnLoadMoreListener { getFollows(false) }
        getFollows(true)
    }

    private fun getFollows(isRefresh: Boolean) {
        // Example: with pages 1 and 2 loaded, page is 2; load-more makes it 3, and if that request
        // fails the failure handler returns it to 2, while a refresh always restarts at 1.
        page = if (isRefresh) 1 else ++page
        RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
            .getFollows(page, limit)
            .compose(RxUtils.ioMain())
            .subscribe(object : HttpObserver<UserDataBean?>(mLoadingHolder) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Adds the subscription to `disposable`, which every request on this screen
                    // shares.
                    disposable.add(d)
                }

                override fun onSuccess(t: UserDataBean?) {
                    handleData(t)
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    // A failed refresh leaves page at 1, so only load-more needs the rollback.
                    if (!isRefresh) page--
                    binding.refreshLayout.finishRefresh()
                    // Both indicators are stopped because this handler does not know which gesture
                    // started the request.
                    binding.refreshLayout.finishLoadMore()
                }
            })
    }

    private fun handleData(bean: UserDataBean?) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // A null body still ends the spinners but leaves the list and the no-more-data flag as
        // they were.
        if (bean == null) return
        binding.refreshLayout.setNoMoreData(!bean.hasNextPage)
        // The server's hasPrevPage flag, not isRefresh, picks append versus replace: the first
        // page has no previous page and so replaces old rows, while later pages are appended.
        if (bean.hasPrevPage) {
            followAdapter.addData(bean.docs)
        } else {
            followAdapter.setList(bean.docs)
        }
    }

    /**
     * Created on first access, normally the first successful response; registering tvFollow as a
     * child-click view is what routes its taps to onItemChildClick.
     */
    private val followAdapter: UserFollowAdapter by lazy {
        UserFollowAdapter().apply {
            addChildClickViewIds(R.id.tvFollow)
            setOnItemClickListener(this@UserFollowsActivity)
            setOnItemChildClickListener(this@UserFollowsActivity)
            binding.rvFollows.layoutManager = LinearLayoutManager(this@UserFollowsActivity)
            binding.rvFollows.adapter = this
        }
    }

    /**
     * Skips entries with a missing or blank videoAccountId; the local bean changes only after the
     * server confirms, and a failure shows the message and keeps the old state.
     */
    private fun followOrNot(userFollowBean: VideoUserInfoBean?, poi: Int) {
        if (userFollowBean == null || userFollowBean.videoAccountId.isNullOrBlank()) return
        // Only an explicit false sends follow; true or null take the unfollow branch.
        if (userFollowBean.isFollowed == false) {
            RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
                .follow(userFollowBean.videoAccountId)
                .compose(RxUtils.ioMain())
                .subscribe(object : HttpObserver<Any?>(mLoadingHolder) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable.add(d)
                    }

                    override fun onSuccess(t: Any?) {
                        userFollowBean.isFollowed = true
                        followAdapter.notifyItemChanged(poi)
                    }

                    override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                        super.onFailure(e, code, msg)
                        ToastUtils.showShortToast(msg)
                    }
                })
        } else {
            RetrofitUtils.getInstance().getSrApiService(UserService::class.java)
                .unfollow(userFollowBean.videoAccountId)
                .compose(RxUtils.ioMain())
                .subscribe(object : HttpObserver<Any?>(mLoadingHolder) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable.add(d)
                    }

                    override fun onSuccess(t: Any?) {
                        userFollowBean.isFollowed = false
                        followAdapter.notifyItemChanged(poi)
                    }

                    override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                        super.onFailure(e, code, msg)
                        ToastUtils.showShortToast(msg)
                    }
                })
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tvFollow -> {
                // The position is passed along so that only this row is redrawn once the request
                // succeeds.
                followOrNot(followAdapter.getItem(position), position)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = followAdapter.getItem(position)
        // The profile is opened by accountId, while following uses videoAccountId.
        VideoUserProfileActivity.start(this, item.accountId)
    }
}
