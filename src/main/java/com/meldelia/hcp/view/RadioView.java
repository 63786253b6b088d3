package com.meldelia.hcp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbevan.android.yunpay.bean.RadioResBean;
import com.meldelia.hcp.adapter.RadioItemAdapter;
import com.meldelia.hcp.databinding.RadioViewBinding;

import java.util.List;

/**
 * One single-choice question of a research form: its number, its title and its options
 * (radio_view). Options can be picked only in edit mode; picking one clears the others.
 */
public class RadioView extends FrameLayout {

    private final RadioViewBinding binding;
    private final RadioItemAdapter adapter;
    private List<RadioResBean.RadioBean.SubjectBean.SubjectItemList> data;

    public RadioView(@NonNull Context context) {
        this(context, null);
    }

    public RadioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = RadioViewBinding.inflate(LayoutInflater.from(context), this, true);
        adapter = new RadioItemAdapter(null, false);
        adapter.setOnRecyclerItemClickListener(index -> {
            if (data == null) {
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                data.get(i).isSelect = i == index;
            }
            adapter.notifyDataSetChanged();
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    public void setTile(String title) {
        binding.tvTitle.setText(title);
    }

    /** 1-based question number, shown as "1.". */
    public void setIndex(int index) {
        binding.tvIndex.setText(index + ".");
    }

    /** The options are kept by reference, so a pick is written into the caller's beans. */
    public void setData(List<RadioResBean.RadioBean.SubjectBean.SubjectItemList> data) {
        this.data = data;
        adapter.setList(data);
    }

    public void setEdit(boolean edit) {
        adapter.setEdit(edit);
    }
}
