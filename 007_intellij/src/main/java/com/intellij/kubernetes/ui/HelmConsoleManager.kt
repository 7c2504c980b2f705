/*
 * A per-project service that owns one Helm console contributor and exposes that contributor's
 * console view. activate() first activates the contributor, then selects it in the Services view
 * under the Kubernetes contributor class, with both the activate and focus flags set.
 */
package com.intellij.kubernetes.ui

import com.intellij.execution.services.ServiceViewManager
import com.intellij.execution.ui.ConsoleView
import com.intellij.kubernetes.view.KubernetesServiceViewContributor
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

@Service(Service.Level.PROJECT)
class HelmConsoleManager(private val project: Project) {

  val serviceViewContributor = HelmConsoleServiceViewContributor(project)
  /**
   * The getter asks the contributor on every read, so it returns whatever console view the
   * contributor currently gives.
   */
  val helmConsole: ConsoleView
    get() = serviceViewContributor.getConsoleView()

  companion object {
    fun getInstance(project: Project): HelmConsoleManager = project.service()
  }

  fun activate() {
    serviceViewContributor.activate()
    ServiceViewManager.getInstance(project)
      .select(serviceViewContributor, KubernetesServiceViewContributor::class.java, true, true)
  }

}
