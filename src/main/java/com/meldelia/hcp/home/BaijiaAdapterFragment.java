/*
 * A home tab that shows one scrolling list made of a header and paged content mixed with ads. The
 * header holds a banner carousel, a horizontal icon row and a strip of experts. onCreateView binds
 * the views and builds the header, then initView starts three independent header requests and
 * loads page 1 of the content. Pull-to-refresh repeats initView, and load-more asks for
 * currentPage+1. Results come back on the main thread into list fields that the config methods
 * read, and every subscription goes into one CompositeDisposable that onDestroyView clears.
 */
package com.meldelia.hcp.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbevan.android.yunpay.bean.home.AdBean;
import com.dorbevan.android.yunpay.bean.home.BannerBean;
import com.dorbevan.android.yunpay.bean.home.BaseBean;
import com.dorbevan.android.yunpay.bean.home.ContentListBean;
import com.dorbevan.android.yunpay.bean.home.IconBean;
import com.dorbevan.android.yunpay.bean.home.ZhuanjiaBean;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.dorbevan.android.yunpay.view.MyRefreshHeader;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.BaijiaAdapter;
import com.meldelia.hcp.adapter.ExpertBannerAdapter;
import com.meldelia.hcp.adapter.RCBannerAdapter;
import com.meldelia.hcp.adapter.RecommentListAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BaijiaAdapterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BaijiaAdapterFragment extends Fragment {
    /**
     * Bundle keys for the two string arguments: mParam1 is sent with every request below, and
     * mParam2 is only passed as the route extra when the expert title row is tapped.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private View headerView;
    private Banner banner_top;
    private RecyclerView icon_recycler;
    private View title_layout_zj;
    private View layout_quanbu;
    private RecyclerView zj_recycler;
    /**
     * Null means the next content result builds a new adapter and attaches headerView to it; any
     * other state makes the result replace or append data instead.
     */
    private RecommentListAdapter adapter;
    private List<BannerBean> bannerBeanList = new ArrayList<>();
    private BaijiaAdapter iconListAdapter;
    private List<IconBean> iconBeanList = new ArrayList<>();
    private List<ZhuanjiaBean> zhuanjiaBeans = new ArrayList<>();
    /**
     * Last page that returned items; load-more requests currentPage+1 and this only advances when
     * that page is non-empty.
     */
    private int currentPage = 1;
    /**
     * Collects every request subscription so that onDestroyView can cancel callbacks that would
     * otherwise write into views that are no longer shown.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaijiaAdapterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment BaijiaAdapterFragment.
     */
    public static BaijiaAdapterFragment newInstance(String param1) {
        // ARG_PARAM2 is not stored here, so mParam2 reads as null in onCreate for fragments made
        // with this overload.
        BaijiaAdapterFragment fragment = new BaijiaAdapterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public static BaijiaAdapterFragment newInstance(String param1,String param2) {
        BaijiaAdapterFragment fragment = new BaijiaAdapterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the no-arg constructor has no arguments, which leaves both params
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_baijia_adapter, container, false);
        // Binding must come before initView, because the content callbacks use recyclerView and
        // refreshLayout; initHeader must also run before initView, since the header callbacks
        // write into the header views.
        ButterKnife.bind(this,view);
        initHeader();
        initView();

        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads all three header sections and page 1; because the adapter
                // already exists at that point, page 1 replaces the list data rather than
                // appending it.
                initView();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getContent(currentPage+1);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // clear() rather than dispose() keeps the container usable, so a recreated view can add
        // new subscriptions to it.
        disposables.clear();
        // The old adapter holds the old headerView; nulling it and resetting the page makes the
        // next view start from a fresh adapter at page 1.
        adapter = null;
        currentPage = 1;
        super.onDestroyView();
    }

    private void initView() {
        // Errors from this and the other header requests are ignored, so a failed request leaves
        // that section as it was.
        RetrofitUtils.getApiUrl().getBanner(mParam1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<JsonElement>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<JsonElement> baseResponse) {
                // When data is not an array, the list and the banner stay as they were.
                if (baseResponse.data.isJsonArray()){
                    JsonArray result = baseResponse.data.getAsJsonArray();
                    // Clearing before the refill stops a refresh from duplicating entries.
                    bannerBeanList.clear();
                    Gson gson = new Gson();
                    for (JsonElement item : result){
                        bannerBeanList.add(gson.fromJson(item,BannerBean.class));
                    }
                    configBanner();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        RetrofitUtils.getApiUrl().getIcon(mParam1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<JsonElement>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<JsonElement> baseResponse) {
                if (baseResponse.data.isJsonArray()){
                    JsonArray result = baseResponse.data.getAsJsonArray();
                    iconBeanList.clear();
                    Gson gson = new Gson();
                    for (JsonElement item : result){
                        iconBeanList.add(gson.fromJson(item,IconBean.class));
                    }
                    configIcon();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        RetrofitUtils.getApiUrl().getExpertTeam(mParam1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<JsonElement>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<JsonElement> baseResponse) {
                if (baseResponse.data.isJsonArray()){
                    JsonArray result = baseResponse.data.getAsJsonArray();
                    zhuanjiaBeans.clear();
                    Gson gson = new Gson();
                    // Only the first two experts are shown
                    int index = 0;
                    for (JsonElement item : result){
                        if (index<2){
                            zhuanjiaBeans.add(gson.fromJson(item,ZhuanjiaBean.class));
                        }else {
                            break;
                        }
                        index++;
                    }
                    configExpertTeam();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Page 1 is requested alongside the three header calls, and their results may arrive in
        // any order.
        getContent(1);
    }

    private void getContent(int page) {

        // zip pairs a 12-item content page with the ad list, and emits only after both have
        // answered; if either fails, the combined stream errors out and onError only stops the
        // indicators.
        Observable.zip(RetrofitUtils.getApiUrl().getHomeContent("", 12, page,"",mParam1,""),RetrofitUtils.getApiUrl().getAd(mParam1), new BiFunction<BaseResponse<ContentListBean>, BaseResponse<JsonElement>, List<BaseBean>>() {
            @Override
            public List<BaseBean> apply(BaseResponse<ContentListBean> listBaseResponse, BaseResponse<JsonElement> jsonElementBaseResponse) throws Exception {

                ArrayList<? extends BaseBean> strings = listBaseResponse.data.docs;

                List<AdBean> adBeans = new ArrayList<>();
                if (jsonElementBaseResponse.data.isJsonArray()){
                    JsonArray result = jsonElementBaseResponse.data.getAsJsonArray();
                    for (JsonElement item : result){
                        AdBean adBean = new Gson().fromJson(item,AdBean.class);
                        adBeans.add(adBean);
                    }
                }
                List<BaseBean> mList = new ArrayList<>(strings);
                // On the first page the first ad goes after the fourth item
                if (page==1&&adBeans.size()>0){
                    // Math.min keeps the insert index in range: with 12 items the ad lands at
                    // index 4 (size becomes 13), and with 2 items it is appended at index 2; later
                    // pages get no ad.
                    mList.add(Math.min(4, mList.size()),adBeans.get(0));
                }

                // Types are assigned after the ad is inserted and counted within this page only,
                // so indexes 0, 4, 8 and 12 get 1; on page 1 the inserted ad at index 4 therefore
                // gets viewType 1.
                for (int i=0;i<mList.size();i++){
                    if (i%4==0){
                        mList.get(i).viewType = 1;
                    }else {
                        mList.get(i).viewType = 2;
                    }
                }
                return mList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<BaseBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(List<BaseBean> data) {
                // Both are stopped whichever gesture started the request, because the same
                // callback serves refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                initRecyclerView(data,page);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void configExpertTeam() {
        // An empty result hides both the title and the strip; otherwise a new adapter is built on
        // each call.
        if (zhuanjiaBeans.size()==0){
            title_layout_zj.setVisibility(View.GONE);
            zj_recycler.setVisibility(View.GONE);
        }else {
            title_layout_zj.setVisibility(View.VISIBLE);
            zj_recycler.setVisibility(View.VISIBLE);
            zj_recycler.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
            ExpertBannerAdapter adapter = new ExpertBannerAdapter(zhuanjiaBeans);
            zj_recycler.setAdapter(adapter);
        }
    }

    private void initHeader() {
        // Inflated without a parent, because it is only attached later as the list adapter's
        // header in initRecyclerView.
        headerView = View.inflate(getActivity(), R.layout.baijia_adapter_header_layout,null);
        banner_top = headerView.findViewById(R.id.banner);
        icon_recycler = headerView.findViewById(R.id.icon_recycler);
        title_layout_zj = headerView.findViewById(R.id.title_layout_zj);
        layout_quanbu = headerView.findViewById(R.id.layout_quanbu);
        zj_recycler = headerView.findViewById(R.id.zj_recycler);
        title_layout_zj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.RouterActivity("/rongim/hcp/baijiateam",mParam2);
            }
        });
    }

    private void configBanner(){
        if (bannerBeanList.size()==0){
            banner_top.setVisibility(View.GONE);
        }else {
            banner_top.setVisibility(View.VISIBLE);
            banner_top.setAdapter(new RCBannerAdapter(bannerBeanList));
            banner_top.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // position indexes bannerBeanList, which is the same list handed to
                    // RCBannerAdapter, so clicks line up with the shown items.
                    RouterUtils.RouterLink(bannerBeanList.get(position).link,bannerBeanList.get(position).title);
                }
            });
            banner_top.setBannerGalleryEffect(37, 14, 0.9f);
            // Lets the banner follow this fragment's lifecycle.
            banner_top.addBannerLifecycleObserver(this);
        }
    }

    private void configIcon(){
        if (iconBeanList.size()==0){
            icon_recycler.setVisibility(View.GONE);
        }else {
            icon_recycler.setVisibility(View.VISIBLE);
            iconListAdapter = new BaijiaAdapter(iconBeanList);
            icon_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL,false));
            icon_recycler.setAdapter(iconListAdapter);
        }

    }


    private void initRecyclerView(List<BaseBean> data,int page) {
        // This branch handles the first result after view creation; the "all" label in the header
        // is shown only when that page has items.
        if (adapter==null){
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new RecommentListAdapter(data);
            adapter.addHeaderView(headerView);
            recyclerView.setAdapter(adapter);
            if (data.size()==0){
                layout_quanbu.setVisibility(View.GONE);
            }else {
                layout_quanbu.setVisibility(View.VISIBLE);
            }
        }else {
            // A page-1 result on an existing adapter comes from a refresh, so it swaps in the new
            // data and resets paging.
            if (page==1){
                currentPage = 1;
                refreshLayout.finishRefresh();
                adapter.setNewInstance(data);
                if (data.size()==0){
                    layout_quanbu.setVisibility(View.GONE);
                }else {
                    layout_quanbu.setVisibility(View.VISIBLE);
                }
            }else {
                // Load-more appends. For example, if currentPage is 2 and page 3 returns 0 items,
                // currentPage stays at 2 and the next load-more asks for page 3 again.
                refreshLayout.finishLoadMore();
                adapter.addData(data);
                if (data.size()>0){
                    currentPage = page;
                }
            }
        }
    }
}
