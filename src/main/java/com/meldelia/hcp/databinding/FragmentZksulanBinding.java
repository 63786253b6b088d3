/*
 * Binds the fragment_zksulan layout to final fields: a LinearLayout root holding the llNoData
 * LinearLayout, a RecyclerView and a TabLayoutPageView. Both inflate overloads route into bind,
 * which finds the three views in order and then either constructs the binding or throws, naming
 * the first id it did not find.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbevan.android.yunpay.view.TabLayoutPageView;
import com.meldelia.hcp.R;

public final class FragmentZksulanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * TabLayoutPageView comes from an external package rather than this app's own view package. bind
   * treats it like any other view type, so a different view class under tab_layout_expand fails
   * with ClassCastException at its lookup.
   */
  @NonNull
  public final TabLayoutPageView tabLayoutExpand;

  private FragmentZksulanBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNoData,
      @NonNull RecyclerView recyclerView, @NonNull TabLayoutPageView tabLayoutExpand) {
    this.rootView = rootView;
    this.llNoData = llNoData;
    this.recyclerView = recyclerView;
    this.tabLayoutExpand = tabLayoutExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZksulanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZksulanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's LinearLayout root,
    // which bind casts. The parent, if given, only supplies layout params until addView below
    // attaches the root.
    View root = inflater.inflate(R.layout.fragment_zksulan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZksulanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout_expand;
      TabLayoutPageView tabLayoutExpand = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutExpand == null) {
        break missingId;
      }

      return new FragmentZksulanBinding((LinearLayout) rootView, llNoData, recyclerView,
          tabLayoutExpand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
