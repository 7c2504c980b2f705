// Stand-in for the host platform's XSourcePosition: a place in a file.
package com.intellij.xdebugger

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable

interface XSourcePosition {
  val line: Int

  val offset: Int

  val file: VirtualFile

  /** What opens the file at this place. */
  fun createNavigatable(project: Project): Navigatable
}
