package com.intellij.kubernetes.view.ui

import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessTerminatedListener
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.CheckedDisposable

/**
 * A console panel bound to a [key], showing a [ConsoleView] whose toolbar holds the console actions,
 * a separator and the given additional actions.
 */
abstract class KubernetesConsoleViewPanel<T>(
  internal val key: T,
  parentDisposable: Disposable,
  protected val project: Project,
  console: ConsoleView,
  additionalActions: DefaultActionGroup = DefaultActionGroup()
) : KubernetesConsolePanel(parentDisposable, console,
                           { _, consoleActions -> arrayOf(*consoleActions, Separator.create(), *additionalActions.childActionsOrStubs) }) {

  // Decides whether this panel already serves the given key, so the caller can reuse it instead of
  // opening a new one; any type may be passed.
  abstract fun supports(key: Any): Boolean

  fun onProcessReady(handler: ProcessHandler) {
    // The console is attached before the termination listener so that the exit message printed by
    // the listener lands in this console.
    console.attachToProcess(handler)
    ProcessTerminatedListener.attach(handler)
  }
}
