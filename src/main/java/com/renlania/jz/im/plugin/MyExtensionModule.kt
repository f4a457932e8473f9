/*
 * Supplies the chat input's extension panel with the same three plugins, image, camera and
 * location, whatever the conversation type.
 */
package com.renlania.jz.im.plugin

import io.rong.imkit.IExtensionModule
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.model.Conversation

/**
 * 聊天输入框下的扩展面板：相册、拍照、位置（替换融云默认的插件，去掉文件）
 */
class MyExtensionModule : IExtensionModule {

    override fun getPluginModules(conversationType: Conversation.ConversationType?): List<IPluginModule> {
        return listOf(MyImagePlugin(), MyCameraPlugin(), MyLocationPlugin())
    }
}
