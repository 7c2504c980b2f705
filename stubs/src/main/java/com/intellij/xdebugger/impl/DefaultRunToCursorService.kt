// Stand-in for the host platform's DefaultRunToCursorService: whether "run to cursor" is offered at a line, and the
// inlay that offers it.
package com.intellij.xdebugger.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.XDebuggerManager

open class DefaultRunToCursorService(val project: Project) {
  /** The inlay is shown while a session of the project is paused. */
  open fun shouldShowInlay(): Boolean = XDebuggerManager.getInstance(project).currentSession?.isSuspended == true

  open suspend fun canRunToCursor(editor: Editor, lineNumber: Int): Boolean = shouldShowInlay()

  /** Whether the paused program stands at the line of the file. */
  open fun isAtExecution(file: VirtualFile, line: Int): Boolean {
    val position = XDebuggerManager.getInstance(project).currentSession?.currentStackFrame?.sourcePosition ?: return false
    return position.file == file && position.line == line
  }
}
