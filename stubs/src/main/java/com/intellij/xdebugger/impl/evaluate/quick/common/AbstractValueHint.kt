// Stand-in for the host platform's AbstractValueHint: the hint that shows the value of the expression under the pointer.
package com.intellij.xdebugger.impl.evaluate.quick.common

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import java.awt.Point

abstract class AbstractValueHint(val project: Project, val editor: Editor, val point: Point, val type: ValueHintType, val currentRange: TextRange) {
  /** Evaluates the expression and shows its value. */
  abstract fun evaluateAndShowHint()

  companion object {
    /** The offset in the editor's text under the point. */
    @JvmStatic
    fun calculateOffset(editor: Editor, point: Point): Int = editor.logicalPositionToOffset(editor.xyToLogicalPosition(point))
  }
}
