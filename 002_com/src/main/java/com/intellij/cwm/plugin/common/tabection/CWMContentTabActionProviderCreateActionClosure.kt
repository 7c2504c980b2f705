/*
 * A content tab action stays available only while its project is open and the provider reports at
 * least one user for this tool window and content; running it does nothing.
 */
package com.intellij.cwm.plugin.common.tabection

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.ActiveIcon
import com.intellij.openapi.wm.impl.content.tabActions.ContentTabAction
import com.intellij.ui.content.Content

class CWMContentTabActionProviderCreateActionClosure(
  private val project: Project,
  private val provider: CWMContentTabActionProvider,
  private val toolWindowId: String,
  private val content: Content,
  activeIcon: ActiveIcon
) : ContentTabAction(activeIcon) {
  /**
   * The disposal check comes first so getUsersFor is never called for a disposed project.
   */
  override fun getAvailable(): Boolean = !project.isDisposed && provider.getUsersFor(project, toolWindowId, content).isNotEmpty()
  override fun runAction() {}
}
