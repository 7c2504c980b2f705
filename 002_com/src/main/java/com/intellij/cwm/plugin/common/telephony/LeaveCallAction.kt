/*
 * Lets the user leave the project's telephony conference by calling joinConference(false) on its
 * session, then logs the leave. update shows the action only while getManagers() returns null, a
 * session exists and its conference is joined; actionPerformed rechecks all of these except the
 * joined flag.
 */
package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.project.DumbAware
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector

class LeaveCallAction : AnAction(), DumbAware, ActionRemoteBehaviorSpecification.Frontend {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.EDT
  }

  override fun actionPerformed(e: AnActionEvent) {
    // Mirrors update, which hides the action when getManagers() is non-null, so a run in that
    // state does nothing.
    if (TelephonySession.getManagers() != null) return
    val project = e.project ?: return
    val telephonyManager = project.getService(TelephonyManager::class.java) ?: return
    val telephonySession = telephonyManager.session ?: return
    telephonySession.joinConference(false)

    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onLeaveCallAtClient(e.project)
  }

  override fun update(e: AnActionEvent) {
    val usersManager = TelephonySession.getManagers()
    val telephonySession =
      if (usersManager == null)
        // getServiceIfCreated avoids creating the service just to compute visibility, so a service
        // that was never created leaves the action hidden.
        e.project?.getServiceIfCreated(TelephonyManager::class.java)?.session
      else
        null


    with(e.presentation) {
      // Comparing with true treats a null conferenceJoined value as not joined.
      isEnabledAndVisible = usersManager == null && telephonySession != null && telephonySession.conferenceJoined.value == true
    }
  }
}
