/*
 * Evaluates debugger expressions and finds the expression under an editor offset by starting rd
 * tasks on the stack frame model. Both public evaluate overloads lead into one private path. That
 * path checks write access first, then starts the frame's evaluateExpression task and turns
 * success, fault or cancellation into a callback call. Result listeners are registered under the
 * evaluator's lifetime.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XExpression
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.evaluation.EvaluationMode
import com.intellij.xdebugger.evaluation.ExpressionInfo
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.jetbrains.codeWithMe.model.CodeWithMeStackFrameModel
import com.jetbrains.codeWithMe.model.CodeWithMeValueModel
import com.jetbrains.codeWithMe.model.GetExpressionInfoAtOffsetArg
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.document.getDocumentId
import com.jetbrains.rdclient.util.idea.toIdeaRange
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.services.ThinClientPermissionHost
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise

internal class ThinClientDebuggerEvaluator(
  val lifetime: Lifetime,
  val session: XDebugSession,
  private val frameModel: CodeWithMeStackFrameModel,
) : XDebuggerEvaluator() {
  override fun evaluate(expression: XExpression, callback: XEvaluationCallback, expressionPosition: XSourcePosition?) {
    // ThinExpression instances keep their own fields; other expressions go through the string
    // overload and lose everything but their text and the position argument.
    if (expression is ThinExpression) {
      evaluate(expression, callback)
      // The flag is cleared only after the evaluation task has been started, so
      // toCodeWithMeEvaluateArg still sees the value it had before this call.
      expression.isNew = false
    }
    else evaluate(expression.expression, callback, expressionPosition)
  }

  override fun evaluate(expression: String, callback: XEvaluationCallback, expressionPosition: XSourcePosition?) {
    // Plain text is wrapped with a null second argument and EXPRESSION mode, so strings are always
    // evaluated in expression mode; the position argument is dropped.
    evaluate(ThinExpression(expression, null, EvaluationMode.EXPRESSION), callback)
  }

  private fun evaluate(thinExpression: ThinExpression, callback: XEvaluationCallback) {
    // Without write access, no task is started and the callback gets an error at once.
    if (!isEvaluationEnabled()) {
      callback.errorOccurred(PlatformSplitBundle.message("debugger.evaluation.no.access"))
    }
    else {
      frameModel.evaluateExpression.start(lifetime, thinExpression.toCodeWithMeEvaluateArg(session)).result.advise(lifetime) {
        when (it) {
          is RdTaskResult.Success -> {
            // A successful result is cast to CodeWithMeValueModel and wrapped for the debugger
            // tree.
            callback.evaluated(ThinClientNamedValue(lifetime, session, it.value as CodeWithMeValueModel))
          }
          is RdTaskResult.Fault -> {
            callback.errorOccurred(it.error.reasonMessage)
          }
          is RdTaskResult.Cancelled -> {
            callback.errorOccurred(PlatformFrontendSplitBundle.message("debugger.task.canceled"))
          }
        }
      }
    }
  }

  override fun getExpressionInfoAtOffsetAsync(
    project: Project,
    document: Document,
    offset: Int,
    sideEffectsAllowed: Boolean,
  ): Promise<ExpressionInfo?> {
    val promise = AsyncPromise<ExpressionInfo?>()
    val documentId = document.getDocumentId(project)
    // A document with no id, or a client without write access, resolves to null right away.
    if (documentId == null || !isEvaluationEnabled()) {
      promise.setResult(null)
    } else {
      frameModel.getExpressionInfoAtOffset.start(GetExpressionInfoAtOffsetArg(documentId, offset, sideEffectsAllowed)).result.advise(lifetime) {
        if (it is RdTaskResult.Success) {
          // Success with a null range and any non-success result both resolve to null.
          promise.setResult(it.value?.let { textRange ->
            ExpressionInfo(textRange.toIdeaRange())
          })
        }
        else promise.setResult(null)
      }
    }
    return promise
  }

  private fun isEvaluationEnabled(): Boolean = ThinClientPermissionHost.getInstance().hasWriteAccess()
}
