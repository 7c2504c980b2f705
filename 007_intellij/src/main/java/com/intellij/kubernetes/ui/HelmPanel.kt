/*
 * A Swing panel that hosts a Helm text console, with a vertical toolbar of the console's standard
 * actions on its east side. Output lines pass through HelmFilePointerFilter, so file references
 * become links. The panel reports "Kubernetes" as its help ID.
 */
package com.intellij.kubernetes.ui

import com.intellij.execution.filters.TextConsoleBuilderImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.SideBorder
import java.awt.BorderLayout
import javax.swing.JPanel

internal class HelmPanel(project: Project) : JPanel(BorderLayout()), UiDataProvider, Disposable {

  val consoleView: ConsoleView = TextConsoleBuilderImpl(project).console

  init {
    // Registering the console as a child of this panel means the Disposer disposes it whenever the
    // panel is disposed.
    Disposer.register(this, consoleView)
    add(consoleView.component, BorderLayout.CENTER)
    val impl = consoleView as? ConsoleViewImpl
    // Soft wraps are turned off only when the console is a ConsoleViewImpl; any other console type
    // skips this step.
    impl?.editor?.settings?.isUseSoftWraps = false
    consoleView.addMessageFilter(HelmFilePointerFilter(project))

    val standardConsoleActions = consoleView.createConsoleActions()
    val toolbar = ActionManager.getInstance().createActionToolbar("Helm", DefaultActionGroup(*standardConsoleActions), false)
    // The toolbar's actions take their data context from the console component.
    toolbar.targetComponent = consoleView.component
    toolbar.component.border = IdeBorderFactory.createBorder(SideBorder.LEFT)
    add(toolbar.component, BorderLayout.EAST)
  }

  override fun uiDataSnapshot(sink: DataSink) {
    sink[PlatformCoreDataKeys.HELP_ID] = "Kubernetes"
  }

  /**
   * The body is empty because the registered console is disposed through the Disposer.
   */
  override fun dispose() {
  }

}
