/*
 * Shows a header with the user's avatar and name, and for non-visitors also title, department and
 * hospital. It also shows a seven-day calendar with three slot rows, and sends the screen's
 * buttons to other pages. At view creation the calendar is drawn from the current time with no
 * entries. Each resume fetches the role, fills the header, derives a user id and then fetches
 * calendar records for it. The first record's start date and entries go into startDate and
 * outCalls, and initTopCalendar redraws from them. onPause disposes whichever request is running.
 */
package com.meldelia.hcp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbevan.android.yunpay.DownloadActivity;
import com.dorbevan.android.yunpay.bean.RoleBean;
import com.dorbevan.android.yunpay.bean.ShareBean;
import com.dorbevan.android.yunpay.bean.home.RecordBean;
import com.dorbevan.android.yunpay.common.ApplicationUtil;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.pop.SharePop;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.dorbevan.android.yunpay.util.TimeUtils;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabFragment extends Fragment {
    @BindView(R.id.layout_head)
    ConstraintLayout layoutHead;

    @BindView(R.id.go_varify)
    ImageView go_varify;
    @BindView(R.id.layout_head_vistor)
    ConstraintLayout layout_head_vistor;
    @BindView(R.id.tv_wrz)
    TextView tv_wrz;
    @BindView(R.id.tv_name_vistor)
    TextView tv_name_vistor;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_adapter)
    TextView tv_adapter;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.im_head_vistor)
    ImageView im_head_vistor;
    @BindView(R.id.im_head)
    ImageView im_head;

    @BindView(R.id.tv_mouth)
    TextView tv_mouth;
    @BindView(R.id.layout_riqi)
    LinearLayout layout_riqi;
    @BindView(R.id.layout_week)
    LinearLayout layout_week;
    @BindView(R.id.layout_am)
    LinearLayout layout_am;
    @BindView(R.id.layout_pm)
    LinearLayout layout_pm;
    @BindView(R.id.layout_night)
    LinearLayout layout_night;
    @BindView(R.id.tv_bottom_mouth)
    TextView tv_bottom_mouth;
    @BindView(R.id.go_edit_riqi)
    ImageView go_edit_riqi;
    /**
     * Calendar entries from the first doc of the last non-empty calendar response. configRili
     * replaces the whole list, and initTopCalendar places each entry by its week_text and
     * day_text.
     */
    public List<RecordBean.ChildBean> outCalls=new ArrayList<>();
    /**
     * Milliseconds in 24 hours (24*60*60*1000). Adding it i times to a base time steps the
     * calendar forward by days; for example i=3 gives base+259200000.
     */
    private long oneDay=86400000;
    /**
     * Start date of the last loaded record, parsed with TimeUtils.getTimeByFormat. While it is
     * empty, the calendar starts at the current time.
     */
    private String startDate;
    /**
     * Maps the getWeekOfDate name of each drawn day to its column 0 to 6, so a record's week_text
     * can find its column. Each redraw rewrites the entries for the days shown.
     */
    private Map<String,Integer> maps=new HashMap<>();
    /**
     * Holds the thumbnail load for the share popup. A share response that arrives while this load
     * is not disposed is ignored.
     */
    private Disposable shareDisposable;
    /** The role request, or the calendar request that follows it, while one is running. */
    private Disposable requestDisposable;

    public TabFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        TabFragment fragment = new TabFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        // Fills the @BindView fields and the @OnClick listeners before initView reads them.
        // Without it, every view field would still be null.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        initTopCalendar();
    }

    /**
     * Redraws the month labels, the seven day and week-name cells and the three slot rows, working
     * from startDate (or now) and outCalls. It runs at creation and again after each calendar
     * response that has data.
     */
    private void initTopCalendar() {
        long time;
        if(TextUtils.isEmpty(startDate)){
            time=System.currentTimeMillis();
        }else{
            time=TimeUtils.getTimeByFormat(startDate);
        }
        String mouth=TimeUtils.getCurrentMouth(time);
        tv_mouth.setText(mouth);
        String mouthEN=TimeUtils.getYueWithEnglish(mouth);
        tv_bottom_mouth.setText(mouthEN);
        // Column i shows the base time plus i days. Its week name is stored in maps so the records
        // below can be placed. layout_riqi, layout_week and the slot rows each need at least seven
        // TextView children.
        for (int i = 0; i <7; i++) {
            long day= i*oneDay+time;
            TextView tvDay=(TextView) layout_riqi.getChildAt(i);
            tvDay.setText(TimeUtils.getCurrentDay(day));
            TextView tvWeek=(TextView)layout_week.getChildAt(i);
            tvWeek.setText(TimeUtils.getWeekOfDateTwo(new Date(day)));
            maps.put(TimeUtils.getWeekOfDate(new Date(day)),i);
        }

        //计算出外访日历的里的位置
        refreshOriginStatus();
        if(outCalls.size()>0){
            for (int i = 0; i <outCalls.size() ; i++) {
                RecordBean.ChildBean childBean=outCalls.get(i);
                // The column is found by matching the record's week name against the seven days
                // just drawn.
                int index=maps.get(childBean.week_text);
                // The three day_text values choose the am, pm and night rows in that order. Any
                // other value leaves the record undrawn.
                switch (childBean.day_text){
                    case "上午":
                        changeStaus(layout_am,index,childBean.type_text);
                        break;
                    case "下午":
                        changeStaus(layout_pm,index,childBean.type_text);
                        break;
                    case "晚上":
                        changeStaus(layout_night,index,childBean.type_text);
                        break;
                }
            }

        }
    }

    /**
     * Writes type into the cell at index, in the given row. Only a non-empty type switches the
     * background to the selected drawable; otherwise the cell keeps the normal background set by
     * refreshOriginStatus.
     */
    private void changeStaus(LinearLayout layoutAm, int index,String type) {
        TextView textView=(TextView) layoutAm.getChildAt(index);
        textView.setText(type);
        if(!TextUtils.isEmpty(type)){
            textView.setBackground(getResources().getDrawable(R.drawable.bg_rili_selected));
        }
    }

    /**
     * Sets each of the seven cells in the am, pm and night rows to empty text and the normal
     * background.
     */
    private void refreshOriginStatus() {
        for (int i = 0; i <7 ; i++) {
            TextView tvAm=(TextView) layout_am.getChildAt(i);
            TextView tvPm=(TextView) layout_pm.getChildAt(i);
            TextView tvNight=(TextView) layout_night.getChildAt(i);
                tvAm.setText("");
                tvAm.setBackground(getResources().getDrawable(R.drawable.bg_rili_normal));
                tvPm.setText("");
                tvPm.setBackground(getResources().getDrawable(R.drawable.bg_rili_normal));
                tvNight.setText("");
                tvNight.setBackground(getResources().getDrawable(R.drawable.bg_rili_normal));
        }
    }

    private String user;
    private RoleBean roleBean;
    /**
     * Fetches the role on the io scheduler and handles the result on the main thread, where it
     * redraws the header and then starts the calendar request. Errors are ignored, so the screen
     * keeps whatever it showed before.
     */
    private void getRoleInfo() {
        RetrofitUtils.getApiUrl()
                .getRole()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<RoleBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that onPause can cancel it. getOutCalls later overwrites it
                        // with the calendar request.
                        requestDisposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<RoleBean> userBeanBaseResponse) {
                        roleBean=userBeanBaseResponse.data;
                        refreshHeader();
                        // An id with the H_ prefix loses those two characters, so H_1024 becomes
                        // 1024. Any other id is used as it is.
                        if (roleBean.id.startsWith("H_")){
                            user=roleBean.id.substring(2);
                        }else {
                            user=roleBean.id;
                        }
                        // Chained here so the calendar request only runs once a role and user id
                        // are known.
                        getOutCalls(user);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Requests the first page of up to 10 calendar records for user from the computed date. An
     * empty user returns before either the listener or the request is set up.
     */
    private void getOutCalls(String user) {
        if(TextUtils.isEmpty(user)){
            return;
        }
        String date;
       // When today's week name from getWeekOfDate equals this literal, the query date moves one
       // day ahead to tomorrow. Otherwise it is today.
       if("星期日".equals(TimeUtils.getWeekOfDate(new Date(System.currentTimeMillis())))){
           date=TimeUtils.getTimeYMD(System.currentTimeMillis()+oneDay);
       }else{
           date=TimeUtils.getCurrentTimeYMD();
       }

        // Attached only after a role has arrived, so roleBean is set when this fires. Each call
        // replaces the previous listener.
        go_varify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.tabIndex=2;
                // Visitors go to the cert page and other roles to userInfo. refreshHeader hides
                // this view for visitors.
                if ("vistor".equals(roleBean.role)) {
                    RouterUtils.RouterActivity("/app/hcp/cert");
                } else {
                    RouterUtils.RouterActivity("/app/hcp/userInfo");
                }

            }
        });


        RetrofitUtils.getApiUrl()
                .getOutCalls(1,10,user,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<RecordBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestDisposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<RecordBean> recordBeanBaseResponse) {
                        // A null data here makes configRili throw, because it reads data.docs.
                        RecordBean data=recordBeanBaseResponse.data;
                        configRili(data);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Only the first doc is used. Null or empty docs return early and leave startDate, outCalls
     * and the drawn calendar as they were. Otherwise outCalls is cleared before the new records
     * are added, and the calendar is redrawn from the new start date.
     */
    private void configRili(RecordBean data) {
        if(data.docs==null||data.docs.size()==0){
            return;
        }
        RecordBean.DocsItemBean docs=data.docs.get(0);
        startDate=docs.start_date;
        outCalls.clear();
        outCalls.addAll(docs.record);
        initTopCalendar();
    }

    /**
     * The visitor role shows the visitor header and hides go_varify. Any other role shows the full
     * header, including title, department and hospital. Both paths load roleBean.avatar with Glide
     * into the image of the header that is shown.
     */
    private void refreshHeader() {
        if(roleBean==null){
            return;
        }
        go_varify.setVisibility("vistor".equals(roleBean.role)?View.GONE:View.VISIBLE);
        if ("vistor".equals(roleBean.role)) {
            layoutHead.setVisibility(View.GONE);
            layout_head_vistor.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(roleBean.avatar).into(im_head_vistor);
            tv_name_vistor.setText(roleBean.name);
        } else {
            layoutHead.setVisibility(View.VISIBLE);
            layout_head_vistor.setVisibility(View.GONE);
            Glide.with(getActivity()).load(roleBean.avatar).into(im_head);
            tv_name.setText(roleBean.name);
            tv_title.setText(roleBean.title);
            tv_adapter.setText(roleBean.department);
            tv_hospital.setText(roleBean.hospital);
        }
    }

    /**
     * A single handler serves every listed view and dispatches on view id. Several branches pass
     * roleBean.role, and they do nothing until a role has been fetched.
     */
    @OnClick({R.id.layout_head_vistor,R.id.bt_setting,R.id.go_edit_riqi,R.id.layout_wdzh,R.id.layout_zxfsz,R.id.layout_wdsc,R.id.layout_wdzj,R.id.layout_wdpl,R.id.layout_wddz,R.id.layout_xzhc,R.id.bt_fankui,
            R.id.layout_share})
    public void viewClick(View view){
        // Set before dispatch for every listed view, including branches that then break out
        // because no role has been fetched.
        MyApp.tabIndex=2;
        switch (view.getId()){
            case R.id.go_edit_riqi:
                if (roleBean == null) {
                    break;
                }
                RouterUtils.RouterUniActivity("/pages/user/set_visit",getActivity(),roleBean.role);
                break;
            case R.id.bt_setting:
                RouterUtils.RouterUni("/pages/user/setting");
                break;
            case R.id.bt_fankui:
                RouterUtils.RouterUni("/pages/user/group_msg");
                break;
            case R.id.layout_head_vistor:
                if (roleBean == null) {
                    break;
                }
              // Both outcomes open the /app/hcp/uni route; only the router extra differs, cert for
              // visitors and userInfo otherwise.
              if(TextUtils.equals("vistor",roleBean.role)){
                  //游客

                  ARouter.getInstance()
                          .build("/app/hcp/uni")
                          .withString("router", "/pages/user/cert")
                          .navigation();
              }else{
                  ARouter.getInstance()
                          .build("/app/hcp/uni")
                          .withString("router", "/pages/user/userInfo")
                          .navigation();
              }

                break;
            case R.id.layout_wdzh:
                if (roleBean == null) {
                    break;
                }
                RouterUtils.RouterUniActivity("/pages/user/account",getActivity(),roleBean.role);

                break;
            case R.id.layout_zxfsz:
                if (roleBean == null) {
                    break;
                }
                RouterUtils.RouterUniActivity("/pages/user/set_fee",getActivity(),roleBean.role);
                break;
            case R.id.layout_wdsc:
                RouterUtils.RouterUniActivity("/pages/user/collect");
                break;
            case R.id.layout_wdzj:
                RouterUtils.RouterUniActivity("/pages/user/traceList");
                break;
            case R.id.layout_wdpl:
                RouterUtils.RouterUniActivity("/pages/user/pl_list");
                break;
            case R.id.layout_wddz:
                RouterUtils.RouterUniActivity("/pages/user/zan_list");
                break;
            case R.id.layout_xzhc:
                startActivity(new Intent(getActivity(), DownloadActivity.class));
                break;
            case R.id.layout_share:
                // Requests share info. It then loads the image bytes for the thumbnail on the io
                // scheduler and shows the popup on the main thread. Errors at either stage are
                // ignored, so no popup appears.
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
                                // If a thumbnail load from an earlier tap is still undisposed,
                                // this response is dropped and no second popup is built.
                                if (shareDisposable != null && !shareDisposable.isDisposed()) {
                                  return;
                                }
                                Observable.just(shareBeanBaseResponse.data)
                                        .map(new Function<ShareBean, ShareBean>() {
                                            @Override
                                            public ShareBean apply(ShareBean shareBean) throws Exception {
                                                // Runs inside map, so the byte fetch happens on the
                                                // io thread chosen by the subscribeOn below, not on
                                                // the main thread.
                                                byte[] thumb = ApplicationUtil.GetLocalOrNetByteArr(shareBean.imageUrl);
                                                shareBean.thumb = thumb;
                                                return shareBean;
                                            }
                                        }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<ShareBean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                // Kept in shareDisposable so the check above can see
                                                // whether this load is still running.
                                                shareDisposable = d;
                                            }

                                            @Override
                                            public void onNext(ShareBean shareBean) {
                                                SharePop pop = new SharePop(getActivity(),shareBean);

                                                // The popup opens at the bottom of the screen and
                                                // closes on a tap outside it.
                                                pop.setPopupGravity(Gravity.BOTTOM);

                                                pop.setOutSideDismiss(true);

                                                pop.showPopupWindow();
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
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;


        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetches the role and then the calendar again each time the fragment resumes.
        getRoleInfo();
    }

    @Override
    public void onPause() {
        // onResume asks for the role and calendar again.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not resume it, so onResume is called directly here to
        // fetch again. This also calls super.onResume again.
        if(!hidden){
            onResume();
        }
    }
}
