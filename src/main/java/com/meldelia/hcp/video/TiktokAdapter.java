/*
 * Binds a vertical feed of short videos, where each row shows a player with a seek bar, the
 * author, a title with tags, an optional warning, and like, comment, share and follow controls.
 * Binding connects the player's progress callback to the seek bar and its full-screen callback to
 * the hosting VideoFragment and VideoActivity. Like, follow and share clicks change the row's Doc
 * right away and send a request added to the shared CompositeDisposable. followMap keeps one
 * follow state per video account across rows. A preload task is queued for each bound row and
 * removed when that row's view detaches.
 */
package com.meldelia.hcp.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.ShareBean;
import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.pop.SharePop;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.meldelia.hcp.R;
import com.meldelia.hcp.user.VideoUserProfileActivity;
import com.meldelia.hcp.video.cache.PreloadManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class TiktokAdapter extends RecyclerView.Adapter<TiktokAdapter.ViewHolder> {

    /**
     * Backing list shared with the caller; rows read and mutate its Doc objects directly, so
     * counts and flags changed here persist in the caller's list.
     */
    private List<VideoListBean.Doc> mVideoBeans;
    private boolean mIsDragging;
    /**
     * Owned by the caller; every request started from a row is added here so the owner can dispose
     * them together.
     */
    private CompositeDisposable disposable;
    /**
     * Follow state per videoAccountId, so several videos by the same account show one consistent
     * follow label.
     */
    private Map<String, Boolean> followMap = new HashMap<>();
    /**
     * Only used when it is a VideoFragment, to forward full-screen changes to it and its
     * VideoActivity.
     */
    private Fragment parentFragment;

    public TiktokAdapter(Fragment parentFragment, List<VideoListBean.Doc> videoBeans, CompositeDisposable disposable) {
        this.mVideoBeans = videoBeans;
        this.parentFragment = parentFragment;
        this.disposable = disposable;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tik_tok, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int mPosition) {
        Context context = holder.itemView.getContext();
        VideoListBean.Doc item = mVideoBeans.get(mPosition);

        // Called by the player as playback advances; it keeps the seek bar, buffer bar and
        // full-screen button in step with the video.
        holder.mTikTokView.setOnProgressListener(new EmptyVideoView.onProgressListener() {
            @Override
            public void onProgressListener(int duration, int position) {
                if (holder.seekBar != null) {
                    if (duration > 0) {
                        holder.seekBar.setEnabled(true);
                        // Computes in double so integer division does not collapse to 0, e.g.
                        // position 30000 of duration 120000 on a max of 1000 gives 250.
                        int pos = (int) (1.0 * position / duration * holder.seekBar.getMax());
                        holder.seekBar.setProgress(pos);
                    } else {
                        // A duration of 0 or less means nothing is loaded yet, so seeking is
                        // blocked.
                        holder.seekBar.setEnabled(false);
                    }
                    int percent = holder.mTikTokView.getControlWrapper().getBufferedPercentage();
                    // At 95% buffered or more the buffer bar is filled completely.
                    if (percent >= 95) {
                        holder.seekBar.setSecondaryProgress(holder.seekBar.getMax());
                    } else {
                        // Multiplies the percentage by 10, e.g. 40% becomes 400, which is 40% of a
                        // bar whose max is 1000.
                        holder.seekBar.setSecondaryProgress(percent * 10);
                    }

                    int[] size = holder.mTikTokView.getControlWrapper().getVideoSize();
                    // Width at least height means a landscape video, so the full-screen button is
                    // shown and the open button hidden; portrait videos get the reverse.
                    if (size[0] >= size[1]) {
                        holder.llVideoFull.setVisibility(View.VISIBLE);
                        holder.ivOpenBtn.setVisibility(View.INVISIBLE);
                    } else {
                        holder.llVideoFull.setVisibility(View.GONE);
                        holder.ivOpenBtn.setVisibility(View.VISIBLE);
                    }

                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.llVideoFull.getLayoutParams();
                    if (size[0] * 9 == size[1] * 16) {
                        holder.llVideoFull.setLayoutParams(layoutParams);
                    } else {
                        holder.llVideoFull.setLayoutParams(layoutParams);
                    }
                }
            }

            @Override
            public void onFullScreen(boolean isFull) {
                // Entering full screen hides the portrait overlay and tells the fragment (with the
                // current item) and the activity, which hides its header and stops paging.
                if (isFull) {
                    holder.flPort.setVisibility(View.GONE);
                    holder.llVideoFull.setVisibility(View.GONE);
                    if (parentFragment instanceof VideoFragment) {
                        ((VideoFragment) parentFragment).setFull(true, item);
                        if (parentFragment.getActivity() instanceof VideoActivity) {
                            ((VideoActivity) parentFragment.getActivity()).setFull(true);
                        }
                    }
                } else {
                    // Leaving full screen restores the overlay and keeps the open button hidden
                    // until the next progress update decides it again.
                    holder.flPort.setVisibility(View.VISIBLE);
                    holder.llVideoFull.setVisibility(View.VISIBLE);
                    holder.ivOpenBtn.setVisibility(View.INVISIBLE);
                    if (parentFragment instanceof VideoFragment) {
                        ((VideoFragment) parentFragment).setFull(false);
                        if (parentFragment.getActivity() instanceof VideoActivity) {
                            ((VideoActivity) parentFragment.getActivity()).setFull(false);
                        }
                    }
                }
            }
        });

        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Progress updates are stopped while dragging so the progress callback does not
                // move the thumb under the user's finger.
                mIsDragging = true;
                holder.mTikTokView.getControlWrapper().stopProgress();
                holder.mTikTokView.getControlWrapper().stopFadeOut();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                long duration = holder.mTikTokView.getControlWrapper().getDuration();
                // Maps the thumb back to a time in long arithmetic, e.g. duration 120000, progress
                // 250, max 1000 gives 30000.
                long newPosition = (duration * seekBar.getProgress()) / holder.seekBar.getMax();
                holder.mTikTokView.getControlWrapper().seekTo((int) newPosition);
                mIsDragging = false;
                holder.mTikTokView.getControlWrapper().startProgress();
                holder.mTikTokView.getControlWrapper().startFadeOut();
                // Resumes updates and fade-out and restarts playback, so a drag on a paused video
                // also starts it.
                holder.mTikTokView.getControlWrapper().start();
            }
        });

        holder.llVideoFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mTikTokView.toggleFullScreen();
            }
        });

        holder.ivOpenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the side action panel and bottom buttons together and swaps the
                // open/close icon to match.
                if (holder.llLayoutAction.getVisibility() == View.VISIBLE) {
                    holder.llLayoutAction.setVisibility(View.INVISIBLE);
                    holder.llLayoutBtn.setVisibility(View.INVISIBLE);
                    holder.llVideoFull.setVisibility(View.INVISIBLE);
                    holder.ivOpenBtn.setImageResource(R.drawable.video_close);
                } else {
                    holder.llLayoutAction.setVisibility(View.VISIBLE);
                    holder.llLayoutBtn.setVisibility(View.VISIBLE);
                    holder.llVideoFull.setVisibility(View.GONE);
                    holder.ivOpenBtn.setImageResource(R.drawable.video_open);
                }
            }
        });

        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the share on the server first; the popup is built from the response, not
                // from the local item.
                disposable.add(RetrofitUtils.getApiUrl(1).recordShare(item.videoId)
                        .compose(RxUtils.handleResult())
                        .subscribeWith(new RxSubUtils<VideoListBean.Doc>(disposable) {
                            @Override
                            protected void _onNext(VideoListBean.Doc share) {
                                ShareBean bean = new ShareBean();
                                bean.title = share.title;
                                bean.href = share.href;
                                bean.imageUrl = share.picture;
                                bean.summary = share.title;
                                if (TextUtils.isEmpty(bean.href)) {
                                    bean.href = "http://www.baidu.com";
                                }
                                SharePop sharePop = new SharePop(context, bean);
                                sharePop.setPopupGravity(Gravity.BOTTOM);
                                sharePop.setOutSideDismiss(true);
                                sharePop.showPopupWindow();

                                // Copies the server's share count into the item so a later rebind
                                // shows the same number.
                                item.shareCount = share.shareCount;
                                holder.tvShareNum.setText("" + share.shareCount);
                            }
                        }));
            }
        });

        holder.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives the same item, so the comment count is read back from it when
                // the popup closes.
                VideoCommentsPop pop = new VideoCommentsPop(context, disposable, item);
                pop.setPopupGravity(Gravity.TOP);
                pop.showPopupWindow();

                pop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // 评论消息
                        holder.tvMsgNum.setText("" + item.commentCount);
                    }
                });
            }
        });

        holder.tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取关，关注 切换，要改变数据源
                item.followed = !item.followed;
                holder.tvLook.setText(item.followed ? "已关注" : "关注");
                if (item.followed) { // 关注
                    disposable.add(RetrofitUtils.getApiUrl(1).accountFollow(item.videoAccountId)
                            .compose(RxUtils.handleResult())
                            .subscribeWith(new RxSubUtils<VideoListBean.Doc>(disposable) {
                                @Override
                                protected void _onNext(VideoListBean.Doc follow) {

                                }
                            }));
                } else { // 取关
                    disposable.add(RetrofitUtils.getApiUrl(1).accountUnFollow(item.videoAccountId)
                            .compose(RxUtils.handleResult())
                            .subscribeWith(new RxSubUtils<VideoListBean.Doc>(disposable) {
                                @Override
                                protected void _onNext(VideoListBean.Doc follow) {

                                }
                            }));
                }

                // Records the new state so other rows of this account pick it up through
                // changeFollow when next bound.
                followMap.put(item.videoAccountId, item.followed);
            }
        });


        holder.ivLike.setImageResource(item.liked ? R.drawable.video_like : R.drawable.video_unlike);
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles locally and sends "1" to like or "0" to unlike; the icon changes at once
                // while the count waits for the response.
                item.liked = !item.liked;
                //自己这边切换，上报服务器和取消上报服务器（liked / unLiked）
                disposable.add(RetrofitUtils.getApiUrl(1).recordLike(item.videoId, item.liked ? "1" : "0")
                        .compose(RxUtils.handleResult())
                        .subscribeWith(new RxSubUtils<VideoListBean.Doc>(disposable) {
                            @Override
                            protected void _onNext(VideoListBean.Doc like) {
                                // Takes the like count from the server rather than adjusting it
                                // locally.
                                item.likeCount = like.likeCount;
                                holder.tvLikeNum.setText("" + like.likeCount);
                            }
                        }));
                holder.ivLike.setImageResource(item.liked ? R.drawable.video_like : R.drawable.video_unlike);
            }
        });

        String title = item.title;
        // Appends each tag with a "#" prefix, e.g. title "Walk" and tags ["a","b"] give
        // "Walk#a#b"; tags must not be null.
        for (String str : item.tags) {
            title += "#" + str;
        }
        holder.mTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        holder.tvName.setText(item.hcpName);
        // Must run before the follow label is set, since it may overwrite item.followed from
        // followMap.
        changeFollow(item);
        holder.tvLook.setText(item.followed ? "已关注" : "关注");
        holder.tvLikeNum.setText("" + item.likeCount);
        holder.tvMsgNum.setText("" + item.commentCount);
        holder.tvShareNum.setText("" + item.shareCount);
        // 警告信息
        holder.llWarningLayout.setVisibility(TextUtils.isEmpty(item.prompt) ? View.GONE : View.VISIBLE);
        holder.tvWarning.setText(item.prompt);


        // Queues the video for preloading keyed by its adapter position; onViewDetachedFromWindow
        // removes it by URL.
        PreloadManager.getInstance(context).addPreloadTask(item.videoUrl, mPosition);
        Glide.with(context).load(item.avatar).placeholder(R.drawable.default_avator).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.ivHead);
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoUserProfileActivity.Companion.start(context, item.accountId);
            }
        });
        // Stored last so onViewDetachedFromWindow can find this row's item.
        holder.mPosition = mPosition;
    }

    /**
     * The first Doc bound for an account sets that account's state; later Docs for the same
     * account are overwritten with the recorded state.
     */
    public void changeFollow(VideoListBean.Doc doc) {
        // 同一账号的关注状态以已记录的为准
        if (followMap.containsKey(doc.videoAccountId)) {
            doc.followed = followMap.get(doc.videoAccountId);
        } else {
            followMap.put(doc.videoAccountId, doc.followed);
        }
    }

    /**
     * Overwrites the recorded state unconditionally, letting callers push a follow change made
     * elsewhere.
     */
    public void setFollowMap(VideoListBean.Doc doc) {
        followMap.put(doc.videoAccountId, doc.followed);
    }

    /**
     * Caches every child view of a row once, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mPlayerContainer;
        public EmptyVideoView mTikTokView;
        public int mPosition;
        public ImageView mThumb;
        public TextView mTitle;

        public ImageView ivHead;
        public ImageView ivLike;
        public ImageView ivMsg;
        public ImageView ivShare;
        public LinearLayout llVideoFull;
        public LinearLayout llLayoutAction;
        public LinearLayout llLayoutBtn;
        public FrameLayout flPort;
        public ImageView ivOpenBtn;
        public TextView tvLook;

        public TextView tvName;
        public TextView tvLikeNum;
        public TextView tvMsgNum;
        public TextView tvShareNum;
        public ConstraintLayout rootView;
        public LinearLayout llWarningLayout;
        public TextView tvWarning;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            mPlayerContainer = itemView.findViewById(R.id.player_container);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);

            ivLike = itemView.findViewById(R.id.iv_like);
            llVideoFull = itemView.findViewById(R.id.ll_video_full);
            ivHead = itemView.findViewById(R.id.iv_head);

            mTitle = itemView.findViewById(R.id.tv_title);
            seekBar = itemView.findViewById(R.id.progress);
            flPort = itemView.findViewById(R.id.fl_port);
            ivOpenBtn = itemView.findViewById(R.id.iv_open_btn);
            llLayoutAction = itemView.findViewById(R.id.ll_layout_action);
            llLayoutBtn = itemView.findViewById(R.id.ll_layout_btn);

            ivShare = itemView.findViewById(R.id.iv_share);
            ivMsg = itemView.findViewById(R.id.iv_msg);
            tvLook = itemView.findViewById(R.id.tv_look);

            tvName = itemView.findViewById(R.id.tv_name);
            tvLikeNum = itemView.findViewById(R.id.tv_like_num);
            tvMsgNum = itemView.findViewById(R.id.tv_msg_num);
            tvShareNum = itemView.findViewById(R.id.tv_share_num);
            llWarningLayout = itemView.findViewById(R.id.ll_warning_layout);
            tvWarning = itemView.findViewById(R.id.tv_warning);

            // Lets code that only has the row view get back this holder.
            itemView.setTag(this);
        }
        public SeekBar seekBar;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The position may be past the end if the list shrank after binding, so the lookup is
        // skipped then.
        if (holder.mPosition < mVideoBeans.size()) {
            VideoListBean.Doc item = mVideoBeans.get(holder.mPosition);
            PreloadManager.getInstance(holder.itemView.getContext()).removePreloadTask(item.videoUrl);
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return mVideoBeans != null ? mVideoBeans.size() : 0;
    }
}
