/*
 * Binds the fragment_tab layout, a FrameLayout root holding 32 required child views, to public
 * final fields for direct typed access. Both inflate overloads inflate that layout and pass the
 * root to bind. bind looks each id up in declaration order and stops at the first one absent,
 * naming it in a NullPointerException. Only a complete tree yields an instance, so every field is
 * non-null once construction returns. Fields are never reassigned, and the class sets no
 * listeners, text or visibility; callers do that through the fields after binding.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gcssloop.widget.RCImageView;
import com.meldelia.hcp.R;

public final class FragmentTabBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; its FrameLayout type matches the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btFankui;

  @NonNull
  public final LinearLayout btSetting;

  @NonNull
  public final ImageView goEditRiqi;

  @NonNull
  public final ImageView goVarify;

  /**
   * Unlike the other image fields this one is an RCImageView, so the view under im_head must be
   * that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final RCImageView imHead;

  @NonNull
  public final ImageView imHeadVistor;

  @NonNull
  public final LinearLayout layoutAm;

  /**
   * Both this ConstraintLayout and the one under layout_head_vistor are required, so the layout
   * must hold both groups at once; this class does nothing to choose which one is shown.
   */
  @NonNull
  public final ConstraintLayout layoutHead;

  @NonNull
  public final ConstraintLayout layoutHeadVistor;

  @NonNull
  public final LinearLayout layoutNight;

  @NonNull
  public final LinearLayout layoutPm;

  @NonNull
  public final LinearLayout layoutRiqi;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutWddz;

  @NonNull
  public final LinearLayout layoutWdpl;

  @NonNull
  public final LinearLayout layoutWdsc;

  @NonNull
  public final LinearLayout layoutWdzh;

  @NonNull
  public final LinearLayout layoutWdzj;

  @NonNull
  public final LinearLayout layoutWeek;

  @NonNull
  public final LinearLayout layoutXzhc;

  @NonNull
  public final LinearLayout layoutZxfsz;

  /**
   * Typed as a plain View, so any widget class under line_v satisfies the lookup.
   */
  @NonNull
  public final View lineV;

  @NonNull
  public final TextView tvAdapter;

  @NonNull
  public final TextView tvBottomMouth;

  @NonNull
  public final TextView tvDesVistor;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvMouth;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameVistor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWrz;

  @NonNull
  public final TextView tvYue;

  /**
   * Only bind calls this. Many parameters share the LinearLayout or TextView type, so swapping two
   * of them would still compile; the argument order in bind must match this parameter order.
   */
  private FragmentTabBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btFankui,
      @NonNull LinearLayout btSetting, @NonNull ImageView goEditRiqi, @NonNull ImageView goVarify,
      @NonNull RCImageView imHead, @NonNull ImageView imHeadVistor, @NonNull LinearLayout layoutAm,
      @NonNull ConstraintLayout layoutHead, @NonNull ConstraintLayout layoutHeadVistor,
      @NonNull LinearLayout layoutNight, @NonNull LinearLayout layoutPm,
      @NonNull LinearLayout layoutRiqi, @NonNull LinearLayout layoutShare,
      @NonNull LinearLayout layoutWddz, @NonNull LinearLayout layoutWdpl,
      @NonNull LinearLayout layoutWdsc, @NonNull LinearLayout layoutWdzh,
      @NonNull LinearLayout layoutWdzj, @NonNull LinearLayout layoutWeek,
      @NonNull LinearLayout layoutXzhc, @NonNull LinearLayout layoutZxfsz, @NonNull View lineV,
      @NonNull TextView tvAdapter, @NonNull TextView tvBottomMouth, @NonNull TextView tvDesVistor,
      @NonNull TextView tvHospital, @NonNull TextView tvMouth, @NonNull TextView tvName,
      @NonNull TextView tvNameVistor, @NonNull TextView tvTitle, @NonNull TextView tvWrz,
      @NonNull TextView tvYue) {
    this.rootView = rootView;
    this.btFankui = btFankui;
    this.btSetting = btSetting;
    this.goEditRiqi = goEditRiqi;
    this.goVarify = goVarify;
    this.imHead = imHead;
    this.imHeadVistor = imHeadVistor;
    this.layoutAm = layoutAm;
    this.layoutHead = layoutHead;
    this.layoutHeadVistor = layoutHeadVistor;
    this.layoutNight = layoutNight;
    this.layoutPm = layoutPm;
    this.layoutRiqi = layoutRiqi;
    this.layoutShare = layoutShare;
    this.layoutWddz = layoutWddz;
    this.layoutWdpl = layoutWdpl;
    this.layoutWdsc = layoutWdsc;
    this.layoutWdzh = layoutWdzh;
    this.layoutWdzj = layoutWdzj;
    this.layoutWeek = layoutWeek;
    this.layoutXzhc = layoutXzhc;
    this.layoutZxfsz = layoutZxfsz;
    this.lineV = lineV;
    this.tvAdapter = tvAdapter;
    this.tvBottomMouth = tvBottomMouth;
    this.tvDesVistor = tvDesVistor;
    this.tvHospital = tvHospital;
    this.tvMouth = tvMouth;
    this.tvName = tvName;
    this.tvNameVistor = tvNameVistor;
    this.tvTitle = tvTitle;
    this.tvWrz = tvWrz;
    this.tvYue = tvYue;
  }

  /**
   * Returns the same root on every call; all fields point into this one tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Yields a detached root; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets parent supply layout params for the
    // root's layout attributes; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_tab, parent, false);
    // With true, parent must be non-null or addView throws NullPointerException; the one-argument
    // overload always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing, the root is already added to parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out here, and id still holds the id just tried, which lets the
    // message below name the missing view. For example, if tv_hospital is absent, lookups 1 to 25
    // succeed, the 26th fails, and the six later ids are never checked, so only tv_hospital is
    // reported.
    missingId: {
      id = R.id.bt_fankui;
      // findChildViewById searches each child of the root and its subtree, not the root itself,
      // and returns the first match in child order. A root that is not a ViewGroup yields null
      // here, so bt_fankui is reported missing. The generic result is cast at this assignment, so
      // a view of another class under this id throws ClassCastException rather than reaching the
      // message below.
      LinearLayout btFankui = ViewBindings.findChildViewById(rootView, id);
      if (btFankui == null) {
        break missingId;
      }

      id = R.id.bt_setting;
      LinearLayout btSetting = ViewBindings.findChildViewById(rootView, id);
      if (btSetting == null) {
        break missingId;
      }

      id = R.id.go_edit_riqi;
      ImageView goEditRiqi = ViewBindings.findChildViewById(rootView, id);
      if (goEditRiqi == null) {
        break missingId;
      }

      id = R.id.go_varify;
      ImageView goVarify = ViewBindings.findChildViewById(rootView, id);
      if (goVarify == null) {
        break missingId;
      }

      id = R.id.im_head;
      RCImageView imHead = ViewBindings.findChildViewById(rootView, id);
      if (imHead == null) {
        break missingId;
      }

      id = R.id.im_head_vistor;
      ImageView imHeadVistor = ViewBindings.findChildViewById(rootView, id);
      if (imHeadVistor == null) {
        break missingId;
      }

      id = R.id.layout_am;
      LinearLayout layoutAm = ViewBindings.findChildViewById(rootView, id);
      if (layoutAm == null) {
        break missingId;
      }

      id = R.id.layout_head;
      ConstraintLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.layout_head_vistor;
      ConstraintLayout layoutHeadVistor = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeadVistor == null) {
        break missingId;
      }

      id = R.id.layout_night;
      LinearLayout layoutNight = ViewBindings.findChildViewById(rootView, id);
      if (layoutNight == null) {
        break missingId;
      }

      id = R.id.layout_pm;
      LinearLayout layoutPm = ViewBindings.findChildViewById(rootView, id);
      if (layoutPm == null) {
        break missingId;
      }

      id = R.id.layout_riqi;
      LinearLayout layoutRiqi = ViewBindings.findChildViewById(rootView, id);
      if (layoutRiqi == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_wddz;
      LinearLayout layoutWddz = ViewBindings.findChildViewById(rootView, id);
      if (layoutWddz == null) {
        break missingId;
      }

      id = R.id.layout_wdpl;
      LinearLayout layoutWdpl = ViewBindings.findChildViewById(rootView, id);
      if (layoutWdpl == null) {
        break missingId;
      }

      id = R.id.layout_wdsc;
      LinearLayout layoutWdsc = ViewBindings.findChildViewById(rootView, id);
      if (layoutWdsc == null) {
        break missingId;
      }

      id = R.id.layout_wdzh;
      LinearLayout layoutWdzh = ViewBindings.findChildViewById(rootView, id);
      if (layoutWdzh == null) {
        break missingId;
      }

      id = R.id.layout_wdzj;
      LinearLayout layoutWdzj = ViewBindings.findChildViewById(rootView, id);
      if (layoutWdzj == null) {
        break missingId;
      }

      id = R.id.layout_week;
      LinearLayout layoutWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeek == null) {
        break missingId;
      }

      id = R.id.layout_xzhc;
      LinearLayout layoutXzhc = ViewBindings.findChildViewById(rootView, id);
      if (layoutXzhc == null) {
        break missingId;
      }

      id = R.id.layout_zxfsz;
      LinearLayout layoutZxfsz = ViewBindings.findChildViewById(rootView, id);
      if (layoutZxfsz == null) {
        break missingId;
      }

      id = R.id.line_v;
      View lineV = ViewBindings.findChildViewById(rootView, id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.tv_adapter;
      TextView tvAdapter = ViewBindings.findChildViewById(rootView, id);
      if (tvAdapter == null) {
        break missingId;
      }

      id = R.id.tv_bottom_mouth;
      TextView tvBottomMouth = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMouth == null) {
        break missingId;
      }

      id = R.id.tv_des_vistor;
      TextView tvDesVistor = ViewBindings.findChildViewById(rootView, id);
      if (tvDesVistor == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      TextView tvHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tv_mouth;
      TextView tvMouth = ViewBindings.findChildViewById(rootView, id);
      if (tvMouth == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_vistor;
      TextView tvNameVistor = ViewBindings.findChildViewById(rootView, id);
      if (tvNameVistor == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wrz;
      TextView tvWrz = ViewBindings.findChildViewById(rootView, id);
      if (tvWrz == null) {
        break missingId;
      }

      id = R.id.tv_yue;
      TextView tvYue = ViewBindings.findChildViewById(rootView, id);
      if (tvYue == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all 32 lookups succeed, and it throws
      // ClassCastException if the layout's root is of another type.
      return new FragmentTabBinding((FrameLayout) rootView, btFankui, btSetting, goEditRiqi,
          goVarify, imHead, imHeadVistor, layoutAm, layoutHead, layoutHeadVistor, layoutNight,
          layoutPm, layoutRiqi, layoutShare, layoutWddz, layoutWdpl, layoutWdsc, layoutWdzh,
          layoutWdzj, layoutWeek, layoutXzhc, layoutZxfsz, lineV, tvAdapter, tvBottomMouth,
          tvDesVistor, tvHospital, tvMouth, tvName, tvNameVistor, tvTitle, tvWrz, tvYue);
    }
    // getResourceName returns the full package:type/entry form, which in the example above ends in
    // id/tv_hospital.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
