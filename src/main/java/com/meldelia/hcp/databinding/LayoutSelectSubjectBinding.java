/*
 * Wraps the subject-selection layout, a LinearLayout root holding a RecyclerView and cancel and
 * finish text views, in typed final fields. The inflate overloads load the layout and pass its
 * root to bind. bind finds the three children by id in the order recycler_view, tv_cancel,
 * tv_finish. It returns a binding, or throws for the first one that is absent.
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

/**
 * A view binding class for the layout file R.layout.layout_select_subject.
 * This class holds references to the views in the layout for easy access.
 */
public final class LayoutSelectSubjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RecyclerView used in the layout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The TextView displaying the cancellation option.
   */
  @NonNull
  public final TextView tvCancel;

  /**
   * The TextView displaying the finish option.
   */
  @NonNull
  public final TextView tvFinish;

  private LayoutSelectSubjectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCancel, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated root itself, which is what bind needs. Attaching
    // is done separately, so parent may be null when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_select_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectSubjectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new LayoutSelectSubjectBinding((LinearLayout) rootView, recyclerView, tvCancel,
          tvFinish);
    }
    // Reached only through a break, so id still holds the first failed lookup; getResourceName
    // turns it into the resource's name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
