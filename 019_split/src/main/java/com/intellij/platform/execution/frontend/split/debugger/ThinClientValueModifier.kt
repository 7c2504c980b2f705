package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.XExpression
import com.intellij.xdebugger.frame.XValueModifier
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** Sets a value of the host's debugged program to what an expression evaluates to there. */
internal class ThinClientValueModifier(private val lifetime: Lifetime, private val value: ThinClientNamedValue) : XValueModifier() {
  override fun setValue(expression: XExpression, callback: XModificationCallback) {
    // The task and the subscription to its result both end with lifetime. A fault reports the
    // host's reason message; a cancellation reports a bundled message.
    value.model.setValue.start(lifetime, expression.expression).result.advise(lifetime) { result ->
      when (result) {
        is RdTaskResult.Success -> callback.valueModified()
        is RdTaskResult.Fault -> callback.errorOccurred(result.error.reasonMessage)
        is RdTaskResult.Cancelled -> callback.errorOccurred(PlatformFrontendSplitBundle.message("debugger.task.canceled"))
      }
    }
  }
}
