package com.meldelia.hcp.home;

import com.meldelia.hcp.live.TabLiveFragment;

/**
 * The "live" home tab and the first page of RecordLiveActivity: the live grid of TabLiveFragment
 * under the name its hosts use.
 */
public class LiveFragment extends TabLiveFragment {

    public LiveFragment() {
        // Required empty public constructor
    }

    /**
     * Same arguments as TabLiveFragment.newInstance: pageId is the live page's id.
     */
    public static LiveFragment newInstance(String pageId) {
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(TabLiveFragment.newInstance(pageId).getArguments());
        return fragment;
    }
}
