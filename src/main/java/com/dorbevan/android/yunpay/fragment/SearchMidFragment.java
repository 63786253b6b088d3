/*
 * Builds the search-results screen from a JSON array passed in the arguments. Each parsed group
 * has a type and a list of docs, and its docs are split into three sections: type 1, type 2, and
 * every other type. Each section keeps at most five items and is shown in its own RecyclerView
 * through a SearchAdapter. A section's "more" bar stays visible only when that section is full,
 * and tapping it rebuilds that section from the parsed groups with no limit. Item taps open a
 * screen chosen by the item's type, and initView depends on onCreate having already read the
 * arguments.
 */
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.TeamDetailActivity;
import com.dorbevan.android.yunpay.adapter.SearchAdapter;
import com.dorbevan.android.yunpay.bean.SearchItemBean;
import com.dorbevan.android.yunpay.bean.SearchNewItemBean;
import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchMidFragment extends Fragment {
    /**
     * Argument keys: param1 carries the JSON result array, and param2 carries the text that titles
     * are matched against and that is handed to every SearchAdapter.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Both values are set only in onCreate, from the argument bundle; they stay null if no
     * arguments were supplied.
     */
    private String mParam1;
    private String mParam2;

    /**
     * recyclerView shows type 2 items, recyclerViewLive shows items of any type other than 1 or 2,
     * and recyclerViewInfo shows type 1 items.
     */
    private RecyclerView recyclerView;
    private LinearLayout llNoData;
    private RecyclerView recyclerViewLive;
    private RecyclerView recyclerViewInfo;

    public SearchMidFragment() {

    }

    /**
     * The strings go into the argument bundle rather than into fields, so the framework can
     * restore them when it recreates the fragment.
     */
    public static SearchMidFragment newInstance(String param1, String param2) {
        SearchMidFragment fragment = new SearchMidFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the bare constructor; both
        // params then stay null and initView takes its empty branch.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_search_middle, container, false);
        // The lifecycle runs onCreate before onCreateView, so mParam1 and mParam2 are already read
        // when initView uses them.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerViewLive = view.findViewById(R.id.recycler_view_live);
        recyclerViewInfo = view.findViewById(R.id.recycler_view_info);

        LinearLayout llMoreLayout = view.findViewById(R.id.ll_more_layout);
        LinearLayout llMoreLayoutLive = view.findViewById(R.id.ll_more_layout_live);
        LinearLayout llMoreLayoutInfo = view.findViewById(R.id.ll_more_layout_info);
        llNoData = view.findViewById(R.id.ll_no_data);

        // TextUtils.isEmpty treats both null and "" as empty, so either one leads to the
        // no-results branch at the bottom.
        if (!TextUtils.isEmpty(mParam1)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // SearchNewItemBean objects rather than plain maps.
            List<SearchNewItemBean> teamList = gson.fromJson(mParam1,
                    new TypeToken<List<SearchNewItemBean>>(){}.getType());

            List<SearchItemBean> list = new ArrayList<>();
            List<SearchItemBean> listLive = new ArrayList<>();
            List<SearchItemBean> listInfo = new ArrayList<>();
            // i counts positions within the current group only, so each group's first doc has i ==
            // 0.
            for(SearchNewItemBean data : teamList) {
                int size = data.list.size();
                for (int i = 0; i < size; i++) {
                    VideoListBean.Doc doc1 = data.list.get(i);
                    SearchItemBean itemBean = new SearchItemBean();

                    itemBean.setType(data.type);

                    // The title is picked as follows: use title if it is non-empty; otherwise use
                    // title1 if it contains mParam2; otherwise use title2. For example, with title
                    // "", title1 "abcd" and mParam2 "bc", the result is "abcd"; with mParam2 "xy",
                    // the result is title2.
                    String title = doc1.title;

                    if (TextUtils.isEmpty(title)) {
                        if (TextUtils.isEmpty(doc1.title1)) {
                            title = doc1.title2;
                        } else {
                            if (doc1.title1.contains(mParam2)) {
                                title = doc1.title1;
                            } else {
                                title = doc1.title2;
                            }
                        }
                    }
                    itemBean.setTitle1(title);
                    // The show flag is set on each group's first doc, whether or not that doc
                    // survives the five-item limit below.
                    if (i == 0) {
                        itemBean.setShow(true);
                    }

                    // Type 1 and type 2 items take doc._id as their id, and all other types take
                    // videoId. Each section stops accepting items at five, so later docs are
                    // dropped here and only come back through the "more" handlers.
                    if (data.type == 1) {//资讯
                        itemBean.setId(doc1._id);
                        if (listInfo.size() < 5) {
                            listInfo.add(itemBean);
                        }
                    } else if (data.type == 2) {//专辑
                        itemBean.setId(doc1._id);
                        if (list.size() < 5) {
                            list.add(itemBean);
                        }
                    } else {//视频
                        itemBean.setId(doc1.videoId);
                        if (listLive.size() < 5) {
                            listLive.add(itemBean);
                        }
                    }
                }
            }

            // When no section got any item, a toast and the no-data view are shown, and the method
            // returns before any layout manager, adapter or listener is set.
            if (listInfo.size() == 0 && list.size() == 0 && listLive.size() == 0) {
                ToastUtils.showShort("暂时无该搜索相关内容");
                llNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                recyclerViewInfo.setVisibility(View.GONE);
                recyclerViewLive.setVisibility(View.GONE);
                llMoreLayout.setVisibility(View.GONE);
                llMoreLayoutLive.setVisibility(View.GONE);
                llMoreLayoutInfo.setVisibility(View.GONE);
                return;
            }
            // Every view is first made visible, and the checks below then hide the sections that
            // have nothing to show.
            llNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerViewInfo.setVisibility(View.VISIBLE);
            recyclerViewLive.setVisibility(View.VISIBLE);
            llMoreLayout.setVisibility(View.VISIBLE);
            llMoreLayoutLive.setVisibility(View.VISIBLE);
            llMoreLayoutInfo.setVisibility(View.VISIBLE);

            if (listInfo.size() == 0) {
                recyclerViewInfo.setVisibility(View.GONE);
                llMoreLayoutInfo.setVisibility(View.GONE);
            }
            if (list.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                llMoreLayout.setVisibility(View.GONE);
            }
            if (listLive.size() == 0) {
                recyclerViewLive.setVisibility(View.GONE);
                llMoreLayoutLive.setVisibility(View.GONE);
            }

            // A section can hold at most five items, so "< 5" hides its more bar unless the limit
            // was reached. For example, 3 type 1 docs hide the info more bar, while 5 or more
            // leave it visible, even when the group had exactly five.
            if (listInfo.size() < 5) {
                llMoreLayoutInfo.setVisibility(View.GONE);
            }
            if (list.size() < 5) {
                llMoreLayout.setVisibility(View.GONE);
            }
            if (listLive.size() < 5) {
                llMoreLayoutLive.setVisibility(View.GONE);
            }

            // Each RecyclerView gets its own LinearLayoutManager, because RecyclerView rejects a
            // layout manager that is already attached to another RecyclerView.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            LinearLayoutManager layoutManagerLive = new LinearLayoutManager(getActivity());
            layoutManagerLive.setOrientation(RecyclerView.VERTICAL);
            recyclerViewLive.setLayoutManager(layoutManagerLive);

            LinearLayoutManager layoutManagerInfo = new LinearLayoutManager(getActivity());
            layoutManagerInfo.setOrientation(RecyclerView.VERTICAL);
            recyclerViewInfo.setLayoutManager(layoutManagerInfo);

            // The adapter receives the same list object that the more handler later clears,
            // refills and passes back through setResultList.
            SearchAdapter adapter = new SearchAdapter(getContext(), list, mParam2);
            recyclerView.setAdapter(adapter);
            // Taps are routed by the item's type: type 1 goes to the media route, type 2 opens
            // TeamDetailActivity, and any other type goes to the video route, each with the item's
            // id. The two listeners below do the same.
            adapter.setOnRecyclerItemClickListener(new SearchAdapter.onRecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(SearchItemBean itemBean, int position) {
                    String id = itemBean.getId();
                    if (itemBean.getType() == 1) {//资讯
                        RouterUtils.RouterActivity("/rongim/hcp/media", id);
                    } else if (itemBean.getType() == 2) {//专辑
                        TeamDetailActivity.startActivity(getContext(), id);
                    } else { //视频
                        RouterUtils.RouterActivity("/app/hcp/video", id);
                    }
                }
            });
            if (list.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                llMoreLayout.setVisibility(View.GONE);
            }

            SearchAdapter adapterLive = new SearchAdapter(getContext(), listLive, mParam2);
            recyclerViewLive.setAdapter(adapterLive);
            adapterLive.setOnRecyclerItemClickListener(new SearchAdapter.onRecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(SearchItemBean itemBean, int position) {
                    String id = itemBean.getId();
                    if (itemBean.getType() == 1) {//资讯
                        RouterUtils.RouterActivity("/rongim/hcp/media", id);
                    } else if (itemBean.getType() == 2) {//专辑
                        TeamDetailActivity.startActivity(getContext(), id);
                    } else { //视频
                        RouterUtils.RouterActivity("/app/hcp/video", id);
                    }
                }
            });
            if (listLive.size() == 0) {
                recyclerViewLive.setVisibility(View.GONE);
                llMoreLayoutLive.setVisibility(View.GONE);
            }
            SearchAdapter adapterInfo = new SearchAdapter(getContext(), listInfo, mParam2);
            recyclerViewInfo.setAdapter(adapterInfo);
            adapterInfo.setOnRecyclerItemClickListener(new SearchAdapter.onRecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(SearchItemBean itemBean, int position) {
                    String id = itemBean.getId();
                    if (itemBean.getType() == 1) {//资讯
                        RouterUtils.RouterActivity("/rongim/hcp/media", id);
                    } else if (itemBean.getType() == 2) {//专辑
                        TeamDetailActivity.startActivity(getContext(), id);
                    } else { //视频
                        RouterUtils.RouterActivity("/app/hcp/video", id);
                    }
                }
            });
            if (listInfo.size() == 0) {
                recyclerViewInfo.setVisibility(View.GONE);
                llMoreLayoutInfo.setVisibility(View.GONE);
            }

            // Tapping the bar hides it and rebuilds the type 2 section from teamList, using the
            // same title rules but keeping every type 2 doc. For example, a type 2 group with 8
            // docs grows the section from 5 items to 8.
            llMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llMoreLayout.setVisibility(View.GONE);

                    // The list is cleared first so that the five items already shown are not added
                    // a second time.
                    list.clear();
                    for(SearchNewItemBean data : teamList) {
                        int size = data.list.size();
                        for (int i = 0; i < size; i++) {
                            VideoListBean.Doc doc1 = data.list.get(i);
                            SearchItemBean itemBean = new SearchItemBean();

                            itemBean.setType(data.type);

                            String title = doc1.title;

                            if (TextUtils.isEmpty(title)) {
                                if (TextUtils.isEmpty(doc1.title1)) {
                                    title = doc1.title2;
                                } else {
                                    if (doc1.title1.contains(mParam2)) {
                                        title = doc1.title1;
                                    } else {
                                        title = doc1.title2;
                                    }
                                }
                            }
                            itemBean.setTitle1(title);
                            if (i == 0) {
                                itemBean.setShow(true);
                            }

                            // Items of the other types are built here but never stored; only type
                            // 2 items are added to this section.
                            if (data.type == 1) {//资讯
                                itemBean.setId(doc1._id);
                            } else if (data.type == 2) {//专辑
                                itemBean.setId(doc1._id);
                                list.add(itemBean);
                            } else {//视频
                                itemBean.setId(doc1.videoId);
                            }
                        }
                    }
                    // list is the same object the adapter was created with.
                    adapter.setResultList(list);
                }
            });

            // Does the same as the handler above, but for the type 1 section, which uses _id and
            // has no limit.
            llMoreLayoutInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llMoreLayoutInfo.setVisibility(View.GONE);

                    listInfo.clear();
                    for(SearchNewItemBean data : teamList) {
                        int size = data.list.size();
                        for (int i = 0; i < size; i++) {
                            VideoListBean.Doc doc1 = data.list.get(i);
                            SearchItemBean itemBean = new SearchItemBean();

                            itemBean.setType(data.type);

                            String title = doc1.title;

                            if (TextUtils.isEmpty(title)) {
                                if (TextUtils.isEmpty(doc1.title1)) {
                                    title = doc1.title2;
                                } else {
                                    if (doc1.title1.contains(mParam2)) {
                                        title = doc1.title1;
                                    } else {
                                        title = doc1.title2;
                                    }
                                }
                            }
                            itemBean.setTitle1(title);
                            if (i == 0) {
                                itemBean.setShow(true);
                            }

                            // Only type 1 docs are added here, and the other types are discarded.
                            if (data.type == 1) {//资讯
                                itemBean.setId(doc1._id);
                                listInfo.add(itemBean);
                            } else if (data.type == 2) {//专辑
                                itemBean.setId(doc1._id);
                            } else {//视频
                                itemBean.setId(doc1.videoId);
                            }
                        }
                    }
                    adapterInfo.setResultList(listInfo);
                }
            });

            // Does the same as the handlers above, but for the section holding all types other
            // than 1 and 2, whose ids come from videoId.
            llMoreLayoutLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llMoreLayoutLive.setVisibility(View.GONE);

                    listLive.clear();
                    for(SearchNewItemBean data : teamList) {
                        int size = data.list.size();
                        for (int i = 0; i < size; i++) {
                            VideoListBean.Doc doc1 = data.list.get(i);
                            SearchItemBean itemBean = new SearchItemBean();

                            itemBean.setType(data.type);

                            String title = doc1.title;

                            if (TextUtils.isEmpty(title)) {
                                if (TextUtils.isEmpty(doc1.title1)) {
                                    title = doc1.title2;
                                } else {
                                    if (doc1.title1.contains(mParam2)) {
                                        title = doc1.title1;
                                    } else {
                                        title = doc1.title2;
                                    }
                                }
                            }
                            itemBean.setTitle1(title);
                            if (i == 0) {
                                itemBean.setShow(true);
                            }

                            if (data.type == 1) {//资讯
                                itemBean.setId(doc1._id);
                            } else if (data.type == 2) {//专辑
                                itemBean.setId(doc1._id);
                            } else {//视频
                                itemBean.setId(doc1.videoId);
                                // Only docs whose type is neither 1 nor 2 reach this branch and
                                // are kept.
                                listLive.add(itemBean);
                            }
                        }
                    }
                    adapterLive.setResultList(listLive);
                }
            });
        } else {
            // This branch hides only the three lists and their more bars; llNoData keeps whatever
            // visibility the layout gives it.
            ToastUtils.showShort("暂时无该搜索相关内容");
            recyclerView.setVisibility(View.GONE);
            recyclerViewInfo.setVisibility(View.GONE);
            recyclerViewLive.setVisibility(View.GONE);
            llMoreLayout.setVisibility(View.GONE);
            llMoreLayoutLive.setVisibility(View.GONE);
            llMoreLayoutInfo.setVisibility(View.GONE);
        }
    }
}
