package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;
import com.meldelia.hcp.view.BadgeFrameView;

/**
 * A view binding class for the layout file R.layout.layout_tab.
 * This class holds references to the views in the layout for easy access.
 */
public final class LayoutTabBinding implements ViewBinding {
  /**
   * The root is a BadgeFrameView; the same object is also exposed as badgeContainer.
   */
  @NonNull
  private final BadgeFrameView rootView;

  /**
   * The root BadgeFrameView of the tab layout.
   */
  @NonNull
  public final BadgeFrameView badgeContainer;

  /**
   * The ImageView for the icon or image in the tab.
   */
  @NonNull
  public final ImageView tabContentImage;

  /**
   * The TextView for the text content of the tab.
   */
  @NonNull
  public final TextView tabContentText;

  private LayoutTabBinding(@NonNull BadgeFrameView rootView,
      @NonNull BadgeFrameView badgeContainer, @NonNull ImageView tabContentImage,
      @NonNull TextView tabContentText) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.tabContentImage = tabContentImage;
    this.tabContentText = tabContentText;
  }

  @Override
  @NonNull
  public BadgeFrameView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is a separate step below.
    View root = inflater.inflate(R.layout.layout_tab, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // badgeContainer is the root itself, so it is cast rather than looked up; a root of another
      // type throws ClassCastException before any id is checked.
      BadgeFrameView badgeContainer = (BadgeFrameView) rootView;

      // First lookup, so a missing tab_content_image is reported even if tab_content_text is
      // absent too.
      id = R.id.tab_content_image;
      ImageView tabContentImage = ViewBindings.findChildViewById(rootView, id);
      if (tabContentImage == null) {
        break missingId;
      }

      id = R.id.tab_content_text;
      TextView tabContentText = ViewBindings.findChildViewById(rootView, id);
      if (tabContentText == null) {
        break missingId;
      }

      return new LayoutTabBinding((BadgeFrameView) rootView, badgeContainer, tabContentImage,
          tabContentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
