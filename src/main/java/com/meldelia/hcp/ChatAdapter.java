/*
 * Shows one row per ChatItemMsg in a RecyclerView, with a circular avatar, name, message text,
 * time, and an unread badge shown only when the count is positive. The list passed to the
 * constructor is kept by reference, so callers change that list and then notify the adapter. A
 * click listener, if set, is attached to each row as it binds and receives that row's item.
 */
package com.meldelia.hcp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.ChatItemMsg;
import com.dorbevan.android.yunpay.util.GlideUtils;
import com.meldelia.hcp.view.BadgeFrameView;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    onRecyclerItemClickListener listener;
    private List<ChatItemMsg> resultList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ChatAdapter(Context context, List<ChatItemMsg> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // Not copied; a null list gives zero rows through getItemCount.
        resultList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatViewHolder(mLayoutInflater.inflate(R.layout.chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatItemMsg item = resultList.get(position);
        ChatViewHolder h = (ChatViewHolder) holder;
        GlideUtils.loadCircleImage(mContext, item.avatar, h.imgHead);
        h.name.setText(item.name);
        h.content.setText(item.msgContent);
        h.time.setText(item.dateTime);
        // The badge text is the count in decimal, so 3 shows "3"; a count of zero or below hides
        // the badge view.
        if (item.unreadMessageCount > 0) {
            h.badge.getBadgeView().setVisibility(View.VISIBLE);
            h.badge.getBadgeView().text(item.unreadMessageCount + "");
            h.badge.badgeGravity(BadgeFrameView.GRAVITY_TOP_END);
        } else {
            h.badge.getBadgeView().setVisibility(View.GONE);
        }
        // The click handler is attached only if a listener was set before this row was bound, and
        // it captures the item at this position.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRecyclerItemClick(item);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return resultList == null ? 0 : resultList.size();
    }


    /**
     * Looks up the row's child views once per inflated row, so binding does no view lookups.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {

        ImageView imgHead;
        BadgeFrameView badge;
        TextView name;
        TextView time;
        TextView content;
        TextView tvFang;
        TextView tvEnd;

        ChatViewHolder(View itemView) {
            super(itemView);
            imgHead = itemView.findViewById(R.id.img_head);
            badge = itemView.findViewById(R.id.badge_container);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
        }
    }


    /**
     * Applies to rows bound after this call.
     */
    public void setonRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(ChatItemMsg item);
    }
}
