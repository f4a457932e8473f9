/*
 * Describes one bookable seat and lets it travel as an Android Parcel or through Java
 * serialization. writeToParcel writes the fields in one fixed order and writes each nested list as
 * a count followed by its elements. CREATOR.createFromParcel reads them back in exactly that
 * order. Any field that is added, removed or reordered must change in both places together.
 */
package com.renlania.jz.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * seatAttribute is the only var. Because data class equals and hashCode include it, changing it
 * after a seat is used as a hash key or stored in a set changes its hash.
 */
data class StoreSeat(
    val haveToilet: Int,
    val id: String,
    val mahjong: String,
    val minConsumption: Double = 0.0,
    val numberOfPeople: Int,
    var seatAttribute: Int,
    val seatCode: String,
    val seatColumn: Int,
    val seatLatestReservationTime: String,
    val seatRow: Int,
    val seatType: Int,
    val sketchMap: String,
    val snacks: String,
    val snacksList: List<Snacks>,
    val softHardStatus: Int,
    val softHardStatusStr: String = "",
    val weekPriceList: List<WeekPrice>,
    val floor: String = "",
    val floorPower: Int = 0
) : Parcelable,Serializable{
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Default constructor values play no part here: every field is written, including floor and
     * floorPower, so the reader can rely on a fixed layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(haveToilet)
            // Strings are written even when empty. The matching readString()!! calls depend on the
            // non-null types here, so no null is written.
            writeString(id)
            writeString(mahjong)
            writeDouble(minConsumption)
            writeInt(numberOfPeople)
            writeInt(seatAttribute)
            writeString(seatCode)
            writeInt(seatColumn)
            writeString(seatLatestReservationTime)
            writeInt(seatRow)
            writeInt(seatType)
            writeString(sketchMap)
            writeString(snacks)
            // The size goes first so the reader knows how many elements to read, and an empty list
            // writes only 0. Each element is written by its own writeToParcel with flags 0, so the
            // outer flags are not passed on.
            writeInt(snacksList.size)
            snacksList.forEach {
                it.writeToParcel(dest, 0)
            }
            writeInt(softHardStatus)
            writeString(softHardStatusStr)
            // This list uses the same count-then-elements layout as snacksList. It can only be
            // read after all snacksList elements have been consumed.
            writeInt(weekPriceList.size)
            weekPriceList.forEach {
                it.writeToParcel(dest, 0)
            }
            writeString(floor)
            writeInt(floorPower)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreSeat> = object : Parcelable.Creator<StoreSeat> {
            // A Parcel carries no field names, so each read must match the write at the same
            // position, and one misplaced read shifts every later value. For example, a size of 2
            // makes repeat read exactly two Snacks before softHardStatus.
            override fun createFromParcel(parcel: Parcel): StoreSeat {
                val haveToilet = parcel.readInt()
                // The !! throws NullPointerException if the parcel holds a null string at this
                // position.
                val id = parcel.readString()!!
                val mahjong = parcel.readString()!!
                val minConsumption = parcel.readDouble()
                val numberOfPeople = parcel.readInt()
                val seatAttribute = parcel.readInt()
                val seatCode = parcel.readString()!!
                val seatColumn = parcel.readInt()
                val seatLatestReservationTime = parcel.readString()!!
                val seatRow = parcel.readInt()
                val seatType = parcel.readInt()
                val sketchMap = parcel.readString()!!
                val snacks = parcel.readString()!!
                val snacksListSize = parcel.readInt()
                val snacksList = mutableListOf<Snacks>()
                repeat(snacksListSize) {
                    snacksList.add(Snacks.CREATOR.createFromParcel(parcel))
                }

                val softHardStatus = parcel.readInt()
                val softHardStatusStr = parcel.readString()!!
                val weekPriceListSize = parcel.readInt()
                val weekPriceList = mutableListOf<WeekPrice>()
                repeat(weekPriceListSize) {
                    weekPriceList.add(WeekPrice.CREATOR.createFromParcel(parcel))
                }
                val floor = parcel.readString()!!
                val floorPower = parcel.readInt()
                // Values are passed by position, so the argument order must match the
                // constructor's parameter order, not only the read order.
                return StoreSeat(
                    haveToilet,
                    id,
                    mahjong,
                    minConsumption,
                    numberOfPeople,
                    seatAttribute,
                    seatCode,
                    seatColumn,
                    seatLatestReservationTime,
                    seatRow,
                    seatType,
                    sketchMap,
                    snacks,
                    snacksList,
                    softHardStatus,
                    softHardStatusStr,
                    weekPriceList,
                    floor,
                    floorPower
                )
            }

            // Called by the platform to allocate typed arrays when unparcelling arrays of seats.
            // Every slot starts as null.
            override fun newArray(size: Int): Array<StoreSeat?> {
               return arrayOfNulls(size)
            }
        }
    }
}
