/*
 * Describes a single fixed tree entry for cluster events: its label is constant, it has no child
 * descriptors, and its tree node is marked as unable to hold children, so it always shows as a
 * leaf.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.ColoredTreeCellRenderer
import com.intellij.ui.SimpleTextAttributes

class LogClusterEventsNodeDescriptor(override val logManager: KubernetesContextLogsManager) : LogNodeDescriptor {

  override val text: String
    get() = "Cluster Events"

  override val children: List<LogNodeDescriptor>
    get() = emptyList()

  override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
    // Bold text sets this entry apart from container leaves, which use regular attributes.
    textRenderer.append(text, SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
    textRenderer.icon = KubernetesIcons.Events
  }

  /**
   * Reuses the default node creation and only turns off children afterwards.
   */
  override fun createNode(): CheckedTreeNode {
    val node = super.createNode()
    node.allowsChildren = false
    return node
  }

}
