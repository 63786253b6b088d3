/*
 * Loads, shows and posts the comments of one content item, and lets the user like or favorite that
 * item. onCreate reads the item id, a ContentBean and its stage from the arguments. onViewCreated
 * requests the first page and wires the bottom bar. Every list response goes through initView,
 * which builds the adapter on the first non-empty page and appends to the same list after that.
 * The reply target (from, first_from, position) is shared by row clicks, the expanded popup and
 * comment(), and is reset after a successful post, on focus loss, on keyboard hide and on popup
 * dismiss. Stage 20 selects the live endpoints and adapter.
 */
package com.dorbevan.android.yunpay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.adapter.CommentListAdapter;
import com.dorbevan.android.yunpay.adapter.CommentLivingListAdapter;
import com.dorbevan.android.yunpay.bean.ChatMessageBean;
import com.dorbevan.android.yunpay.bean.CommentBean;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.pop.ExpandedCommentsPop;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.dorbevan.android.yunpay.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * Fragment that owns the comment list, the bottom input bar and the like and favorite counters,
 * and that lets a host push live comment changes into the list.
 */
public class CommentFragment extends Fragment {

    /**
     * Bundle keys used by newInstance and read back in onCreate: the first holds the item id, the
     * second the serialized item.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Content id sent as the path argument of the list, live-list and post-comment requests.
     */
    private String id_2;
    /**
     * Item whose liked, favorited and count fields back the bottom bar; the like and favorite
     * callbacks update it in place so a later click sees the new state.
     */
    private ContentBean data;
    private TextView reply;
    /**
     * Index in mData.docs of the top-level comment being replied to, or -1 when a new top-level
     * comment is being written.
     */
    private int position = -1;

    /**
     * Every comment loaded so far; the first non-empty page becomes this object, and its docs list
     * is the list handed to the adapter.
     */
    private CommentBean mData;

    /**
     * Either a CommentLivingListAdapter or a CommentListAdapter, chosen once by stage in initView;
     * it stays null until a non-empty page or a new comment arrives.
     */
    private BaseQuickAdapter adapter;

