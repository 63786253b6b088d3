/*
 * Binds the views of the activity_subject_list layout to typed final fields, so callers reach them
 * without their own findViewById calls. Callers either use an inflate overload, which inflates the
 * layout and hands its root to bind, or call bind directly with a root they already have. bind
 * looks up nineteen required child views by id in a fixed order. It builds the instance only when
 * every one is found; otherwise the first absent id ends the lookup with an exception that names
 * it. Instances hold view references and keep no other state.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;

/**
 * Holds the root LinearLayout and one field per required child view; every field is set once in
 * the constructor and never reassigned.
 */
public final class ActivitySubjectListBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText etBlfx;

  @NonNull
  public final EditText etBllx;

  @NonNull
  public final EditText etZd;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivHave;

  @NonNull
  public final ImageView ivNoHave;

  @NonNull
  public final LinearLayout llBllxLayout;

  @NonNull
  public final LinearLayout llDateLayout;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlHaveLayout;

  @NonNull
  public final RelativeLayout rlNoLayout;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView tvBllx;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZdrq;

  /**
   * Private, so instances come only from bind, which has already rejected any null view before
   * calling this.
   */
  private ActivitySubjectListBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EditText etBlfx, @NonNull EditText etBllx, @NonNull EditText etZd,
      @NonNull ImageView ivAdd, @NonNull ImageView ivHave, @NonNull ImageView ivNoHave,
      @NonNull LinearLayout llBllxLayout, @NonNull LinearLayout llDateLayout,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlHaveLayout, @NonNull RelativeLayout rlNoLayout,
      @NonNull EditText searchEdit, @NonNull TextView tvBllx, @NonNull TextView tvRight,
      @NonNull TextView tvSave, @NonNull TextView tvTitle, @NonNull TextView tvZdrq) {
    this.rootView = rootView;
    this.back = back;
    this.etBlfx = etBlfx;
    this.etBllx = etBllx;
    this.etZd = etZd;
    this.ivAdd = ivAdd;
    this.ivHave = ivHave;
    this.ivNoHave = ivNoHave;
    this.llBllxLayout = llBllxLayout;
    this.llDateLayout = llDateLayout;
    this.llSearch = llSearch;
    this.recyclerView = recyclerView;
    this.rlHaveLayout = rlHaveLayout;
    this.rlNoLayout = rlNoLayout;
    this.searchEdit = searchEdit;
    this.tvBllx = tvBllx;
    this.tvRight = tvRight;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.tvZdrq = tvZdrq;
  }

  /**
   * Returns the same root object that was passed to bind, typed as LinearLayout to match the cast
   * done there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent, the root is inflated detached
   * and gets no parent-generated layout params.
   */
  @NonNull
  public static ActivitySubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only so the root gets layout params that match it, and false keeps
   * inflate from attaching; attaching is done separately below. When attachToParent is true,
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivitySubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subject_list, parent, false);
    // Attaching happens before bind runs, so if a lookup then fails, the root has already been
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in the order of the fields. For example, if both et_zd and tv_save are absent,
   * only et_zd is reported, because its check comes first and ends the block.
   */
  @NonNull
  public static ActivitySubjectListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared throw below. id is assigned
    // before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.back;
      // findChildViewById is generic, so the result takes the type of the variable it is assigned
      // to. A view with this id but another class fails with ClassCastException at this
      // assignment, not at the null check.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.et_blfx;
      EditText etBlfx = ViewBindings.findChildViewById(rootView, id);
      if (etBlfx == null) {
        break missingId;
      }

      id = R.id.et_bllx;
      EditText etBllx = ViewBindings.findChildViewById(rootView, id);
      if (etBllx == null) {
        break missingId;
      }

      id = R.id.et_zd;
      EditText etZd = ViewBindings.findChildViewById(rootView, id);
      if (etZd == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_have;
      ImageView ivHave = ViewBindings.findChildViewById(rootView, id);
      if (ivHave == null) {
        break missingId;
      }

      id = R.id.iv_no_have;
      ImageView ivNoHave = ViewBindings.findChildViewById(rootView, id);
      if (ivNoHave == null) {
        break missingId;
      }

      id = R.id.ll_bllx_layout;
      LinearLayout llBllxLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBllxLayout == null) {
        break missingId;
      }

      id = R.id.ll_date_layout;
      LinearLayout llDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDateLayout == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_have_layout;
      RelativeLayout rlHaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHaveLayout == null) {
        break missingId;
      }

      id = R.id.rl_no_layout;
      RelativeLayout rlNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlNoLayout == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.tv_bllx;
      TextView tvBllx = ViewBindings.findChildViewById(rootView, id);
      if (tvBllx == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_zdrq;
      TextView tvZdrq = ViewBindings.findChildViewById(rootView, id);
      if (tvZdrq == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. rootView must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new ActivitySubjectListBinding((LinearLayout) rootView, back, etBlfx, etBllx, etZd,
          ivAdd, ivHave, ivNoHave, llBllxLayout, llDateLayout, llSearch, recyclerView, rlHaveLayout,
          rlNoLayout, searchEdit, tvBllx, tvRight, tvSave, tvTitle, tvZdrq);
    }
    // getResourceName turns the int id into a readable name such as "com.meldelia.hcp:id/et_zd",
    // so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
