package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.api.KUBERNETES_API_MODEL
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.KubernetesServiceViewContributorBase
import com.intellij.kubernetes.view.KubernetesServiceViewDescriptor
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.util.ArrayUtil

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
 * Delegates to the data context lookup, so the event and its context always resolve the same
 * model.
 */
val AnActionEvent.apiModel: KubernetesApiModel?
  get() = dataContext.apiModel
