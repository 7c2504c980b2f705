/*
 * Converts debugger source positions to and from the protocol's source-position model, naming
 * files by their thin-client virtual file ids.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.XSourcePosition
import com.jetbrains.codeWithMe.model.CodeWithMeSourcePositionModel
import com.jetbrains.rd.ide.model.SourcePositionBase
import com.jetbrains.thinclient.fs.ThinClientVirtualFile
import com.jetbrains.thinclient.fs.ThinClientVirtualFileManager

internal fun XSourcePosition.toModel(): CodeWithMeSourcePositionModel = let {
  // The file must be a ThinClientVirtualFile; any other file type makes the cast throw
  // ClassCastException.
  val rdFileId = (it.file as ThinClientVirtualFile).fileId
  CodeWithMeSourcePositionModel(rdFileId, "INVALID", it.line, it.offset)
}

/**
 * Casts the base to CodeWithMeSourcePositionModel, so any other subtype throws ClassCastException.
 */
internal fun SourcePositionBase.fromModel(): XSourcePosition? =
  XDebuggerUtil.getInstance().run {
    (this@fromModel as CodeWithMeSourcePositionModel).run {
      val file = ThinClientVirtualFileManager.getInstance().getVirtualFile(fileId)
      // a non-zero offset is more precise than the line
      if (offset != 0) createPositionByOffset(file, offset) else createPosition(file, line)
    }
  }
