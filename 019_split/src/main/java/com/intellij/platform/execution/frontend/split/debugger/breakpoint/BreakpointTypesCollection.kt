package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.LineBreakpointTypeModel

/**
 * The client's line breakpoint types for the host's: a breakpoint type is known by its class, so each slot makes a type
 * of a class of its own, and the host's line types take the slots one by one.
 */
object BreakpointTypesCollection {
  /**
   * Each written object expression is its own anonymous class, so the sixteen slots give sixteen
   * distinct classes. Reusing one lambda in two slots would give two types one class. At most
   * sixteen host line types get a class here.
   */
  private val types: List<(Project, LineBreakpointTypeModel) -> ThinClientLineBreakpointType> = listOf(
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
    { p, m -> object : ThinClientLineBreakpointType(p, m) {} },
  )

  /**
   * The same list on every call; slots are taken in list order.
   */
  fun getBreakpointTypesList(): List<(Project, LineBreakpointTypeModel) -> ThinClientLineBreakpointType> = types
}
