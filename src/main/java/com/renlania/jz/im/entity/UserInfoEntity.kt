/*
 * Holds one chat contact's profile fields and orders contacts for an indexed list by a letter
 * abbreviation built from the pinyin of name, with entries whose abbreviation starts with "#"
 * placed last.
 */
package com.renlania.jz.im.entity

import com.renlania.jz.im.util.Cn2Spell
import com.renlania.jz.im.widget.Abbreviated
import com.renlania.jz.im.widget.RegionUtils

class UserInfoEntity : Comparable<UserInfoEntity>, Abbreviated {
    var id: String = ""
    var userId: String? = ""
    var userAvatar: String? = ""
    var userName: String? = ""
    var headPortrait: String = ""
    var name: String = ""
    var remark: String = ""
    var lastTime: String = ""
    var del:Boolean = false
    var targetId: String = ""
    var isCheck: Boolean = false
    var age:Int = 0
    var isFriend:Int = 0
    var sex:Int=1

    fun getUserNamePinYin(): String? {
        return Cn2Spell.getPinYin(name)
    }

    fun getAbbreviation(): String? {
        return RegionUtils.getAbbreviation(getUserNamePinYin()!!)
    }

    override fun getInitial(): String {
        return this.getAbbreviation()!!.substring(0, 1)
    }

    /**
     * Equal abbreviations give 0; if exactly one starts with "#", that one sorts after, so "#x"
     * against "Bx" gives 1; otherwise only the first characters of the two abbreviations are
     * compared.
     */
    override fun compareTo(other: UserInfoEntity): Int {
        return if (this.getAbbreviation() == other.getAbbreviation()) 0 else if (this.getAbbreviation()!!.startsWith("#") xor other.getAbbreviation()!!.startsWith("#")) (if (this.getAbbreviation()!!.startsWith("#")) 1 else -1) else this.getInitial().compareTo(other.getInitial())
    }
}
