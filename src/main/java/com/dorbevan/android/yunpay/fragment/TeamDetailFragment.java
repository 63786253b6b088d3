/*
 * Shows a team's item list inside TeamDetailActivity, with an optional team header, and relies on
 * BaseListFragment for recyclerView, llNoData, refreshLayout, disposable, pageNum, handlerListData
 * and initRecyclerNoAuto. When mParam1 equals "主页", the header and the first items come from the
 * host activity's teamDetailBean. In every case getData fetches items on each resume, on each
 * re-show of tabs other than that one, and whenever the base class calls getList. getData chooses
 * one of three endpoints from mParam1 and mParam3, and the results are merged into the shared list
 * through handlerListData. Tapping an item opens MsgDetailActivity with that item's id.
 */
package com.dorbevan.android.yunpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.MsgDetailActivity;
import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.TeamDetailActivity;
import com.dorbevan.android.yunpay.TeamInfoActivity;
import com.dorbevan.android.yunpay.adapter.TeamImageDetailAdapter;
import com.dorbevan.android.yunpay.adapter.TeamItemAdapter;
import com.dorbevan.android.yunpay.bean.TeamListBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.pop.CallPop;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TeamDetailFragment extends BaseListFragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * mParam1 is the tab label compared with "主页", mParam2 is the id sent to the team endpoints,
     * and mParam3, when non-empty, switches loading to getJPList.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;

    private TeamItemAdapter adapter;
    private TextView tvTeamName;
    private TextView tvMore;
    private TextView tvTeamInfo;
    private TextView tvTeamContact;
    private RecyclerView teamRecyclerView;
    private LinearLayout llTeamInfo;
    /**
     * This list is handed to TeamItemAdapter and is filled both from the host's top items and by
     * handlerListData.
     */
    private List<TeamListBean.TeamItemBean> list = new ArrayList<>();

    private int page = 1;

    public TeamDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The two-argument form stores no param3, so mParam3 is null and getData uses the team
     * endpoints.
     */
    public static TeamDetailFragment newInstance(String param1, String param2) {
        TeamDetailFragment fragment = new TeamDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static TeamDetailFragment newInstance(String param1, String param2, String param3) {
        TeamDetailFragment fragment = new TeamDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_detail, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvTeamName = view.findViewById(R.id.tv_team_name);
        tvMore = view.findViewById(R.id.tv_more);
        tvTeamInfo = view.findViewById(R.id.tv_team_info);
        teamRecyclerView = view.findViewById(R.id.team_recycler_view);
        // recyclerView, llNoData and refreshLayout are not declared in this class; they are fields
        // inherited from BaseListFragment.
        recyclerView = view.findViewById(R.id.recycler_view);
        tvTeamContact = view.findViewById(R.id.tv_contact_team);
        llTeamInfo = view.findViewById(R.id.ll_team_info);
        llNoData = view.findViewById(R.id.ll_empty);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // The casts require the fragment to be hosted by TeamDetailActivity, and that activity's
        // teamDetailBean must already be set when the view is created.
        if (TextUtils.equals("主页", mParam1)) {
            llTeamInfo.setVisibility(View.VISIBLE);
            tvTeamName.setText(((TeamDetailActivity) getActivity()).teamDetailBean.title1);
            tvTeamInfo.setText(((TeamDetailActivity) getActivity()).teamDetailBean.desc);

            TeamImageDetailAdapter teamDetailAdapter = new TeamImageDetailAdapter(getContext(),
                    ((TeamDetailActivity) getActivity()).teamDetailBean.photos);
            LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                    RecyclerView.HORIZONTAL, false);
            teamRecyclerView.setLayoutManager(manager);
            teamRecyclerView.setAdapter(teamDetailAdapter);

            // The list is seeded with the host's top items so that content shows before any
            // request returns; an empty top list shows the empty view instead.
            if (((TeamDetailActivity) getActivity()).teamDetailBean.top.size() > 0) {
                llNoData.setVisibility(View.GONE);
                list.addAll(((TeamDetailActivity) getActivity()).teamDetailBean.top);
            } else {
                llNoData.setVisibility(View.VISIBLE);
            }
        } else {
            // Other tabs hide the header and the empty view, and their list stays empty until
            // getData delivers items.
            llTeamInfo.setVisibility(View.GONE);
            llNoData.setVisibility(View.GONE);
        }
        adapter = new TeamItemAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        initRecyclerNoAuto();

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeamInfoActivity.startActivity(getContext(), ((TeamDetailActivity) getActivity()).teamDetailBean.desc);
            }
        });

        tvTeamContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new CallPop is created on every tap, and its confirm callback dials the fixed
                // number through AppUtils.callPhone.
                CallPop callPop = new CallPop(getContext());
                callPop.showPopupWindow();
                callPop.setOnClickListener(new CallPop.onClickListener() {
                    @Override
                    public void onClick() {
                        AppUtils.callPhone(getActivity(), "13800000000");
                    }
                });
            }
        });

        adapter.setOnRecyclerItemClickListener(new TeamItemAdapter.onRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(TeamListBean.TeamItemBean data, int position) {
                Intent intent = new Intent(getContext(), MsgDetailActivity.class);
                // The item's id is passed under the "id" extra for MsgDetailActivity to read.
                intent.putExtra("id", data.id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Running getData here reloads the list every time the fragment resumes, including after
        // returning from MsgDetailActivity.
        getData();
    }

    private void getData() {
        // Endpoint choice: a non-empty mParam3 calls getJPList(pageNum, 10, mParam3); otherwise
        // the home tab calls getTeamDetail(mParam2) and reads top, and any other tab calls
        // getTeamList(pageNum, 10, mParam2) and reads docs.
        if (TextUtils.isEmpty(mParam3)) {
            if (TextUtils.equals("主页", mParam1)) {
                // Each subscription is added to the inherited disposable, and RxUtils.handleResult
                // is applied before subscribing.
                disposable.add(RetrofitUtils.getApiUrl().getTeamDetail(mParam2).compose(RxUtils.handleResult())
                        .subscribeWith(new RxSubUtils<TeamListBean>(disposable) {
                            @Override
                            protected void _onNext(TeamListBean baseBean) {
                                handlerListData(list, baseBean.top, adapter);
                            }
                        }));
            } else {
                disposable.add(RetrofitUtils.getApiUrl().getTeamList(pageNum, 10, mParam2)
                        .compose(RxUtils.handleResult())
                        .subscribeWith(new RxSubUtils<TeamListBean>(disposable) {
                            @Override
                            protected void _onNext(TeamListBean baseBean) {
                                handlerListData(list, baseBean.docs, adapter);
                            }
                        }));
            }
        } else {
            disposable.add(RetrofitUtils.getApiUrl().getJPList(pageNum, 10, mParam3)
            .compose(RxUtils.handleResult())
            .subscribeWith(new RxSubUtils<TeamListBean>(disposable) {
                @Override
                protected void _onNext(TeamListBean baseBean) {
                    handlerListData(list, baseBean.docs, adapter);
                }
            }));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the home tab is shown again it only redraws its existing list, while every other
        // tab issues a new request.
        if (!hidden && TextUtils.equals("主页", mParam1)) {
            adapter.notifyDataSetChanged();
        } else if (!hidden) {
            getData();
        }
    }

    @Override
    public void getList() {
        getData();
    }
}
