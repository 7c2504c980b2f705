package com.intellij.kubernetes.view.ui.settings

import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.api.settings.KubernetesApiProjectSettings
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.Disposable
import com.intellij.openapi.fileChooser.FileChooser
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.CollectionListModel
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBList
import java.awt.BorderLayout
import javax.swing.JPanel

/**
 * Lets the user choose kubeconfig files; none chosen gives an empty list.
 */
fun chooseKubeConfigFiles(project: Project): List<VirtualFile> =
  FileChooser.chooseFiles(FileChooserDescriptorFactory.createMultipleFilesNoJarsDescriptor()
                            .withTitle(KubernetesBundle.message("KubernetesConfigurationSettingsPanel.chooseKubeConfigFiles.title")),
                          project, null).toList()

/**
 * The kubeconfig files of the project, besides the default ones, and whether they are watched for changes and
 * the resources refreshed after actions.
 */
class KubernetesConfigurationSettingsPanel private constructor(private val project: Project) :
  KubernetesSettingsPanel(BorderLayout()), Disposable {

  private val configFiles = CollectionListModel<VirtualFile>()
  private val watchKubeConfigCheckbox = JBCheckBox(KubernetesBundle.message("KubernetesConfigurationSettingsPanel.watchKubeConfig"))
  private val refreshAfterActionCheckbox = JBCheckBox(KubernetesBundle.message("KubernetesConfigurationSettingsPanel.refreshAfterAction"))

  init {
    val decorator = ToolbarDecorator.createDecorator(JBList(configFiles))
      .setAddAction { chooseKubeConfigFiles(project).filterNot(configFiles.items::contains).forEach(configFiles::add) }
    add(decorator.createPanel(), BorderLayout.CENTER)
    add(JPanel(BorderLayout()).apply {
      add(watchKubeConfigCheckbox, BorderLayout.NORTH)
      add(refreshAfterActionCheckbox, BorderLayout.SOUTH)
    }, BorderLayout.SOUTH)
  }

  // The list is compared as a set, so changing only the order does not count as a change.
  override fun isModified(): Boolean =
    configFiles.items.toSet() != KubernetesApiProjectSettings.getInstance(project).configFiles
    || watchKubeConfigCheckbox.isSelected != KubernetesApiGlobalSettings.getInstance().watchKubeConfig
    || refreshAfterActionCheckbox.isSelected != KubernetesApiGlobalSettings.getInstance().refreshResourcesAfterActionConfig

  override fun apply() {
    // A LinkedHashSet keeps the files in the order the list shows.
    KubernetesApiProjectSettings.getInstance(project).configFiles = configFiles.items.toCollection(LinkedHashSet())
    // Watching and refreshing are global settings shared by all projects, while the files belong
    // to this project.
    KubernetesApiGlobalSettings.getInstance().watchKubeConfig = watchKubeConfigCheckbox.isSelected
    KubernetesApiGlobalSettings.getInstance().refreshResourcesAfterActionConfig = refreshAfterActionCheckbox.isSelected
  }

  override fun reset() {
    // The whole list is replaced, dropping files added but not applied.
    configFiles.replaceAll(KubernetesApiProjectSettings.getInstance(project).configFiles.toList())
    watchKubeConfigCheckbox.isSelected = KubernetesApiGlobalSettings.getInstance().watchKubeConfig
    refreshAfterActionCheckbox.isSelected = KubernetesApiGlobalSettings.getInstance().refreshResourcesAfterActionConfig
  }

  override fun dispose() {
  }

  companion object {
    fun createComponent(project: Project): KubernetesConfigurationSettingsPanel = KubernetesConfigurationSettingsPanel(project)
  }
}
