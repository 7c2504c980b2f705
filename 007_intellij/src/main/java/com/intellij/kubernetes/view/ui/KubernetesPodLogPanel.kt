package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.util.printError
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import io.kubernetes.client.openapi.models.V1Container

/**
 * The tab that streams the log of one container of a pod; a failure of the stream is printed into it.
 */
class KubernetesPodLogPanel(
  container: V1Container,
  parentDisposable: Disposable,
  project: Project
) : KubernetesPodContainerPanel(container, parentDisposable, project, KubernetesColoredConsoleView(project)) {

  fun reportError(throwable: Throwable) {
    // Printed into this tab's own console, next to the log lines.
    printError(console, throwable)
  }
}
