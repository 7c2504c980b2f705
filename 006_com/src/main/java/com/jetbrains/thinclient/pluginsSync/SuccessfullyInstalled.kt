package com.jetbrains.thinclient.pluginsSync

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.PluginDescriptorModel

class SuccessfullyInstalled(private val install: RdCall<PluginDescriptorModel, Boolean>, private val plugin: PluginDescriptorModel) {
  // Asks the remote side to install the plugin and suspends until it answers
  suspend operator fun invoke(scope: ProgressCoroutineScope): Boolean = install.startSuspending(plugin)
}
