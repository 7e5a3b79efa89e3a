/*
 * Carries one service module's id, category id, comment, code and name across Android component
 * boundaries by flattening them into a Parcel and rebuilding them from it. The secondary
 * constructor and writeToParcel must handle the five fields in the same order.
 */
package zw.co.afrosoft.instapay.parcelable

import android.os.Parcel
import android.os.Parcelable

class ServiceModuleParcelable(
    val id: Int,
    val categoryId: Int,
    val comment: String?,
    val moduleCode: String?,
    val moduleName: String?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping any two would put
     * values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        categoryId = parcel.readInt(),
        comment = parcel.readString(),
        moduleCode = parcel.readString(),
        moduleName = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(categoryId)
        parcel.writeString(comment)
        parcel.writeString(moduleCode)
        parcel.writeString(moduleName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceModuleParcelable> {
        override fun createFromParcel(parcel: Parcel): ServiceModuleParcelable {
            return ServiceModuleParcelable(parcel)
        }

        override fun newArray(size: Int): Array<ServiceModuleParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
