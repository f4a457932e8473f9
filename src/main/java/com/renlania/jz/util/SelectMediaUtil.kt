package com.renlania.jz.util

/**
 * 选择图片/视频的辅助类；TopicFileAdapter 持有一个实例，选择本身由 ImageSelectorUtil 完成
 */
class SelectMediaUtil
