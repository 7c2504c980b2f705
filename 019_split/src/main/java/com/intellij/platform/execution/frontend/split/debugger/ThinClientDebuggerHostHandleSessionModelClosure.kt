/*
 * Watches the content manager for selection changes and copies the id of the newly selected
 * additional session tab into the session model's selected-tab property.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.thinclient.toolWindow.getBeModel

class ThinClientDebuggerHostHandleSessionModelClosure(
  private val sessionModel: CodeWithMeDebuggerSessionModel
) : ContentManagerListener {

  override fun selectionChanged(event: ContentManagerEvent) {
    // Deselection events are ignored, so only the content gaining selection updates the model.
    if (!event.content.isSelected) return

    // If no additional tab's beTab matches the content's backend model, tabId is null and null is
    // stored as the selection.
    val tabId = sessionModel.additionalSessionTabs.tabs.find {
      it.beTab == event.content.getBeModel()
    }?.tabId

    sessionModel.additionalSessionTabs.selectedTab.set(tabId)
  }
}
