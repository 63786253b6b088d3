/*
 * Function object inflating ActivityUserProfileFullBinding from the LayoutInflater it receives,
 * with no parent view, on each call.
 */
package com.meldelia.hcp.user

import android.view.LayoutInflater

import com.meldelia.hcp.databinding.ActivityUserProfileFullBinding

internal object UserProfileFullBindingInflater: (LayoutInflater) -> ActivityUserProfileFullBinding {
    override fun invoke(p1: LayoutInflater): ActivityUserProfileFullBinding = ActivityUserProfileFullBinding.inflate(p1)
}
