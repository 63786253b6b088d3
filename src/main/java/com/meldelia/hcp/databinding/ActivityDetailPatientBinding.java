/*
 * Binds the activity_detail_patient layout, rooted at a LinearLayout, to twenty named views: a
 * back image, four LinearLayout sections, a RecyclerView, ten EditText fields and four TextView
 * labels. Both inflate overloads end in bind, which checks every view in alphabetical id order.
 * Only when all twenty are present does bind pass them to the private constructor, so a returned
 * binding never holds a null field. A missing view instead raises NullPointerException whose
 * message carries the resource name of the first id not found. Callers read the public final
 * fields directly and use getRoot as the screen's top view.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;

public final class ActivityDetailPatientBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final LinearLayout llExpandLayout;

  @NonNull
  public final LinearLayout llMoreLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as EditText, so its contents can be read back with getText; if the layout declares a
   * different view type for tv_address, the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText tvAddress;

  @NonNull
  public final EditText tvArea;

  @NonNull
  public final EditText tvCard;

  /**
   * A plain TextView, unlike the EditText fields around it; changing its type in the layout breaks
   * the cast in bind in the same way.
   */
  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final EditText tvDate;

  @NonNull
  public final EditText tvHeight;

  @NonNull
  public final EditText tvHospital;

  /**
   * Like tvCode and tvPy, a read-only TextView rather than an editable field.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final EditText tvNumber;

  @NonNull
  public final EditText tvPhone;

  @NonNull
  public final TextView tvPy;

  @NonNull
  public final EditText tvSex;

  @NonNull
  public final EditText tvWeight;

  /**
   * Takes the root plus all twenty views in the order bind passes them. Many arguments share a
   * type, so two EditText arguments swapped by mistake would still compile; the argument list and
   * the assignments must stay in step.
   */
  private ActivityDetailPatientBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llExpand,
      @NonNull LinearLayout llExpandLayout, @NonNull LinearLayout llMoreLayout,
      @NonNull RecyclerView recyclerView, @NonNull EditText tvAddress, @NonNull EditText tvArea,
      @NonNull EditText tvCard, @NonNull TextView tvChange, @NonNull TextView tvCode,
      @NonNull EditText tvDate, @NonNull EditText tvHeight, @NonNull EditText tvHospital,
      @NonNull TextView tvName, @NonNull EditText tvNumber, @NonNull EditText tvPhone,
      @NonNull TextView tvPy, @NonNull EditText tvSex, @NonNull EditText tvWeight) {
    this.rootView = rootView;
    this.back = back;
    this.llEmpty = llEmpty;
    this.llExpand = llExpand;
    this.llExpandLayout = llExpandLayout;
    this.llMoreLayout = llMoreLayout;
    this.recyclerView = recyclerView;
    this.tvAddress = tvAddress;
    this.tvArea = tvArea;
    this.tvCard = tvCard;
    this.tvChange = tvChange;
    this.tvCode = tvCode;
    this.tvDate = tvDate;
    this.tvHeight = tvHeight;
    this.tvHospital = tvHospital;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvPhone = tvPhone;
    this.tvPy = tvPy;
    this.tvSex = tvSex;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which bind
    // then expects to be a LinearLayout.
    View root = inflater.inflate(R.layout.activity_detail_patient, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailPatientBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept in `id`.
    int id;
    missingId: {
      // With twenty required views checked in alphabetical id order, a layout missing both
      // ll_empty and tv_weight reports only ll_empty.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.ll_expand_layout;
      LinearLayout llExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (llExpandLayout == null) {
        break missingId;
      }

      id = R.id.ll_more_layout;
      LinearLayout llMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMoreLayout == null) {
        break missingId;
      }

      // A RecyclerView found here still needs an adapter and layout manager from the caller before
      // it shows any rows.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_address;
      EditText tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_area;
      EditText tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_card;
      EditText tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_date;
      // tv_date is bound as an EditText, so the same type rule as the other editable fields
      // applies.
      EditText tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_height;
      EditText tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      EditText tvHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      EditText tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      EditText tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_py;
      TextView tvPy = ViewBindings.findChildViewById(rootView, id);
      if (tvPy == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      EditText tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      EditText tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // Runs only after all twenty lookups succeed; the cast needs the root to be a LinearLayout.
      return new ActivityDetailPatientBinding((LinearLayout) rootView, back, llEmpty, llExpand,
          llExpandLayout, llMoreLayout, recyclerView, tvAddress, tvArea, tvCard, tvChange, tvCode,
          tvDate, tvHeight, tvHospital, tvName, tvNumber, tvPhone, tvPy, tvSex, tvWeight);
    }
    // id still holds the value set just before the failed lookup. For a missing tv_phone,
    // getResourceName yields a name of the form package:id/tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