    public CommentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     *
     * @return A new instance of fragment CommentFragment.
     */
    public static CommentFragment newInstance(String param1, Serializable param2) {
        // param2 is read back in onCreate as a ContentBean, so callers should pass one; anything
        // else is caught there and leaves data null.
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Stage taken from data.detail. Value 20 selects the live endpoints and adapter and marks
     * posts as living. Values 10, 20 and 30 also trigger the points request after a post. Value 40
     * with the visitor role blocks input behind the role dialog.
     */
    private int stage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id_2 = getArguments().getString(ARG_PARAM1);
            try {
                // A failed cast is only printed, so data can stay null and stage then falls back
                // to 0 below.
                data = (ContentBean) getArguments().getSerializable(ARG_PARAM2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no item or no detail, stage 0 sends all requests through the normal, non-live
        // endpoints.
        if (data!=null&&data.detail!=null){
            stage = data.detail.stage;
        }else{
            stage = 0;
        }
    }
    private View empty;
    private RecyclerView recyclerView;
    private View comment_bar;
    private EditText comment_edit;
    private ImageView comment_img;
    private View layout_like,layout_favorite;
    private ImageView im_like;
    private ImageView im_collect;
    private TextView collect_nums;
    private TextView like_num;
    private String from = "";
    private String first_from = "";
    private SmartRefreshLayout refreshLayout;
    private String token;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        empty = view.findViewById(R.id.no_comments);
        recyclerView = view.findViewById(R.id.comment_recyclerview);
        comment_edit = view.findViewById(R.id.ed_reply);
        comment_img = view.findViewById(R.id.im_reply);
        layout_like =  view.findViewById(R.id.layout_like);
        layout_favorite =  view.findViewById(R.id.layout_favorite);
        reply = view.findViewById(R.id.commit_reply);
        comment_bar = view.findViewById(R.id.comment_bottom_bar);
        im_like = view.findViewById(R.id.im_like);
        like_num = view.findViewById(R.id.like_nums);
        im_collect = view.findViewById(R.id.im_collect);
        collect_nums = view.findViewById(R.id.collect_nums);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Detects the soft keyboard from changes in the root view's bottom edge: a shrink larger
        // than keyHeight means it opened and a growth larger than keyHeight means it closed.
        // Example: with a 1920 px screen keyHeight is 640, so a bottom going from 1800 to 1000 (a
        // change of 800) counts as opened. Changes where either bottom is 0 are skipped, which
        // filters out the first layout pass.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
                if (oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)){


                    // The host is told the keyboard opened, and the empty-state view is hidden so
                    // it does not cover the input.
                    if (listener != null) {
                        listener.onKeyClick(true);
                    }

                    empty.setVisibility(View.GONE);
                }else if(oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)){
                    // On keyboard close the host is told, and the empty view comes back only when
                    // no comments are loaded.
                    if (listener != null) {
                        listener.onKeyClick(false);
                    }
                    if (mData==null||mData.docs==null||mData.docs.size()==0){
                        empty.setVisibility(View.VISIBLE);
                    }
                    comment_edit.clearFocus();
                    // The reply target is dropped only when nothing was typed and the expanded
                    // popup is closed, because the popup's reply button still needs position.
                    if (TextUtils.isEmpty(comment_edit.getText())&&!(expandedCommentsPop!=null&&expandedCommentsPop.isShowing())){
                        first_from = "";
                        from = "";
                        position = -1;
                    }
                }
            }
        });
        return view;
    }
    /**
     * Last page merged into mData. It starts at 1 and is raised only in initView when a later page
     * is appended.
     */
    private int page = 1;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setEnableAutoLoadMore(true);
        // Only load-more is used: pull-to-refresh is disabled and auto load-more fires onLoadMore
        // near the list end.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last merged one. Example: after the first page
                // loads, page is still 1, so this requests 2, and initView raises page to 2 only
                // if that page has comments.
                requestData(page+1);
            }
        });
        // The response arrives later on the main thread, so initComment has already run by the
        // time initView touches the views.
        requestData(page);
        initComment();

    }

    private void initComment() {
        // Focus switches the bottom bar between browse mode (reply icon, like, favorite) and input
        // mode (send button only).
        comment_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    String role = ShareUtils.getValue(ContextProvider.get(), "role", "");
                    // A user whose stored role is "vistor" cannot write on a stage-40 item; the
                    // role dialog is shown and the bar stays in browse mode.
                    if ("vistor".equals(role)&&stage==40){
                        showRoleVerifyDialog(role);
                    }else{
                        comment_img.setVisibility(View.GONE);
                        layout_like.setVisibility(View.GONE);
                        layout_favorite.setVisibility(View.GONE);
                        reply.setVisibility(View.VISIBLE);
                    }

                }else{
                    // Browse mode returns only when the field is empty, so typed text keeps the
                    // send button. This clears from and first_from but leaves position as it is.
                    if (TextUtils.isEmpty(comment_edit.getText())){
                        comment_img.setVisibility(View.VISIBLE);
                        layout_like.setVisibility(View.VISIBLE);
                        layout_favorite.setVisibility(View.VISIBLE);
                        reply.setVisibility(View.GONE);
                        from = "";
                        first_from = "";
                    }
                }
            }
        });
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current text with whatever reply target was set by a row click; empty
                // targets make it a top-level comment.
                comment(comment_edit.getText().toString(),from,first_from,position);
            }
        });
        // data is read here without a null check, so the fragment must be created with a
        // ContentBean for this setup to run.
        if (data.liked) {
            im_like.setImageResource(R.drawable.ic_like_sel);
        }else{
            im_like.setImageResource(R.drawable.ic_like_nor);
        }


        if (data.favorited) {
            im_collect.setImageResource(R.drawable.ic_collect_sel);
        }else{
            im_collect.setImageResource(R.drawable.ic_collect_nor);
        }
        like_num.setText(data.likes+"");
        collect_nums.setText(data.favorites+"");

        layout_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only sets the like: once data.liked is true further clicks send
                // nothing, and the server's status and count in the response decide the icon.
                if (data.liked)return;
                ShareUtils.getValue(ContextProvider.get(), "role", "");
                RetrofitUtils.getApiUrl().putActionforContent(data._id, "like").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<CommentBean.ActionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<CommentBean.ActionBean> response) {
                        // Count and flag are written back to data before the views update, so the
                        // early-return check and the popup mirror see the same state.
                        data.likes = response.data.num;
                        data.liked = response.data.status;
                        if(response.data.status){
                            im_like.setImageResource(R.drawable.ic_like_sel);
                            like_num.setText(response.data.num+"");
                            // The expanded popup shows its own copy of the like counter, updated
                            // through the pop_ views captured when it opened.
                            if (expandedCommentsPop!=null&&expandedCommentsPop.isShowing()) {
                                pop_im_like.setImageResource(R.drawable.ic_like_sel);
                                pop_like_num.setText(response.data.num+"");
                            }

                        }else{
                            im_like.setImageResource(R.drawable.ic_like_nor);
                            like_num.setText(response.data.num+"");
                            if (expandedCommentsPop!=null&&expandedCommentsPop.isShowing()) {
                                pop_im_like.setImageResource(R.drawable.ic_like_nor);
                                pop_like_num.setText(response.data.num+"");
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

        layout_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with likes, a favorited item ignores further clicks.
                if (data.favorited)return;
                ShareUtils.getValue(ContextProvider.get(), "role", "");
                RetrofitUtils.getApiUrl().putActionforContent(data._id, "favorite").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<CommentBean.ActionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<CommentBean.ActionBean> response) {
                        // Only a status of 0 applies the server's result; any other status redraws
                        // the icon and count from data, so the views keep the last known state.
                        if (response.status==0) {
                            data.favorites = response.data.num;
                            data.favorited = response.data.status;
                            if (response.data.status) {
                                im_collect.setImageResource(R.drawable.ic_collect_sel);
                                collect_nums.setText(response.data.num+"");
                                if (expandedCommentsPop!=null&&expandedCommentsPop.isShowing()) {
                                    pop_im_collect.setImageResource(R.drawable.ic_collect_sel);
                                    pop_collect_nums.setText(response.data.num+"");
                                }
                            } else {
                                im_collect.setImageResource(R.drawable.ic_collect_nor);
                                collect_nums.setText(response.data.num+"");
                                if (expandedCommentsPop!=null&&expandedCommentsPop.isShowing()) {
                                    pop_im_collect.setImageResource(R.drawable.ic_collect_nor);
                                    pop_collect_nums.setText(response.data.num+"");
                                }
                            }
                        }else{
                            im_collect.setImageResource(data.favorited ? R.drawable.ic_collect_sel : R.drawable.ic_collect_nor);
                            collect_nums.setText(data.favorites+"");
                            if (expandedCommentsPop!=null&&expandedCommentsPop.isShowing()) {
                                pop_im_collect.setImageResource(data.favorited ? R.drawable.ic_collect_sel : R.drawable.ic_collect_nor);
                                pop_collect_nums.setText(data.favorites+"");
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
    }

    /**
     * Inserts a comment pushed from a live source. With no adapter yet it builds the list from a
     * one-item page. Otherwise it skips ids already in mData.docs, puts pinned comments first and
     * puts normal ones at the top, or just below an existing pinned first row, then scrolls to the
     * top.
     */
    public void addNewCommentInLiving(CommentBean.DocsBean commentBean){
        empty.setVisibility(View.GONE);
        if (adapter==null) {
            CommentBean bean = new CommentBean();
            bean.docs = new ArrayList<>();
            bean.docs.add(commentBean);
            initView(bean);
        }else{
            //评论内容已经存在的话不添加
            String id = commentBean.id;
            // The check runs against mData.docs, the list given to the adapter, so a repeated push
            // with the same id is dropped.
            for (int i = 0; i < mData.docs.size(); i++) {
                CommentBean.DocsBean docsBean = mData.docs.get(i);
                if (docsBean.id.equals(id)) {
                    return;
                }
            }
            int size = adapter.getData().size();
            // A pinned comment always goes to index 0; a normal one goes to index 1 when the
            // current first row is pinned, so the pinned row stays on top.
            if (commentBean.isTop) {
                adapter.addData(0, commentBean);
            } else {
                if (adapter instanceof  CommentLivingListAdapter) {
                    if (size > 0) {
                        CommentBean.DocsBean docsBean = (CommentBean.DocsBean) ((CommentLivingListAdapter) adapter).getData().get(0);
                        if (docsBean.isTop) {
                            adapter.addData(1, commentBean);
                        } else {
                            adapter.addData(0, commentBean);
                        }
                    } else {
                        adapter.addData(0, commentBean);
                    }
                }else if (adapter instanceof  CommentListAdapter){

                    if (size > 0) {
                        CommentBean.DocsBean docsBean = (CommentBean.DocsBean) ((CommentListAdapter) adapter).getData().get(0);
                        if (docsBean.isTop) {
                            adapter.addData(1, commentBean);
                        } else {
                            adapter.addData(0, commentBean);
                        }
                    } else {
                        adapter.addData(0, commentBean);
                    }

                }else
                adapter.addData(commentBean.isTop?0:1,commentBean);
            }
            // Scrolls to the top so the inserted row is visible at either index 0 or 1.
            recyclerView.smoothScrollToPosition(0);
        }
    }


    /**
     * Removes the first comment whose id matches and refreshes the whole list; it does nothing
     * when the adapter is null or the id is not loaded.
     */
    public void deleteLivingComment(CommentBean.DocsBean commentBean){
        if (adapter != null) {
            String id = commentBean.id;

            for (int i = 0; i < mData.docs.size(); i++) {
                CommentBean.DocsBean docsBean = mData.docs.get(i);
                if (docsBean.id.equals(id)) {
                    mData.docs.remove(docsBean);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }


    }
    /**
     * Pinning is done as delete and re-add: removing first lets the id check in
     * addNewCommentInLiving pass, and an isTop bean is then placed at index 0.
     */
    public void topLivingComment(CommentBean.DocsBean commentBean){
        deleteLivingComment(commentBean);
        addNewCommentInLiving(commentBean);
    }
    /**
     * Copies the like count from a chat message onto the loaded comment with the matching id and
     * redraws that row. mData must already exist, because it is read before any null check.
     */
    public void updateLikeComment(ChatMessageBean bean){
        String commentId = bean.comment;
        for (int i = 0; i < mData.docs.size(); i++) {
            CommentBean.DocsBean docsBean = mData.docs.get(i);
            if (docsBean.id.equals(commentId)) {
                docsBean.likeTimes = bean.likeTimes;
                if (adapter!=null){
                    adapter.setData(i, docsBean);
                    break;
                }
            }
        }
    }

    /**
     * 评论
     * @param context
     * @param from
     */

    private void comment(String context,String from,String first_from,int position) {
        ShareUtils.getValue(getActivity(), "role", "");
        // Blank or whitespace-only input shows a toast and sends nothing.
        if (TextUtils.isEmpty(context)||TextUtils.isEmpty(context.trim())) {
            ToastUtils.show("请输入内容");
            return;
        }
        // Request body: value is the text; first_from and from are added only when set, so a
        // top-level post carries neither. For a row reply both hold the parent id; for a reply
        // inside the popup, from is the nested reply's _id and first_from is the parent id.
        JsonObject object = new JsonObject();
        object.addProperty("value",context);
        if (!TextUtils.isEmpty(first_from)) {
            object.addProperty("first_from", first_from);
        }
        if (!TextUtils.isEmpty(from)) {
            object.addProperty("from", from);
        }
        // living is true only for stage 20.
        object.addProperty("living",stage==20);
        RetrofitUtils.getApiUrl().postComment(id_2, RequestBody.create(object.toString(), MediaType.parse("application/json; charset=utf-8"))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<CommentBean.DocsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<CommentBean.DocsBean> response) {
                // This check covers the whole if/else below, so on stage 20 the posted comment is
                // not inserted into the list here.
                if (stage!=20)
                if (adapter == null) {
                    CommentBean bean = new CommentBean();
                    bean.docs = new ArrayList<>();
                    bean.docs.add(response.data);
                    initView(bean);
                } else {
                    // position -1 means a top-level comment, inserted at index 0. _id is set from
                    // id so later code that reads _id finds the new entry.
                    if (position==-1) {
                        response.data._id=response.data.id;
                        adapter.addData(0, response.data);
                        recyclerView.smoothScrollToPosition(0);
                    }else{
                        response.data._id=response.data.id;
                        // A reply goes to the head of the parent's first nested group, and the
                        // parent row is redrawn; this needs item to be non-empty for that row.
                        mData.docs.get(position).item.get(0).docs.add(0,response.data);
                        adapter.setData(position,mData.docs.get(position));

                        // When the reply came from the expanded popup, its list is refreshed and
                        // its input is cleared, unfocused and reset to reply to the parent.
                        if (expandedCommentsPop!=null&&expandedCommentsPop.isShowing()){
                            expandedCommentsPop.adapter.notifyDataSetChanged();
                            expandedCommentsPop.recyclerView.smoothScrollToPosition(0);
                            expandedCommentsPop.comment_edit.clearFocus();
                            expandedCommentsPop.comment_edit.getText().clear();
                            expandedCommentsPop.position = -1;
                            KeyboardUtils.hideKeyboard(getActivity(), expandedCommentsPop.comment_edit);
                        }
                    }
                }
                // Stages 10, 20 and 30 also call the points request with the new comment id; its
                // response changes nothing here.
                if (stage==20||stage==10||stage==30){
                    RetrofitUtils.getApiUrl().pointsComments(response.data.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<JsonElement>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<JsonElement> response) {
                            int i = response.status;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
                // After a successful post the field is emptied and the reply target reset, so the
                // next post is a top-level comment unless a row is chosen again.
                comment_edit.getText().clear();
                comment_edit.clearFocus();
                CommentFragment.this.from ="";
                CommentFragment.this.first_from ="";
                CommentFragment.this.position = -1;
                KeyboardUtils.hideKeyboard(getActivity(),comment_edit);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("评论失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Page size sent with every list request.
     */
    private int limit = 20;
    /**
     * Fetches one page from the live or normal endpoint by stage and passes it to initView. Both
     * paths post an empty ChatMessageBean on the EventBus after success or failure.
     */
    private void requestData(int page){
        token = ShareUtils.getValue(ContextProvider.get(), "token", "");
        if (stage==20){
            RetrofitUtils.getApiUrl().getCommentLivingList(id_2,limit,page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<CommentBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse<CommentBean> response) {
                    if (response.data instanceof  CommentBean) {
                        initView(response.data);
                        EventBus.getDefault().post(new ChatMessageBean());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    EventBus.getDefault().post(new ChatMessageBean());
                }

                @Override
                public void onComplete() {

                }
            });
        }else{
            RetrofitUtils.getApiUrl().getCommentList(id_2,limit,page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<CommentBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse<CommentBean> response) {
                    // initView handles a null or empty page, so the response goes straight
                    // through.
                    initView(response.data);
                    EventBus.getDefault().post(new ChatMessageBean());
                }

                @Override
                public void onError(Throwable e) {
                    // Ends the load-more spinner on failure; page is not raised, so the next
                    // load-more asks for the same page again.
                    refreshLayout.finishLoadMore();
                    EventBus.getDefault().post(new ChatMessageBean());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
    /**
     * Popup for one comment's thread, created anew on each expand click; the like, favorite and
     * post callbacks check it for null and isShowing before touching its views.
     */
    private ExpandedCommentsPop expandedCommentsPop;
    /**
     * Keyboard threshold of one third of the screen height, computed once when the fragment object
     * is built.
     */
    private int keyHeight = ScreenUtils.getScreenHeight(ContextProvider.get())/3;
    private void showRoleVerifyDialog(String role){
        AppUtils.showRoleVerifyDialog(getActivity(),role);
    }
    /**
     * Merges a page into the list. A null or empty page only ends load-more, and shows the empty
     * view when nothing has been loaded yet on page 1. The first non-empty page becomes mData and
     * creates the adapter and its click handlers. Later pages are appended and raise page.
     */
    private void initView(CommentBean commentBean) {
        if (commentBean==null||commentBean.docs==null||commentBean.docs.size()==0) {
            refreshLayout.finishLoadMore();
            if (page==1&&mData==null)
            empty.setVisibility(View.VISIBLE);
            return;
        }
        empty.setVisibility(View.GONE);
        // Click handlers are set up only here, once per fragment, and they read mData and position
        // when clicked, so later pages and inserts are covered.
        if (mData==null) {
            mData = commentBean;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (mData.docs==null||mData.docs.size()==0){
                mData.docs = new ArrayList<>();
            }
            // Stage 20 gets the live row layout; every other stage gets the normal one.
            if (stage==20){
                adapter = new CommentLivingListAdapter(mData.docs);
            }else{
                adapter = new CommentListAdapter(mData.docs);
            }
            recyclerView.setAdapter(adapter);
            // Child views that report clicks: the comment's like icon, the expand control for its
            // thread and the reply control.
            adapter.addChildClickViewIds(R.id.im_like,R.id.layout_expand,R.id.layout_huifu);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if(view.getId()==R.id.im_like){
                        // Likes the top-level comment at the clicked row, then stores the server's
                        // count and flag on that bean and redraws the row.
                        RetrofitUtils.getApiUrl().likeComment(mData.docs.get(position).id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<CommentBean.LikeCommentBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseResponse<CommentBean.LikeCommentBean> response) {
                                CommentBean.DocsBean bean = mData.docs.get(position);
                                bean.likeTimes = response.data.num;
                                bean.liked = response.data.status;
                                adapter.setData(position,bean);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }

                        });

                    }else if(view.getId()==R.id.layout_expand){
                        // The popup receives the clicked comment and the item, so its header can
                        // show the item's like and favorite state.
                        expandedCommentsPop = new ExpandedCommentsPop(getActivity(), commentBean.docs.get(position), data);
                        expandedCommentsPop.setPopupGravity(Gravity.TOP);
                        expandedCommentsPop.showPopupWindow();
                        // Closing the popup clears the reply target so the main input starts from
                        // a top-level comment again.
                        expandedCommentsPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                from = "";
                                first_from = "";
                                CommentFragment.this.position = -1;
                            }
                        });
                        // If the popup has no like or favorite layout, the setup stops here and
                        // its reply, like and nested handlers are not attached.
                        if (expandedCommentsPop.layout_like==null||expandedCommentsPop.layout_favorite==null)return;
                        pop_im_like =  expandedCommentsPop.layout_like.findViewById(R.id.im_like);
                        pop_like_num = expandedCommentsPop.layout_like.findViewById(R.id.like_nums);
                        pop_im_collect = expandedCommentsPop.layout_favorite.findViewById(R.id.im_collect);
                        pop_collect_nums = expandedCommentsPop.layout_favorite.findViewById(R.id.collect_nums);

                        // The popup's like and favorite buttons forward to the main bar's buttons,
                        // so one request path updates data, the main bar and the popup.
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
                        expandedCommentsPop.reply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With a nested reply chosen in the popup (its position is not
                                // -1), from is that reply's _id and first_from the parent's id;
                                // otherwise both are the parent's id. The parent row index is
                                // passed so the result is inserted into its thread.
                                if (expandedCommentsPop.position!=-1){
                                    comment(expandedCommentsPop.comment_edit.getText().toString(),mData.docs.get(position).item.get(0).docs.get(expandedCommentsPop.position)._id,mData.docs.get(position).id,position);
                                }else{
                                    comment(expandedCommentsPop.comment_edit.getText().toString(),mData.docs.get(position).id,mData.docs.get(position).id,position);
                                }
                            }
                        });
                        // The popup header's like acts on the parent comment; it redraws the
                        // parent row and the popup's like icon and count.
                        expandedCommentsPop.item_like.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShareUtils.getValue(ContextProvider.get(), "role", "");
                                RetrofitUtils.getApiUrl().likeComment(mData.docs.get(position).id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<CommentBean.LikeCommentBean>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseResponse< CommentBean.LikeCommentBean> response) {
                                        CommentBean.DocsBean bean = mData.docs.get(position);
                                        bean.likeTimes = response.data.num;
                                        bean.liked = response.data.status;
                                        adapter.setData(position,bean);
                                        if (expandedCommentsPop!=null&&expandedCommentsPop.isShowing()){
                                            if(response.data.status){
                                                expandedCommentsPop.item_like.setImageResource(R.drawable.ic_like_sel);
                                            }else{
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
                        // Nested rows in the popup report clicks on reply and like, and position2
                        // indexes the parent's first nested group.
                        expandedCommentsPop.adapter.addChildClickViewIds(R.id.layout_huifu,R.id.im_like);
                        expandedCommentsPop.adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position2) {
                                if (view.getId()==R.id.layout_huifu){
                                    expandedCommentsPop.comment_edit.requestFocus();
                                    KeyboardUtils.showKeyboard(getActivity(),expandedCommentsPop.comment_edit);
                                    // Stores the nested reply index so the popup's send button
                                    // builds the reply target from it.
                                    expandedCommentsPop.position = position2;
                                }
                                if(view.getId()==R.id.im_like){
                                    ShareUtils.getValue(ContextProvider.get(), "role", "");
                                    // Likes one nested reply and updates its bean; the popup row
                                    // is redrawn only if the popup is still showing.
                                    RetrofitUtils.getApiUrl().likeComment(mData.docs.get(position).item.get(0).docs.get(position2)._id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<CommentBean.LikeCommentBean>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(BaseResponse< CommentBean.LikeCommentBean> response) {
                                            CommentBean.DocsBean bean = mData.docs.get(position).item.get(0).docs.get(position2);
                                            bean.likeTimes = response.data.num;
                                            bean.liked = response.data.status;
                                            if (expandedCommentsPop!=null&&expandedCommentsPop.isShowing()) {
                                                expandedCommentsPop.adapter.setData(position2, bean);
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
                    }else if (view.getId()==R.id.layout_huifu){
                        // The same visitor and stage-40 check as the input focus handler applies
                        // before a row reply.
                        String role = ShareUtils.getValue(ContextProvider.get(), "role", "");
                        if ("vistor".equals(role)&&stage==40){
                            showRoleVerifyDialog(role);
                        }else{
                            comment_edit.requestFocus();
                            // A direct reply to a row sets both from and first_from to that
                            // comment's id, and records its index for inserting the result.
                            from = mData.docs.get(position).id;
                            first_from = mData.docs.get(position).id;
                            CommentFragment.this.position = position;
                            KeyboardUtils.showKeyboard(getActivity(),comment_edit);
                        }
                    }
                }
            });
        }else{
            // Only appended pages raise page, so page counts the pages merged into mData.
            page++;
            mData.docs.addAll(commentBean.docs);
            refreshLayout.finishLoadMore();
            adapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
    }

    onKeyClickListener listener;

    /**
     * Host callback for keyboard changes: true when the layout shrinks past keyHeight, false when
     * it grows back.
     */
    public interface onKeyClickListener{
        void onKeyClick(boolean isShow);
    }
    public void setOnKeyClickListener(onKeyClickListener listener){
        this.listener = listener;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment also hides the keyboard opened for the comment field.
        if (hidden){
            KeyboardUtils.hideKeyboard(getActivity(),comment_edit);
        }
    }

    //pop
    private ImageView pop_im_like,pop_im_collect;
    /**
     * The popup's copies of the like and favorite icon and count, captured when it opens with both
     * layouts so the item's like and favorite callbacks can mirror results into them.
     */
    private TextView pop_like_num,pop_collect_nums;
}
