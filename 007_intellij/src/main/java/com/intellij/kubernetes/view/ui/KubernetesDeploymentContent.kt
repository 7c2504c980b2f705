/*
 * Content view for a deployment that can open log panels as console tabs. Each panel is created on
 * the event dispatch thread and registered in a tab whose title carries the deployment's name.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.util.concurrency.annotations.RequiresEdt
import io.kubernetes.client.openapi.models.V1Deployment

class KubernetesDeploymentContent(
  deployment: V1Deployment,
  parentDisposable: Disposable,
  apiModel: KubernetesApiModel,
  mapper: KubernetesResourceMapper<V1Deployment, *>,
  toolbarActionGroup: ActionGroup?,
) : KubernetesResourceContent<V1Deployment>(deployment, parentDisposable, apiModel, mapper, toolbarActionGroup) {

  @RequiresEdt
  fun createLogPanel(deployment: V1Deployment): KubernetesDeploymentLogPanel {
    // This content is the panel's parent disposable, so the panel is released with it. metadata!!
    // throws if the deployment carries no metadata.
    return KubernetesDeploymentLogPanel(deployment, this, project)
      .also { panel ->
        addConsoleTab(deployment, panel, KubernetesBundle.message("KubernetesDeploymentContent.log.title", deployment.metadata!!.name))
      }
  }
}
