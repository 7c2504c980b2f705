package com.intellij.kubernetes.view.ui

import com.intellij.execution.ui.ConsoleView
import com.intellij.kubernetes.logs.logActionsToolbarPlaceName
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.util.CheckedDisposable
import com.intellij.openapi.util.Disposer
import java.awt.BorderLayout
import javax.swing.JPanel

/**
 * A panel that shows a [console] with a vertical toolbar beside it; [toolbarActions] turns the console's own
 * actions into the toolbar's. The panel lives until [parentDisposable] is disposed, and takes the console with it.
 */
open class KubernetesConsolePanel(
  parentDisposable: Disposable,
  val console: ConsoleView,
  toolbarActions: (ConsoleView, Array<AnAction>) -> Array<AnAction> = { _, consoleActions -> consoleActions },
) : JPanel(BorderLayout()), CheckedDisposable {

  @Volatile
  private var disposed = false

  init {
    // Disposing the parent disposes the panel, and through the next registration the console as
    // well.
    Disposer.register(parentDisposable, this)
    Disposer.register(this, console)
    // false makes the toolbar vertical, beside the console.
    val toolbar = ActionManager.getInstance()
      .createActionToolbar(logActionsToolbarPlaceName, DefaultActionGroup(*toolbarActions(console, console.createConsoleActions())), false)
    // Lets the toolbar's actions find their data from the console's component.
    toolbar.targetComponent = console.component
    add(toolbar.component, BorderLayout.WEST)
    // A console without a component leaves only the toolbar in the panel.
    console.component?.let { add(it, BorderLayout.CENTER) }
  }

  override fun isDisposed(): Boolean = disposed

  override fun dispose() {
    disposed = true
  }
}
