package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.jetbrains.codeWithMe.model.BreakpointTypeModel

/** A breakpoint type of the host that is not put at lines (exception, field... breakpoints), described by [model]. */
class ThinClientCustomBreakpointType(val model: BreakpointTypeModel) :
  XBreakpointType<XBreakpoint<ThinClientBreakpointProperties>, ThinClientBreakpointProperties>(model.id, model.title)
