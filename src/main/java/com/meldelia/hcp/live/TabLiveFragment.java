/*
 * Shows live items for the key in mParam1 in a two-column grid, paged ten at a time, and checks
 * the user profile each time the fragment resumes. onCreateView binds the views, attaches the
 * adapter and then calls initRecycler from the base class. getList feeds each page, or an empty
 * page on error, to handlerListData. onResume fetches the profile and opens
 * UserProfileBasicActivity when the pending role lacks a required field, and onPause disposes that
 * request. A browse button sends the user back to tab 0 through MyApp.tabIndex.
 */
package com.meldelia.hcp.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.home.LiveBean;
import com.dorbevan.android.yunpay.fragment.BaseListFragment;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.HttpObserver;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.MainActivity;
import com.meldelia.hcp.MyApp;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.LiveListAdapter;
import com.meldelia.hcp.api.UserService;
import com.meldelia.hcp.model.bean.UserProfileBean;
import com.meldelia.hcp.user.UserProfileBasicActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TabLiveFragment extends BaseListFragment<LiveBean.Doc> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private LiveListAdapter adapter;
    private TextView textView;
    /**
     * Holds only the latest profile request. It is set in onSubscribe and dropped in onPause.
     */
    private Disposable profileDisposable;

    /**
     * The same list object backs the adapter and is passed to handlerListData for every page.
     */
    private List<LiveBean.Doc> list = new ArrayList<>();

    public TabLiveFragment() {
        // Required empty public constructor
    }


    public static TabLiveFragment newInstance(String param1) {
        TabLiveFragment fragment = new TabLiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_live, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        llNoData = view.findViewById(R.id.ll_no_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        textView = view.findViewById(R.id.tv_liulan_btn);
        // Sets MyApp.tabIndex to 0 and selects that tab on the host. Another host (RecordLiveActivity)
        // closes, and MainActivity.onResume selects MyApp.tabIndex.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written before the host check, so the index is set on both paths.
                MyApp.tabIndex = 0;
                // Any host other than MainActivity is finished here instead of switching tabs.
                if (!(getActivity() instanceof MainActivity)) {
                    getActivity().finish();
                    return;
                }
                ((MainActivity) getActivity()).tabLayout.selectTab(((MainActivity) getActivity()).tabLayout.getTabAt(MyApp.tabIndex));
            }
        });
        // The adapter is attached before the base class's initRecycler runs.
        initRecyclerView();
        initRecycler();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new LiveListAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getList() {
        // Uses page size 10 and the inherited pageNum, and mParam1 selects which live items are
        // requested.
        RetrofitUtils.getApiUrl().getLive(mParam1, 10, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LiveBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<LiveBean> response) {
                        handlerListData(list, response.data.docs, adapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is handed on as an empty page, so handlerListData runs the same
                        // way as for a response with no items.
                        handlerListData(list, new ArrayList<LiveBean.Doc>(), adapter);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so after the user returns from UserProfileBasicActivity the
        // profile is checked again, and the screen reopens if the server still reports a missing
        // field.
        RetrofitUtils.getInstance().getSrApiService(UserService.class).getProfile()
                .compose(RxUtils.<UserProfileBean>ioMain())
                .subscribe(new HttpObserver<UserProfileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        profileDisposable = d;
                    }

                    @Override
                    public void onSuccess(UserProfileBean data) {
                        // Without a pending role, no field is checked.
                        if (data != null && data.getWaitRole() != null) {
                            // For hcp the condition reduces to this: name, hospital, department or
                            // title is null or empty. Example: hospital "" with the rest filled
                            // matches the first clause and opens the screen, and a null department
                            // matches the last group.
                            if (data.getWaitRole().equals("hcp") && ((data.getHospital() != null && data.getHospital().isEmpty()) || (data.getDepartment() != null && data.getDepartment().isEmpty())
                                    || (data.getTitle() != null && data.getTitle().isEmpty()) || (data.getName() != null && data.getName().isEmpty()) || (data.getName() == null || data.getDepartment() == null || data.getTitle() == null || data.getHospital() == null))) {
                                UserProfileBasicActivity.start(getContext(), "hcp", "1");
                            }
                            // For company the fields are name, companyName, companyDep and
                            // companyPosition, and each fails when null or empty.
                            if (data.getWaitRole().equals("company") && (((data.getCompanyName() != null && data.getCompanyName().isEmpty()) || (data.getCompanyDep() != null && data.getCompanyDep().isEmpty())) || (data.getCompanyPosition() != null && data.getCompanyPosition().isEmpty()) || (data.getName() != null && data.getName().isEmpty())
                                    || (data.getName() == null || data.getCompanyName() == null || data.getCompanyDep() == null || data.getCompanyPosition() == null))) {
                                UserProfileBasicActivity.start(getContext(), "company", "1");
                            }
                            // For medicine the fields are name, school and profession. Since
                            // waitRole equals at most one of the three strings, one response
                            // starts at most one activity.
                            if (data.getWaitRole().equals("medicine") && ((data.getSchool() != null && data.getSchool().isEmpty()) || (data.getProfession() != null && data.getProfession().isEmpty())
                                    || (data.getName() != null && data.getName().isEmpty()) || (data.getName() == null || data.getSchool() == null || data.getProfession() == null))) {
                                UserProfileBasicActivity.start(getContext(), "medicine", "1");
                            }
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        // Disposing here keeps a late profile response from opening an activity while the fragment
        // is paused, and onResume starts a fresh request.
        if (profileDisposable != null) {
            profileDisposable.dispose();
            // Nulling the field lets the check above skip a second dispose if onPause comes again
            // before a new request.
            profileDisposable = null;
        }
        super.onPause();
    }
}
