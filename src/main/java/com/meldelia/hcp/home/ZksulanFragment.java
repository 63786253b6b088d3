/*
 * Loads a row of page tags and then a list of categories for the key in mParam1. onViewCreated
 * calls getList when arguments exist. getList fetches the tags and parses the result array into
 * TagPageBean objects for the tab view. It then calls getTabList whether or not tags came back,
 * and also after an error. getTabList asks for categories with mParam1 and mParam2 and rebuilds
 * the adapter from them. Tapping a tag sets mParam2 to that tag's _id and calls getTabList again.
 * Every subscription goes into one CompositeDisposable that is cleared in onDestroyView.
 */
package com.meldelia.hcp.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.home.JPBean;
import com.dorbevan.android.yunpay.bean.home.TagPageBean;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.view.TabLayoutPageView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.PrefectureAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ZksulanFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * ARG_PARAM2 is read in onCreate, but newInstance never stores it, so mParam2 starts as null.
     */
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    /**
     * Passed unchanged to each PrefectureAdapter that a category response builds.
     */
    private String mParam3;
    /**
     * It is cleared rather than disposed when the view goes, so the same container still accepts
     * the subscriptions of a later view.
     */
    public CompositeDisposable disposable = new CompositeDisposable();
    private TabLayoutPageView expandView;
    private LinearLayout llNoData;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private PrefectureAdapter adapter;
    /**
     * Refilled from each tag response, and the tab view receives this same list object.
     */
    private List<TagPageBean> TagPageBeanList= new ArrayList<>();

    public ZksulanFragment() {
    }


    public static ZksulanFragment newInstance(String param1,String param3) {
        ZksulanFragment fragment = new ZksulanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_zksulan, container, false);
        initView(view);
        return view;
    }

    private void getList() {
        RetrofitUtils.getApiUrl().getPageTag( mParam1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JsonElement>>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<JsonElement> response) {
                        // Only status 200 goes on. Any other status reaches neither the tab setup
                        // nor getTabList, so no category request is made.
                        if(response.status == 200){

                            //这里获取result的对象

                             JsonArray array = response.data.getAsJsonObject().getAsJsonArray("result");

                            System.out.print(array);

                            if (array != null && array.size() != 0) {
                                // Clearing first makes a repeated response replace the tags rather
                                // than append to them.
                                TagPageBeanList.clear();
                                for (JsonElement element : array) {
                                    TagPageBean bean = new Gson().fromJson(element, TagPageBean.class);
                                    TagPageBeanList.add(bean);
                                }
                                expandView.setData(TagPageBeanList);
                                expandView.setListener(new TabLayoutPageView.ImgClickListener() {
                                    @Override
                                    public void onImgClick(TagPageBean tagPageBean, int i) {
                                        mParam2 = tagPageBean._id;
                                        // Calls getTabList directly rather than getList, so the
                                        // tags stay as they are and only the categories are
                                        // fetched again for the new mParam2.
                                        getTabList();
                                    }
                                });
                            }

                            // Runs for a filled and an empty tag array alike. With no tags, the
                            // first category request goes out with mParam2 still null.
                            getTabList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed tag request still loads the categories, using whatever mParam2
                        // holds.
                        getTabList();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getTabList() {
        RetrofitUtils.getApiUrl().getBoutique(mParam1,mParam2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JPBean>>(){

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);

                    }

                    @Override
                    public void onNext(BaseResponse<JPBean> response) {
                        // A null data leaves the previous adapter in place.
                        if (response.data != null) {
                            initRecyclerView(response.data.categories);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        expandView = view.findViewById(R.id.tab_layout_expand);
    }

    private void initRecyclerView(List<JPBean.Category> list) {
        // Each call replaces the layout manager and adapter, so the rows shown are those of the
        // latest response that carried data.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PrefectureAdapter(list,mParam3);
        recyclerView.setAdapter(adapter);

        // The tag view is made visible only here, after category data has arrived, even though its
        // tags may have been set earlier.
        expandView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts once the views exist, so a recreated view is filled again.
        if (getArguments() != null) {
            getList();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposes every pending request of this fragment, so no callback touches the released
        // views after this point.
        disposable.clear();
        super.onDestroyView();
    }
}
