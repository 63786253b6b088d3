/*
 * Binds the recoment_header_layout layout, a LinearLayout root holding two Banner views, a
 * RecyclerView, seven LinearLayouts and one TextView, eleven children in all. inflate inflates the
 * layout and hands the root to bind. bind fetches every child by ID in a fixed order and builds
 * the binding only once all have been found.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;
import com.youth.banner.Banner;

public final class RecomentHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both this field and jpBanner are Banner instances. bind tells them apart only by ID, so
   * swapping the IDs in the layout would swap the fields with no error.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView iconRecycler;

  @NonNull
  public final Banner jpBanner;

  @NonNull
  public final LinearLayout layoutIndex;

  @NonNull
  public final LinearLayout layoutQuanbu;

  @NonNull
  public final LinearLayout liveContainer;

  @NonNull
  public final LinearLayout scanMore;

  @NonNull
  public final LinearLayout scanMoreJp;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayoutJp;

  @NonNull
  public final LinearLayout titleLayoutLive;

  private RecomentHeaderLayoutBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull RecyclerView iconRecycler, @NonNull Banner jpBanner,
      @NonNull LinearLayout layoutIndex, @NonNull LinearLayout layoutQuanbu,
      @NonNull LinearLayout liveContainer, @NonNull LinearLayout scanMore,
      @NonNull LinearLayout scanMoreJp, @NonNull TextView title,
      @NonNull LinearLayout titleLayoutJp, @NonNull LinearLayout titleLayoutLive) {
    this.rootView = rootView;
    this.banner = banner;
    this.iconRecycler = iconRecycler;
    this.jpBanner = jpBanner;
    this.layoutIndex = layoutIndex;
    this.layoutQuanbu = layoutQuanbu;
    this.liveContainer = liveContainer;
    this.scanMore = scanMore;
    this.scanMoreJp = scanMoreJp;
    this.title = title;
    this.titleLayoutJp = titleLayoutJp;
    this.titleLayoutLive = titleLayoutLive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecomentHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecomentHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and attaching is done by addView below, which requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recoment_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecomentHeaderLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // The eleven lookups run in this order. The first one missing stops the rest, so if both
      // banner and title are absent, only banner is reported.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.icon_recycler;
      RecyclerView iconRecycler = ViewBindings.findChildViewById(rootView, id);
      if (iconRecycler == null) {
        break missingId;
      }

      id = R.id.jp_banner;
      Banner jpBanner = ViewBindings.findChildViewById(rootView, id);
      if (jpBanner == null) {
        break missingId;
      }

      id = R.id.layout_index;
      LinearLayout layoutIndex = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndex == null) {
        break missingId;
      }

      id = R.id.layout_quanbu;
      LinearLayout layoutQuanbu = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuanbu == null) {
        break missingId;
      }

      id = R.id.live_container;
      LinearLayout liveContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveContainer == null) {
        break missingId;
      }

      id = R.id.scan_more;
      LinearLayout scanMore = ViewBindings.findChildViewById(rootView, id);
      if (scanMore == null) {
        break missingId;
      }

      id = R.id.scan_more_jp;
      LinearLayout scanMoreJp = ViewBindings.findChildViewById(rootView, id);
      if (scanMoreJp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout_jp;
      LinearLayout titleLayoutJp = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutJp == null) {
        break missingId;
      }

      id = R.id.title_layout_live;
      LinearLayout titleLayoutLive = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutLive == null) {
        break missingId;
      }

      // Seven arguments are LinearLayouts and two are Banners, so the order here must match the
      // constructor's parameter order exactly. A swap would compile and bind the wrong views.
      return new RecomentHeaderLayoutBinding((LinearLayout) rootView, banner, iconRecycler,
          jpBanner, layoutIndex, layoutQuanbu, liveContainer, scanMore, scanMoreJp, title,
          titleLayoutJp, titleLayoutLive);
    }
    // Converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
