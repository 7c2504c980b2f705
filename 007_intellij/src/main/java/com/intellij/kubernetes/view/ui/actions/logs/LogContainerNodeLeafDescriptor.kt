/*
 * Describes the leaf tree entry for one container, labelled with the container name and drawn with
 * a stopped-container icon. Creating its tree node also records that node in the log manager's
 * registry, grouped first by container and then by descriptor, so the manager can later find tree
 * nodes for a given container.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.view.KubernetesContainerObject
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.ColoredTreeCellRenderer
import com.intellij.ui.SimpleTextAttributes
import java.util.concurrent.ConcurrentHashMap

class LogContainerNodeLeafDescriptor(val container: KubernetesContainerObject, override val logManager: KubernetesContextLogsManager) : LogNodeDescriptor {

  override val text: String
    get() = container.name

  override val children: List<LogNodeDescriptor>
    get() = emptyList()

  /**
   * Call order matters: the per-container map is fetched or made before the node exists, and the
   * node is registered after it is configured as a leaf.
   */
  override fun createNode(): CheckedTreeNode {
    // A new concurrent inner map is made only the first time a container is seen; later calls
    // reuse it.
    val storage = logManager.myTreeLogContainerLeafNodeDescriptorRegistry.getOrPut(container) { ConcurrentHashMap() }
    val node = super.createNode()
    node.allowsChildren = false

    // register the created node for this container unless one is already known for this descriptor
    storage.computeIfAbsent(this) { node }
    return node
  }

  override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
    textRenderer.append(text, SimpleTextAttributes.REGULAR_ATTRIBUTES)
    textRenderer.icon = KubernetesIcons.SingleStoppedContainer
  }
}
