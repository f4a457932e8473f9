/*
 * Holds one helper that swaps the chat extension's module set for a MyExtensionModule, logging the
 * module collection before unregistering and again afterwards.
 */
package com.renlania.jz.im.plugin

import android.util.Log

import io.rong.imkit.IExtensionModule
import io.rong.imkit.RongExtensionManager

class PluginUtils {
    val TAG = "PluginUtils"

    /**
     * 移除所有已注册的扩展模块，并注册自定义模块
     */
    fun removeFilePlugin() {
        // toList takes a copy, so unregistering inside the loop never changes the list being
        // iterated.
        val moduleList: List<IExtensionModule> = RongExtensionManager.getInstance().getExtensionModules().toList()
        Log.e(TAG, "moduleList.size() =  $moduleList")
        for (module in moduleList) {
            RongExtensionManager.getInstance().unregisterExtensionModule(module)
        }
        Log.e(
            TAG,
            "moduleList.size() = " + RongExtensionManager.getInstance().getExtensionModules()
        )
        //这句重新注册
        RongExtensionManager.getInstance().registerExtensionModule(MyExtensionModule())
    }
}
