package com.intellij.kubernetes.view.ui.actions

/**
 * A node of the cluster browser that the delete action hides rather than deletes in the cluster.
 */
interface KubernetesDeletableServiceViewDescriptor {
  /** The name shown when asking whether to hide the node. */
  val deletableName: String

  /** Hides the node; null when it cannot be hidden. */
  val remover: Runnable?
}
