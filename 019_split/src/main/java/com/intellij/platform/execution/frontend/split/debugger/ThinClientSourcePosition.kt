/*
 * Builds debugger source positions from remote position models by resolving the model's file id to
 * a local VirtualFile, and leaves navigation to the standard debugger helper.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.impl.XDebuggerUtilImpl
import com.jetbrains.codeWithMe.model.CodeWithMeSourcePositionModel
import com.jetbrains.thinclient.fs.ThinClientVirtualFileManager

class ThinClientSourcePosition private constructor(override val line: Int,
                                                   override val offset: Int,
                                                   override val file: VirtualFile) : XSourcePosition {
  companion object {
    /**
     * Returns null when the file id resolves to no virtual file, so callers must handle a missing
     * position; line and offset are copied from the model as they are.
     */
    fun create(model: CodeWithMeSourcePositionModel): ThinClientSourcePosition? {
      val instance = ThinClientVirtualFileManager.getInstance()
      return instance.getVirtualFile(model.fileId)?.let {
        ThinClientSourcePosition(model.line, model.offset, it)
      }
    }
  }

  override fun createNavigatable(project: Project): Navigatable {
    return XDebuggerUtilImpl.createNavigatable(project, this)
  }
}
