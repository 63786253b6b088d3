/*
 * Hosts the home screen: a tab strip over a ViewPager2 whose pages are built from a list of
 * TabBean. The list comes from cached JSON in LoginUtils or, when that is empty, from the server.
 * configTabAndFragment turns the list into one TagBean and one page fragment per tab and links the
 * tabs, the pager and expand-view clicks; a HomeEvent from EventBus rebuilds everything from the
 * cache. On each resume, and when shown again, it refreshes the unread-message dot and checks the
 * user profile, sending users with no pending role to role selection and users with missing fields
 * to the basic profile screen. Header buttons open scan (after camera permission), search,
 * messages and a share popup.
 */
package com.meldelia.hcp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorbevan.android.yunpay.MsgActivity;
import com.dorbevan.android.yunpay.SearchActivity;
import com.dorbevan.android.yunpay.bean.MsgCountBean;
import com.dorbevan.android.yunpay.bean.ShareBean;
import com.dorbevan.android.yunpay.bean.TagBean;
import com.dorbevan.android.yunpay.bean.home.TabBean;
import com.dorbevan.android.yunpay.common.ApplicationUtil;
import com.dorbevan.android.yunpay.common.permission.PermissionManager;
import com.dorbevan.android.yunpay.common.permission.RequestPermissionCallback;
import com.dorbevan.android.yunpay.event.HomeEvent;
import com.dorbevan.android.yunpay.fragment.BLFragment;
import com.dorbevan.android.yunpay.fragment.BaseFragment;
import com.dorbevan.android.yunpay.fragment.TeamDetailFragment;
import com.dorbevan.android.yunpay.fragment.WordFragment;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.HttpObserver;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.pop.SharePop;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.dorbevan.android.yunpay.view.TabLayoutExpandView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.meldelia.hcp.api.UserService;
import com.meldelia.hcp.home.BaijiaAdapterFragment;
import com.meldelia.hcp.home.ErrorFragment;
import com.meldelia.hcp.home.LiveFragment;
import com.meldelia.hcp.home.PrefectureFragment;
import com.meldelia.hcp.home.RecommentFragment;
import com.meldelia.hcp.home.ShoushujpFragment;
import com.meldelia.hcp.model.bean.UserProfileBean;
import com.meldelia.hcp.user.UserProfileBasicActivity;
import com.meldelia.hcp.user.UserTypeActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Creates the fragment with no argument bundle, so onCreate leaves mParam1 and mParam2 null.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must run first, because initView and configTabAndFragment use viewPager and
        // expandView, which stay null until bound.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @BindView(R.id.home_viewpager)
    ViewPager2 viewPager;

    /**
     * Holds one page per tab, at the same position as its TabBean. Tab titles are read from
     * tabBeans by pager position, so both lists must keep the same length.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.view_dot)
    View viewDot;
    @BindView(R.id.tab_layout_expand)
    TabLayoutExpandView expandView;
    /**
     * Replaced by the parsed list when read from the cache, or cleared and refilled element by
     * element from the server response.
     */
    private List<TabBean> tabBeans = new ArrayList<>();

    public void initView() {

        // EventBus throws if the same subscriber registers twice, so this check lets initView run
        // again, as when the view is recreated, without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // A non-empty cached string is parsed as a JSON array of TabBean and used without a
        // network call; the getter's result must not be null here.
        String biaoQian = LoginUtils.getBiaoQian();
        if (biaoQian.length() > 0) {
            Gson gson = new Gson();
            tabBeans = gson.fromJson(biaoQian, new TypeToken<List<TabBean>>() {
            }.getType());
            configTabAndFragment();
        } else {

            // The fetch runs on the IO scheduler and its result arrives on the main thread, where
            // the pager and tab views are changed.
            RetrofitUtils.getApiUrl()
                    .getTab()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<JsonElement>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse<JsonElement> baseResponse) {
                            // Only status 0 with an array payload rebuilds the tabs; any other
                            // status, or a non-array payload, leaves tabBeans and the pager as
                            // they were.
                            if (baseResponse.status == 0) {
                                if (baseResponse.data.isJsonArray()) {
                                    JsonArray jsonArray = baseResponse.data.getAsJsonArray();
                                    tabBeans.clear();
                                    // Each element is parsed on its own into a TabBean, so the
                                    // server's order becomes the tab order.
                                    for (JsonElement element : jsonArray) {
                                        TabBean bean = new Gson().fromJson(element, TabBean.class);
                                        tabBeans.add(bean);
                                    }
                                    configTabAndFragment();
                                }
                            } else {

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

    }

    /**
     * Delivered on the main thread because the handler rebuilds views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HomeEvent event) {
        // Only a HomeEvent whose message is "成功" triggers a rebuild. Either cached value being
        // non-empty is enough, but only the tab JSON is parsed, and an empty one keeps the tabs.
        if (event.getMsg().equals("成功")) {
            String biaoQian = LoginUtils.getBiaoQian();
            String icon = LoginUtils.getIcon();
            if (biaoQian.length() > 0 || icon.length() > 0) {
                Gson gson = new Gson();
                if (biaoQian.length() > 0) {
                    tabBeans = gson.fromJson(biaoQian, new TypeToken<List<TabBean>>() {
                    }.getType());
                }
                configTabAndFragment();
            }
        }
    }

    /**
     * 配置viewPager与tab的fragment&tab
     */
    private void configTabAndFragment() {
        // An empty tab list returns before anything is cleared, so an existing pager keeps its
        // pages.
        if (tabBeans.size() == 0) {
            return;
        }
        List<TagBean> tags = new ArrayList<>();
        // Cleared so that a rebuild starts from no pages instead of appending to the previous set;
        // the adapter set below is a new one each time.
        fragments.clear();
        for (TabBean bean : tabBeans) {


            // Each tab gives the expand view a TagBean carrying its page id and name, in tab
            // order.
            TagBean tagBean = new TagBean();
            tagBean.id = bean.page.id;
            tagBean.name = bean.name;
            tags.add(tagBean);


            Fragment fragment = null;
            // page.key picks the page type. Both team keys share TeamDetailFragment, the recommend
            // page also receives the whole tab list, and any unknown key gets an ErrorFragment so
            // the tab still has a page. A null key throws NullPointerException, as any string
            // switch does.
            switch (bean.page.key) {
                case "shoushujp":
                    fragment = ShoushujpFragment.newInstance(bean.page.id);
                    break;
                case "baijiateam":
                    fragment = TeamDetailFragment.newInstance("", bean.page.id);
                    break;
                case "baijiazm":
                    fragment = TeamDetailFragment.newInstance("", bean.page.id);
                    break;
                case "bingli":
                    fragment = BLFragment.newInstance(bean.page.id);
                    break;
                case "baijiadept":
                    fragment = BaijiaAdapterFragment.newInstance(bean.page.id, bean.name);
                    break;
                case "recommend":
                    fragment = RecommentFragment.newInstance(bean.page.id, tabBeans);
                    break;
                case "live":
                    fragment = LiveFragment.newInstance(bean.page.id);
                    break;
                case "prefecture":
                    fragment = PrefectureFragment.newInstance(bean.page.id, tagBean.name);
                    break;
                case "wenxiansd":
                    fragment = WordFragment.newInstance(bean.page.id);
                    break;
                default:
                    fragment = ErrorFragment.newInstance("", "");
                    break;
            }

            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        // The expand view's click reports a position that is used directly as the pager index, so
        // its tags must be in the same order as fragments.
        expandView.setData(tags);

        expandView.setListener(new TabLayoutExpandView.ImgClickListener() {
            @Override
            public void onImgClick(TagBean tagBean, int position) {
                viewPager.setCurrentItem(position);
            }
        });

        //设置缓存为50个fragment
        viewPager.setOffscreenPageLimit(50);
        // createFragment hands back the instances built above rather than making new ones, and the
        // page count comes from fragments.
        viewPager.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }

        });

        //绑定tab与viewPager
        new TabLayoutMediator(expandView.getTabLayout(), viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Titles come from tabBeans by pager position. With autoRefresh set to true, the
                // mediator rebuilds the tabs when the adapter's data changes.
                tab.setText(tabBeans.get(position).name);
            }
        }).attach();


        //禁用viewPager的左右滑动切换
        viewPager.setUserInputEnabled(false);
    }


    @OnClick(R.id.go_scan)
    void goToScan() {
        // If camera permission is already held, the scanner opens at once. Otherwise permission is
        // requested and the scanner opens only when it is granted; a denial does nothing.
        if (PermissionManager.hasCameraPermission()) {
            Intent intent = new Intent(getActivity(), QRCodeActivity.class);
            startActivity(intent);
            return;
        }
        PermissionManager.createPermissionOperator()
                .requestCamera()
                .perform(getActivity(), new RequestPermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(getActivity(), QRCodeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    @OnClick(R.id.tv_search)
    void goToSearch() {
        SearchActivity.startActivity(getContext());
    }

    @OnClick(R.id.iv_notice)
    void goToMsg() {
        MsgActivity.startActivity(getContext());
    }

    /**
     * Subscription of the thumbnail step. While it exists and reports not disposed, a share
     * response that arrives is dropped.
     */
    private Disposable shareDisposable;
    @OnClick(R.id.fab)
    void getFab() {
        RetrofitUtils.getApiUrl()
                .getShareInfo("", "4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<ShareBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<ShareBean> shareBeanBaseResponse) {

                        if (shareDisposable == null || shareDisposable.isDisposed()) {
                            // The thumbnail bytes for shareBean.imageUrl are loaded on the IO
                            // scheduler and stored in shareBean.thumb before the popup is built on
                            // the main thread.
                            Observable.just(shareBeanBaseResponse.data)
                                    .map(new Function<ShareBean, ShareBean>() {
                                        @Override
                                        public ShareBean apply(ShareBean shareBean) throws Exception {
                                            shareBean.thumb = ApplicationUtil.GetLocalOrNetByteArr(shareBean.imageUrl);
                                            return shareBean;
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<ShareBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            // Stored so that the check above can tell whether a
                                            // thumbnail load is still live.
                                            shareDisposable = d;
                                        }

                                        @Override
                                        public void onNext(ShareBean shareBean) {
                                            // The popup sits at the bottom of the screen and
                                            // closes on a tap outside it.
                                            SharePop sharePop = new SharePop(getActivity(), shareBean);
                                            sharePop.setPopupGravity(Gravity.BOTTOM);
                                            sharePop.setOutSideDismiss(true);
                                            sharePop.showPopupWindow();
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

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

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, and through onHiddenChanged on every re-show, so the dot and the
        // profile check are repeated each time.
        getMessageCnt();

        RetrofitUtils.getInstance().getSrApiService(UserService.class).getProfile()
                .compose(RxUtils.ioMain())
                .subscribe(new HttpObserver<UserProfileBean>() {

                    @Override
                    public void onSuccess(UserProfileBean userProfileBean) {
                        if (userProfileBean != null) {
                            // With no pending role the user is sent to role selection, and no
                            // field check runs.
                            if (userProfileBean.getWaitRole() == null) {
                                Intent intent = new Intent(getContext(), UserTypeActivity.class);
                                startActivity(intent);
                            } else {
                                // For each role, any required field that is null or empty opens
                                // the basic profile screen for that role. For example, an hcp
                                // profile whose hospital is "" opens it with "hcp"; a role other
                                // than the three checked does nothing.
                                if (userProfileBean.getWaitRole().equals("hcp")) {
                                    if ((userProfileBean.getHospital() != null && userProfileBean.getHospital().isEmpty())
                                            || (userProfileBean.getDepartment() != null && userProfileBean.getDepartment().isEmpty())
                                            || (userProfileBean.getTitle() != null && userProfileBean.getTitle().isEmpty())
                                            || (userProfileBean.getName() != null && userProfileBean.getName().isEmpty())
                                            || userProfileBean.getName() == null || userProfileBean.getDepartment() == null || userProfileBean.getTitle() == null || userProfileBean.getHospital() == null) {
                                        UserProfileBasicActivity.start(getContext(), "hcp", "1");
                                    }
                                }
                                if (userProfileBean.getWaitRole().equals("company")) {
                                    if ((userProfileBean.getCompanyName() != null && userProfileBean.getCompanyName().isEmpty())
                                            || (userProfileBean.getCompanyDep() != null && userProfileBean.getCompanyDep().isEmpty())
                                            || (userProfileBean.getCompanyPosition() != null && userProfileBean.getCompanyPosition().isEmpty())
                                            || (userProfileBean.getName() != null && userProfileBean.getName().isEmpty())
                                            || userProfileBean.getName() == null || userProfileBean.getCompanyName() == null || userProfileBean.getCompanyDep() == null
                                            || userProfileBean.getCompanyPosition() == null) {
                                        UserProfileBasicActivity.start(getContext(), "company", "1");
                                    }
                                }
                                if (userProfileBean.getWaitRole().equals("medicine")) {
                                    if ((userProfileBean.getSchool() != null && userProfileBean.getSchool().isEmpty())
                                            || (userProfileBean.getProfession() != null && userProfileBean.getProfession().isEmpty())
                                            || (userProfileBean.getName() != null && userProfileBean.getName().isEmpty())
                                            || userProfileBean.getName() == null || userProfileBean.getSchool() == null || userProfileBean.getProfession() == null) {
                                        UserProfileBasicActivity.start(getContext(), "medicine", "1");
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited disposable collection, along with the
                        // message-count request.
                        disposable.add(d);
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The framework calls no onResume on a fragment shown again through hide and show, so it
        // is called here to repeat the refreshes.
        if (!hidden) {
            onResume();
        }
    }

    private void getMessageCnt() {
        // The dot is shown only for a count above zero; a null result leaves its visibility as it
        // was.
        disposable.add(RetrofitUtils.getApiUrl().getMsgCount()
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<MsgCountBean>(disposable) {
                    @Override
                    protected void _onNext(MsgCountBean item) {
                        if (item != null) {
                            viewDot.setVisibility(item.count > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }));
    }

    public void object() {
    }

}
