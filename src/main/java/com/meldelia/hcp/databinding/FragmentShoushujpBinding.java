/*
 * Binds the fragment_shoushujp layout's four required child views to typed final fields, so
 * callers reach them without repeated id lookups. Either inflate overload builds the tree and
 * passes the root to bind. bind looks up the ids in a fixed order and throws at the first one that
 * is absent. The root must be a LinearLayout, and getRoot returns it for the caller to display.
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

import com.dorbevan.android.yunpay.view.TabLayoutExpandView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.R;

public final class FragmentShoushujpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayoutExpandView tabLayoutExpand;

  /**
   * Private, so bind is the only source of instances, and each field is set once here.
   */
  private FragmentShoushujpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNoData,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TabLayoutExpandView tabLayoutExpand) {
    this.rootView = rootView;
    this.llNoData = llNoData;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tabLayoutExpand = tabLayoutExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoushujpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoushujpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets LayoutInflater build layout params for the
    // root; attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_shoushujp, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoushujpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so the
    // message below names the first missing view in lookup order.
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

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_expand;
      TabLayoutExpandView tabLayoutExpand = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutExpand == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentShoushujpBinding((LinearLayout) rootView, llNoData, recyclerView,
          refreshLayout, tabLayoutExpand);
    }
    // getResourceName gives the full package:type/entry form, for example ending in
    // id/refreshLayout when the third lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
