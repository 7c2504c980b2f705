/*
 * Shows the action only in unattended mode when an auth provider is defined and available, and
 * performing it links a licensing service. With a non-null marker, it reads the user token from
 * application user data, asks the session hub for that token's licensing service, and links it
 * only while the service is active.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.util.application

class RegisterAction : AnAction(), DumbAware {

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.EDT
  }

  override fun update(e: AnActionEvent) {
    e.presentation.setEnabledAndVisible(
      run {
        if (!isUnattendedMode) return@run false

        // has provider
        val provider = cwmHostAuthProviderDefinition ?: return@run false
        provider.isAvailable
      }
    )
  }

  override fun actionPerformed(e: AnActionEvent) {
    val ecAction = ThinClientDelegatingActionPromoter.marker()
    e
      .let {
        if (ecAction == null) it
        else {
          // Returns before reading the token when none is available, so nothing is linked.
          if (!isUserTokenAvailable) return
          application.getUserData(USER_AUTHENTICATION_TOKEN)
        }
      }
      .let { it as String? }
      ?.let {
        if (ecAction == null) return
        sessionHub?.getLicensingServiceOrNull(it)
      }
      ?.let { if (ecAction != null && !it.isActive) return@let null; it }
      ?.run {
        linkToService()
      }
  }
}
