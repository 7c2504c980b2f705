/*
 * Console panel that holds one deployment's log output and prints reported errors into a colored
 * console.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.execution.ui.ConsoleView
import com.intellij.kubernetes.util.printError
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import io.kubernetes.client.openapi.models.V1Deployment

class KubernetesDeploymentLogPanel(
  deployment: V1Deployment,
  parentDisposable: Disposable,
  project: Project
) : KubernetesConsoleViewPanel<V1Deployment>(deployment, parentDisposable, project, KubernetesColoredConsoleView(project)) {

  override fun supports(key: Any): Boolean {
    // Only metadata names are compared. metadata!! throws if this deployment has no metadata.
    return this.key.metadata!!.name == (key as? V1Deployment)?.metadata?.name
  }

  fun reportError(throwable: Throwable) {
    printError(console, throwable)
  }
}
