/*
 * A BasePopupWindow that loads a video's comments page by page into a list shared with
 * VideoCommentListAdapter, and sends new comments, replies and likes as JSON request bodies.
 * Tapping a row either arms a reply target (replyParent, from, firstFrom) for the next post or
 * sends a like, and a successful post clears that target. Answers to replies and likes rebind only
 * their row, while a page load redraws all.
 */
package com.meldelia.hcp.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbevan.android.yunpay.adapter.VideoCommentListAdapter;
import com.dorbevan.android.yunpay.bean.CommentBean;
import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.KeyboardUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.google.gson.JsonObject;
import com.meldelia.hcp.R;
import com.meldelia.hcp.databinding.VideoMsgPopBinding;
import com.meldelia.hcp.utils.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import razerdp.basepopup.BasePopupWindow;

/**
 * Comments of one short video: the list (20 a page, replies one level deep), posting a comment or
 * a reply, and liking. A posted comment raises item.commentCount, which the host shows on
 * dismiss.
 */
public class VideoCommentsPop extends BasePopupWindow {
    /**
     * Page size sent with each commentList request. A page shorter than this ends paging; for
     * example, 45 comments arrive as 20, 20 and 5, and the page of 5 sets no-more-data.
     */
    private static final int LIMIT = 20;

    /**
     * Supplied by the host. Every request this popup makes is added to it, so disposing it there
     * also stops these requests.
     */
    private CompositeDisposable disposable;
    private VideoListBean.Doc item;
    private VideoMsgPopBinding binding;
    private VideoCommentListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so changes here are what it displays after a
     * notify call.
     */
    private List<CommentBean.DocsBean> list = new ArrayList<>();
    /**
     * 1-based index of the last page requested. Load more raises it first, and a failed request
     * lowers it back.
     */
    private int page = 1;

    /**
     * Reply target: -1 with empty ids is a new top-level comment; otherwise the index of the
     * top-level comment the reply goes under, the comment answered (from) and its top-level
     * comment (first_from).
     */
    private int replyParent = -1;
    private String from = "";
    private String firstFrom = "";

    /**
     * Both fields are assigned before setContentView, since onViewCreated reads them.
     */
    public VideoCommentsPop(Context context, CompositeDisposable disposable, VideoListBean.Doc item) {
        super(context);
        this.disposable = disposable;
        this.item = item;
        setContentView(createPopupById(R.layout.video_msg_pop));
    }

