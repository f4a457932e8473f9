package com.renlania.jz.bean

/**
 * 获取评论下的回复数据在的子字条类
 */
class ChildX{
}
