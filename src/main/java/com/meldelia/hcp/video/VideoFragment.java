/*
 * Shows a vertically paged feed of videos in which one shared VideoView is moved into whichever
 * page is selected, while pages of ten items are fetched on refresh and on load-more. onCreate
 * reads the arguments and picks the feed kind, onCreateView builds the views and the player, and
 * onViewCreated wires the adapter and the page callbacks and makes the first getList call. Each
 * reply goes through handleData, which fills mVideoList and may post startPlay, and later page
 * selections also lead to startPlay. mVideoList, mCurPos, pageNum and firstPage are shared between
 * these steps and the listener callbacks.
 */
package com.meldelia.hcp.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.dorbevan.android.yunpay.fragment.BaseFragment;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.dorbevan.android.yunpay.view.MyRefreshHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.meldelia.hcp.R;
import com.meldelia.hcp.video.cache.PreloadManager;
import com.meldelia.hcp.video.widget.TikTokRenderViewFactory;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 * Use the {@link VideoFragment#newInstance} factory methods to
 * create an instance of this fragment.
 */
public class VideoFragment extends BaseFragment {
    /**
     * Argument keys: param1 holds isStart, param2 the absolute list position, param3 the account
     * id and param4 a single video id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private static final String ARG_PARAM4 = "param4";

    public VideoFragment() {
        // Required empty public constructor
    }

    /**
     * Builds a fragment for one video; onCreate then forces isStart and a zero index for it, and
     * getList fetches only that video's detail.
     */
    public static VideoFragment newInstance(String videoId) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM4, videoId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fragment whose source depends on isStart: false makes onCreate set isLike, so the
     * likes list is loaded, while true loads the recommends list. position is an absolute item
     * number that initView splits into a page and an offset.
     */
    public static VideoFragment newInstance(boolean isStart, int position) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isStart);
        args.putInt(ARG_PARAM2, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-flag form but also stores accountId; a non-empty accountId makes getList
     * request the follows list ahead of the likes or recommends choice.
     */
    public static VideoFragment newInstance(boolean isStart,int position,String accountId) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isStart);
        args.putString(ARG_PARAM3, accountId);
        args.putInt(ARG_PARAM2, position);
        fragment.setArguments(args);
        return fragment;
    }

    private ViewPager2 viewPager;
    /**
     * The adapter is given this same list, so every change to it here is followed by a notify
     * call.
     */
    private List<VideoListBean.Doc> mVideoList = new ArrayList<>();
    /**
     * A single player instance for all pages; startPlay detaches it from the previous page and
     * attaches it to the selected one.
     */
    private VideoView mVideoView;
    private TiktokAdapter mTiktokAdapter;
    private StandardVideoController mController;
    private VideoFullView mTitleView;
    private PreloadManager mPreloadManager;
    private RecyclerView mViewPagerImpl;
    /**
     * The absolute start position from the arguments, which initView reduces to the offset within
     * the first requested page.
     */
    public int index;
    /**
     * Position whose page currently holds the player; page selections equal to it are ignored.
     */
    public int mCurPos;
    /**
     * Display width in pixels, used to scale the player container height; it stays 0 when no
     * arguments were given.
     */
    private int screenWidth;
    private LinearLayout llEmtpyLayout;
    private boolean isStart;
    private boolean isLike = false;
    /**
     * True until the first onResume, which skips the restart logic.
     */
    private boolean isInit = true;
    private String videoId;
    private String accountId;
    /**
     * One-based page number of the pending or next request.
     */
    private int pageNum;
    /**
     * The page loaded first; load-more counts onward from it rather than from 1.
     */
    private int firstPage = 1;
    private SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isStart = getArguments().getBoolean(ARG_PARAM1);
            accountId = getArguments().getString(ARG_PARAM3);
            index = getArguments().getInt(ARG_PARAM2);
            videoId = getArguments().getString(ARG_PARAM4);
            // A single-video fragment autoplays its only item at offset 0.
            if (!TextUtils.isEmpty(videoId)) {
                isStart = true;
                index = 0;
            }
            // Without autoplay the likes list is the source.
            if (!isStart) {
                isLike = true;
            }
            screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video, container, false);
        initView(root);
        initVideoView();
        // Must be set before onViewCreated registers the page callbacks that call the preload
        // manager.
        mPreloadManager = PreloadManager.getInstance(getContext());
        return root;
    }

    /**
     * Configures the shared player for looping playback, render views from
     * TikTokRenderViewFactory, and a standard controller with the VideoFullView as an extra
     * component; startPlay later adds each page's own view to this same controller.
     */
    private void initVideoView() {
        mVideoView = new VideoView(getContext());
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new StandardVideoController(getActivity());
        mTitleView = new VideoFullView(getActivity());
        mController.addControlComponent(mTitleView);
        mVideoView.setVideoController(mController);
    }

    private void initView(View root) {
        llEmtpyLayout = root.findViewById(R.id.ll_empty_layout);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 whatever the starting position was, and turns
                // autoplay on so that handleData plays the first item of the new list.
                pageNum = 1;
                firstPage = 1;
                isStart = true;
                // For the likes list the old items are dropped at once, so the pager empties while
                // the request runs.
                if (isLike){
                    mVideoList.clear();
                    mTiktokAdapter.notifyDataSetChanged();
                }
                getList();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()).setFinishDuration(0));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is derived from the first loaded page and how many items are already
                // held. For example, 20 items from page 1 request page 3. A short last page makes this
                // repeat the same page number, but load-more is switched off by setNoMoreData in that case.
                pageNum = firstPage + (int) ((mVideoList.size()) / 10);
                getList();
            }
        });
        // Splits the absolute start position into a page of ten and an offset; for position 23
        // this gives pageNum 3, firstPage 3 and index 3.
        pageNum = index / 10 + 1;
        firstPage = pageNum;
        index = index % 10;
        viewPager = root.findViewById(R.id.view_pager);
        // Keeps up to five pages on each side of the current one laid out.
        viewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter receives mVideoList itself and the shared disposable.
        mTiktokAdapter = new TiktokAdapter(VideoFragment.this, mVideoList, disposable);
        viewPager.setAdapter(mTiktokAdapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // mCurItem is the page that was current when the drag began; a lower scrolled
                // position means the user is moving back up the list.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Skips the page already holding the player, such as item 0 before any swipe.
                if (position == mCurPos) return;
                // Posting defers startPlay until the pager has laid out and bound the newly
                // selected page.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlay(position);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItem = viewPager.getCurrentItem();
                }
                // Preloading is paused while the pager is dragging or settling and resumed around
                // mCurPos once it comes to rest, in the scroll direction seen last.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
        // ViewPager2 keeps its pages in a RecyclerView as its first child; startPlay scans that
        // view's children.
        mViewPagerImpl = (RecyclerView) viewPager.getChildAt(0);
        getList();
    }


    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    public void startPlay(int position) {
        // Only pages currently attached to the RecyclerView are searched, and each item view must
        // carry its ViewHolder as its tag; when no attached view has this position, nothing
        // changes.
        int count = mViewPagerImpl.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPagerImpl.getChildAt(i);
            TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) continue;

            // The player is released and detached before it is moved, so it never sits in two
            // containers.
            mVideoView.release();
            removeViewFormParent(mVideoView);

            // An empty list leaves the player stopped and detached.
            if (mVideoList.size() == 0) {
                return;
            }
            VideoListBean.Doc tiktokBean = mVideoList.get(position);
            // The preload manager turns the stored video URL into the URL actually given to the
            // player.
            String playUrl = mPreloadManager.getPlayUrl(tiktokBean.videoUrl);
            L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
            mVideoView.setUrl(playUrl);

            mController.addControlComponent(viewHolder.mTikTokView, true);
            // Index 0 places the player beneath the page's other children.
            viewHolder.mPlayerContainer.addView(mVideoView, 0);
            ViewGroup.LayoutParams layoutParams = viewHolder.mPlayerContainer.getLayoutParams();
            // Height follows the video's aspect ratio at full screen width; for a 1080 pixel wide
            // screen and a 720 by 1280 video the container becomes 1080*1280/720 = 1920 pixels.
            layoutParams.height = (screenWidth * tiktokBean.videoHeight) / tiktokBean.videoWidth;
            viewHolder.mPlayerContainer.setLayoutParams(layoutParams);
            mTiktokAdapter.changeFollow(tiktokBean);
            viewHolder.tvLook.setText(tiktokBean.followed ? "已关注" : "关注");
            mVideoView.start();
            mTitleView.setData(tiktokBean);
            // Set only after playback starts, so onPageSelected ignores later selections of this
            // same position.
            mCurPos = position;

            // Each started item is reported to the server; the reply is not used.
            disposable.add(RetrofitUtils.getApiUrl(1).recordView(tiktokBean.videoId).compose(RxUtils.handleResult()).
                    subscribeWith(new RxSubUtils<VideoListBean.Doc>(disposable) {
                        @Override
                        protected void _onNext(VideoListBean.Doc response) {

                        }
                    }));

            // The listener captures this position, holder and item, so actions from the full view
            // apply to the item started last.
            mTitleView.setOnActionClickListener(new VideoFullView.OnActionClickListener() {
                @Override
                public void onRecyclerItemClick(VideoListBean.Doc bean, int type) {
                    if (type == -1) {//状态改变

                        // Passing the bean as a payload rebinds only that item.
                        mTiktokAdapter.notifyItemChanged(position, bean);
                    } else if (type == 0) {//关注

                        mTiktokAdapter.setFollowMap(bean);
                        viewHolder.tvLook.setText(bean.followed ? "已关注" : "关注");
                        // The follow label is updated locally before the request, which sends the
                        // item's account id.
                        disposable.add(RetrofitUtils.getApiUrl(1).accountFollow(tiktokBean.videoAccountId).compose(RxUtils.handleResult()).
                                subscribeWith(new RxSubUtils<VideoListBean.Doc>(disposable) {
                                    @Override
                                    protected void _onNext(VideoListBean.Doc response) {

                                    }
                                }));
                    } else {//点赞
                        // type 1 sends "1"; any other type besides -1 and 0 sends "0".
                        disposable.add(RetrofitUtils.getApiUrl(1).recordLike(tiktokBean.videoId, type == 1 ? "1" : "0").compose(RxUtils.handleResult()).
                                subscribeWith(new RxSubUtils<VideoListBean.Doc>(disposable) {
                                    @Override
                                    protected void _onNext(VideoListBean.Doc response) {

                                    }
                                }));
                    }

                }
            });
            // Stops after the first matching page.
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation only clears isInit, since playback is started by
        // handleData or by page selection.
        if (isInit) {
            isInit = false;
        } else if (!isStart && mVideoView.getCurrentPosition() == 0) {
            startPlay(0);
            return;
        }
        if (mVideoView != null)
            mVideoView.resume();
    }

    /**
     * Refetches the detail of the item at mCurPos and replaces it in place, rebinding just that
     * item; an empty or null list does nothing.
     */
    private void updateData() {
        if (mVideoList==null||mVideoList.size() == 0) return;
        disposable.add(RetrofitUtils.getApiUrl(1).videoDetail(mVideoList.get(mCurPos).videoId).compose(RxUtils.handleResult()).
                subscribeWith(new RxSubUtils<VideoListBean.Doc>(disposable) {
                    @Override
                    protected void _onNext(VideoListBean.Doc response) {
                        mVideoList.set(mCurPos, response);
                        mTiktokAdapter.notifyItemChanged(mCurPos, response);
                    }
                }));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null)
            mVideoView.pause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Pending preload tasks are dropped together with the view.
        mPreloadManager.removeAllPreloadTask();
    }

    /**
     * 将View从父控件中移除
     */
    public void removeViewFormParent(View v) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        // The view is only detached when its parent is a FrameLayout; any other parent keeps it.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }

    /**
     * Full-screen mode blocks swiping, so the pager cannot move the playing page away.
     */
    public void setFull(boolean isFull) {
        viewPager.setUserInputEnabled(!isFull);

    }

    /**
     * This overload also gives the title view the item when entering full screen; leaving full
     * screen only re-enables swiping.
     */
    public void setFull(boolean isFull, VideoListBean.Doc bean) {
        viewPager.setUserInputEnabled(!isFull);
        if (isFull) {
            mTitleView.setData(bean);
        }

    }

    /**
     * size is taken before the request, so the reply is inserted where the list ended when it was
     * sent. Sources are tried in order: a single video id, then an account id, then the likes
     * flag, else the recommends list, and each list request asks for ten items of pageNum.
     */
    public void getList() {
        int size = mVideoList.size();
        if (!TextUtils.isEmpty(videoId)) {
            disposable.add(RetrofitUtils.getApiUrl(1).videoDetail(videoId).compose(RxUtils.handleResult()).
                    subscribeWith(new RxSubUtils<VideoListBean.Doc>(disposable) {
                        @Override
                        protected void _onNext(VideoListBean.Doc response) {
                            // The single detail is wrapped in a one-item VideoListBean so
                            // handleData treats it like page data at size 0; pageNum is 1 here
                            // because index was forced to 0.
                            VideoListBean videoListBean = new VideoListBean();
                            ArrayList<VideoListBean.Doc> list = new ArrayList<>();
                            list.add(response);
                            videoListBean.docs = new ArrayList<>();
                            videoListBean.docs.addAll(list);
                            handleData(0, videoListBean);
                        }

                        @Override
                        protected void _onError(String message) {
                            super._onError(message);
                        }
                    }));
        } else if (!TextUtils.isEmpty(accountId)) {
            disposable.add(RetrofitUtils.getApiUrl(1).getFollowsList(pageNum + "", 10).compose(RxUtils.handleResult()).
                    subscribeWith(new RxSubUtils<VideoListBean>(disposable) {
                        @Override
                        protected void _onNext(VideoListBean response) {
                            handleData(size, response);
                        }
                    }));
        } else if (isLike) {
            disposable.add(RetrofitUtils.getApiUrl(1).getLikesList(pageNum + "", 10).compose(RxUtils.handleResult()).
                    subscribeWith(new RxSubUtils<VideoListBean>(disposable) {
                        @Override
                        protected void _onNext(VideoListBean response) {
                            handleData(size, response);
                        }
                    }));

        } else {
            disposable.add(RetrofitUtils.getApiUrl(1).getRecommendsList(pageNum + "", 10).compose(RxUtils.handleResult()).
                    subscribeWith(new RxSubUtils<VideoListBean>(disposable) {
                        @Override
                        protected void _onNext(VideoListBean response) {
                            handleData(size, response);
                        }
                    }));

        }
    }

    /**
     * A page-1 reply replaces the whole list and toggles the empty view; any other page is
     * inserted at size and ends the load-more animation.
     */
    private void handleData(int size, VideoListBean response) {
        refreshLayout.finishRefresh();
        if (pageNum == 1) {
            if (response.docs.size() == 0) {
                viewPager.setVisibility(View.GONE);
                llEmtpyLayout.setVisibility(View.VISIBLE);
            } else {
                viewPager.setVisibility(View.VISIBLE);
                llEmtpyLayout.setVisibility(View.GONE);
            }
            mVideoList.clear();
            mVideoList.addAll(response.docs);
            mTiktokAdapter.notifyDataSetChanged();
        } else {
            refreshLayout.finishLoadMore();
            mVideoList.addAll(size, response.docs);
            mTiktokAdapter.notifyItemRangeInserted(size, response.docs.size());
        }
        // A reply shorter than ten items turns load-more into no-more-data; a full page re-enables
        // loading.
        if (response.docs.size() < 10) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
        }
        // Playback is started automatically here for the first load into an empty list and for
        // any page-1 reply from a refresh.
        if (size == 0 || pageNum == 1)
            if (isStart) {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // Offset 0 plays directly because item 0 is already current, so selecting
                        // it would not fire onPageSelected; any other offset jumps there without
                        // animation and playback follows from onPageSelected.
                        if (index == 0) startPlay(0);
                        else viewPager.setCurrentItem(index, false);
                    }
                });
            } else {
                // Without autoplay the offset is cleared, and playback waits for a page selection
                // or for onResume.
                index = 0;
            }

    }

}
