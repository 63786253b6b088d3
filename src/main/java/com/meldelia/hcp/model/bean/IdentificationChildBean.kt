/*
 * Holds a status, id, file names, image list, remark and approval flag, and writes them to and
 * rebuilds them from an Android Parcel. writeToParcel and CREATOR.createFromParcel must use the
 * same field order: status, id, files, oss, remark, approved. An int flag of 1 or 0 comes before
 * each nullable oss and approved value, so the reader knows whether a value follows.
 */
package com.meldelia.hcp.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.meldelia.hcp.model.entity.ImageEntity

data class IdentificationChildBean(
    var status: String,
    val id: String,
    val files: List<String>?,
    var oss: List<ImageEntity>?,
    val remark: String?,
    val approved: Boolean?,
) : Parcelable {

    /**
     * No-argument constructor that starts with an empty status and id, and sets every nullable
     * field to null.
     */
    constructor() : this(
        "",
        "",
        null,
        null,
        null,
        null,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(id)
        parcel.writeStringList(files)
        // Writes flag 1, then the count, then each image. A null list writes only flag 0. For
        // example, two images give 1, 2, image, image.
        oss?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, 0)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        parcel.writeString(remark)
        // Two ints encode the nullable Boolean: 1,1 for true, 1,0 for false, and a single 0 for
        // null.
        approved?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

    }

    companion object CREATOR : Parcelable.Creator<IdentificationChildBean> {
        override fun createFromParcel(parcel: Parcel): IdentificationChildBean {
            val status = parcel.readString()!!
            val id = parcel.readString()!!
            val files = parcel.createStringArrayList()
            // Reads the flag and count written above, then reads that many images in order.
            val oss = if (parcel.readInt() != 0) {
                val ossLength = parcel.readInt()
                val oss = ArrayList<ImageEntity>(ossLength)
                var ossIndex = ossLength
                while (ossIndex != 0) {
                    oss.add(ImageEntity.CREATOR.createFromParcel(parcel))
                    ossIndex--
                }
                oss
            } else {
                null
            }
            val remark = parcel.readString()
            val approved = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }

            return IdentificationChildBean(
                status = status,
                id = id,
                files = files,
                oss = oss,
                remark = remark,
                approved = approved
            )
        }

        override fun newArray(size: Int): Array<IdentificationChildBean?> {
            return arrayOfNulls(size)
        }
    }

}
