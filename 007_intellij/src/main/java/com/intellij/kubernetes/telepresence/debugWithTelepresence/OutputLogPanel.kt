/*
 * Shows Kubernetes log output in a console panel for one chosen API model at a time. The panel
 * subscribes to the project-wide log topic, and each print callback passes through ifObservable,
 * which drops messages whose model differs from the one last given to setObservableModel. Until
 * that setter is first called the reference holds null, so no message is shown.
 */
package com.intellij.kubernetes.telepresence.debugWithTelepresence

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesLogHandler
import com.intellij.kubernetes.util.printError
import com.intellij.kubernetes.util.printNormal
import com.intellij.kubernetes.util.printSystem
import com.intellij.kubernetes.view.ui.KubernetesColoredConsoleView
import com.intellij.kubernetes.view.ui.KubernetesConsolePanel
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import java.util.concurrent.atomic.AtomicReference

private class OutputLogPanel(parentDisposable: Disposable, project: Project) : KubernetesConsolePanel(parentDisposable,
                                                                                                     KubernetesColoredConsoleView(
                                                                                                       project)) {

  /**
   * Written by setObservableModel and read in every log callback; AtomicReference makes the latest
   * model visible to those reads across threads.
   */
  private val observableModelRef: AtomicReference<KubernetesApiModel?> = AtomicReference(null)

  init {
    // Connecting with this panel as the disposable ends the subscription when the panel is
    // disposed.
    project.messageBus.connect(this)
      .subscribe(KubernetesLogHandler.TOPIC, object : KubernetesLogHandler {

        override fun printNormal(apiModel: KubernetesApiModel, message: String) {
          ifObservable(apiModel) { printNormal(console, message) }
        }

        override fun printError(apiModel: KubernetesApiModel, message: String) {
          ifObservable(apiModel) { printError(console, message) }
        }

        override fun printSystem(apiModel: KubernetesApiModel, message: String) {
          ifObservable(apiModel) { printSystem(console, message) }
        }
      })
  }

  fun setObservableModel(apiModel: KubernetesApiModel) {
    observableModelRef.set(apiModel)
    // Clearing after the switch removes the previously observed model's output.
    console.clear()
  }

  // Only output belonging to the currently observed model reaches the console.
  private inline fun ifObservable(apiModel: KubernetesApiModel, action: () -> Unit) {
    // The comparison uses equals, not identity.
    if (apiModel == observableModelRef.get()) {
      action()
    }
  }
}
