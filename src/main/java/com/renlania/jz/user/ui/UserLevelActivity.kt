/*
 * Shows eight user-level cards in a non-looping gallery banner: init builds one bean per level
 * tier into mData, then hands the list to UserLevelBannerAdapter.
 */
package com.renlania.jz.user.ui

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.user.adpter.UserLevelBannerAdapter
import com.renlania.jz.user.entity.UserLevelBannerBean
import com.renlania.jz.user.entity.getLevelBg
import com.renlania.jz.user.entity.getLevelIcons
import com.renlania.jz.user.entity.getLevelTitle
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.activity_user_level.*

/**
 * 用户等级
 */
class UserLevelActivity: BaseActivity() {
    private val mData = ArrayList<UserLevelBannerBean>()
    // Every card's background comes from getLevelBg comparing its level with this fixed value.
    private val mCurrentLevel = 30

    override fun getLayout(): Int = R.layout.activity_user_level

    override fun init() {
        banner_level.setBannerGalleryEffect(24,24,20,1f)
        banner_level.isAutoLoop(false)
        for (i in 0..7) {
            // Levels step by ten from 1 to 71; i = 3 gives 31.
            val level = i*10+1
            val icons = getLevelIcons(level)
            val nextLevel = getLevelBg(level,mCurrentLevel)
            val texts = getLevelTitle(level)
            // texts needs at least three entries and icons two, or indexing throws.
            val bean = UserLevelBannerBean(texts[0],texts[1],texts[2],
                33,99,level,nextLevel,icons[0],icons[1],6666)
            mData.add(bean)
        }
        (banner_level as Banner<UserLevelBannerBean, UserLevelBannerAdapter>).setAdapter(UserLevelBannerAdapter(mData))
    }

}
