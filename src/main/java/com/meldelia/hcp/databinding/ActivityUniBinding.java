/*
 * Wraps the root LinearLayout of the activity_uni layout and exposes no child views, giving
 * callers only a typed getRoot. inflate inflates the layout, attaches it to parent only when
 * asked, and passes the root to bind, which checks it for null and casts it.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldelia.hcp.R;

public final class ActivityUniBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityUniBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_uni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUniBinding bind(@NonNull View rootView) {
    // No child lookups run here, so this explicit check is the only guard against a null rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityUniBinding((LinearLayout) rootView);
  }
}
