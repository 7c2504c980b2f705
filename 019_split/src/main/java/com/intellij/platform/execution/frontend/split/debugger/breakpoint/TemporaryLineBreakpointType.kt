package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.thinclient.fs.ThinClientVirtualFile

/**
 * The type of the breakpoint a click in the gutter of a host's file puts: it stands for the request until the host says
 * which of its line types can be put there (see ThinClientBreakpointHost), and is never synced itself.
 */
class TemporaryLineBreakpointType :
  XLineBreakpointType<XBreakpointProperties<*>>("thin.client.temporary.line", PlatformSplitBundle.message("debugger.breakpoint.temporary.title")) {

  /**
   * Only host files, opened as ThinClientVirtualFile, take this type, so local files get no such
   * gutter click.
   */
  override fun canPutAt(file: VirtualFile, line: Int, project: Project): Boolean = file is ThinClientVirtualFile

  /**
   * No properties: the host's type that replaces this placeholder supplies the real ones.
   */
  override fun createBreakpointProperties(file: VirtualFile, line: Int): XBreakpointProperties<*>? = null
}
