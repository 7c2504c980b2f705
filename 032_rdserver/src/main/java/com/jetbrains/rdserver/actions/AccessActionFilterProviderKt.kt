/*
 * Decides whether a client's permissions meet an action's access requirements: each listed level
 * must be granted, or the session must be the owner.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.AccessLevelMarker
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.platform.codeWithMe.permissions.FileAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.RunAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.ToolWindowAccessLevel
import com.jetbrains.rdserver.permissions.ClientPermissionManager

/**
 * Returns the granted level in the same category as the required marker, or null for any other
 * marker type.
 */
private fun ClientPermissionManager.getAccessLevel(required: AccessLevelMarker): AccessLevelMarker? {
  return when (required) {
    is ToolWindowAccessLevel -> this.toolWindowAccess
    is TerminalAccessLevel -> this.terminalAccess
    is FileAccessLevel -> this.fileAccess
    is RunAccessLevel -> this.runAccess
    else -> null
  }
}

/**
 * Levels compare by ordinal, so a grant with ordinal 2 meets a requirement of ordinal 1 or 2; a
 * null grant fails.
 */
private fun ClientPermissionManager.hasAccessLevel(required: AccessLevelMarker): Boolean {
  val accessLevel = getAccessLevel(required) ?: return false
  return required.ordinal <= accessLevel.ordinal
}

fun ClientPermissionManager.areSatisfied(session: ClientAppSession, requirements: AccessRequirements): Boolean {
  // An empty Listed requirement passes, since all is true on an empty collection.
  return when (requirements) {
    is AccessRequirements.Listed -> requirements.levels.all(this::hasAccessLevel)
    AccessRequirements.Owner -> session.isOwner
  }
}
