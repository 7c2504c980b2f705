/*
 * Builds the Kubernetes settings page as a DSL panel with six titled groups, each embedding one
 * settings component: tool locations, configuration, pod shell, logs, namespaces and custom
 * kubectl proxy options. The tool-location, configuration and logs panels are registered with the
 * configurable's disposable, so they are disposed along with it.
 */
package com.intellij.kubernetes.view.ui.settings

import com.intellij.kubernetes.i18n.KubernetesBundle.message
import com.intellij.openapi.options.BoundConfigurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.Disposer
import com.intellij.ui.dsl.builder.panel

class KubernetesViewConfigurable(private val project: Project) : BoundConfigurable(message("KubernetesViewConfigurable.displayName")) {

  override fun createPanel(): DialogPanel =
    panel {
      val toolsPanel = KubernetesToolLocationsPanel(project)
      group(message("KubernetesViewConfigurable.toolLocations.title")) {
        row {
          // The !! makes createPanel fail if the configurable's disposable is null at this point.
          Disposer.register(disposable!!, toolsPanel)
          toCell(toolsPanel)
        }
      }
      group(message("KubernetesViewConfigurable.configurationRow.title")) {
        row {
          // This panel is obtained through a factory instead of a constructor, but it is
          // registered for disposal the same way as the tool-location and logs panels.
          val panel = KubernetesConfigurationSettingsPanel.createComponent(project)
          Disposer.register(disposable!!, panel)
          toCell(panel)
        }
      }
      group(message("KubernetesViewConfigurable.podShellRow.title")) {
        row {
          toCell(KubernetesPodShellSettingsPanel(project))
        }
      }
      group(message("KubernetesViewConfigurable.logsRow.title")) {
        row {
          val panel = KubernetesLogsSettingsPanel(project)
          Disposer.register(disposable!!, panel)
          toCell(panel)
        }
      }
      group(message("KubernetesViewConfigurable.namespacesRow.title")) {
        row {
          toCell(KubernetesNamespacesSettingsPanel(project))
        }
      }
      group(message("KubernetesViewConfigurable.kubectl.proxy.custom.options")) {
        row {
          toCell(KubernetesProxySettingsTable(project))
        }
      }
    }
}
