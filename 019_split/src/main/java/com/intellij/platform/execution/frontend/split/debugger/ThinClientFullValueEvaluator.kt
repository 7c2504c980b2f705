/*
 * Adapts a remote full-value evaluator to the debugger's XFullValueEvaluator. Starting an
 * evaluation sends a start request bound to the named value's lifetime. The reply is then reported
 * to the callback as a result, as the model's error message, or as a localized fallback error.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.frame.XFullValueEvaluator
import com.jetbrains.codeWithMe.model.FullValueEvaluator
import com.jetbrains.rd.platform.util.toAsyncPromise
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

internal class ThinClientFullValueEvaluator(
  private val evaluator: FullValueEvaluator,
  private val namedValue: ThinClientNamedValue,
) : XFullValueEvaluator() {

  override fun startEvaluation(callback: XFullValueEvaluationCallback) {
    val promise = evaluator.startEvaluation.start(namedValue.lifetime, Unit).toAsyncPromise()
    promise.then { evalResult ->
      val result = evalResult.result
      // A non-null result is reported even if an error message is also set, and either branch ends
      // with exactly one callback call.
      if (result != null) {
        callback.evaluated(result)
        return@then
      }
      val errorMessage = evalResult.errorMessage
      if (errorMessage != null) {
        callback.errorOccurred(errorMessage)
      }
      else {
        // This branch runs when the reply carries neither a result nor an error message.
        callback.errorOccurred(
          PlatformFrontendSplitBundle.message("debugger.dialog.message.unexpected.fullvaluestartevalcallresult.value"))
      }
    }.onError { error ->
      callback.errorOccurred(
        PlatformFrontendSplitBundle.message("debugger.dialog.message.error.on.fullvalueevaluator.evaluation",
                                            error.message.orEmpty()))
    }
  }

  override fun getLinkText(): String = evaluator.name

  override fun isShowValuePopup(): Boolean = evaluator.isShowValuePopup
}
