/*
 * Holds a user's profile (role, name, avatar, title code, workplace and study details, and four
 * lists of document images) and carries it across a Parcel. Strings are written directly. The
 * avatar, the title and each list are preceded by a 1/0 presence flag so that null survives the
 * round trip, and each list also writes its size before its entries. The Parcel constructor undoes
 * writeToParcel field by field, so adding or reordering a field means changing both in the same
 * way.
 */
package com.meldelia.hcp.model.entity

import android.os.Parcel
import android.os.Parcelable

class UserProfileEntity(
    var waitRole: String? = null,
    var name: String? = null,
    var avatar: ImageEntity?=null,
    var title: Int?=null,
    var hospital: String? = null,
    var department: String? = null,
    var skill: String? = null,
    var desc: String? = null,
    var companyName: String? = null,
    var companyDep: String? = null,
    var companyPosition: String? = null,
    var password: String? = null,
    var school: String? = null,
    var profession: String? = null,
    var idCard: List<ImageEntity>?=null,
    var physicianLicense: List<ImageEntity>?=null,
    var jobTitle: List<ImageEntity>?=null,
    var workPermit: List<ImageEntity>?=null,
) : Parcelable {

    /**
     * Arguments are evaluated left to right, so each read takes the next value in the order
     * writeToParcel wrote it. The avatar and title reads each take a flag first: a title of 3
     * arrives as 1 then 3, while null arrives as a lone 0 and the second read is skipped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) ImageEntity.createFromParcel(parcel) else null,
        if(parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) arrayListOf<ImageEntity>().apply {
            // The four list blocks read idCard, physicianLicense, jobTitle and workPermit in turn.
            // Each counts down from its written size, so a size of 0 yields an empty list rather
            // than null.
            var lent = parcel.readInt()
            while (lent != 0) {
                this.add(ImageEntity.createFromParcel(parcel))
                lent--
            }
        } else null,
        if (parcel.readInt() != 0) arrayListOf<ImageEntity>().apply {
            var lent = parcel.readInt()
            while (lent != 0) {
                this.add(ImageEntity.createFromParcel(parcel))
                lent--
            }
        } else null,
        if (parcel.readInt() != 0) arrayListOf<ImageEntity>().apply {
            var lent = parcel.readInt()
            while (lent != 0) {
                this.add(ImageEntity.createFromParcel(parcel))
                lent--
            }
        } else null,
        if (parcel.readInt() != 0) arrayListOf<ImageEntity>().apply {
            var lent = parcel.readInt()
            while (lent != 0) {
                this.add(ImageEntity.createFromParcel(parcel))
                lent--
            }
        } else null,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(waitRole)
        parcel.writeString(name)
        // The flag comes before the nested write so the reader knows whether ImageEntity's three
        // strings follow.
        if (avatar != null) {
            parcel.writeInt(1)
            avatar!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // A nullable Int cannot be written with writeInt alone, so a presence flag comes before
        // the value.
        if (title != null) {
            parcel.writeInt(1)
            parcel.writeInt(title!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(hospital)
        parcel.writeString(department)
        parcel.writeString(skill)
        parcel.writeString(desc)
        parcel.writeString(companyName)
        parcel.writeString(companyDep)
        parcel.writeString(companyPosition)
        parcel.writeString(password)
        parcel.writeString(school)
        parcel.writeString(profession)
        // For two ID card images this writes 1, then 2, then each image's key, name and URL. The
        // three blocks below follow the same shape.
        if (idCard != null) {
            parcel.writeInt(1)
            parcel.writeInt(idCard!!.size)
            idCard!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (physicianLicense != null) {
            parcel.writeInt(1)
            parcel.writeInt(physicianLicense!!.size)
            physicianLicense!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (jobTitle != null) {
            parcel.writeInt(1)
            parcel.writeInt(jobTitle!!.size)
            jobTitle!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (workPermit != null) {
            parcel.writeInt(1)
            parcel.writeInt(workPermit!!.size)
            workPermit!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserProfileEntity> {
        override fun createFromParcel(parcel: Parcel): UserProfileEntity {
            return UserProfileEntity(parcel)
        }

        override fun newArray(size: Int): Array<UserProfileEntity?> {
            return arrayOfNulls(size)
        }
    }
}
