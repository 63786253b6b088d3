/*
 * Packs an upload's status, type, key, prefix and optional list of ImageUploadLocalEntity items
 * into a Parcel and back. writeToParcel and the Parcel constructor must stay in step, since each
 * reads exactly what the other writes, in the same order.
 */
package com.meldelia.hcp.model.entity

import android.os.Parcel
import android.os.Parcelable

class ImageToUploadEntity(
    var status: String,
    var uploadType: String,
    var uploadKey: String,
    var prefix: String,
    var images: List<ImageUploadLocalEntity>?,
) : Parcelable {

    constructor(): this("", "", "", "", null)

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) arrayListOf<ImageUploadLocalEntity>().apply {
            // The count follows a presence flag of 1. For an empty list the count is 0 and the
            // loop adds nothing, which gives an empty, non-null list.
            var lent = parcel.readInt()
            while (lent != 0) {
                this.add(ImageUploadLocalEntity.createFromParcel(parcel))
                lent--
            }
        } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(uploadType)
        parcel.writeString(uploadKey)
        parcel.writeString(prefix)
        // A list of two images writes 1, then 2, then the two entries in turn. Null writes only 0,
        // so the reader never looks for a count.
        if (images != null) {
            parcel.writeInt(1)
            parcel.writeInt(images!!.size)
            images!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageToUploadEntity> {
        override fun createFromParcel(parcel: Parcel): ImageToUploadEntity {
            return ImageToUploadEntity(parcel)
        }

        override fun newArray(size: Int): Array<ImageToUploadEntity?> {
            return arrayOfNulls(size)
        }
    }
}
