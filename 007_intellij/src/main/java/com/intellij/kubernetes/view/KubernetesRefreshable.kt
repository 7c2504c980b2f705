package com.intellij.kubernetes.view

import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import io.kubernetes.client.common.KubernetesObject

/**
 * Something shown for a resource that takes the resource's newer state.
 */
interface KubernetesRefreshable<T> {
  /**
   * Called with a newer state of the resource already shown; implementations replace what they
   * show with it instead of building a new node.
   */
  fun refresh(resource: T)
}

/**
 * A [KubernetesRefreshable] of a cluster resource.
 */
interface KubernetesResourceRefreshable<T : KubernetesObject> : KubernetesRefreshable<T>

/**
 * A node of the cluster browser that can select the resource a navigation points at, in itself or below.
 */
interface KubernetesNavigatable {
  /** Selects the target and returns true when it is this node's or one below it. */
  suspend fun navigate(navigationData: KubernetesResourceNavigationData): Boolean
}
