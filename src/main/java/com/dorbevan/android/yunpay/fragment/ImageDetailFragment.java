/*
 * Shows one content item (its HTML article, titles, date, read and share counts) above a paged
 * list of comments, and lets the user like, favorite and share the item and post comments or
 * replies. The ContentBean given to newInstance is read back in onCreate. onCreateView binds the
 * bottom bar, initList builds the list and its header, and onViewCreated fills the header,
 * requests the first comment page and wires the bottom bar through initComment. The reply target
 * lives in the shared fields from, first_from and position: a reply tap sets them, and a
 * successful post, a popup dismiss or a keyboard hide with an empty editor resets them. Every
 * network subscription joins one CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.dorbevan.android.yunpay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.adapter.CommentListAdapter;
import com.dorbevan.android.yunpay.bean.CommentBean;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.bean.ShareBean;
import com.dorbevan.android.yunpay.common.ApplicationUtil;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.pop.ExpandedCommentsPop;
import com.dorbevan.android.yunpay.pop.SharePop;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.dorbevan.android.yunpay.util.KeyboardUtils;
import com.dorbevan.android.yunpay.view.MyWebVIew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

public class ImageDetailFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the content item and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    //评论item
    private List<CommentBean.DocsBean> commentList = new ArrayList<>();
    private ImageView back;
    private TextView reply;
    private EditText comment_edit;
    private View empty;
    private RecyclerView recyclerView;
    private TextView comment_title;
    /**
     * Raw adapter type over commentList. Click callbacks use their position argument directly as
     * an index into commentList, so that list and the adapter's data rows must stay in the same
     * order.
     */
    private BaseQuickAdapter adapter;
    /**
     * Holds the latest thumbnail-loading subscription for sharing. A new load starts only when
     * none is recorded or the recorded one is disposed, so repeated share taps while one load runs
     * open no second popup.
     */
    private Disposable shareDisposable;
    /**
     * Collects the Disposable of every request this fragment starts, so onDestroyView can stop
     * them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ContentBean data;
    private TextView share, title1, title2, time, read;
    private View layout_like, layout_favorite, layout_share;
    private ImageView im_like, im_collect, comment_img;
    private TextView like_num, collect_nums, share_nums;
    /**
     * Id of the comment being answered, sent as "from" by comment(). It is empty for a top-level
     * comment on the content, and comment() then leaves the key out of the request body.
     */
    private String from;
    /**
     * Id of the top-level comment a reply belongs to, sent as "first_from". A reply tap in the
     * main list sets it to the same id as from.
     */
    private String first_from;
    /**
     * Threshold for telling keyboard show or hide apart from ordinary layout changes. It is one
     * third of the screen height, so a 2400px screen gives 800, and bottom-edge shifts of 800px or
     * less are ignored.
     */
    private int keyHeight = 0;
    /**
     * Page size sent with every comment-list request.
     */
    private int limit = 20;
    /**
     * Next comment page to request. It starts at 1 and is advanced only by initView when a page
     * with items arrives, so a failed or empty load asks for the same page again.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private MyWebVIew webView;
    /**
     * Like and favorite views found inside the expanded-comments popup. The content like and
     * favorite responses update them while that popup is showing, so both copies of the counts
     * agree.
     */
    private ImageView pop_im_like;
    private TextView pop_like_num;
    private ImageView pop_im_collect;
    private TextView pop_collect_nums;

    /**
     * Index in commentList of the top-level comment being answered, or -1 for a new top-level
     * comment. comment() uses it to decide where to insert the posted item.
     */
    private int position = -1;
    /**
     * The popup opened most recently from a comment's expand control. Each expand tap replaces it,
     * and later callbacks check isShowing before touching its views.
     */
    private ExpandedCommentsPop expandedCommentsPop;
    private WebViewFragment webViewFragment;
    private String token ;

    /**
     * Only supported way to create this fragment. onCreate casts the stored value to ContentBean,
     * so passing another Serializable type fails there, and with no arguments data stays null and
     * onViewCreated fails on data.article.
     */
    public static ImageDetailFragment newInstance(Serializable data) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PARAM1, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The keyboard threshold is computed through ContextProvider because a fragment has no
     * attached context while it is being constructed.
     */
    public ImageDetailFragment() {
        keyHeight = ScreenUtils.getScreenHeight(ContextProvider.get()) / 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was created without newInstance.
        if (getArguments() != null) {
            data = (ContentBean) getArguments().getSerializable(ARG_PARAM1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        recyclerView = view.findViewById(R.id.comment_recyclerview);

        im_like = view.findViewById(R.id.im_like);
        like_num = view.findViewById(R.id.like_nums);

        im_collect = view.findViewById(R.id.im_collect);
        collect_nums = view.findViewById(R.id.collect_nums);
        comment_edit = view.findViewById(R.id.ed_reply);

        comment_img = view.findViewById(R.id.im_reply);
        layout_like = view.findViewById(R.id.layout_like);
        layout_favorite = view.findViewById(R.id.layout_favorite);
        reply = view.findViewById(R.id.commit_reply);
        layout_share = view.findViewById(R.id.layout_share);
        share_nums = view.findViewById(R.id.share_nums);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        back = view.findViewById(R.id.back);
        // Back closes the whole host activity, not just this fragment.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Layout grew by more than a third of the screen: the keyboard was hidden
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The outer test skips shrinks larger than keyHeight (keyboard shown), and the
                // inner test acts only on growth larger than keyHeight. Zero bottoms are skipped
                // because they occur before the first real layout. With keyHeight 800, oldBottom
                // 1500 and bottom 2400 give growth 900, which triggers the block, while growth of
                // exactly 800 does not.
                if (!(oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight)) {
                    if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
                        // Dropping focus lets the focus listener set in initComment restore the
                        // like, favorite and share controls. The reply target is reset only when
                        // no draft is typed and the expanded popup is closed, so an unsent reply
                        // keeps its target.
                        comment_edit.clearFocus();
                        if (TextUtils.isEmpty(comment_edit.getText()) && (expandedCommentsPop == null || !expandedCommentsPop.isShowing())) {
                            first_from = "";
                            from = "";
                            position = -1;
                        }
                    }
                }
            }
        });


        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Must run before the lines below, because it inflates the header that creates title1,
        // title2, time, read, share and webView.
        initList();
        // With a null base URL the article HTML is rendered from the string itself, as UTF-8
        // text/html.
        webView.loadDataWithBaseURL(null, data.article, "text/html", "utf-8", null);
        title1.setText(data.title1);
        title2.setText(data.title2);
        time.setText(data.date);
        // Concatenating with "" hands setText a string. An int argument would be taken as a string
        // resource id.
        read.setText(data.readNum + "");

        share.setText(data.shared + "");
        token = ShareUtils.getValue(ContextProvider.get(), "token","");
        // Only loading more at the list end is enabled, with no pull-to-refresh. Each load-more
        // asks for the current page, which initView advances after a successful load.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(page);
            }
        });
        // Loads the first comment page as soon as the view exists. Later pages come from the
        // load-more listener above.
        requestData(page);
        initComment();
    }

    /**
     * Inflates the header with no parent and adds it to the adapter, so the article web view,
     * titles, comment count and empty-state view scroll together with the comments.
     */
    private void initList() {
        View headerView = View.inflate(getActivity(), R.layout.layout_image_layout_header, null);
        title1 = headerView.findViewById(R.id.title1);
        title2 = headerView.findViewById(R.id.title2);
        time = headerView.findViewById(R.id.time);
        read = headerView.findViewById(R.id.tv_read);
        share = headerView.findViewById(R.id.share_num);
        comment_title = headerView.findViewById(R.id.comment_title);
        empty = headerView.findViewById(R.id.no_comments);
        webView = headerView.findViewById(R.id.webview);


        adapter = new CommentListAdapter(commentList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        // Only taps on these three child ids reach the listener below: like, expand and reply.
        adapter.addChildClickViewIds(R.id.im_like, R.id.layout_expand, R.id.layout_huifu);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Liking a top-level comment writes the response's num and status into that item's
                // likeTimes and liked, then rebinds only that row.
                if (view.getId() == R.id.im_like) {
                    ShareUtils.getValue(ContextProvider.get(), "role", "");
                    RetrofitUtils.getApiUrl().likeComment(commentList.get(position).id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseResponse<CommentBean.LikeCommentBean>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    disposables.add(d);
                                }

                                @Override
                                public void onNext(BaseResponse<CommentBean.LikeCommentBean> response) {
                                    CommentBean.DocsBean docsBean = commentList.get(position);
                                    docsBean.likeTimes = response.data.num;
                                    docsBean.liked = response.data.status;
                                    adapter.setData(position, docsBean);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });


                } else if (view.getId() == R.id.layout_expand) {
                    // Each expand tap builds a new popup for the tapped comment and the content
                    // item, then attaches all of its listeners below.
                    expandedCommentsPop = new ExpandedCommentsPop(getActivity(), commentList.get(position),data);
                    expandedCommentsPop.setPopupGravity(Gravity.TOP);
                    expandedCommentsPop.showPopupWindow();
                    // Closing the popup clears the reply target, so the next send from the main
                    // editor posts a top-level comment.
                    expandedCommentsPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            from = "";
                            first_from = "";
                            ImageDetailFragment.this.position = -1;
                        }
                    });
                    // If the popup lacks its like or favorite rows, none of the listeners below
                    // are attached, including reply and item like.
                    if(expandedCommentsPop.layout_like==null|| expandedCommentsPop.layout_favorite==null){
                        return;
                    }
                    pop_im_like = expandedCommentsPop.layout_like.findViewById(R.id.im_like);
                    pop_like_num = expandedCommentsPop.layout_like.findViewById(R.id.like_nums);
                    pop_im_collect = expandedCommentsPop.layout_favorite.findViewById(R.id.im_collect);
                    pop_collect_nums = expandedCommentsPop.layout_favorite.findViewById(R.id.collect_nums);

                    // Popup like and favorite taps are forwarded to the bottom bar's handlers, so
                    // one request path updates the content and both sets of views.
                    expandedCommentsPop.layout_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            layout_like.performClick();
                        }
                    });
                    expandedCommentsPop.layout_favorite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            layout_favorite.performClick();
                        }
                    });


                    // A popup position other than -1 means a nested reply row was tapped: that
                    // reply's _id becomes from, and the top comment's id stays first_from.
                    // Otherwise both ids are the top comment's. The outer position is passed so
                    // the posted reply is inserted under this comment.
                    expandedCommentsPop.reply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (expandedCommentsPop.position != -1) {
                                comment(expandedCommentsPop.comment_edit.getText().toString(), commentList.get(position).item.get(0).docs.get(expandedCommentsPop.position)._id, commentList.get(position).id, position);
                            } else {
                                comment(expandedCommentsPop.comment_edit.getText().toString(), commentList.get(position).id, commentList.get(position).id, position);
                            }
                        }
                    });


                    // The popup's own like control likes the expanded top-level comment. Besides
                    // updating the list row, it mirrors the returned status and count onto the
                    // popup's icon and text.
                    expandedCommentsPop.item_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RetrofitUtils.getApiUrl().likeComment(commentList.get(position).id)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BaseResponse<CommentBean.LikeCommentBean>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            disposables.add(d);
                                        }

                                        @Override
                                        public void onNext(BaseResponse<CommentBean.LikeCommentBean> response) {
                                            CommentBean.DocsBean docsBean = commentList.get(position);
                                            docsBean.likeTimes = response.data.num;
                                            docsBean.liked = response.data.status;
                                            adapter.setData(position, docsBean);
                                            if (expandedCommentsPop != null && expandedCommentsPop.isShowing()) {
                                                if (response.data.status) {
                                                    expandedCommentsPop.item_like.setImageResource(R.drawable.ic_like_sel);
                                                } else {
                                                    expandedCommentsPop.item_like.setImageResource(R.drawable.ic_like_nor);
                                                }
                                                expandedCommentsPop.tv_like.setText(response.data.num + "");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    });

                    // Inside the popup, a reply tap focuses the popup editor, shows the keyboard
                    // and records the tapped reply's index. A like tap likes that nested reply.
                    expandedCommentsPop.adapter.addChildClickViewIds(R.id.layout_huifu, R.id.im_like);
                    expandedCommentsPop.adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position1) {
                            if (view.getId() == R.id.layout_huifu) {
                                expandedCommentsPop.comment_edit.requestFocus();
                                KeyboardUtils.showKeyboard(getActivity(), expandedCommentsPop.comment_edit);
                                expandedCommentsPop.position = position1;
                            }
                            if (view.getId() == R.id.im_like) {
                                // Nested replies are read from the docs of the comment's first
                                // item element, the same place comment() inserts new replies.
                                RetrofitUtils.getApiUrl().likeComment(commentList.get(position).item.get(0).docs.get(position1)._id)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<BaseResponse<CommentBean.LikeCommentBean>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                disposables.add(d);
                                            }

                                            @Override
                                            public void onNext(BaseResponse<CommentBean.LikeCommentBean> response) {
                                                CommentBean.DocsBean docsBean = commentList.get(position).item.get(0).docs.get(position1);
                                                docsBean.likeTimes = response.data.num;
                                                docsBean.liked = response.data.status;
                                                if (expandedCommentsPop != null && expandedCommentsPop.isShowing()) {
                                                    expandedCommentsPop.adapter.setData(position1, docsBean);
                                                }

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }
                        }
                    });


                }
                else if(view.getId()==R.id.layout_huifu){
                    // A reply tap in the main list sets both ids to the tapped comment's id and
                    // records its index, so a successful post is inserted into that comment's
                    // replies rather than at the top.
                    ShareUtils.getValue(ContextProvider.get(), "role", "");
                    comment_edit.requestFocus();
                    from = commentList.get(position).id;
                    first_from = commentList.get(position).id;
                    ImageDetailFragment.this.position = position;
                    KeyboardUtils.showKeyboard(getActivity(), comment_edit);
                }

            }
        });

    }

    /**
     * The count shown is the number of items loaded into commentList, not a server total. After
     * two full pages it reads 40.
     */
    public void setCommentNums(int num) {
        comment_title.setText("评论(" + num + ")");
    }

    /**
     * Requests one page of comments for this content and passes the body to initView. On error it
     * ends the load-more spinner as failed and shows a toast, and page is left unchanged so the
     * next load-more retries the same page.
     */
    private void requestData(int page) {
        RetrofitUtils.getApiUrl().getCommentList(data._id, limit, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<CommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<CommentBean> response) {
                        initView(response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.show("加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A null or empty page ends the load-more spinner, and shows the empty view only when nothing
     * was ever loaded. For example, page 1 with 20 items moves page to 2 and shows 20, and an
     * empty page 2 then leaves the list and page as they are.
     */
    private void initView(CommentBean commentBean) {
        if (commentBean == null || commentBean.docs == null || commentBean.docs.size() == 0) {
            refreshLayout.finishLoadMore();
            if (page == 1 && commentList.size() == 0) {
                empty.setVisibility(View.VISIBLE);
            }
            return;
        }
        empty.setVisibility(View.GONE);
        page++;
        commentList.addAll(commentBean.docs);
        refreshLayout.finishLoadMore();
        // A full refresh is used because the new items are appended to commentList directly rather
        // than through the adapter.
        adapter.notifyDataSetChanged();
        setCommentNums(commentList.size());
    }

    /**
     * Wires the bottom bar: editor focus behaviour, send, like, favorite and share, with initial
     * icons and counts taken from the content item.
     */
    private void initComment() {
        layout_share.setVisibility(View.VISIBLE);
        share_nums.setText(data.shared + "");
        // Gaining focus swaps the icon, like, favorite and share controls for the send button.
        // Losing focus restores them only when the editor is empty, so a typed draft keeps the
        // send button visible.
        comment_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {

                    ShareUtils.getValue(ContextProvider.get(), "role", "");
                    comment_img.setVisibility(View.GONE);
                    layout_like.setVisibility(View.GONE);
                    layout_favorite.setVisibility(View.GONE);
                    layout_share.setVisibility(View.GONE);
                    reply.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(comment_edit.getText())) {
                        comment_img.setVisibility(View.VISIBLE);
                        layout_like.setVisibility(View.VISIBLE);
                        layout_favorite.setVisibility(View.VISIBLE);
                        layout_share.setVisibility(View.VISIBLE);
                        reply.setVisibility(View.GONE);
                    }
                }
            }
        });
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends with the fragment's current reply target. Empty ids and -1 post a
                // top-level comment.
                comment(comment_edit.getText().toString(), from, first_from, position);
            }
        });
        // Initial icon states come from the content item passed in. Later changes come from the
        // action responses.
        if (data.liked) {
            im_like.setImageResource(R.drawable.ic_like_sel);
        } else {
            im_like.setImageResource(R.drawable.ic_like_nor);
        }

        if (data.favorited) {
            im_collect.setImageResource(R.drawable.ic_collect_sel);
        } else {
            im_collect.setImageResource(R.drawable.ic_collect_nor);
        }
        like_num.setText("" + data.likes);
        collect_nums.setText("" + data.favorites);
        // Like is one-way from this screen: once data.liked is true, taps return without a
        // request. The response's status and count are written back to data, so the guard reflects
        // what the server returned.
        layout_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.liked) return;
                RetrofitUtils.getApiUrl().putActionforContent(data._id, "like")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse<CommentBean.ActionBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(BaseResponse<CommentBean.ActionBean> response) {
                                // Both the bottom bar and, if the expanded popup is showing, its
                                // copy receive the same count and icon.
                                data.likes = response.data.num;
                                data.liked = response.data.status;
                                if (response.data.status) {
                                    im_like.setImageResource(R.drawable.ic_like_sel);
                                    like_num.setText(response.data.num + "");
                                    if (expandedCommentsPop != null && expandedCommentsPop.isShowing()) {
                                        pop_im_like.setImageResource(R.drawable.ic_like_sel);
                                        pop_like_num.setText(response.data.num + "");
                                    }
                                } else {
                                    im_like.setImageResource(R.drawable.ic_like_nor);
                                    like_num.setText(response.data.num + "");
                                    if (expandedCommentsPop != null && expandedCommentsPop.isShowing()) {
                                        pop_im_like.setImageResource(R.drawable.ic_like_nor);
                                        pop_like_num.setText(response.data.num + "");
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        });

        // Same flow as like, for favorites: no request when data.favorited is already true, and
        // the response updates data, the bar and the popup copy.
        layout_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.favorited) return;
                RetrofitUtils.getApiUrl().putActionforContent(data._id, "favorite")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse<CommentBean.ActionBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(BaseResponse<CommentBean.ActionBean> response) {
                                data.favorites = response.data.num;
                                data.favorited = response.data.status;
                                if (response.data.status) {
                                    im_collect.setImageResource(R.drawable.ic_collect_sel);
                                    collect_nums.setText(response.data.num + "");
                                    if (expandedCommentsPop != null && expandedCommentsPop.isShowing()) {
                                        pop_im_collect.setImageResource(R.drawable.ic_collect_sel);
                                        pop_collect_nums.setText(response.data.num + "");
                                    }
                                } else {
                                    im_collect.setImageResource(R.drawable.ic_collect_nor);
                                    collect_nums.setText(response.data.num + "");
                                    if (expandedCommentsPop != null && expandedCommentsPop.isShowing()) {
                                        pop_im_collect.setImageResource(R.drawable.ic_collect_nor);
                                        pop_collect_nums.setText(response.data.num + "");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });

        // Fetches share info for this content, loads the thumbnail bytes off the main thread, then
        // opens the share popup on the main thread.
        layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RetrofitUtils.getApiUrl().getShareInfo(data._id, "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse<ShareBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(BaseResponse<ShareBean> response) {

                                // A thumbnail load starts only when none is recorded or the
                                // recorded one is disposed. Its Disposable is kept in
                                // shareDisposable and also in the shared collection.
                                if (shareDisposable == null || shareDisposable.isDisposed()) {
                                    Observable.just(response.data).map(new Function<ShareBean, ShareBean>() {
                                        @Override
                                        public ShareBean apply(ShareBean shareBean) throws Exception {
                                            // The image bytes are fetched on the io scheduler
                                            // because this call may reach the network.
                                            shareBean.thumb = ApplicationUtil.GetLocalOrNetByteArr(shareBean.imageUrl);
                                            return shareBean;
                                        }
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<ShareBean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    shareDisposable = d;
                                                    disposables.add(d);
                                                }

                                                @Override
                                                public void onNext(ShareBean shareBean) {
                                                    SharePop sharePop = new SharePop(getActivity(), shareBean, data._id);
                                                    sharePop.setPopupGravity(Gravity.BOTTOM);
                                                    sharePop.setOutSideDismiss(true);
                                                    sharePop.showPopupWindow();
                                                    // After a share completes, the visible count is
                                                    // parsed from its own text and incremented by one
                                                    // locally, for example "7" becomes "8", without
                                                    // refetching.
                                                    sharePop.setOnClickListener(new SharePop.onClickListener() {
                                                        @Override
                                                        public void onClick() {
                                                            //更新分享数
                                                            int share = Integer.parseInt(String.valueOf(share_nums.getText()));
                                                            share_nums.setText(String.valueOf(++share));
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    ToastUtils.show("分享失败");
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });

    }


    /**
     * Rejects null, empty or whitespace-only text with a toast before any request. The body always
     * has "value" and "living" set to false, and adds "first_from" and "from" only when non-empty.
     * A top-level "hi" sends {"value":"hi","living":false}.
     */
    private void comment(String content, String from, String first_from, int position) {
        ShareUtils.getValue(getActivity(), "role", "");
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            ToastUtils.show("请输入内容");
            return;
        }


        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("value", content);
        if (!TextUtils.isEmpty(first_from)) {
            jsonObject.addProperty("first_from", first_from);
        }
        if (!TextUtils.isEmpty(from)) {
            jsonObject.addProperty("from", from);
        }
        jsonObject.addProperty("living", false);
        RetrofitUtils.getApiUrl().postComment(data._id, RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<CommentBean.DocsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<CommentBean.DocsBean> response) {
                        // The reply target fields are cleared here, and the editor is emptied and
                        // unfocused before the new item is inserted.
                        comment_edit.getText().clear();
                        comment_edit.clearFocus();
                        ImageDetailFragment.this.from = "";
                        ImageDetailFragment.this.first_from = "";
                        ImageDetailFragment.this.position = -1;
                        KeyboardUtils.hideKeyboard(getActivity(), comment_edit);
                        empty.setVisibility(View.GONE);
                        // This is the position parameter captured at send time, not the field
                        // reset just above, so the branch still knows where the reply belongs.
                        if (position == -1) {
                            // Copies id into _id, the field the nested reply paths read when
                            // replying to or liking this item.
                            response.data._id = response.data.id;
                            // Inserts the new comment as the first data row. The scroll target is
                            // 1 because the header occupies adapter position 0.
                            adapter.addData(0, response.data);
                            recyclerView.smoothScrollToPosition(1);
                            setCommentNums(commentList.size());
                        } else {
                            response.data._id = response.data.id;
                            // Prepends the reply to the parent's first item docs and rebinds the
                            // parent row. If the expanded popup is open, its list is refreshed and
                            // scrolled to the new reply, and its editor and reply index are reset.
                            CommentBean.DocsBean docsBean = commentList.get(position);
                            docsBean.item.get(0).docs.add(0, response.data);
                            adapter.setData(position, docsBean);
                            if (expandedCommentsPop != null && expandedCommentsPop.isShowing()) {
                                expandedCommentsPop.adapter.notifyDataSetChanged();
                                expandedCommentsPop.recyclerView.smoothScrollToPosition(0);
                                expandedCommentsPop.comment_edit.clearFocus();
                                expandedCommentsPop.comment_edit.getText().clear();
                                expandedCommentsPop.position = -1;

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only logged. The editor text and reply target
                        // stay as they were, so the user can send again.
                        Log.d("error", "fd" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }



    @Override
    public void onDestroyView() {
        // clear() disposes every pending request so no callback touches views of the destroyed
        // view hierarchy. Unlike dispose(), it lets the same container accept requests if the view
        // is created again.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Delegates to AppUtils with the host activity.
     */
    private void showRoleVerifyDialog(String role) {
        AppUtils.showRoleVerifyDialog(getActivity(), role);
    }
}
