/*
 * Decides what fills the frame_layout container by asking the server for the first page of
 * followed accounts. If there are none, an AttentFragment listing hot accounts is shown. Otherwise
 * a VideoFragment for the first followed account is shown, or the one already in place is resumed.
 * isPlay records which of the two children is current, so a repeated changeData swaps fragments
 * only when the result changes.
 */
package com.meldelia.hcp.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorbevan.android.yunpay.bean.AttentListBean;
import com.dorbevan.android.yunpay.fragment.BaseFragment;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.meldelia.hcp.R;

import java.util.List;

public class AttentRootFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Passed through to VideoFragment. It defaults to true when no arguments are given.
     */
    private boolean isStart = true;
    private boolean isPlay = false;

    /**
     * Fields outlive the fragment's view, so this flag keeps changeData from running again when
     * the view is recreated, for example on return from the back stack.
     */
    private boolean isFirst = true;

    public AttentRootFragment() {
    }
    public static AttentRootFragment newInstance(boolean isStart) {
        AttentRootFragment fragment = new AttentRootFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isStart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isStart = getArguments().getBoolean(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_root_attent, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isFirst) {
            changeData(isStart);
            isFirst = false;
        }
    }

    public void changeData(boolean isStart) {

        disposable.add(RetrofitUtils.getApiUrl(1)
                .accountFollows(1,10)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<AttentListBean>(disposable) {

                    @Override
                    protected void _onNext(AttentListBean attentListBean) {

                        // A null body and an empty docs list both mean the user follows nobody,
                        // and both lead to the hot-account list.
                        if (attentListBean == null || attentListBean.docs.size() == 0) {
                            getChildFragmentManager().beginTransaction()
                                    .replace(R.id.frame_layout, AttentFragment.newInstance(0))
                                    .commit();
                            isPlay = false;
                        } else {

                            if (isPlay) {
                                List<Fragment> fragments = getChildFragmentManager().getFragments();
                                // Calls onResume directly on the existing child instead of
                                // replacing it, so a video already on screen is not rebuilt.
                                fragments.get(0).onResume();
                            } else {
                                isPlay = true;
                                // Only the first followed account's id from the page is handed to
                                // the new VideoFragment.
                                getChildFragmentManager().beginTransaction()
                                        .replace(R.id.frame_layout, VideoFragment.newInstance(isStart,0,attentListBean.docs.get(0).accountId))
                                        .commit();
                            }

                        }
                    }

                    @Override
                    protected void _onError(String s) {
                        super._onError(s);
                    }
                })
        );

    }
}
