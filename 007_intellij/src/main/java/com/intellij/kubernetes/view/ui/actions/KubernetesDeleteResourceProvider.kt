/*
 * Handles the delete command for Kubernetes items selected in the services view, picking one of
 * three mutually exclusive paths. Selected context entries are hidden by removing their contexts
 * from the API provider. Otherwise, cluster resources are deleted asynchronously through the API
 * model. Otherwise, hide-only view descriptors run their own removers. `canDeleteElement` gates
 * the command, and every path asks the user for confirmation before it acts.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.execution.services.ServiceViewContributor
import com.intellij.ide.DeleteProvider
import com.intellij.kubernetes.api.Context
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.i18n.KubernetesBundle.message
import com.intellij.kubernetes.view.KubernetesContextServiceViewContributor
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.notification.KubernetesNotificationManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.util.ArrayUtil
import io.kubernetes.client.common.KubernetesObject

class KubernetesDeleteResourceProvider : DeleteProvider {

  companion object {
    @JvmField
    val dataProvider: DataProvider = object : DataProvider {
      // Builds a fresh provider only for the delete-provider key and returns null for any other
      // id, so other data providers can answer those ids.
      override fun getData(id: String): Any? = if (PlatformDataKeys.DELETE_ELEMENT_PROVIDER.`is`(id)) KubernetesDeleteResourceProvider() else null
    }
  }

  override fun canDeleteElement(dataContext: DataContext): Boolean {
    val project = dataContext.project ?: return false
    val items: Array<Any> = dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS) ?: ArrayUtil.EMPTY_OBJECT_ARRAY
    // Hideable descriptors enable the command even without an API model, which is why this check
    // comes before the `apiModel` test.
    if (items.any { (it as? ServiceViewContributor<*>)?.getViewDescriptor(project) is KubernetesDeletableServiceViewDescriptor }) {
      return true
    }
    dataContext.apiModel ?: return false
    // Any one selected item exposing a resource is enough; items without one are ignored here and
    // later.
    return items.any { item -> item.resource != null}
  }

  override fun deleteElement(dataContext: DataContext) {
    // Relies on `canDeleteElement` having returned false when the project is absent.
    val project = dataContext.project!!
    val items: Array<Any> = dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS) ?: ArrayUtil.EMPTY_OBJECT_ARRAY
    val contextServiceViewContributors: List<KubernetesContextServiceViewContributor> = items.filterIsInstance<KubernetesContextServiceViewContributor>()
    // Context entries take precedence: if any are selected, the whole selection is treated as
    // contexts to hide, and the other items are ignored.
    if (contextServiceViewContributors.isNotEmpty()) {
      val contexts: List<Context> = contextServiceViewContributors.map { it.apiModel.currentContextObject }
      if (askHideDialog(project, contexts.joinToString { it.name })) {
        KubernetesApiProvider.getInstance(project).removeContexts(contexts)
      }
      return
    }

    // Items with a null resource are dropped, and `toMap` keeps only the last mapper when the same
    // resource appears twice.
    val resourcesToMappers = items.mapNotNull { item ->
      @Suppress("UNCHECKED_CAST")
      item.resource?.let { it to item.mapper as KubernetesResourceMapper<KubernetesObject, *> }
    }.toMap()
    if (resourcesToMappers.isNotEmpty()) {
      val displayableNames = resourcesToMappers.entries.joinToString { (resource, mapper) -> mapper.getResourceDisplayableName(resource) }
      if (askDeleteDialog(project, displayableNames)) {
        deleteResources(dataContext.apiModel!!, resourcesToMappers)
      }
      return
    }

    // service view entries that can only be hidden, not deleted on the cluster
    val deletables = items.mapNotNull {
      (it as? ServiceViewContributor<*>)?.getViewDescriptor(project) as? KubernetesDeletableServiceViewDescriptor
    }
    if (deletables.isNotEmpty()) {
      val toDelete = deletables.joinToString { it.deletableName }
      if (askHideDialog(project, toDelete)) {
        // Each descriptor is handled independently: one without a remover is logged as an error,
        // and the remaining removers still run.
        for (deletable in deletables) {
          val remover = deletable.remover
          if (remover != null) {
            remover.run()
            continue
          }
          logger<KubernetesDeleteResourceProvider>().error("failed to delete $deletable of ${deletable.javaClass}")
        }
      }
      return
    }
  }

  /**
   * Runs the deletions as a background task with a progress title and collects the non-null
   * messages that `apiModel.delete` returns. The `finally` block still reports what was collected
   * if a later delete throws. For example, with two resources where only one returns a message, a
   * single warning is shown. A refresh follows only when some message exists and the global
   * refresh setting is on.
   */
  private fun deleteResources(
    apiModel: KubernetesApiModel,
    resourcesToMappers: Map<KubernetesObject, KubernetesResourceMapper<KubernetesObject, *>>) {
    val project = apiModel.project
    KubernetesResourceService.getInstance(project)
      .schedule(message("KubectlExecutor.delete.progressTitle")) {
        val messages = mutableListOf<String>()
        try {
          resourcesToMappers.forEach { (resource, mapper) ->
            val message = apiModel.delete(resource, mapper.entity)
            message?.let(messages::add)
          }
        }
        finally {
          if (messages.isNotEmpty()) {
            KubernetesNotificationManager.getInstance(project)
              .reportWarning(messages.joinToString("\n"))
            val config = KubernetesApiGlobalSettings.getInstance()
            if (config.refreshResourcesAfterActionConfig) {
              apiModel.refresh()
            }
          }
        }
      }
  }

  /**
   * Update checks for this provider run on a background thread rather than the UI thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  /**
   * Shows an OK/Cancel dialog naming the resources and returns true only when the user confirms.
   */
  private fun askDeleteDialog(project: Project, text: String): Boolean {
    return MessageDialogBuilder
      .okCancel(message("action.Kubernetes.DeleteResource.confirmation.title"),
                message("action.Kubernetes.DeleteResource.confirmation.message", text))
      .yesText(message("action.Kubernetes.DeleteResource.confirmation.yes"))
      .ask(project)
  }

  /**
   * Same dialog shape as `askDeleteDialog`, but with the hide wording, used for contexts and
   * hide-only entries.
   */
  private fun askHideDialog(project: Project, text: String): Boolean {
    return MessageDialogBuilder.okCancel(
        message("action.Kubernetes.hide.confirmation.title"),
        message("action.Kubernetes.hide.confirmation.message", text))
      .yesText(message("action.Kubernetes.hide.confirmation.yes"))
      .ask(project)
  }
}
