/*
 * Content view for a custom resource definition. On top of the shared resource content, it adds
 * one tab that holds the component supplied by the caller, titled from the message bundle.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import io.kubernetes.client.openapi.models.V1CustomResourceDefinition
import javax.swing.JComponent

class KubernetesCustomResourceDefinitionContent(
  customResourceDefinition: V1CustomResourceDefinition,
  apiModel: KubernetesApiModel,
  parentDisposable: Disposable,
  mapper: KubernetesResourceMapper<V1CustomResourceDefinition, *>,
  component: JComponent,
  toolbarActionGroup: ActionGroup?,
) : KubernetesResourceContent<V1CustomResourceDefinition>(customResourceDefinition, parentDisposable, apiModel, mapper, toolbarActionGroup) {
  init {
    // The tab is made non-closeable so the user cannot remove the component that shows this
    // definition's resources.
    addTab(component, KubernetesBundle.message("KubernetesCustomResourceDefinitionContent.resourcesContent.displayName"))
      .also { content ->
        content.isCloseable = false
      }
  }
}
