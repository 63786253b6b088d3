/*
 * Lists followed accounts; each row has a round avatar that opens the user's profile, a follow
 * toggle and a horizontal strip of the account's videos. Tapping the toggle first flips the item's
 * followed flag and redraws the row. It then fires the matching follow or unfollow request into
 * the CompositeDisposable supplied by the caller, and finally notifies the optional listener.
 * Responses are not used; the row shows the local flag.
 */
package com.meldelia.hcp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.AttentListBean;
import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldelia.hcp.R;
import com.meldelia.hcp.user.VideoUserProfileActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class AttentItemAdapter extends BaseQuickAdapter<AttentListBean.AttentItem, BaseViewHolder> {

    /**
     * These view fields hold the row being bound at that moment. initView overwrites them on each
     * convert, so they are valid only inside that call.
     */
    private TextView tvAttent;
    private TextView tvName;
    private ImageView ivHead;
    private RecyclerView recyclerView;
    onRecyclerItemClickListener listener;
    /**
     * Owned by the caller; disposing or clearing it ends any follow request still in flight.
     */
    private CompositeDisposable disposable;
    public AttentItemAdapter(List<AttentListBean.AttentItem> list,CompositeDisposable disposable) {
        super(R.layout.item_attent, list);
        this.disposable = disposable;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentListBean.AttentItem item) {
        initView(helper);
            Glide.with(getContext()).load(item.avatar).placeholder(R.drawable.default_avator)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHead);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile by accountId, while the follow calls below use videoAccountId.
                VideoUserProfileActivity.Companion.start(getContext(),item.accountId);
            }
        });
        tvName.setText(item.hcpName);
        tvAttent.setText(item.followed?"已关注":"关注");
        tvAttent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the request starts, so the redraw shows the new label
                // at once. The branch below reads the new value: false to true sends follow, and
                // true to false sends unfollow.
                item.followed = !item.followed;
                notifyItemChanged(getItemPosition(item));
                if(item.followed){
                    disposable.add(RetrofitUtils.getApiUrl(1).accountFollow(item.videoAccountId) .compose(RxUtils.handleResult())
                            .subscribeWith(new RxSubUtils<VideoListBean.Doc>(disposable) {
                                @Override
                                protected void _onNext(VideoListBean.Doc category) {

                                }

                            }));
                }else {
                    disposable.add(RetrofitUtils.getApiUrl(1).accountUnFollow(item.videoAccountId) .compose(RxUtils.handleResult())
                            .subscribeWith(new RxSubUtils<VideoListBean.Doc>(disposable) {
                                @Override
                                protected void _onNext(VideoListBean.Doc category) {

                                }

                            }));

                }
                // The listener gets the item with its flag already flipped, right after the
                // request starts and before any response arrives.
                if(listener!=null){
                    listener.onRecyclerItemClick(item);
                }
            }
        });
        // A new inner adapter and layout manager are made on each bind, so the strip always
        // matches this item's videos.
        AttentItemImgAdapter adapter = new AttentItemImgAdapter(item.videos);
        LinearLayoutManager layoutManager= new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initView(BaseViewHolder holder) {
        ivHead = holder.getView(R.id.iv_head);
        tvName = holder.getView(R.id.tv_name);
        tvAttent = holder.getView(R.id.tv_attent);
        recyclerView = holder.getView(R.id.recycler_view);
    }
    public interface onRecyclerItemClickListener{
        void onRecyclerItemClick(AttentListBean.AttentItem item);
    }
    public void setonRecyclerItemClickListener(onRecyclerItemClickListener listener){
        this.listener = listener;
    }
}
