/*
 * Gives typed access to the views of the item_wrok_my_patient layout so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree from
 * R.layout.item_wrok_my_patient and hands it to bind. bind looks up each of the twenty-one child
 * views by id and passes them, with the LinearLayout root, to the private constructor. A binding
 * therefore exists only when every required view was found. Otherwise bind throws before any
 * object is created.
 */
package com.meldelia.hcp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelia.hcp.R;

public final class ItemWrokMyPatientBinding implements ViewBinding {
  /**
   * The only private field. It is exposed through getRoot, which is what callers attach to a
   * parent or hand to a list adapter.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView account;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView bianj;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView diagnose;

  @NonNull
  public final ImageView drChat;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final LinearLayout llSmsLayout;

  @NonNull
  public final ImageView moreChat;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout recyclerviewLinearlayout;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView tag;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView title11;

  @NonNull
  public final TextView title12;

  @NonNull
  public final TextView title13;

  @NonNull
  public final View viewDot;

  @NonNull
  public final View viewDotMore;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemWrokMyPatientBinding(@NonNull LinearLayout rootView, @NonNull ImageView account,
      @NonNull TextView age, @NonNull ImageView bianj, @NonNull TextView city,
      @NonNull TextView createdAt, @NonNull TextView diagnose, @NonNull ImageView drChat,
      @NonNull ImageView headImage, @NonNull LinearLayout llSmsLayout, @NonNull ImageView moreChat,
      @NonNull TextView name, @NonNull TextView phone, @NonNull LinearLayout recyclerviewLinearlayout,
      @NonNull TextView sex, @NonNull TextView tag, @NonNull LinearLayout tagLayout,
      @NonNull TextView title11, @NonNull TextView title12, @NonNull TextView title13,
      @NonNull View viewDot, @NonNull View viewDotMore) {
    this.rootView = rootView;
    this.account = account;
    this.age = age;
    this.bianj = bianj;
    this.city = city;
    this.createdAt = createdAt;
    this.diagnose = diagnose;
    this.drChat = drChat;
    this.headImage = headImage;
    this.llSmsLayout = llSmsLayout;
    this.moreChat = moreChat;
    this.name = name;
    this.phone = phone;
    this.recyclerviewLinearlayout = recyclerviewLinearlayout;
    this.sex = sex;
    this.tag = tag;
    this.tagLayout = tagLayout;
    this.title11 = title11;
    this.title12 = title12;
    this.title13 = title13;
    this.viewDot = viewDot;
    this.viewDotMore = viewDotMore;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. The root then gets no LayoutParams from a container,
   * so it falls back to whatever its eventual parent assigns by default.
   */
  @NonNull
  public static ItemWrokMyPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails with a NullPointerException at
   * addView.
   */
  @NonNull
  public static ItemWrokMyPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but the
    // inflater never attaches it. Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_wrok_my_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a ClassCastException if rootView is not a LinearLayout. It also throws a
   * NullPointerException naming the first required id that is not found under rootView.
   */
  @NonNull
  public static ItemWrokMyPatientBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the id that failed. For example, if
    // account and age resolve but bianj is null, id is R.id.bianj.
    int id;
    // Any failed lookup breaks out of this block and skips the constructor call. Control then
    // falls through to the error path at the end.
    missingId: {
      id = R.id.account;
      ImageView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.bianj;
      ImageView bianj = ViewBindings.findChildViewById(rootView, id);
      if (bianj == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.createdAt;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.diagnose;
      TextView diagnose = ViewBindings.findChildViewById(rootView, id);
      if (diagnose == null) {
        break missingId;
      }

      id = R.id.dr_chat;
      ImageView drChat = ViewBindings.findChildViewById(rootView, id);
      if (drChat == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.ll_sms_layout;
      LinearLayout llSmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSmsLayout == null) {
        break missingId;
      }

      id = R.id.more_chat;
      ImageView moreChat = ViewBindings.findChildViewById(rootView, id);
      if (moreChat == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.recyclerview_linearlayout;
      LinearLayout recyclerviewLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewLinearlayout == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.title11;
      TextView title11 = ViewBindings.findChildViewById(rootView, id);
      if (title11 == null) {
        break missingId;
      }

      id = R.id.title12;
      TextView title12 = ViewBindings.findChildViewById(rootView, id);
      if (title12 == null) {
        break missingId;
      }

      id = R.id.title13;
      TextView title13 = ViewBindings.findChildViewById(rootView, id);
      if (title13 == null) {
        break missingId;
      }

      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      id = R.id.view_dot_more;
      View viewDotMore = ViewBindings.findChildViewById(rootView, id);
      if (viewDotMore == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded.
      return new ItemWrokMyPatientBinding((LinearLayout) rootView, account, age, bianj, city,
          createdAt, diagnose, drChat, headImage, llSmsLayout, moreChat, name, phone,
          recyclerviewLinearlayout, sex, tag, tagLayout, title11, title12, title13, viewDot,
          viewDotMore);
    }
    // The numeric id is turned into its resource name so the error message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
