package com.jetbrains.thinclient.debugger

import com.intellij.openapi.util.registry.Registry

/** Whether the debugger runs split between the frontend and the backend: the registry key turns it on. */
object SplitDebuggerMode {
  /**
   * Off unless the registry key exists and is set; false is the default.
   */
  fun isSplitDebugger(): Boolean = Registry.`is`("xdebugger.toolwindow.split.remdev", false)
}
