/*
 * Builds and runs a dialog that picks log sources from a tree. Construction clears the manager's
 * registry of container leaf nodes, rebuilds the tree, then sets the checks from the manager's
 * current state. On OK, the checks are read back from the same registry and from the
 * cluster-events node. The registry is keyed by container and is the shared state linking tree
 * nodes to containers.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.CheckboxTreeListener
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.ui.tree.TreeUtil
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

private val LOG = logger<KubernetesContextLogsManager>()

/**
 * Lets the user pick the containers whose logs (and whether the events of the cluster) [logManager] shows. A
 * container stands under several workloads; picking it under one picks it under all. On OK the picks go to the
 * manager and [onOk] runs; by default the logs stream anew.
 */
class LogSourceChooserTreeDialog(
  apiModel: KubernetesApiModel,
  private val logManager: KubernetesContextLogsManager,
  private val onOk: LogSourceChooserTreeDialog.() -> Unit = { logManager.restartStreamingLogs() },
) : DialogWrapper(apiModel.project) {

  private val sourcesTree: KubernetesLogSourcesTree

  init {
    title = KubernetesBundle.message("LogSourceChooserTreeDialog.title")
    // Cleared before the rebuild so leaves from an earlier build are not left in the registry that
    // OK later reads.
    logManager.myTreeLogContainerLeafNodeDescriptorRegistry.clear()
    sourcesTree = KubernetesLogSourcesTree(apiModel, logManager)
    sourcesTree.rebuildTree()
    val current = logManager.currentContainers.value.toSet()
    // Each container maps to all of its leaf nodes, and every copy gets the same check, so a
    // container shown under two workloads starts checked in both.
    logManager.myTreeLogContainerLeafNodeDescriptorRegistry.forEach { (container, nodes) ->
      nodes.values.forEach { it.isChecked = container in current }
    }
    clusterEventsNode()?.isChecked = logManager.addClusterEventsAsLogs.value
    sourcesTree.tree.addCheckboxTreeListener(LogSourceChooserTreeDialogClosure3())
    sourcesTree.tree.addCheckboxTreeListener(object : CheckboxTreeListener {
      override fun nodeStateChanged(node: CheckedTreeNode) {
        // Only container leaves propagate, and other nodes return here. The filter skips the
        // changed node and the copies already in its state.
        val descriptor = node.userObject as? LogContainerNodeLeafDescriptor ?: return
        logManager.myTreeLogContainerLeafNodeDescriptorRegistry[descriptor.container]?.values
          ?.filter { it !== node && it.isChecked != node.isChecked }
          ?.forEach { it.isChecked = node.isChecked }
        sourcesTree.tree.repaint()
      }
    })
    sourcesTree.collapseFromSecondLevel()
    init()
  }

  private fun clusterEventsNode(): CheckedTreeNode? =
    TreeUtil.treeNodeTraverser(sourcesTree.root).filterIsInstance<CheckedTreeNode>()
      .firstOrNull { it.userObject is LogClusterEventsNodeDescriptor }

  override fun createCenterPanel(): JComponent = JPanel(BorderLayout()).apply {
    add(sourcesTree.installSearchField(), BorderLayout.NORTH)
    add(JBScrollPane(sourcesTree.tree), BorderLayout.CENTER)
  }

  override fun doOKAction() {
    // A container counts as picked when any of its copies is checked. For example, a container
    // checked under one workload and unchecked under another is still picked.
    val containers = logManager.myTreeLogContainerLeafNodeDescriptorRegistry
      .filterValues { nodes -> nodes.values.any { it.isChecked } }
      .keys.toList()
    LOG.info("Showing the logs of ${containers.size} containers")
    logManager.currentContainers.value = containers
    logManager.addClusterEventsAsLogs.value = clusterEventsNode()?.isChecked == true
    // The dialog closes and the manager is updated before onOk runs, so the default restart sees
    // the new containers and the new cluster-events choice.
    super.doOKAction()
    onOk()
  }
}
