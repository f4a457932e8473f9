/*
 * Holds display data for a user level banner and maps a numeric level to icon pairs, title strings
 * and background drawables. Each mapping function buckets the level by tens. Anything below 10,
 * including zero and negatives, lands in the first bucket, and 70 or above lands in the last. The
 * background mapping also compares against a current level to pick a gray variant for levels
 * already passed.
 */
package com.renlania.jz.user.entity

import com.renlania.jz.R
import kotlin.collections.arrayListOf

/**
 * Every field has a default, so an empty bean shows progress 0 out of maxProgress 100 at level 0.
 */
data class UserLevelBannerBean(
    val levelTitle: String = "",    //等级称谓,例如青铜
    val levelStart: String = "",    //起始文案, 例如lv18
    val levelEnd: String = "",      //结束文案  例如lv19
    val progress: Int = 0,      //当前进度
    val maxProgress: Int = 100, //最大经验值
    val level: Int = 0,         //等级
    val bgLevel: Int = 0,       //当前等级背景
    val iconStart: Int = 0,     //代表当前等级的iconId
    val iconEnd: Int = 0,       //代表下一等级的iconId
    val levelPoint: Int = 0,    //距离下一等级所需经验值, 例如为55
)


/**
 * Returns a new two-element list of drawable ids for the level's tens bucket; for example, level
 * 25 fails both level < 10 and level < 20, so it gets the 20–29 pair.
 */
fun getLevelIcons(level: Int): ArrayList<Int> {
    return when {
        // Branches are tested in order, so each upper bound alone defines its bucket.
        level < 10 -> {
            arrayListOf(R.drawable.ic_level_icon_1_9_1, R.drawable.ic_level_icon_1_9_2)
        }
        level < 20 -> {
            arrayListOf(R.drawable.ic_level_icon_10_19_1, R.drawable.ic_level_icon_10_19_2)
        }
        level < 30 -> {
            arrayListOf(R.drawable.ic_level_icon_20_29_1, R.drawable.ic_level_icon_20_29_2)
        }
        level < 40 -> {
            arrayListOf(R.drawable.ic_level_icon_30_39_1, R.drawable.ic_level_icon_30_39_2)
        }
        level < 50 -> {
            arrayListOf(R.drawable.ic_level_icon_40_49_1, R.drawable.ic_level_icon_40_49_2)
        }
        level < 60 -> {
            arrayListOf(R.drawable.ic_level_icon_50_59_1, R.drawable.ic_level_icon_50_59_2)
        }
        level < 70 -> {
            arrayListOf(R.drawable.ic_level_icon_60_69_1, R.drawable.ic_level_icon_60_69_2)
        }
        else -> {
            // Every level of 70 or more, however large, shares this pair.
            arrayListOf(R.drawable.ic_level_icon_70_1, R.drawable.ic_level_icon_70_2)
        }
    }
}

/**
 * Returns three titles per bucket, the base title followed by two numbered variants; for example,
 * level 69 yields the 60–69 set.
 */
fun getLevelTitle(level: Int): ArrayList<String> {
    return when {
        level < 10 -> {
            arrayListOf("黑铁", "黑铁1", "黑铁2")
        }
        level < 20 -> {
            arrayListOf("青铜", "青铜1", "青铜2")
        }
        level < 30 -> {
            arrayListOf("白银", "白银1", "白银2")
        }
        level < 40 -> {
            arrayListOf("黄金", "黄金1", "黄金2")
        }
        level < 50 -> {
            arrayListOf("铂金", "铂金1", "铂金2")
        }
        level < 60 -> {
            arrayListOf("钻石", "钻石1", "钻石2")
        }
        level < 70 -> {
            arrayListOf("骑士", "骑士1", "骑士2")
        }
        else -> {
            // Levels 70 and up all get this set.
            arrayListOf("王者", "王者1", "王者2")
        }
    }
}

/**
 * Uses the gray drawable only when level is strictly below currentLevel; for example, level 12
 * with currentLevel 15 gives the gray 10–19 drawable, while level 15 with currentLevel 15 gives
 * the normal one.
 */
fun getLevelBg(level: Int, currentLevel: Int): Int {
    return when {
        level < 10 -> {
            if (level < currentLevel) {
                R.drawable.ic_level_bg_1_9_gray
            } else {
                R.drawable.ic_level_bg_1_9
            }
        }
        level < 20 -> {
            if (level < currentLevel) {
                R.drawable.ic_level_bg_10_19_gray
            } else {
                R.drawable.ic_level_bg_10_19
            }
        }
        level < 30 -> {
            if (level < currentLevel) {
                R.drawable.ic_level_bg_20_29_gray
            } else {
                R.drawable.ic_level_bg_20_29
            }
        }
        level < 40 -> {
            if (level < currentLevel) {
                R.drawable.ic_level_bg_30_39_gray
            } else {
                R.drawable.ic_level_bg_30_39
            }
        }
        level < 50 -> {
            if (level < currentLevel) {
                R.drawable.ic_level_bg_40_49_gray
            } else {
                R.drawable.ic_level_bg_40_49
            }
        }
        level < 60 -> {
            if (level < currentLevel) {
                R.drawable.ic_level_bg_50_59_gray
            } else {
                R.drawable.ic_level_bg_50_59
            }
        }
        level < 70 -> {
            if (level < currentLevel) {
                R.drawable.ic_level_bg_60_69_gray
            } else {
                R.drawable.ic_level_bg_60_69
            }
        }
        else -> {
            // This bucket has no gray variant, so currentLevel is ignored here.
            R.drawable.ic_level_bg_70
        }
    }
}
