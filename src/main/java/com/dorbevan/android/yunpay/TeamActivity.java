/*
 * Shows team categories in a left list and the teams of the selected category in a right list,
 * both filled from the API. onCreate wires the clicks and fetches the category list. Its handler
 * preselects the category whose name equals the "id" extra, prepends a synthetic first entry, and
 * loads that category's teams through getTeamList. Later category clicks reload the right list
 * through the same method, and a team click opens TeamDetailActivity with that team's id. Every
 * request is added to the shared disposable.
 */
package com.dorbevan.android.yunpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.adapter.TeamLeftAdapter;
import com.dorbevan.android.yunpay.adapter.TeamRightAdapter;
import com.dorbevan.android.yunpay.bean.TeamLeftItemBean;
import com.dorbevan.android.yunpay.bean.TeamRightItemBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamActivity extends BaseActivity {
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    TeamLeftAdapter leftAdapter;
    TeamRightAdapter rightAdapter;

    /**
     * These lists are handed to the adapters when they are built; the left click handler reads and
     * updates leftList by position.
     */
    List<TeamLeftItemBean> leftList = new ArrayList<>();
    List<TeamRightItemBean> rightList = new ArrayList<>();
    private ImageView back;
    private EditText searchEdit;
    private TextView tvTitle;
    private String name;
    private LinearLayout llTel, llSearch;
    private TextView tvTel;

    /**
     * Starts the screen with no extras, so name in onCreate is null. No fetched category is then
     * preselected unless one has a null name, because TextUtils.equals treats two nulls as equal.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TeamActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        initView();
        // The extra is compared with category names, not ids, in the type-list handler below.
        name = getIntent().getStringExtra("id");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // tvTitle is only looked up at the end of initView, so initView must run before this line
        // or the listener would be set on null.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.startActivity(TeamActivity.this);
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.startActivity(TeamActivity.this);
            }
        });
        disposable.add(RetrofitUtils.getApiUrl().getTeamTypeList().
                compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<List<TeamLeftItemBean>>(disposable) {
                    @Override
                    protected void _onNext(List<TeamLeftItemBean> teamLeftItemBeans) {
                        String id = "";
                        // Every category with a matching name is checked; if several match, id
                        // ends up holding the last match's id.
                        for (TeamLeftItemBean teamLeftItemBean : teamLeftItemBeans) {
                            if (TextUtils.equals(teamLeftItemBean.getName(), name)) {
                                teamLeftItemBean.setChecked(true);
                                id = teamLeftItemBean.getId();
                            }
                        }
                        // The synthetic entry goes to index 0, which the left click handler relies
                        // on to hide llTel. It is checked only when no category matched: with name
                        // null, id stays "" and this entry is the selected one.
                        TeamLeftItemBean teamLeftItemBean = new TeamLeftItemBean();
                        teamLeftItemBean.setName("全部");
                        if (TextUtils.isEmpty(id)) {
                            teamLeftItemBean.setChecked(true);
                        }
                        teamLeftItemBeans.add(0, teamLeftItemBean);
                        leftAdapter.setData(teamLeftItemBeans);

                        // With no match the empty id is sent, so the first right list is requested
                        // for id "".
                        getTeamList(id);

                    }
                }));
    }

    /**
     * Each call issues a fresh request, and each response replaces the whole right list.
     */
    private void getTeamList(String id) {
        disposable.add(RetrofitUtils.getApiUrl().getTeamList(id)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<List<TeamRightItemBean>>(disposable) {
                    @Override
                    protected void _onNext(List<TeamRightItemBean> teamRightItemBeans) {
                        rightAdapter.setData(teamRightItemBeans);

                    }
                }));
    }


    private void initView() {
        back = findViewById(R.id.back);
        llSearch = findViewById(R.id.ll_search);
        searchEdit = findViewById(R.id.search_edit);
        leftRecyclerView = findViewById(R.id.left_recycler_view);
        rightRecyclerView = findViewById(R.id.right_recycler_view);
        llTel = findViewById(R.id.ll_tel);
        tvTel = findViewById(R.id.tv_tel);

        LinearLayoutManager leftLinearLayoutManager = new LinearLayoutManager(this);
        leftLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        leftRecyclerView.setLayoutManager(leftLinearLayoutManager);

        leftAdapter = new TeamLeftAdapter(this, leftList);
        leftRecyclerView.setAdapter(leftAdapter);
        leftAdapter.setOnRecyclerItemClickListener(new TeamLeftAdapter.onRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(TeamLeftItemBean teamLeftItemBean, int position) {
                // Clears every flag and sets only the clicked row, so only that row stays checked
                // in leftList.
                for (TeamLeftItemBean item : leftList) {
                    item.setChecked(false);
                }
                leftList.get(position).setChecked(true);
                leftAdapter.notifyDataSetChanged();
                // Position 0 is the synthetic entry, so llTel is hidden for it and shown for real
                // categories.
                if (position == 0) {
                    llTel.setVisibility(View.GONE);
                } else {
                    llTel.setVisibility(View.VISIBLE);
                }
                getTeamList(teamLeftItemBean.getId());
            }
        });

        LinearLayoutManager rightLinearLayoutManager = new LinearLayoutManager(this);
        rightLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rightRecyclerView.setLayoutManager(rightLinearLayoutManager);

        rightAdapter = new TeamRightAdapter(this, rightList);
        rightRecyclerView.setAdapter(rightAdapter);

        // Hidden at start even when a category was preselected; only a left-list click makes it
        // visible.
        llTel.setVisibility(View.GONE);

        rightAdapter.setOnRecyclerItemClickListener(new TeamRightAdapter.onRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(TeamRightItemBean teamRightItemBean, int position) {
                // Passes the bean's id field, which TeamDetailActivity sends to getTeamDetail.
                TeamDetailActivity.startActivity(TeamActivity.this, teamRightItemBean.id);
            }
        });

        tvTitle = findViewById(R.id.tv_title);
    }
}
