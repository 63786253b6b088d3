/*
 * Binds the home_item_ad layout, which has a LinearLayout root, to seven final fields: an
 * RCImageView, a LinearLayout and five TextViews. The inflate overloads build the view tree and
 * pass it to bind. bind looks up each id beneath the root in declaration order and then either
 * returns a fully populated binding or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gcssloop.widget.RCImageView;
import com.meldelia.hcp.R;

public final class HomeItemAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * RCImageView is a library image view type that bind obtains the same way as the standard
   * widgets. im_ad in the layout must therefore be that class or a subclass, or the assignment
   * throws ClassCastException.
   */
  @NonNull
  public final RCImageView imAd;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final TextView tvFavoritePeople;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatchPeople;

  private HomeItemAdBinding(@NonNull LinearLayout rootView, @NonNull RCImageView imAd,
      @NonNull LinearLayout layoutTime, @NonNull TextView tvFavoritePeople,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvWatchPeople) {
    this.rootView = rootView;
    this.imAd = imAd;
    this.layoutTime = layoutTime;
    this.tvFavoritePeople = tvFavoritePeople;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvWatchPeople = tvWatchPeople;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and is not
    // attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that inflate returns the layout's own root. Attaching
    // through inflate would return the parent instead, and the LinearLayout cast in bind would
    // then act on the wrong view.
    View root = inflater.inflate(R.layout.home_item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.im_ad;
      RCImageView imAd = ViewBindings.findChildViewById(rootView, id);
      if (imAd == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.tv_favorite_people;
      TextView tvFavoritePeople = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoritePeople == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watch_people;
      TextView tvWatchPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchPeople == null) {
        break missingId;
      }

      return new HomeItemAdBinding((LinearLayout) rootView, imAd, layoutTime, tvFavoritePeople,
          tvSubtitle, tvTime, tvTitle, tvWatchPeople);
    }
    // Because the lookups run in a fixed order, a layout missing both tv_time and tv_title reports
    // only tv_time, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
