/*
 * Forwards each terminal output item from a shared flow to the widget model's output signal,
 * holding every item until the deferred completes; it runs as a suspending block that receives a
 * coroutine scope.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.codeWithMe.model.BeTerminalWidget
import com.jetbrains.codeWithMe.model.BeTerminalWidgetOutput
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class TerminalWidgetConverterCreateOutputFlowClosure(
  private val outputFlow: MutableSharedFlow<BeTerminalWidgetOutput>,
  private val deferred: CompletableDeferred<Unit>,
  private val widgetModel: BeTerminalWidget,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Collecting a shared flow never returns normally, so this suspends until the calling
    // coroutine is cancelled.
    outputFlow.collect { output ->
      // Output is only forwarded to the model once the deferred has completed
      deferred.await()
      widgetModel.output.fire(output)
    }
  }
}
