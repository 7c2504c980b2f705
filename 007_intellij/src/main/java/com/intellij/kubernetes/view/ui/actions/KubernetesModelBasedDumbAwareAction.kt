/*
 * Base for actions that need a KubernetesApiModel, plus extension properties that find that model
 * for an event. update sets visibility first and stops if the action is hidden. Otherwise it sets
 * the enabled state and then calls the subclass update with the model. actionPerformed resolves
 * the model again and passes it to the abstract overload, or logs an error if there is none. The
 * model comes from the KUBERNETES_API_MODEL data key, else from the selected items.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.api.KUBERNETES_API_MODEL
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.ready
import com.intellij.kubernetes.view.KubernetesServiceViewContributorBase
import com.intellij.kubernetes.view.KubernetesServiceViewDescriptor
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.util.ArrayUtil

/**
 * A dumb-aware action that works on a [com.intellij.kubernetes.api.KubernetesApiModel].
 * The model is passed as first argument of [actionPerformed].
 */
abstract class KubernetesModelBasedDumbAwareAction : DumbAwareAction() {

    /**
     * Delegates to the top-level getApiModel of this package.
     */
    protected open fun getApiModel(e: AnActionEvent): KubernetesApiModel? {
        return e.apiModel
    }

    /**
     * Being final, every subclass has its update run on the background thread.
     */
    final override fun getActionUpdateThread() = ActionUpdateThread.BGT

    override fun update(e: AnActionEvent) {
        val presentation = e.presentation
        presentation.isVisible = isVisible(e)
        // A hidden action skips the enabled check and the subclass update.
        if (!presentation.isVisible) return

        presentation.isEnabled = isEnabled(e)
        // The subclass update runs only with a model present and can override the enabled state
        // set just above.
        getApiModel(e)?.let { update(it, e) }
    }

    /**
     * controls visibility of the action
     */
    protected open fun isVisible(event: AnActionEvent): Boolean {
        return getApiModel(event) != null
    }

    /**
     * controls enable/disable state of the action
     */
    protected open fun isEnabled(event: AnActionEvent): Boolean {
        val apiModel = getApiModel(event)
        // Enabled only while the provider is not refreshing and the model is ready. A model that
        // is present but still refreshing stays visible and disabled.
        return apiModel != null
                && apiModel.apiProvider.refreshing != KubernetesApiProvider.InProgress
                && apiModel.ready
    }


    /**
     * @see com.intellij.openapi.actionSystem.AnAction.update
     */
    protected abstract fun update(apiModel: KubernetesApiModel, event: AnActionEvent)

    /**
     * @see AnAction.actionPerformed
     */
    override fun actionPerformed(e: AnActionEvent) {
        val model = getApiModel(e)
        if (model == null) {
            // The log records the selection, the presentation flags and freshly computed
            // isVisible/isEnabled. runCatching keeps an exception in those checks from replacing
            // this error.
            logger<KubernetesModelBasedDumbAwareAction>().error("cant get apiModel for $javaClass event = $e, "
                    + " selected = ${(e.dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS) ?: ArrayUtil.EMPTY_OBJECT_ARRAY).joinToString()}, "
                    + "isVisible = ${e.presentation.isVisible}:${runCatching { isVisible(e) }}, "
                    + "isEnabled = ${e.presentation.isEnabled}:${runCatching { isEnabled(e) }}")
        } else {
            actionPerformed(model, e)
        }
    }

    /**
     * @see AnAction.actionPerformed
     */
    protected abstract fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent)

}

/**
 * @see KubernetesApiModel
 */
val DataContext.apiModel: KubernetesApiModel?
  get() = getData(KUBERNETES_API_MODEL)
    ?: (getData(PlatformCoreDataKeys.SELECTED_ITEMS) ?: ArrayUtil.EMPTY_OBJECT_ARRAY)
      .map { item ->
        when (item) {
          is KubernetesServiceViewContributorBase<*> -> item.apiModel // selected service root in service view
          is KubernetesServiceViewDescriptor<*, *> -> item.apiModel // selected nodes in service view (Kubernetes nodes)
          else -> null // non-Kubernetes nodes selected
        }
      }
      .distinct()
      .singleOrNull()

/**
 * This reads DataContext.apiModel: first the explicit data key, then one model per selected item.
 * Two nodes of the same model reduce to that model. A Kubernetes node selected with a
 * non-Kubernetes node gives [model, null], which is two values, so the result is null. An empty
 * selection also gives null.
 */
val AnActionEvent.apiModel: KubernetesApiModel?
  get() = dataContext.apiModel
