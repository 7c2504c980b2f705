/*
 * Shows one deployment as a log tree group whose children are pod log nodes for the pods that
 * getPodsForDeployment selects from the full pod list.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.logs.getPodsForDeployment
import com.intellij.ui.ColoredTreeCellRenderer

import io.kubernetes.client.openapi.models.V1Deployment
import io.kubernetes.client.openapi.models.V1Pod

/**
 * The child list is built once, when this node is constructed, from whatever pod list is passed
 * in.
 */
internal class LogDeploymentNodeDescriptor(
  deployment: V1Deployment,
  allPods: List<V1Pod>,
  logManager: KubernetesContextLogsManager
) : LogGroupNodeDescriptor(
  text = deployment.metadata!!.name!!,
  children = getPodsForDeployment(allPods, deployment).map { LogPodNodeDescriptor(it, logManager) },
  logManager = logManager) {

  // Keeps the inherited text rendering and only adds the deployment icon.
  override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
    super.setTextPresentationForTextRenderer(textRenderer)
    textRenderer.setIcon(KubernetesIcons.Deployment)
  }
}
