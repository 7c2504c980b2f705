/*
 * Shows its child actions only while a telephony session exists, its conference is joined and its
 * connection has not failed. Updates run on a background thread and stay available during
 * indexing.
 */
package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.DumbAware

class CWMTelephonyGroup : DefaultActionGroup(), DumbAware {

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    // With no project the presentation is left as it was.
    val project = e.project ?: return

    // getServiceIfCreated does not create the manager, so a project without one keeps the group
    // hidden.
    val manager = project.getServiceIfCreated(TelephonyManager::class.java)
    val session = manager?.session
    if (session == null) {
        e.presentation.isEnabledAndVisible = false;
        return
    }
    val visible = session.conferenceJoined.value && !session.connectionFailed.value
    e.presentation.isEnabledAndVisible = visible
  }


}
