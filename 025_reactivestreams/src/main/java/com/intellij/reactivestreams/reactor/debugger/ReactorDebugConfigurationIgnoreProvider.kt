package com.intellij.reactivestreams.reactor.debugger

import com.intellij.debugger.engine.DebugProcessImpl
import com.intellij.execution.configurations.RunProfile
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Tells of run configurations whose debugged programs Reactor debugging must not be switched on in (extension point
 * com.intellij.reactivestreams.reactorDebugConfigurationIgnoreProvider).
 */
interface ReactorDebugConfigurationIgnoreProvider {
  fun isIgnored(runProfile: RunProfile, debugProcess: DebugProcessImpl): Boolean

  companion object {
    private val EP_NAME = ExtensionPointName.create<ReactorDebugConfigurationIgnoreProvider>(
      "com.intellij.reactivestreams.reactorDebugConfigurationIgnoreProvider")

    /**
     * True as soon as one registered provider ignores the configuration. With no providers it is
     * false.
     */
    @JvmStatic
    fun isConfigurationIgnored(runProfile: RunProfile, debugProcess: DebugProcessImpl): Boolean =
      EP_NAME.extensionList.any { it.isIgnored(runProfile, debugProcess) }
  }
}
