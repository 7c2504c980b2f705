/*
 * Base for console panels keyed by a pod container, which decides whether a key refers to the same
 * container.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import io.kubernetes.client.openapi.models.V1Container

abstract class KubernetesPodContainerPanel(
  container: V1Container,
  parentDisposable: Disposable,
  project: Project,
  console: ConsoleView,
  additionalActions: DefaultActionGroup = DefaultActionGroup()
) : KubernetesConsoleViewPanel<V1Container>(container, parentDisposable, project, console, additionalActions) {

  override fun supports(key: Any): Boolean {
    // Containers match by name alone. A key that is not a V1Container gives false, provided this
    // container has a name.
    return this.key.name == (key as? V1Container)?.name
  }
}
