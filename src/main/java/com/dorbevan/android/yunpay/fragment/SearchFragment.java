/*
 * Shows the saved search history as tappable tags and lets the user clear it. onCreateView
 * inflates the layout and binds the views, then onViewCreated reads the history JSON from
 * preferences under SEARCH_KEY. An empty value shows the no-data view. Otherwise the JSON is
 * parsed and sorted into a TagFlowLayout. Tapping a tag fills the hosting SearchActivity's search
 * box, and confirming the delete popup hides the tags and empties the stored value.
 */
package com.dorbevan.android.yunpay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.SearchActivity;
import com.dorbevan.android.yunpay.bean.SearchItemBean;
import com.dorbevan.android.yunpay.pop.DelPop;
import com.dorbevan.android.yunpay.util.KeyboardUtils;
import com.dorbevan.android.yunpay.util.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Collections;
import java.util.List;

public class SearchFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private ImageView imDelete;
    private TagFlowLayout flowlayout;
    private LinearLayout llNoData;
    /**
     * Despite the argument key, this holds the history JSON read in onViewCreated, not the value
     * passed to newInstance.
     */
    private String mParam1 = "";
    private TextView tvHistory;

    public static SearchFragment newInstance(String param1) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view fields used below are already bound, because onCreateView runs before this
        // callback.
        mParam1 = SPUtil.getSPData(getContext(), "SEARCH_KEY", "");

        if (TextUtils.isEmpty(mParam1)) {
            llNoData.setVisibility(View.VISIBLE);
            tvHistory.setVisibility(View.GONE);
            imDelete.setVisibility(View.GONE);
            flowlayout.setVisibility(View.GONE);

        } else {
            llNoData.setVisibility(View.GONE);

            tvHistory.setVisibility(View.VISIBLE);
            imDelete.setVisibility(View.VISIBLE);
            flowlayout.setVisibility(View.VISIBLE);

            if (mParam1 != null && !TextUtils.isEmpty(mParam1)) {
                Gson gson = new Gson();
                // Parses a JSON array of SearchItemBean. The order shown then comes from
                // SearchItemBean's own comparison, which Collections.sort needs.
                List<SearchItemBean> data = gson.fromJson(mParam1, new TypeToken<List<SearchItemBean>>() {
                }.getType());
                Collections.sort(data);
                flowlayout.setAdapter(new TagAdapter<SearchItemBean>(data) {
                    @Override
                    public View getView(FlowLayout parent, int position, SearchItemBean o) {
                        // Inflated against the flow layout without attaching, so the tag keeps the
                        // layout params from item_search_tag.
                        final TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_search_tag, flowlayout, false);
                        tv.setText(o.getTitle1());
                        return tv;
                    }
                });

                // Assumes the host activity is SearchActivity, because each tap casts to it to
                // reach searchEdit. The cursor goes to the end of the copied title before the
                // keyboard opens, and returning true marks the tap as handled.
                flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {

                        ((SearchActivity) getActivity()).searchEdit.setText(data.get(position).getTitle1());
                        //调整光标
                        ((SearchActivity) getActivity()).searchEdit.setSelection(data.get(position).getTitle1().length());


                        KeyboardUtils.showKeyboard(getContext(), ((SearchActivity) getActivity()).searchEdit);

                        return true;
                    }
                });
            }
            // Clears only after the user confirms in DelPop. The tags are hidden rather than
            // removed, and the stored value is emptied, so the next onViewCreated shows the
            // no-data state.
            imDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DelPop delPop = new DelPop(getContext());
                    delPop.showPopupWindow();
                    delPop.setOnClickListener(new DelPop.onClickListener() {
                        @Override
                        public void onClick() {
                            flowlayout.setVisibility(View.GONE);
                            imDelete.setVisibility(View.GONE);
                            tvHistory.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                            SPUtil.setSPData(getContext(), "SEARCH_KEY", "");

                        }
                    });
                }
            });


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        // Binds the view fields here so they are ready when onViewCreated reads them.
        initView(root);
        return root;
    }

    private void initView(View root) {
        tvHistory = root.findViewById(R.id.tv_history);
        imDelete = root.findViewById(R.id.im_delete);
        flowlayout = root.findViewById(R.id.flowlayout);
        llNoData = root.findViewById(R.id.ll_no_data);
    }
}
