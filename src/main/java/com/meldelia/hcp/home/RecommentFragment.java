/*
 * Builds a home tab with a RecyclerView of content rows under a header view. The header holds a
 * top banner, an icon grid, a live list and a boutique banner, each filled from its own network
 * request. onCreateView binds the views and builds the header. initView then starts the header
 * requests and loads content page 1; pull-to-refresh reruns initView, and load-more asks for
 * currentPage + 1. Each content page is zipped with the ad list, tagged with view types and given
 * to initRecyclerView, which creates the adapter once and then replaces or appends rows.
 */
package com.meldelia.hcp.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbevan.android.yunpay.bean.home.AdBean;
import com.dorbevan.android.yunpay.bean.home.BannerBean;
import com.dorbevan.android.yunpay.bean.home.BaseBean;
import com.dorbevan.android.yunpay.bean.home.ContentListBean;
import com.dorbevan.android.yunpay.bean.home.IconBean;
import com.dorbevan.android.yunpay.bean.home.JPBean;
import com.dorbevan.android.yunpay.bean.home.LiveBean;
import com.dorbevan.android.yunpay.bean.home.PophomeBean;
import com.dorbevan.android.yunpay.bean.home.TabBean;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.pop.HomeGlertPop;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.dorbevan.android.yunpay.util.TimeUtils;
import com.dorbevan.android.yunpay.view.MyRefreshHeader;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.IconListAdapter;
import com.meldelia.hcp.adapter.JpBannerAdapter;
import com.meldelia.hcp.adapter.RCBannerAdapter;
import com.meldelia.hcp.adapter.RecommentListAdapter;
import com.meldelia.hcp.detail.RecordLiveActivity;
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

