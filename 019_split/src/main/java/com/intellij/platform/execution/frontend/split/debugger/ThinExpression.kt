package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.lang.Language
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XExpression
import com.intellij.xdebugger.evaluation.EvaluationMode
import com.jetbrains.codeWithMe.model.CodeWithMeEvaluateArg
import com.jetbrains.codeWithMe.model.CodeWithMeExpressionModel
import com.jetbrains.rd.ide.model.RdDocumentId

/**
 * An expression the client sends the host to evaluate. [isNew] marks one just typed; [sandboxDocumentId] is the
 * document it was edited in, which the host knows by that id.
 */
class ThinExpression(val text: String, val language: Language?, val mode: EvaluationMode) : XExpression {
  /**
   * Both fields are sent with the expression in toCodeWithMeEvaluateArg; they stay false and null
   * unless a caller sets them.
   */
  var isNew: Boolean = false
  var sandboxDocumentId: RdDocumentId? = null

  override fun getExpression(): String = text

  /**
   * The language goes by its id and the mode by its enum name. A null language sends a null id.
   */
  fun toCodeWithMeExpressionModel(): CodeWithMeExpressionModel = CodeWithMeExpressionModel(text, language?.id, mode.name)

  /** The argument of the evaluation in [session]'s current frame. */
  fun toCodeWithMeEvaluateArg(session: XDebugSession): CodeWithMeEvaluateArg =
    CodeWithMeEvaluateArg(toCodeWithMeExpressionModel(), isNew, sandboxDocumentId)

  companion object {
    // With no language, the host gets a null language id for this expression.
    fun createDefault(text: String): ThinExpression = ThinExpression(text, null, EvaluationMode.EXPRESSION)
  }
}
