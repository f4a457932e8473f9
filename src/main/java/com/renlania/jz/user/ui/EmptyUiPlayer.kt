/*
 * Extends the GSY standard video player with changeUiToEmpty, which strips its controls by hiding
 * widgets, dropping the bottom container and progress drawable, and hiding the back button.
 */
package com.renlania.jz.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class EmptyUiPlayer(context: Context, attr: AttributeSet) : StandardGSYVideoPlayer(context, attr) {

    fun changeUiToEmpty() {
        mBottomContainer = null
        hideAllWidget()
        setDismissControlTime(200)
        setBottomProgressBarDrawable(null)
        setViewShowState(mBackButton, View.GONE)
    }


}
