package com.dorbevan.android.yunpay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.adapter.SearchVideoAdapter;
import com.dorbevan.android.yunpay.bean.SearchVideoBean;
import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Video search results as a two-column grid with the key marked in each title; a card opens the
 * video (/app/hcp/video with its videoId).
 */
public class SearchVideoFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public SearchVideoFragment() {

    }

    /**
     * param1 is a JSON array of SearchVideoBean groups; param2 is the search key.
     */
    public static SearchVideoFragment newInstance(String param1, String param2) {
        SearchVideoFragment fragment = new SearchVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_video, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout llNoData = view.findViewById(R.id.ll_no_data);

        // The video groups' docs (types other than 1 news and 2 teams, as SearchMidFragment sorts
        // them) go into one grid, in the order the groups came.
        List<VideoListBean.Doc> list = new ArrayList<>();
        if (!TextUtils.isEmpty(mParam1)) {
            List<SearchVideoBean> groups = new Gson().fromJson(mParam1,
                    new TypeToken<List<SearchVideoBean>>() {
                    }.getType());
            for (SearchVideoBean group : groups) {
                if (group.list != null && group.type != 1 && group.type != 2) {
                    list.addAll(group.list);
                }
            }
        }

        if (list.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        llNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        SearchVideoAdapter adapter = new SearchVideoAdapter(getContext(), list, mParam2);
        // The listener must be set before the adapter binds, since rows take it at bind time.
        adapter.setOnRecyclerItemClickListener(new SearchVideoAdapter.onRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(VideoListBean.Doc item, int position) {
                RouterUtils.RouterActivity("/app/hcp/video", item.videoId);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
