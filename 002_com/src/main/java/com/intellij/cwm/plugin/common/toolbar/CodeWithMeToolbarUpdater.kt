/*
 * Keeps every action toolbar current with the Code With Me session for as long as the project
 * service lives. Creating the service builds an observer that subscribes to the user manager's
 * users, lead, followers and session flag, and to the telephony user count. Each change launches a
 * coroutine on the EDT, under the local client id, that forces all toolbars to update at once. The
 * subscriptions exist only after the service has been constructed.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.cwm.plugin.common.telephony.TelephonyManager
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.impl.ActionToolbarImpl
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Keeps the toolbars in step with the session's users and call. */
@Service(Service.Level.PROJECT)
internal class CodeWithMeToolbarUpdater(project: Project, coroutineScope: CoroutineScope) : LifetimedService() {
  /**
   * The observer is not stored anywhere; it stays active only through the subscriptions it
   * registers, which end with serviceLifetime.
   */
  init {
    UserStateObserver(UserManager.getInstance(project), this, project.service<TelephonyManager>(), coroutineScope)
  }
}

// Refreshes all toolbars whenever the session users or the call participants change.
internal class UserStateObserver(
  private val userManager: UserManager,
  private val updater: CodeWithMeToolbarUpdater,
  private val telephonyManager: TelephonyManager,
  private val coroutineScope: CoroutineScope,
) {

  init {
    // Every callback ignores the changed value and schedules a full refresh, so several quick
    // changes each queue their own update.
    userManager.users.advise(updater.serviceLifetime) { updateAllToolbars(coroutineScope) }
    userManager.lead.advise(updater.serviceLifetime) { updateAllToolbars(coroutineScope) }
    userManager.followers.advise(updater.serviceLifetime) { updateAllToolbars(coroutineScope) }
    userManager.sessionEnabled.advise(updater.serviceLifetime) { updateAllToolbars(coroutineScope) }
    telephonyManager.userCount.advise(updater.serviceLifetime) { updateAllToolbars(coroutineScope) }
  }
}

/**
 * Lifetime-bound variant of the refresh: launchOnUi ties the UI-thread job to the given lifetime
 * instead of a coroutine scope.
 */
internal fun updateAllToolbars(lifetime: Lifetime) {
  lifetime.launchOnUi(ClientId.localId.asContextElement()) {
    ActionToolbarImpl.updateAllToolbarsImmediately()
  }
}

private fun updateAllToolbars(coroutineScope: CoroutineScope) {
  // Binding the job to the local client id makes the refresh run in the local user's context
  // rather than in any client's context active at the moment of the change.
  coroutineScope.launch(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    ActionToolbarImpl.updateAllToolbarsImmediately()
  }
}
