/*
 * Describes one image picked for upload: a local path, a description and, once known, the key,
 * name and URL. Its five fields go to a Parcel as strings in declaration order and are read back
 * in that order.
 */
package com.meldelia.hcp.model.entity

import android.os.Parcel
import android.os.Parcelable

class ImageUploadLocalEntity(
    var path: String?,
    var desc: String? = null,
    var key: String,
    var name: String,
    var url: String? = null,
) : Parcelable {
    /**
     * The path-only form starts key and name as empty strings, because both fields are non-null.
     */
    constructor(path: String?) : this(path, null, "", "", null)


    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(desc)
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageUploadLocalEntity> {
        override fun createFromParcel(parcel: Parcel): ImageUploadLocalEntity {
            return ImageUploadLocalEntity(parcel)
        }

        override fun newArray(size: Int): Array<ImageUploadLocalEntity?> {
            return arrayOfNulls(size)
        }
    }
}
