/*
 * Supplies debugger quick-evaluate value hints in a thin client by asking the host over RPC.
 * createValueHintAsync starts three IO coroutines in a scope tied to the editor. The first asks
 * whether a hint may show at the offset, the second then fetches the expression info, and the
 * third waits for both and builds the hint from the local document text. The returned cancellable
 * hint carries the hint promise and the expression-info deferred. The hint it builds evaluates the
 * expression text in the locally current stack frame and shows the result as an editor hint.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.codeInsight.hint.HintManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.editorId
import com.intellij.openapi.project.Project
import com.intellij.platform.project.ProjectId
import com.intellij.platform.project.projectId
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.evaluation.ExpressionInfo
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl
import com.intellij.xdebugger.impl.evaluate.childCoroutineScope
import com.intellij.xdebugger.impl.evaluate.quick.common.AbstractValueHint
import com.intellij.xdebugger.impl.evaluate.quick.common.QuickEvaluateHandler
import com.intellij.xdebugger.impl.evaluate.quick.common.ValueHintType
import com.intellij.xdebugger.impl.rpc.XDebuggerValueLookupHintsRemoteApi
import com.intellij.xdebugger.settings.XDebuggerSettingsManager
import com.jetbrains.codeWithMe.model.codeWithMeDebuggerModel
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.thinclient.config.ThinClientConfig
import java.awt.Point
import javax.swing.Icon
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.future.asCompletableFuture
import org.jetbrains.concurrency.asPromise
import org.jetbrains.concurrency.resolvedPromise

internal class RemotePluginsQuickEvaluateHandlerBridge : QuickEvaluateHandler() {

  override fun isEnabled(project: Project): Boolean {
    // Outside a thin client the handler reports itself disabled without reading the host's
    // debugger model.
    if (!ThinClientConfig.instance.isEnabled()) {
      return false
    }

    val session = IdeBackend.getInstance(project).solution
    val debuggerModel = session.codeWithMeDebuggerModel

    // enabled only while hover popups are switched off in the debugger model
    return !debuggerModel.isMouseHoverPopupsEnabled.value
  }

  override fun createValueHint(
    project: Project,
    editor: Editor,
    point: Point,
    type: ValueHintType?,
  ): AbstractValueHint? {
    // The synchronous path never yields a hint, so hints come only from createValueHintAsync.
    return null
  }

  override fun createValueHintAsync(
    project: Project,
    editor: Editor,
    point: Point,
    type: ValueHintType?,
  ): QuickEvaluateHandler.CancellableHint {
    // A null type returns an already resolved promise with no expression info, before any coroutine
    // scope is created.
    if (type == null) {
      return QuickEvaluateHandler.CancellableHint(
        resolvedPromise(),
        null
      )
    }

    // The offset is computed once from the mouse point and shared by both RPC calls and by the
    // length check in createHint.
    val offset = AbstractValueHint.calculateOffset(editor, point)
    // the document is captured here and handed to the hint coroutine below
    val doc = editor.document
    val scope = editor.childCoroutineScope("RemotePluginsQuickEvaluateHandlerBridge#valueHint")

    // These ids feed the canShowHint call; the expression-info coroutine resolves them again from
    // project and editor.
    val projectId = project.projectId()
    val editorId = editor.editorId()

    val canShowHintDeferred = scope.async(Dispatchers.IO) {
      val sessionRpcApi = XDebuggerValueLookupHintsRemoteApi.getInstance()
      sessionRpcApi.canShowHint(projectId, editorId, offset, type)
    }

    // This awaits the first deferred, so the host is asked for expression info only after it
    // allows a hint at this offset; a false answer completes this deferred with null.
    val expressionInfo = scope.async(Dispatchers.IO) {
      if (!canShowHintDeferred.await()) {
        return@async null
      }

      val sessionRpcApi = XDebuggerValueLookupHintsRemoteApi.getInstance()
      sessionRpcApi.getExpressionInfo(project.projectId(), editor.editorId(), offset, type)
    }

    // The hint job waits on both earlier deferreds, so its completion, which cancels the scope,
    // comes after both of them.
    val hint = scope.async(Dispatchers.IO) {
      createHint(canShowHintDeferred, expressionInfo, doc, project, projectId, editor, point, type, offset)
    }

    // the editor-bound scope is cancelled once the hint has completed
    hint.invokeOnCompletion {
      scope.cancel()
    }

    return QuickEvaluateHandler.CancellableHint(
      hint.asCompletableFuture().asPromise(),
      expressionInfo
    )
  }

  /**
   * The hint of the expression the host found at [offset], once it said a hint may show there; null when it may not,
   * when it found no expression, or when [document] changed so that the expression no longer fits it.
   */
  private suspend fun createHint(
    canShowHint: Deferred<Boolean>,
    expressionInfo: Deferred<ExpressionInfo?>,
    document: Document,
    project: Project,
    projectId: ProjectId,
    editor: Editor,
    point: Point,
    type: ValueHintType,
    offset: Int,
  ): AbstractValueHint? {
    if (!canShowHint.await()) return null
    val info = expressionInfo.await() ?: return null
    // The host's range may no longer fit the local text. For example, a range ending at 120
    // against a document now 100 characters long would make getText fail, so null is returned
    // instead.
    if (info.textRange.endOffset > document.textLength || offset > document.textLength) return null
    return ExpressionValueHint(project, editor, point, type, info, document.getText(info.textRange))
  }

  /** Shows the value of [expression] in the paused session's current frame, or why it has none. */
  private class ExpressionValueHint(project: Project, editor: Editor, point: Point, type: ValueHintType, info: ExpressionInfo,
                                    val expression: String) : AbstractValueHint(project, editor, point, type, info.textRange) {
    override fun evaluateAndShowHint() {
      // With no current session, no current stack frame or no evaluator, nothing is shown.
      val evaluator = XDebuggerManager.getInstance(project).currentSession?.currentStackFrame?.evaluator ?: return
      evaluator.evaluate(expression, object : XDebuggerEvaluator.XEvaluationCallback {
        // The node subclass only receives the presentation. Its setPresentation shows "expression
        // = value" as an information hint and ignores the icon, type name and children flag.
        override fun evaluated(result: XValue) = result.computePresentation(object : XValueNodeImpl(null, expression) {
          override fun setPresentation(icon: Icon?, type: String?, value: String, hasChildren: Boolean) =
            HintManager.getInstance().showInformationHint(editor, "$expression = $value")
        }, XValuePlace.TOOLTIP)

        // An evaluation failure shows its message as an error hint in the editor.
        override fun errorOccurred(errorMessage: String) = HintManager.getInstance().showErrorHint(editor, errorMessage)
      }, null)
    }
  }

  /**
   * Hints may show under the same condition that enables the handler.
   */
  override fun canShowHint(project: Project): Boolean {
    return isEnabled(project)
  }

  override fun getValueLookupDelay(project: Project?): Int {
    // The delay comes from global data-view settings, so the nullable project argument is not
    // used.
    val settings = XDebuggerSettingsManager.getInstance().getDataViewSettings()
    return settings.getValueLookupDelay()
  }
}