public class RecommentFragment extends Fragment {
    /**
     * Bundle keys: ARG_PARAM1 holds the id passed to the banner, icon, live, boutique, content and
     * ad requests, and ARG_PARAM2 holds the page id of one matching tab.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read back in onCreate; mParam2 stays null when newInstance found no matching tab.
     */
    private String mParam1;
    private String mParam2;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Inflated in initHeader and attached to the adapter as its header; the header child views
     * below are looked up from it.
     */
    private View headerView;
    /**
     * The same list instance goes to RCBannerAdapter and is read by the click listener, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<>();
    /**
     * Replaced by a new list when icons come from LoginUtils, but filled in place when they are
     * fetched; configIcon builds a new adapter either way.
     */
    private List<IconBean> iconBeanList = new ArrayList<>();
    private Banner banner_top, banner_jp;
    private RecyclerView icon_recycler;
    private IconListAdapter iconListAdapter;
    private RecommentListAdapter adapter;
    private View layout_quanbu,title_layout_jp,title_layout_live;
    /**
     * Last content page loaded. It starts at 1, is reset to 1 when page 1 is reloaded, and moves
     * forward only when a later page returns rows, so after an empty later page the next load-more
     * asks for the same page again.
     */
    private int currentPage = 1;
    private LinearLayout live_container;
    private LinearLayout layout_index;
    private View index1,index2;
    /**
     * Popup entries from the page-modal request, cleared and refilled on each successful response.
     */
    private List<PophomeBean> pophomeBeanList = new ArrayList<>();
    /**
     * Holds every request subscription so onDestroyView can cancel them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores param1 and scans every tab for one whose name equals a fixed title, saving that tab's
     * page id. If several tabs match, the last one wins; if none match, no second argument is
     * stored.
     */
    public static RecommentFragment newInstance(String param1, List<TabBean> mtabList) {
        RecommentFragment fragment = new RecommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        for (TabBean tabBean : mtabList) {
            // The literal is compared against tabBean.name, so every tab must have a non-null name
            // here.
            if (tabBean.name.equals("精品专区")){
                args.putString(ARG_PARAM2, tabBean.page.id);
            }
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setArguments was never called, both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recomment, container, false);
        // Binding must come first, because initView and the listeners below use refreshLayout and
        // recyclerView.
        ButterKnife.bind(this, view);
        // initHeader must run before initView, since the request callbacks fill the header views
        // that it looks up.
        initHeader();
        initView();
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reruns every header request and reloads content page 1, but not the
                // popup request.
                initView();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one that returned rows; currentPage itself is
                // moved only in initRecyclerView.
                getContent(currentPage + 1);
            }
        });

        // The popup request runs once per view creation.
        RetrofitUtils.getApiUrl()
                .getPageModal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<JsonElement> jsonElementBaseResponse) {
                        // Only a status of 200 is acted on; other statuses and errors show
                        // nothing.
                        if (jsonElementBaseResponse.status == 200){
                            // data must be an object with a "result" array, and each element
                            // becomes one PophomeBean.
                            JsonArray asJsonArray = jsonElementBaseResponse.data.getAsJsonObject().getAsJsonArray("result");
                            pophomeBeanList.clear();
                            for (JsonElement jsonElement : asJsonArray) {
                                pophomeBeanList.add(new Gson().fromJson(jsonElement,PophomeBean.class));
                            }
                            if (pophomeBeanList.size() > 0){
                                String advert = LoginUtils.getAdvert();
                                Log.d("TAG","advertStr："+advert);
                                // A null or empty stored value shows the popup directly; otherwise
                                // the popup is shown only if the stored value differs from today's
                                // year-month-day string.
                                if (advert != null && ! TextUtils.isEmpty(advert)){
                                    // Show the popup at most once per day
                                    if (! advert.equals(TimeUtils.getCurrentTimeYMD())){
                                        HomeGlertPop pop = new HomeGlertPop(getContext(),pophomeBeanList);
                                        // Neither outside taps nor the back key close the popup.
                                        pop.setOutSideDismiss(false);
                                        pop.setOutSideTouchable(false);
                                        pop.setBackPressEnable(false);
                                        pop.showPopupWindow();
                                    }
                                }else {
                                    // Same popup setup as above, used when no stored value exists.
                                    HomeGlertPop pop = new HomeGlertPop(getContext(),pophomeBeanList);
                                    pop.setOutSideDismiss(false);
                                    pop.setOutSideTouchable(false);
                                    pop.setBackPressEnable(false);
                                    pop.showPopupWindow();
                                }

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
        return view;
    }

    @Override
    public void onDestroyView() {
        // clear disposes all pending requests so no callback reaches the destroyed views, yet
        // keeps the container usable if the view is created again; dispose would make later
        // additions be disposed at once.
        disposables.clear();
        super.onDestroyView();
    }

    private void initView() {
        // Ends any pull-to-refresh animation right away; getContent ends it again when the content
        // arrives.
        refreshLayout.finishRefresh();
        //请求banner
        RetrofitUtils.getApiUrl()
                .getBanner(mParam1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<JsonElement> jsonElementBaseResponse) {
                        // Non-array data leaves the previous banners as they were.
                        if (jsonElementBaseResponse.data.isJsonArray()) {
                            JsonArray asJsonArray = jsonElementBaseResponse.data.getAsJsonArray();
                            // Cleared in place so the adapter and click listener keep sharing this
                            // list.
                            bannerBeanList.clear();
                            for (JsonElement jsonElement : asJsonArray) {
                                bannerBeanList.add(new Gson().fromJson(jsonElement, BannerBean.class));
                            }
                            // configBanner hides the banner when the array was empty.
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
        //请求图标标题
        String iconStr = LoginUtils.getIcon();
        // A non-empty string cached by LoginUtils is used instead of a network call; only an empty
        // one triggers the icon request.
        if (iconStr.length() > 0){
            iconBeanList.clear();
            // Parsed into a new list object, replacing the one just cleared.
            iconBeanList = new Gson().fromJson(iconStr,new TypeToken<List<IconBean>>(){}.getType());
            configIcon();
        }else {
            RetrofitUtils.getApiUrl()
                    .getIcon(mParam1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<JsonElement>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(BaseResponse<JsonElement> jsonElementBaseResponse) {
                            if (jsonElementBaseResponse.data.isJsonArray()) {
                                JsonArray asJsonArray = jsonElementBaseResponse.data.getAsJsonArray();
                                // Non-array data skips this step, so the icon section keeps its
                                // previous state.
                                iconBeanList.clear();
                                for (JsonElement jsonElement : asJsonArray) {
                                    iconBeanList.add(new Gson().fromJson(jsonElement, IconBean.class));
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
        }

        //请求直播

        RetrofitUtils.getApiUrl()
                .getLive(mParam1,100,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LiveBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<LiveBean> liveBeanBaseResponse) {
                        // Chooses what the live section shows: every stage-20 doc if there are at
                        // least three, otherwise the first three docs of any stage, otherwise all
                        // docs. For example, stages 20, 10, 20, 10 give only two stage-20 docs, so
                        // the first three docs are shown.
                        ArrayList<LiveBean.Doc> middles = new ArrayList<>();
                        ArrayList<LiveBean.Doc> docs = new ArrayList<>();
                        for (LiveBean.Doc doc : liveBeanBaseResponse.data.docs) {
                            if (doc.stage == 20){
                                middles.add(doc);
                            }
                        }
                        if (middles.size() >= 3){
                            configLiving(middles);
                        }else {
                            if (liveBeanBaseResponse.data.docs.size() >= 3){
                                for (int i=0;i<3;i++){
                                    docs.add(liveBeanBaseResponse.data.docs.get(i));
                                    configLiving(docs);
                                }
                            }else {
                                // Fewer than three docs in total are passed as they are; an empty
                                // list hides the live title.
                                configLiving(liveBeanBaseResponse.data.docs);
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
        //请求精品
        RetrofitUtils.getApiUrl()
                .getBoutique(mParam1,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JPBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<JPBean> jpBeanBaseResponse) {
                        // A null data leaves the boutique section unchanged; a null or empty
                        // category list hides it in configJP.
                        if (jpBeanBaseResponse.data != null) {
                            configJP(jpBeanBaseResponse.data.categories);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Content page 1 loads in parallel with the header requests.
        getContent(1);
    }

    /**
     * Fetches one page of 12 content items together with the ad list. zip emits only after both
     * responses arrive and fails if either fails, in which case only the refresh and load-more
     * indicators are stopped.
     */
    private void getContent(int page) {



        Observable.zip(
                RetrofitUtils.getApiUrl().getHomeContent("", 12, page, "", mParam1, ""),
                RetrofitUtils.getApiUrl().getAd(mParam1),
                new BiFunction<BaseResponse<ContentListBean>, BaseResponse<JsonElement>, List<BaseBean>>() {
                    @Override
                    public List<BaseBean> apply(BaseResponse<ContentListBean> contentResponse,
                                                BaseResponse<JsonElement> adResponse) throws Exception {
                        ArrayList<? extends BaseBean> docs = contentResponse.data.docs;
                        List<AdBean> adBeanList = new ArrayList<>();
                                // A non-array ad response just means that no ad is inserted.
                                if (adResponse.data.isJsonArray()) {
                                    JsonArray asJsonArray = adResponse.data.getAsJsonArray();
                                    for (JsonElement jsonElement : asJsonArray) {
                                        adBeanList.add(new Gson().fromJson(jsonElement, AdBean.class));
                                    }
                                }
                                // Copies the page so the ad insert leaves contentResponse.data.docs unchanged.
                                // For example, 12 items plus one ad give 13 rows, and a 2-item
                                // page gets the ad appended at index 2.
                                List<BaseBean> combine = new ArrayList<>(docs);
                                // On the first page, insert the first ad at position 4 (or at the end of a shorter list)
                                if (page == 1){
                                    // Only the first ad is used, and only on page 1; later pages
                                    // get no ads.
                                    if (adBeanList.size() > 0){
                                        combine.add(Math.min(4, combine.size()),adBeanList.get(0));
                                    }
                                }
                        // Counting from 0 within this page, every fourth row gets view type 1 and
                        // the rest get 2. For a 13-row page, indexes 0, 4, 8 and 12 get type 1, so
                        // an ad inserted at 4 is type 1. The count restarts on each page, and the
                        // type is written onto the bean objects that the copy shares with the
                        // response.
                        for (int i = 0; i < combine.size(); i++) {
                            BaseBean row = combine.get(i);
                            if (i % 4 == 0){
                                row.viewType = 1;
                            }else {
                                row.viewType = 2;
                            }

                        }
                        return combine;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BaseBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull List<BaseBean> docs) {
                        // Both indicators are stopped, whichever action started this load.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // page is passed on so initRecyclerView can tell a reload from an append.
                        initRecyclerView(docs, page);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows at most the first three categories as a non-looping gallery; subList is a view onto
     * the given list. A null or empty list hides both the title and the banner.
     */
    private void configJP(List<JPBean.Category> categories) {
        if (categories == null || categories.size() == 0) {
            title_layout_jp.setVisibility(View.GONE);
            banner_jp.setVisibility(View.GONE);
        }else {
            title_layout_jp.setVisibility(View.VISIBLE);
            banner_jp.setVisibility(View.VISIBLE);
            // With three or more categories, only indexes 0 to 2 are used.
            if (categories.size() >= 3){
                JpBannerAdapter jpBannerAdapter = new JpBannerAdapter(categories.subList(0,3));
                banner_jp.setAdapter(jpBannerAdapter, false);
            }else {
                JpBannerAdapter jpBannerAdapter = new JpBannerAdapter(categories.subList(0, categories.size()));
                banner_jp.setAdapter(jpBannerAdapter, false);
            }


            // Auto-loop is off, and addBannerLifecycleObserver links the banner to this fragment's
            // lifecycle.
            banner_jp.isAutoLoop(false);
            banner_jp.setBannerGalleryEffect(0, 35, 20, 1f);
            banner_jp.addBannerLifecycleObserver(this);
        }

    }

    /**
     * Rebuilds the live rows, removing old rows first so repeated calls replace rather than add to
     * them. A null or empty list only hides the title.
     */
    private void configLiving(ArrayList<LiveBean.Doc> docs) {
        if (docs == null || docs.size() == 0) {
            title_layout_live.setVisibility(View.GONE);
        } else {
            title_layout_live.setVisibility(View.VISIBLE);
            live_container.removeAllViews();

            for (final LiveBean.Doc doc : docs) {
                View view = View.inflate(getActivity(), R.layout.home_item_live, null);
                // Each row is full width with a 10 dp top margin, converted to pixels for this
                // screen.
                ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                param.topMargin = ScreenUtils.dp2px(getActivity(),10);
                view.setLayoutParams(param);
                TextView live_time = view.findViewById(R.id.live_time);
                TextView live_title = view.findViewById(R.id.live_title);
                ImageView live_image = view.findViewById(R.id.live_image);
                // Stage-20 rows show the image and hide the time; other stages show the time and
                // hide the image.
                if (doc.stage == 20){
                    live_time.setVisibility(View.GONE);
                }else {
                    live_image.setVisibility(View.GONE);
                }
                live_time.setText(doc.livingTime);
                live_title.setText(doc.title1);
                live_container.addView(view);
                // doc is final, so each row's listener routes with its own doc's id.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterUtils.RouterActivity("/rongim/hcp/media", doc.id);
                    }
                });
            }

        }
    }

    /**
     * Shows the icons in a five-column grid and shows the index layout only when there are more
     * than four icons; with no icons, both are hidden. Each call sets a new adapter and layout
     * manager.
     */
    private void configIcon() {
        if (iconBeanList.size() == 0) {
            icon_recycler.setVisibility(View.GONE);
            layout_index.setVisibility(View.GONE);
        } else {
            icon_recycler.setVisibility(View.VISIBLE);
            if (iconBeanList.size() > 4){
                layout_index.setVisibility(View.VISIBLE);
            }else {
                layout_index.setVisibility(View.GONE);
            }
            iconListAdapter = new IconListAdapter(iconBeanList);
            icon_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            icon_recycler.setAdapter(iconListAdapter);
            // Earlier listeners are removed so repeated calls don't stack them; the one added only
            // calls the default handler.
            icon_recycler.clearOnScrollListeners();
            icon_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

        }
    }

    /**
     * Hides the top banner when the list is empty; otherwise it sets a new adapter and click
     * listener on each call.
     */
    private void configBanner() {
        if (bannerBeanList.size() == 0) {
            banner_top.setVisibility(View.GONE);
        } else {
            banner_top.setVisibility(View.VISIBLE);
            banner_top.setAdapter(new RCBannerAdapter(bannerBeanList));
            banner_top.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // position indexes bannerBeanList, the same list the adapter shows, so the
                    // clicked item and its link line up.
                    RouterUtils.RouterLink(bannerBeanList.get(position).link,bannerBeanList.get(position).title);
                }
            });
            banner_top.setBannerGalleryEffect(16, 16, 0.9f);
            banner_top.addBannerLifecycleObserver(this);
        }
    }

    /**
     * Inflates the header without a parent, because the adapter attaches it later, and caches its
     * child views for the config methods.
     */
    private void initHeader() {
        headerView = View.inflate(getActivity(), R.layout.recoment_header_layout, null);
        banner_top = headerView.findViewById(R.id.banner);
        icon_recycler = headerView.findViewById(R.id.icon_recycler);
        title_layout_live = headerView.findViewById(R.id.title_layout_live);
        live_container = headerView.findViewById(R.id.live_container);
        title_layout_jp = headerView.findViewById(R.id.title_layout_jp);
        banner_jp = headerView.findViewById(R.id.jp_banner);
        layout_index = headerView.findViewById(R.id.layout_index);
        layout_quanbu = headerView.findViewById(R.id.layout_quanbu);

        title_layout_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The live title opens the record list with mParam1 and type 0.
               RecordLiveActivity.startActivity(getContext(),mParam1,0,"近期直播");
            }
        });
        title_layout_jp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boutique title uses mParam2 and type 1; mParam2 is null when newInstance
                // found no matching tab.
                RecordLiveActivity.startActivity(getContext(),mParam2,1,"精品专区");
            }
        });
    }

    /**
     * The first result creates the adapter with the header and whatever page it came with. After
     * that, page 1 replaces all rows and later pages append. layout_quanbu is shown only when page
     * 1 has rows, and appends leave it unchanged.
     */
    private void initRecyclerView(List<BaseBean> docs, int page) {
        if (adapter == null) {

            // The layout manager must be set before the adapter, and only once, since later
            // results reuse both.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new RecommentListAdapter(docs);
            adapter.addHeaderView(headerView);
            recyclerView.setAdapter(adapter);
            if (docs.size() == 0) {
                layout_quanbu.setVisibility(View.GONE);
            } else {
                layout_quanbu.setVisibility(View.VISIBLE);
            }
        } else {
            if (page == 1) {
                currentPage = 1;
                // A page 1 result comes from a refresh, so the page counter restarts and the old
                // rows are dropped.
                adapter.setNewInstance(docs);
                refreshLayout.finishRefresh();
                if (docs.size() == 0) {
                    layout_quanbu.setVisibility(View.GONE);
                } else {
                    layout_quanbu.setVisibility(View.VISIBLE);
                }
            } else {
                // Later pages are appended after the existing rows, and their view types are
                // counted from 0 within the page.
                adapter.addData(docs);
                refreshLayout.finishLoadMore();
                if (docs.size() > 0) {
                    currentPage = page;
                }
            }
        }
    }


}
