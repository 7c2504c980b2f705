/*
 * Suspending function object that navigates a project view tree node, using the focus flag carried
 * by the navigation request.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.writeIntentReadAction
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingNavigateSuspendingClosure3(
  private val modelNode: AbstractTreeNode<*>,
  private val navigationRequest: RdProjectViewNavigation,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The navigate call runs inside a write-intent read action.
    writeIntentReadAction {
      modelNode.navigate(navigationRequest.requestFocus)
    }
  }
}
