/*
 * Receives the non-null media list that each ImageSelectorUtil picker returns.
 */
package com.renlania.jz.v1.utils

import com.luck.picture.lib.entity.LocalMedia

/**
 * 返回选择的图片集合
 */
interface OnImageSelectListener {
    fun onResult(result: List<LocalMedia>)
}
