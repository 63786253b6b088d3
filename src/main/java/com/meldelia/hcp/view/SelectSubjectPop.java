/*
 * Shows the topic list in a bottom-anchored popup whose rows are drawn by SelectSubjectAdapter
 * over the same list that was passed in. On finish it scans that list and reports the positions
 * whose isSelect is true. Because the flags live in the caller's ResearchItem objects, choices
 * made before a cancel remain set there, since cancel only dismisses.
 */
package com.meldelia.hcp.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbevan.android.yunpay.bean.ResearchBean;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.SelectSubjectAdapter;
import com.meldelia.hcp.databinding.LayoutSelectSubjectBinding;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet for picking research topics. Rows toggle their own isSelect (SelectSubjectAdapter);
 * "完成" reports the indexes of the selected topics, in list order, and closes.
 */
public class SelectSubjectPop extends BasePopupWindow {
    /**
     * Shared by reference with the adapter, so the flags the rows toggle are the ones read on
     * finish.
     */
    private List<ResearchBean.ResearchItem> topics;

    public SelectSubjectPop(Context context, List<ResearchBean.ResearchItem> topics) {
        super(context);
        this.topics = topics;
        // topics is assigned before this line, so the list is already set whenever onViewCreated
        // builds the adapter.
        setContentView(createPopupById(R.layout.layout_select_subject));
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void onViewCreated(View contentView) {
        LayoutSelectSubjectBinding binding = LayoutSelectSubjectBinding.bind(contentView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new SelectSubjectAdapter(topics));
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        binding.tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: flags false, true, true give [1, 2]; with none selected an empty list
                // is still reported.
                List<Integer> indexes = new ArrayList<>();
                for (int i = 0; i < topics.size(); i++) {
                    if (topics.get(i).isSelect()) {
                        indexes.add(i);
                    }
                }
                // Dismiss is requested before the listener runs, so whatever the listener opens
                // comes after this popup starts closing.
                dismiss();
                if (listener != null) {
                    listener.onClick(indexes);
                }
            }
        });
    }

    /**
     * Null until setOnClickListener is called; with no listener, finish only closes the popup.
     */
    onClickListener listener;

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    public interface onClickListener {
        void onClick(List<Integer> indexes);
    }
}
