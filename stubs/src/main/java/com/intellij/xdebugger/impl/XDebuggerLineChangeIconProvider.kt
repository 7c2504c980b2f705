// Stand-in for the host platform's XDebuggerLineChangeIconProvider: the icon the gutter shows at the line the
// caret is on while debugging (the breakpoint that a click there would put).
package com.intellij.xdebugger.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import javax.swing.Icon

abstract class XDebuggerLineChangeIconProvider(val project: Project) {
  abstract suspend fun getIcon(position: XSourcePositionImpl, editor: Editor): Icon?
}
