/*
 * Mutable friend entry ordered for an alphabetical list: the name's pinyin yields an abbreviation,
 * recomputed on every access, whose first character is the index initial. Sorting places
 * "#"-prefixed abbreviations last and otherwise compares initials only.
 */
package com.renlania.jz.bean

import com.renlania.jz.im.util.Cn2Spell
import com.renlania.jz.im.widget.Abbreviated
import com.renlania.jz.im.widget.RegionUtils

class MyFriendList : Abbreviated, Comparable<MyFriendList> {

    var age = 0
    var del = false
    var headPortrait = ""
    var id = ""
    var isFriend = 0
    var lastTime = ""
    var name = ""
    var remark = ""
    var sex = 0
    var targetId = ""
    var userId = ""

    val userNamePinYin: String?
        get() = Cn2Spell.getPinYin(name)

    val abbreviation: String?
        get() = RegionUtils.getAbbreviation(userNamePinYin!!)

    /**
     * Throws on a null or empty abbreviation.
     */
    override fun getInitial(): String = abbreviation!!.substring(0, 1)

    override operator fun compareTo(other: MyFriendList): Int {
        if (abbreviation == (other.abbreviation)) {
            return 0
        }

        // Entries whose abbreviation starts with "#" are sorted after all others
        val thisFirst = abbreviation!!.startsWith("#")
        val otherFirst = other.abbreviation!!.startsWith("#")
        // Distinct abbreviations sharing a first character compare as 0, keeping their input order
        // under a stable sort.
        return if (thisFirst xor otherFirst) (if (thisFirst) return 1 else return -1)
        else getInitial().compareTo(other.getInitial())
    }
}
