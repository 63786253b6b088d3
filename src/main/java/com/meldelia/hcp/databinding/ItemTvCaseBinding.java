/*
 * Binds the item_tv_case layout, a LinearLayout root holding two TextViews, to typed fields.
 * inflate creates the tree and passes its root to bind, which finds both text views or throws
 * naming the first one absent.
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

import com.meldelia.hcp.R;

public final class ItemTvCaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStatustitle;

  @NonNull
  public final TextView tvTitle;

  private ItemTvCaseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStatustitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvStatustitle = tvStatustitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTvCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTvCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tv_case, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTvCaseBinding bind(@NonNull View rootView) {
    // Keeps the current lookup id for the error path. If tv_statustitle is absent, tv_title is
    // never looked up and the message names tv_statustitle.
    int id;
    missingId: {
      id = R.id.tv_statustitle;
      TextView tvStatustitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatustitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a LinearLayout but
      // has both children throws ClassCastException here.
      return new ItemTvCaseBinding((LinearLayout) rootView, tvStatustitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
