/*
 * Announces a model node selection change for a project view pane binding through its publisher.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingSelectSuspendingClosure6(
  private val binding: BackendProjectViewPaneBinding,
  private val modelNode: AbstractTreeNode<*>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The scope is unused; the binding itself is passed along with the node.
    binding.publisher().onModelSelectionChanged(binding, modelNode)
  }
}
