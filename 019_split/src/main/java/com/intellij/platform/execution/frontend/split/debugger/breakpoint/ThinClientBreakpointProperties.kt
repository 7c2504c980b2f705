package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.xdebugger.breakpoints.XBreakpointProperties

/** The properties of a breakpoint of a host's type: the host keeps them, so they hold nothing here. */
class ThinClientBreakpointProperties : XBreakpointProperties<ThinClientBreakpointProperties>() {
  /**
   * The object is its own state. Loading does nothing, since there is nothing to copy.
   */
  override fun getState(): ThinClientBreakpointProperties = this

  override fun loadState(state: ThinClientBreakpointProperties) {}
}
