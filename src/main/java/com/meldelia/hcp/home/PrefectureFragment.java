/*
 * A section page that lists categories for the area keyed by mParam1, with an optional tag strip
 * above it. onCreate requests both the tags and the list straight away. The tag result fills the
 * strip, and tapping a tag stores its id in mParam2 and reloads the list. Each reload cancels the
 * previous list request, and each list result replaces the adapter. All subscriptions are disposed
 * in onDestroy.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PrefectureFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PrefectureFragment extends Fragment  {
    /**
     * newInstance does not set ARG_PARAM2, so mParam2 starts as null and the first list request
     * carries no tag until one is tapped.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    /**
     * mParam2 holds the selected tag id, and mParam3 is passed on to every PrefectureAdapter.
     */
    private String mParam2,mParam3;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PrefectureAdapter adapter;
    /**
     * Disposed in onDestroy rather than onDestroyView, so requests run for the life of the
     * fragment instance, not of its view.
     */
    public CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Tracks only the latest list request, so that it alone can be cancelled when another starts.
     */
    private Disposable tabListDisposable;
    private LinearLayout llNoData;
    private List<TagPageBean> TagPageBeanList = new ArrayList<>();
    private TabLayoutPageView expandView;

    public PrefectureFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param3 Parameter 3.
     * @return A new instance of fragment PrefectureFragment.
     */
    public static PrefectureFragment newInstance(String param1,String param3) {
        PrefectureFragment fragment = new PrefectureFragment();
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
            // Both requests are issued once per fragment instance, here in onCreate, and not again
            // when the view is recreated.
            getList();
            getTabList();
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
        RetrofitUtils.getApiUrl().getPageTag(mParam1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<JsonElement>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(BaseResponse<JsonElement> baseResponse) {
                // Only status 200 is handled; the data is expected to be an object holding a
                // "result" array.
                if (baseResponse.status==200){

                    JsonArray result = baseResponse.data.getAsJsonObject().getAsJsonArray("result");
                    System.out.print(result);
                    // A null or empty tag array hides the strip; both branches reload the list
                    // with the current mParam2.
                    if (result != null && result.size() >= 1){
                        expandView.setVisibility(View.VISIBLE);
                        TagPageBeanList.clear();
                        for (JsonElement item : result){
                            TagPageBeanList.add(new Gson().fromJson(item,TagPageBean.class));
                        }
                        expandView.setData(TagPageBeanList);
                        expandView.setListener(new TabLayoutPageView.ImgClickListener(){
                            @Override
                            public void onImgClick(TagPageBean coure, int position) {
                                // Tapping a tag makes its id the filter for the list request.
                                mParam2 = coure._id;
                                getTabList();
                            }
                        });
                        getTabList();
                    }else{
                        expandView.setVisibility(View.GONE);
                        getTabList();
                    }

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

    private void getTabList() {
        // CompositeDisposable.remove also disposes what it removes, so a slow answer for an
        // earlier tag cannot replace the list for a later one.
        if (tabListDisposable != null) {
            disposable.remove(tabListDisposable);
        }
        RetrofitUtils.getApiUrl().getBoutique(mParam1,mParam2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<JPBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored before any result arrives, so that the next getTabList can cancel this
                // request.
                tabListDisposable = d;
                disposable.add(d);
            }

            @Override
            public void onNext(BaseResponse<JPBean> listBaseResponse) {
                // A response without data leaves the current list on screen.
                if (listBaseResponse.data != null) {
                    initRecyclerView(listBaseResponse.data.categories);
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

    private void initRecyclerView(List<JPBean.Category> data) {
        // A new adapter is built for every result, which replaces the whole list instead of
        // merging it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PrefectureAdapter(data,mParam3);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // After dispose, the container disposes anything added later straight away instead of
        // keeping it.
        disposable.dispose();
        super.onDestroy();
    }

}
