/*
 * Pairs a text label with an integer value and passes it through an Android Parcel. writeToParcel
 * writes the label, then the value. createFromParcel reads them back in that same order, so the
 * two methods must change together.
 */
package com.meldelia.hcp.model.bean

import android.os.Parcel
import android.os.Parcelable

data class TitleBean(
    val label: String,
    val value: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TitleBean> {
        override fun createFromParcel(source: Parcel): TitleBean {
            return TitleBean(
                source.readString()!!,
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<TitleBean?> {
            return arrayOfNulls(size)
        }
    }

}
