package com.intellij.kubernetes.view.ui.settings

import com.intellij.kubernetes.api.settings.KUBERNETES_DEFAULT_SHELL_COMMAND
import com.intellij.kubernetes.api.settings.KubernetesApiSettings
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.project.Project
import com.intellij.ui.components.JBTextField

/**
 * The shell that terminals of pods run, kept for all projects or for this one.
 */
class KubernetesPodShellSettingsPanel(project: Project) : KubernetesGridBagSettingsPanel() {

  /**
   * A blank field stores null rather than an empty command, and null shows as an empty field. For
   * all projects, the empty field hints KUBERNETES_DEFAULT_SHELL_COMMAND.
   */
  private val shellCommand = KubernetesStringSetting(
    component = JBTextField(),
    setAsGlobalCheckboxText = KubernetesBundle.message("KubernetesPodShellSettingsPanel.setAsGlobal"),
    getValue = { text.takeIf { it.isNotBlank() } },
    setValue = { text = it.orEmpty() },
    stateProperty = KubernetesApiSettings<*>::shellCommand,
    project = project,
    getResetProjectValueMessage = { KubernetesBundle.message("KubernetesPodShellSettingsPanel.resetProjectValue.message") },
    getResetProjectValueTitle = { KubernetesBundle.message("KubernetesPodShellSettingsPanel.resetProjectValue.title") },
    setEmptyText = { emptyText.text = it },
    getGlobalEmptyText = { KUBERNETES_DEFAULT_SHELL_COMMAND },
    getProjectEmptyText = { this },
    getComponentLabelText = { KubernetesBundle.message("KubernetesPodShellSettingsPanel.shellCommand") },
  )

  init {
    // A new grid, so the lines of this setting start at the top of the panel.
    shellCommand.addTo(this, createGridBag())
  }

  override fun isModified(): Boolean = shellCommand.isModified()

  override fun apply() = shellCommand.apply()

  override fun reset() = shellCommand.reset()
}
