/*
 * Shows pages of a patient list, switched between two views by a pair of toggle buttons that send
 * a different cut value with the request. initView wires up the list, the empty-state text and
 * both toggles. onResume, each toggle click and changeWay then reset paging and call getList,
 * which asks getConsumersByHcp for ten records and passes the reply to the base class's
 * handlerListData with the shared list and adapter. The list field is the adapter's backing data,
 * so it is cleared and the adapter notified before each toggle reload. Tapping a row opens
 * MyPatientTagActivity in a mode chosen by whether the patient has tags.
 */
package com.meldelia.hcp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.bean.MyPatientListBean;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.fragment.BaseListFragment;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.adapter.WorkMyPatientAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkMyPatientFragment extends BaseListFragment {
    private WorkMyPatientAdapter adapter;
    /**
     * The same instance is handed to the adapter in initView, so clearing or filling it here
     * changes what the list shows.
     */
    private List<MyPatientListBean.ResultBean.List> list = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";

    private int index;

    private LinearLayout perfeactLinearLayout, pernofeactLinearLayout;
    private TextView perfectTextView,pernofeactTextView;
    /**
     * Last argument to getConsumersByHcp. The toggles set it to 1 or -1, and it is kept across
     * pages so later pages of a view send the same value.
     */
    private int cut;

    /**
     * Stores index in the arguments bundle rather than a constructor, so the framework can rebuild
     * the fragment with the same value.
     */
    public static WorkMyPatientFragment newInstance(int index) {
        WorkMyPatientFragment fragment = new WorkMyPatientFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_helper_patient, container, false);
        initView(view);
        // Each new view starts at 1, the same value the first toggle and changeWay set.
        cut = 1;
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        refreshLayout = view.findViewById(R.id.refreshLayout);
        llNoData = view.findViewById(R.id.ll_no_data);
        TextView noText = view.findViewById(R.id.no_text);

        adapter = new WorkMyPatientAdapter(list,"我的患者");

        // Role comes from stored preferences with an empty default, so a missing value takes the
        // else branch and shows the second message.
        String role = ShareUtils.getValue(ContextProvider.get(), "role", "");
        if (role.equals("hcp")){
            noText.setText("您暂时没有患者");
        }else {
            noText.setText("通过医生认证后，可添加患者");
        }

        adapter.setOnItemClickListener(new WorkMyPatientAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MyPatientListBean.ResultBean.List item) {
                    // Mode "1" goes with null or empty tags and "2" with at least one tag: a
                    // patient with tags ["x"] opens mode 2, and one with [] opens mode 1.
                    if (item.tags == null){
                        MyPatientTagActivity.startActivity(getContext(),"1",item.account);
                    }else if (item.tags.size()>0){
                        MyPatientTagActivity.startActivity(getContext(),"2",item.account);
                    }else {
                        MyPatientTagActivity.startActivity(getContext(),"1",item.account);
                    }
            }
        });

        perfectTextView = view.findViewById(R.id.perfect);
        pernofeactTextView = view.findViewById(R.id.perfect_no);
        perfeactLinearLayout = view.findViewById(R.id.perfect_linearlayout);
        pernofeactLinearLayout = view.findViewById(R.id.perfect_no_linearlayout);

        perfeactLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perfeactLinearLayout.setBackgroundResource(R.drawable.bg_topinfo_btn);
                perfectTextView.setTextColor(0xffffffff);

                pernofeactLinearLayout.setBackgroundResource(R.drawable.bg_work_my_patient);
                pernofeactTextView.setTextColor(0xffbdbdbd);

                // Resets to page 1 and empties the list before requesting, so the first page of
                // the new view is not joined to rows from the other view.
                cut = 1;
                pageNum = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getList();
            }
        });

        pernofeactLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pernofeactLinearLayout.setBackgroundResource(R.drawable.bg_topinfo_btn);
                pernofeactTextView.setTextColor(0xffffffff);

                perfeactLinearLayout.setBackgroundResource(R.drawable.bg_work_my_patient);
                perfectTextView.setTextColor(0xffbdbdbd);
                // Mirror of the other toggle, with the highlight swapped and cut set to -1.
                cut= -1;
                pageNum = 1;

                list.clear();

                adapter.notifyDataSetChanged();
                getList();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        initRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page number is reset here; the list is left as it is before the request.
        pageNum = 1;
        getList();
    }

    /**
     * Does the same as a click on the first toggle; the hosting activity calls it when this page's
     * tab is selected.
     */
    public void changeWay(){
        perfeactLinearLayout.setBackgroundResource(R.drawable.bg_topinfo_btn);
        perfectTextView.setTextColor(0xffffffff);

        pernofeactLinearLayout.setBackgroundResource(R.drawable.bg_work_my_patient);
        pernofeactTextView.setTextColor(0xffbdbdbd);

        cut = 1;
        pageNum = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getList();
    }

    @Override
    public void getList() {
        // Requests page pageNum with a page size of 10 and an empty first argument. The subscriber
        // is registered with disposable so it is disposed along with the base class's other
        // requests.
        disposable.add(RetrofitUtils.getApiUrl(1).getConsumersByHcp("",pageNum, 10,cut)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<MyPatientListBean>(disposable) {
                    @Override
                    protected void _onNext(MyPatientListBean myPatientListBean) {
                        // handlerListData receives the shared list and adapter, so whatever it
                        // does with this page shows up in the list.
                        handlerListData(list, myPatientListBean.result.list, adapter);
                    }

                    @Override
                    protected void _onError(String msg) {
                        super._onError(msg);
                    }
                })
        );
    }
}
