/*
 * Declares a single-method listener for navigation requests to a Kubernetes resource, published on
 * a project-level message bus topic whose events also reach child buses.
 */
package com.intellij.kubernetes.view.navigation

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.util.messages.Topic

fun interface KubernetesNavigationManager {

  companion object {
    @Topic.ProjectLevel
    @JvmField
    val TOPIC: Topic<KubernetesNavigationManager> = Topic.create(
      "K8s navigation changes",
      KubernetesNavigationManager::class.java,
      Topic.BroadcastDirection.TO_CHILDREN)
  }

  fun navigate(apiModel: KubernetesApiModel, navigationData: KubernetesResourceNavigationData)
}
