// Stand-in for the host platform's QuickEvaluateHandler: makes the value hints of an editor (an extension point).
package com.intellij.xdebugger.impl.evaluate.quick.common

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import kotlinx.coroutines.Job
import org.jetbrains.concurrency.Promise
import java.awt.Point

abstract class QuickEvaluateHandler {
  /** A hint to come, and the work that makes it, which is cancelled when the hint is no longer wanted. */
  class CancellableHint(val hintPromise: Promise<AbstractValueHint?>, val task: Job?)

  abstract fun isEnabled(project: Project): Boolean

  abstract fun createValueHint(project: Project, editor: Editor, point: Point, type: ValueHintType?): AbstractValueHint?

  open fun createValueHintAsync(project: Project, editor: Editor, point: Point, type: ValueHintType?): CancellableHint =
    CancellableHint(org.jetbrains.concurrency.resolvedPromise(createValueHint(project, editor, point, type)), null)

  abstract fun canShowHint(project: Project): Boolean

  abstract fun getValueLookupDelay(project: Project?): Int
}