    @Override
    public void onViewCreated(View contentView) {
        binding = VideoMsgPopBinding.bind(contentView);
        binding.title.setText("评论(" + item.commentCount + ")");
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.topview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter = new VideoCommentListAdapter(list);
        binding.expandedRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.expandedRecyclerview.setAdapter(adapter);
        adapter.setOnRecyclerItemClickListener(new VideoCommentListAdapter.onRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int parentPos, int position, boolean isReply) {
                // parentPos is -1 for a top-level row; for a reply it is the top-level row and
                // position the index among that row's replies.
                CommentBean.DocsBean top = list.get(parentPos == -1 ? position : parentPos);
                // Replies of a top-level comment are read from the docs of the first CommentBean
                // in its item list. For example, parentPos 2 and position 1 gives
                // list[2].item[0].docs[1].
                CommentBean.DocsBean target = parentPos == -1 ? top : top.item.get(0).docs.get(position);
                if (isReply) {
                    // replyParent is always a top-level index, so a reply to a reply is filed
                    // under the same top-level comment. For a top-level target, from and firstFrom
                    // get the same id.
                    replyParent = parentPos == -1 ? position : parentPos;
                    from = target._id;
                    firstFrom = top._id;
                    binding.edReply.setHint("回复 " + target.name);
                    binding.edReply.requestFocus();
                    KeyboardUtils.showKeyboard(getContext(), binding.edReply);
                } else {
                    // The adapter has already flipped target.liked; the server's answer is kept.
                    like(target, parentPos == -1 ? position : parentPos);
                }
            }
        });

        binding.imReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTarget();
                binding.edReply.requestFocus();
                KeyboardUtils.showKeyboard(getContext(), binding.edReply);
            }
        });
        binding.commitReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment(binding.edReply.getText().toString());
            }
        });

        // Pull-to-refresh is off. Page 1 is loaded once from onViewCreated, and later pages come
        // only through load more.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestData();
            }
        });
        requestData();
    }

    private void requestData() {
        disposable.add(RetrofitUtils.getApiUrl(1).commentList(item.videoId, page, LIMIT)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<CommentBean>(disposable) {
                    @Override
                    protected void _onNext(CommentBean commentBean) {
                        binding.refreshLayout.finishLoadMore();
                        // A null docs list is treated as an empty page, which also ends paging
                        // below.
                        List<CommentBean.DocsBean> docs = commentBean.docs == null
                                ? new ArrayList<>() : commentBean.docs;
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(docs);
                        adapter.notifyDataSetChanged();
                        // For example, 12 docs ends paging at once. Exactly 20 on the last page
                        // costs one more request, which returns 0 docs and ends paging then.
                        binding.refreshLayout.setNoMoreData(docs.size() < LIMIT);
                        binding.noComments.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Undoes the increment made by onLoadMore, so the next load more asks for
                        // the same page again. Page 1 is left as it is.
                        if (page > 1) {
                            page--;
                        }
                        binding.refreshLayout.finishLoadMore();
                    }
                }));
    }

    private void comment(String text) {
        // Whitespace-only input counts as empty and sends nothing; otherwise the text is sent
        // trimmed.
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtils.showShortToast("请输入内容");
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("content", item.videoId);
        object.addProperty("value", text.trim());
        // Both keys are left out for a top-level comment.
        if (!TextUtils.isEmpty(firstFrom)) {
            object.addProperty("first_from", firstFrom);
        }
        if (!TextUtils.isEmpty(from)) {
            object.addProperty("from", from);
        }
        // Snapshot of the target at send time, so the answer lands under the comment chosen then,
        // even if the user picks another before it arrives.
        final int parent = replyParent;
        disposable.add(RetrofitUtils.getApiUrl(1).commentAction(jsonBody(object))
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<CommentBean.DocsBean>(disposable) {
                    @Override
                    protected void _onNext(CommentBean.DocsBean data) {
                        // The answer may carry its id only in id. Copying it to _id lets this new
                        // comment be liked or replied to like the loaded ones.
                        if (TextUtils.isEmpty(data._id)) {
                            data._id = data.id;
                        }
                        if (parent == -1) {
                            adapter.addData(0, data);
                            binding.expandedRecyclerview.scrollToPosition(0);
                        } else {
                            CommentBean.DocsBean top = list.get(parent);
                            // A comment with no replies yet gets one empty CommentBean, so
                            // item.get(0).docs exists for the insert below.
                            if (top.item == null || top.item.isEmpty()) {
                                CommentBean replies = new CommentBean();
                                replies.docs = new ArrayList<>();
                                top.item = new ArrayList<>();
                                top.item.add(replies);
                            }
                            // A new reply goes first among the replies, and only that top-level
                            // row is rebound.
                            top.item.get(0).docs.add(0, data);
                            adapter.notifyItemChanged(parent);
                        }
                        // The count is raised locally, not reloaded. The input is then cleared and
                        // returned to top-level mode.
                        item.commentCount++;
                        binding.title.setText("评论(" + item.commentCount + ")");
                        binding.noComments.setVisibility(View.GONE);
                        binding.edReply.getText().clear();
                        resetTarget();
                        KeyboardUtils.hideKeyboard(getContext(), binding.edReply);
                    }
                }));
    }

    private void like(CommentBean.DocsBean target, int row) {
        JsonObject object = new JsonObject();
        object.addProperty("comment", target._id);
        object.addProperty("like", target.liked);
        disposable.add(RetrofitUtils.getApiUrl(1).commentLike(jsonBody(object))
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<CommentBean.DocsBean>(disposable) {
                    @Override
                    protected void _onNext(CommentBean.DocsBean data) {
                        target.liked = data.liked;
                        target.likeTimes = data.likeTimes;
                        // row is the top-level index even for a reply, so the whole top-level row,
                        // replies included, is redrawn.
                        adapter.notifyItemChanged(row);
                    }
                }));
    }

    /**
     * Returns to top-level mode: the -1 and empty ids make comment leave out from and first_from,
     * and the hint goes back to its default.
     */
    private void resetTarget() {
        replyParent = -1;
        from = "";
        firstFrom = "";
        binding.edReply.setHint("说点什么…");
    }

    private RequestBody jsonBody(JsonObject object) {
        return RequestBody.create(object.toString(), MediaType.parse("application/json; charset=utf-8"));
    }
}
