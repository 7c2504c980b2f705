/*
 * Turns a console line that asks to run a command into a link on the command text; clicking it
 * fetches the focused data context's Kubernetes API model and passes it to the subclass's invoke.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.execution.filters.Filter
import com.intellij.ide.DataManager
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.ui.actions.apiModel
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.text.findTextRange

/**
 * A [Filter] to match messages requiring 'telepresence helm install/upgrade command'.
 */
abstract class CommandFilter(val command: String,
                             val commandOccurence: String = "please run '${command}'",
                             val autoInvoke: Boolean): Filter {
  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    if (!line.contains(commandOccurence)) return null
    val textRange = findTextRange(line, command) ?: return null

    // Offsets are relative to the whole console text: with entireLength 100, a 40-char line and a
    // range 10..35, the link covers 70..95.
    return Filter.Result(
      entireLength - line.length + textRange.startOffset,
      entireLength - line.length + textRange.endOffset,
      {
      with(DataManager.getInstance().dataContextFromFocusAsync) {
        onSuccess { dataContext ->
          val apiModel = dataContext.apiModel
          // Without a model, only a warning is logged.
          if (apiModel == null) {
            Logger.getInstance(CommandFilter::class.java).warn("No apiModel in TelepresenceConsoleFilter")
            return@onSuccess
          }
          invoke(apiModel)
        }
      }
     })
  }

  abstract fun invoke(apiModel: KubernetesApiModel)
}
