package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.jetbrains.rd.util.Boxed

/** The editors of a breakpoint's condition and log expressions: they are evaluated where the breakpoint stands. */
class ThinClientBreakpointConditionEditorsProvider(val project: Project, val breakpoint: XLineBreakpoint<*>) :
  ThinClientEditorsProviderBase(Kind.BreakpointCondition) {
  override fun putAdditionalInfo(document: Document) {
    // sourcePosition is an extension from the base class's companion, hence the with block.
    with(ThinClientEditorsProviderBase) { document.sourcePosition = Boxed(breakpoint.sourcePosition) }
  }
}
