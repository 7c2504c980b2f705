/*
 * Hyperlink target for a log line. Navigating opens the line's source container, or the events
 * view for an event line, through the tab panel's companion handlers with the manager's API model.
 */
package com.intellij.kubernetes.logs

import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.kubernetes.logs.KubernetesContextLogsTabPanel.Companion.onContainerHyperlinkClick
import com.intellij.kubernetes.logs.KubernetesContextLogsTabPanel.Companion.onEventHyperlinkClick
import com.intellij.kubernetes.view.EventContainerObject
import com.intellij.openapi.project.Project

class KubernetesContextLogsManagerHyperLinkCachedCreatorBuildHyperLinkHyperlinkInfoClosure(
  private val log: KubernetesContextLog,
  private val manager: KubernetesContextLogsManager
): HyperlinkInfo {

  override fun navigate(project: Project) {
    val containerObject = log.sourceContainerObject
    // The event placeholder is excluded here so event lines reach the isEvent branch. A line with
    // no real container and no event flag does nothing.
    if (containerObject != null && containerObject != EventContainerObject) {
      onContainerHyperlinkClick(manager.apiModel, containerObject)
    }
    else if (log.isEvent) {
      onEventHyperlinkClick(manager.apiModel)
    }
  }

}
