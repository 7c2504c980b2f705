package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.vfs.ResourceContext
import com.intellij.kubernetes.view.vfs.getRootDirectory
import com.intellij.kubernetes.view.vfs.resourceContext
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.concurrency.annotations.RequiresWriteLock
import io.kubernetes.client.common.KubernetesObject
import java.awt.Component
import java.awt.event.InputEvent

/**
 * Opens the YAML of the selected resource, as the cluster has it, in an editor; the file keeps the resource,
 * so the editor actions (reload, compare, apply) know what it describes.
 */
class KubernetesViewYAMLAction : KubernetesResourceVirtualFileBasedActionBase<KubernetesObject>(KubernetesObject::class) {

  override fun getContext(resource: KubernetesObject, mapper: KubernetesResourceMapper<KubernetesObject, *>): ResourceContext<KubernetesObject, *> =
    ResourceContext(resource, mapper)

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    // Logged before the file is opened, so the use counts even if opening fails.
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(apiModel.project, "view-yaml")
    super.actionPerformed(apiModel, event)
  }

  @RequiresWriteLock
  override fun getOrCreateVirtualFile(project: Project, context: ResourceContext<KubernetesObject, *>): VirtualFile =
    context.getRootDirectory(project).touch("${context.resourceName}.yaml").apply { resourceContext = context }

  companion object {
    /**
     * perform finds the action by this id, so it must match the id the action is registered with.
     */
    const val ID: String = "Kubernetes.ViewYAML"

    /** Runs the action on the selection of [component], as the double click [event] on it asks. */
    fun perform(component: Component, event: InputEvent?) {
      // invokeAction updates the action first, so nothing runs when the selection does not allow
      // it. The place string marks the call as a double click.
      ActionUtil.invokeAction(ActionManager.getInstance().getAction(ID), component, "KubernetesViewYAML", event, null)
    }
  }
}
