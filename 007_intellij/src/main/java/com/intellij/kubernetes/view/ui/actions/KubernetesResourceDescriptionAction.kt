package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.vfs.ResourceContext
import com.intellij.kubernetes.view.vfs.resourceContext
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.readAction
import com.intellij.openapi.vfs.VirtualFile
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.util.Yaml
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLMapping

/**
 * An action on the resources that files describe, run against the context that is current for the editor (or
 * selected in the cluster browser): its text, from the bundle key [propertyKey], names that context.
 */
abstract class KubernetesResourceDescriptionAction : KubernetesModelBasedDumbAwareAction() {

  /**
   * The bundle message gets the name of the current context as its only parameter.
   */
  protected abstract val propertyKey: String

  /**
   * Without a model on the event, the project's provider is asked. getServiceIfCreated does not
   * create the provider, so without one there is no model.
   */
  override fun getApiModel(e: AnActionEvent): KubernetesApiModel? =
    e.apiModel ?: e.project?.getServiceIfCreated(KubernetesApiProvider::class.java)?.findModel()

  override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) {
    event.presentation.setText(KubernetesBundle.message(propertyKey, apiModel.currentContext))
  }

  /** The mapper of the kind of resource that [file] describes, null when the kind is unknown. */
  protected fun findResourceMapper(file: YAMLFile): KubernetesResourceMapper<*, *>? =
    findEntity(file)?.let { KubernetesResourceMapper.getMapper(it) }

  /**
   * The resource that [file] describes, read from its text, with the mapper of its kind; it is kept on
   * [virtualFile] so later actions find it there.
   */
  @Suppress("UNCHECKED_CAST")
  protected suspend fun calculateResourceContext(apiModel: KubernetesApiModel, file: YAMLFile, virtualFile: VirtualFile): ResourceContext<KubernetesObject, *> {
    // Kind and text are read in one read action so both come from the same state of the file.
    // Without a YAML document, the whole text is used.
    val (entity, text) = readAction { findEntity(file) to (file.documents.firstOrNull()?.text ?: file.text) }
    // Throws IllegalStateException naming the file when the first document has no known kind.
    checkNotNull(entity) { "${virtualFile.presentableUrl} describes no known kind of resource of ${apiModel.currentContext}" }
    val mapper = checkNotNull(KubernetesResourceMapper.getMapper(entity)) { "No view of ${entity.kind}" }
      as KubernetesResourceMapper<KubernetesObject, KubernetesListObject>
    // The resource is parsed from the text into the model class of its kind, not taken from the
    // PSI.
    val resource = Yaml.loadAs(text, entity.type.java) as KubernetesObject
    return ResourceContext(resource, mapper).also { virtualFile.resourceContext = it }
  }

  /**
   * Only a mapping at the top of the first document counts, so a file of several documents is
   * judged by its first.
   */
  private fun findEntity(file: YAMLFile): KubernetesEntity<*, *>? =
    (file.documents.firstOrNull()?.topLevelValue as? YAMLMapping)
      ?.getKeyValueByKey("kind")?.valueText
      ?.let { KubernetesEntity.findByKind(it) }
}

/**
 * An action that sends the Kubernetes files selected in the project to the cluster of the current context.
 */
abstract class KubernetesInteractionAction : KubernetesResourceDescriptionAction() {

  override fun isVisible(event: AnActionEvent): Boolean {
    if (!super.isVisible(event)) return false
    val project = event.project ?: return false
    // One Kubernetes file among the selected files is enough to show the action.
    return event.virtualFiles.any { com.intellij.kubernetes.view.vfs.isKubernetesFile(it, project) }
  }
}
