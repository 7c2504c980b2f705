/*
 * Starts Find Usages for the Kubernetes resource selected in the service view. update hides the
 * action unless there is a project and a selected item with a resource. actionPerformed rebuilds
 * the resource's identity from kind, name and namespace. It then picks one of two search targets:
 * a map-entry element for key/value nodes, or a whole-resource element otherwise. FindManager runs
 * the search on that target.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.find.FindManager
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.references.InClusterMapResourceEntryElement
import com.intellij.kubernetes.references.InClusterResourceElement
import com.intellij.kubernetes.references.KubernetesMapResourceEntryReference.MapEntryInfo
import com.intellij.kubernetes.references.KubernetesResourceReference.ResourceInfo
import com.intellij.kubernetes.view.KubernetesKeyValueServiceViewDescriptor
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformDataKeys

class KubernetesFindUsagesAction : AnAction() {

    override fun getActionUpdateThread() = ActionUpdateThread.BGT

    override fun update(e: AnActionEvent) {
        // The resource check here lets the later checkNotNull calls on project and resource pass,
        // but nothing here checks the api model.
        e.presentation.isEnabledAndVisible = e.project != null
            && e.dataContext.getData(PlatformDataKeys.SELECTED_ITEM)
                ?.let { it.resource } != null
    }

    override fun actionPerformed(e: AnActionEvent) {
        val project = checkNotNull(e.project)
        KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "find-usages")

        // Each checkNotNull throws IllegalStateException if its value is absent.
        val selectedItem = checkNotNull(e.dataContext.getData(PlatformDataKeys.SELECTED_ITEM))
        val resource = checkNotNull(selectedItem.resource)
        val apiModel = checkNotNull(e.apiModel)
        // The name must be present; the namespace may be null.
        val info = ResourceInfo(
            resource.kind,
            checkNotNull(resource.metadata.name),
            resource.metadata.namespace
        )
        // For a key/value node, the search targets one entry of the map resource, identified by
        // the node's id.
        val element = when(selectedItem) {
            is KubernetesKeyValueServiceViewDescriptor<*> -> InClusterMapResourceEntryElement.forFindUsages(apiModel, MapEntryInfo(info, selectedItem.id))
            else -> InClusterResourceElement.forFindUsages(apiModel, info)
        }

        FindManager.getInstance(project).findUsages(element)
    }
}
