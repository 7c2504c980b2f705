package com.intellij.kubernetes.view.inEditor

import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.Disposable
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.testFramework.LightVirtualFile
import javax.swing.JComponent

/**
 * Whether the contents of the cluster browser's nodes open in editor tabs rather than in the Services view
 * itself; the registry key "kubernetes.services.content.in.editor" sets it.
 */
val showServiceViewContentInEditor: Boolean
  get() = Registry.`is`("kubernetes.services.content.in.editor")

/**
 * A file in memory that stands for a content of the cluster browser (such as the logs of a context) opened in
 * an editor tab: [component] is what the tab shows, named after [presentation].
 */
class KubernetesServicesContentLightVirtualFile(
  val component: JComponent,
  val selectedComponent: Any,
  val presentation: ItemPresentation,
  val id: String,
  val parentDisposable: Disposable,
  val logManager: KubernetesContextLogsManager? = null,
) : LightVirtualFile(presentation.presentableText ?: id, "") {
  init {
    isWritable = false
  }
}

/**
 * The editor tab of a [KubernetesServicesContentLightVirtualFile]: it shows the file's component.
 */
class KubernetesContentEditor(private val contentFile: KubernetesServicesContentLightVirtualFile) : FileEditor {
  override fun getComponent(): JComponent = contentFile.component

  override fun getName(): String = contentFile.name

  override fun getFile(): KubernetesServicesContentLightVirtualFile = contentFile
}

/**
 * Opens each [KubernetesServicesContentLightVirtualFile] in a [KubernetesContentEditor].
 */
class KubernetesContentEditorProvider : FileEditorProvider, DumbAware {
  /**
   * Only the content files of the cluster browser open in this editor.
   */
  override fun accept(project: Project, file: VirtualFile): Boolean = file is KubernetesServicesContentLightVirtualFile

  override fun createEditor(project: Project, file: VirtualFile): FileEditor =
    KubernetesContentEditor(file as KubernetesServicesContentLightVirtualFile)

  /**
   * The platform tells editor providers apart by this id, so it must be unique among them.
   */
  override fun getEditorTypeId(): String = "kubernetes-services-content"
}
