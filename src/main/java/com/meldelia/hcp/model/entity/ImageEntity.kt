/*
 * Moves an image's key, name and optional URL between Android components. It writes the three
 * strings to a Parcel in a fixed order, and CREATOR rebuilds the object from that same order.
 */
package com.meldelia.hcp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class ImageEntity(
    var key: String,
    var name: String,
    var url: String? = null,
): Parcelable {
    /**
     * Reads must follow the order used in writeToParcel. Key and name are asserted non-null, so a
     * parcel holding null in either place throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    ) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageEntity> {
        override fun createFromParcel(parcel: Parcel): ImageEntity {
            return ImageEntity(parcel)
        }

        override fun newArray(size: Int): Array<ImageEntity?> {
            return arrayOfNulls(size)
        }
    }
}
