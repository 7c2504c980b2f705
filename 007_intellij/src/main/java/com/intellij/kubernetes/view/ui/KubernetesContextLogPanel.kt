/*
 * Shows log messages published on the project message bus in a colored console, keeping only those
 * that name this panel's own API model.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesLogHandler
import com.intellij.kubernetes.util.printError
import com.intellij.kubernetes.util.printNormal
import com.intellij.kubernetes.util.printSystem
import com.intellij.openapi.Disposable

/**
 * A panel displaying the kubernetes log of the Kubernetes API Model with [KubernetesLogHandler.TOPIC].
 */
internal class KubernetesContextLogPanel(parentDisposable: Disposable, val apiModel: KubernetesApiModel) :
  KubernetesConsolePanel(parentDisposable, KubernetesColoredConsoleView(apiModel.project)) {
  init {
    // Connecting with this panel as the parent disposable ends the subscription when the panel is
    // disposed, so no message is printed into a released console.
    apiModel.project.messageBus.connect(this).subscribe(KubernetesLogHandler.TOPIC, object : KubernetesLogHandler {
      override fun printNormal(apiModel: KubernetesApiModel, message: String) {
        // Every open panel receives every message on the topic; this equality check drops those
        // meant for another model, and the same check guards the error and system handlers below.
        if (this@KubernetesContextLogPanel.apiModel != apiModel) return
        printNormal(console, message)
      }

      override fun printError(apiModel: KubernetesApiModel, message: String) {
        if (this@KubernetesContextLogPanel.apiModel != apiModel) return
        printError(console, message)
      }

      override fun printSystem(apiModel: KubernetesApiModel, message: String) {
        if (this@KubernetesContextLogPanel.apiModel != apiModel) return
        printSystem(console, message)
      }
    })
  }

}
