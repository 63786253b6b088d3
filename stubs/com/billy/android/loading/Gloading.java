// Stand-in for Gloading (com.billy.android.loading), not served by the registry.
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a loading / failed / empty status view over a page. The app's Adapter makes the status
 * view for each status; a Holder puts it on top of the wrapped content and swaps it as the
 * status changes.
 */
public class Gloading {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    /** Makes (or updates convertView into) the view shown for a status. */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private static volatile Gloading mDefault;
    private final Adapter mAdapter;

    private Gloading(Adapter adapter) {
        this.mAdapter = adapter;
    }

    public static Gloading from(Adapter adapter) {
        return new Gloading(adapter);
    }

    public static Gloading getDefault() {
        if (mDefault == null) {
            synchronized (Gloading.class) {
                if (mDefault == null) {
                    mDefault = new Gloading(null);
                }
            }
        }
        return mDefault;
    }

    public static void initDefault(Adapter adapter) {
        mDefault = new Gloading(adapter);
    }

    /** Covers the activity's content view. */
    public Holder wrap(Activity activity) {
        ViewGroup wrapper = activity.findViewById(android.R.id.content);
        return new Holder(mAdapter, activity, wrapper);
    }

    /**
     * Covers this view: when it sits in a parent, it is moved into a new FrameLayout that takes
     * its place; a detached ViewGroup takes the status view itself.
     */
    public Holder wrap(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            if (view instanceof ViewGroup) {
                return new Holder(mAdapter, view.getContext(), (ViewGroup) view);
            }
            FrameLayout wrapper = new FrameLayout(view.getContext());
            wrapper.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new Holder(mAdapter, view.getContext(), wrapper);
        }
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        if (lp != null) {
            parent.addView(wrapper, index, lp);
        } else {
            parent.addView(wrapper, index);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(mAdapter, view.getContext(), wrapper);
    }

    /** The status of one wrapped page. */
    public static class Holder {
        private final Adapter mAdapter;
        private final Context mContext;
        private final ViewGroup mWrapper;
        private View mStatusView;
        private int curStatus;
        private Runnable mRetryTask;
        private Object mData;

        private Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            this.mAdapter = adapter;
            this.mContext = context;
            this.mWrapper = wrapper;
        }

        public Holder withRetry(Runnable task) {
            mRetryTask = task;
            return this;
        }

        public Holder withData(Object data) {
            mData = data;
            return this;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        /** Asks the adapter for the status view and puts it on top of the content. */
        public void showLoadingStatus(int status) {
            if (curStatus == status || mAdapter == null || mWrapper == null) {
                return;
            }
            curStatus = status;
            View view = mAdapter.getView(this, mStatusView, status);
            if (view == null) {
                return;
            }
            if (view != mStatusView || mWrapper.indexOfChild(view) < 0) {
                if (mStatusView != null) {
                    mWrapper.removeView(mStatusView);
                }
                ViewGroup oldParent = (ViewGroup) view.getParent();
                if (oldParent != null) {
                    oldParent.removeView(view);
                }
                mWrapper.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (mWrapper.indexOfChild(view) != mWrapper.getChildCount() - 1) {
                view.bringToFront();
            }
            mStatusView = view;
        }

        public Context getContext() {
            return mContext;
        }

        public ViewGroup getWrapper() {
            return mWrapper;
        }

        public Runnable getRetryTask() {
            return mRetryTask;
        }

        @SuppressWarnings("unchecked")
        public <T> T getData() {
            return (T) mData;
        }
    }
}
