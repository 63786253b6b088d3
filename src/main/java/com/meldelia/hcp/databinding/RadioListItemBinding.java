/*
 * Binds the radio_list_item layout, whose root is itself a RadioView with no child lookups. As a
 * result, rootView and radioView are the same object, and bind can fail only on a null or wrongly
 * typed root.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldelia.hcp.R;
import com.meldelia.hcp.view.RadioView;

public final class RadioListItemBinding implements ViewBinding {
  @NonNull
  private final RadioView rootView;

  /**
   * Alias of rootView, set from the same cast in bind.
   */
  @NonNull
  public final RadioView radioView;

  private RadioListItemBinding(@NonNull RadioView rootView, @NonNull RadioView radioView) {
    this.rootView = rootView;
    this.radioView = radioView;
  }

  @Override
  @NonNull
  public RadioView getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioListItemBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation with no runtime check, so this test makes a null root fail
    // right away with the message "rootView" instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root of the layout is not a RadioView.
    RadioView radioView = (RadioView) rootView;

    return new RadioListItemBinding((RadioView) rootView, radioView);
  }
}
