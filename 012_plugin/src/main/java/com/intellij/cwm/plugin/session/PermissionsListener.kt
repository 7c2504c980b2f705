/*
 * Forwards each shared-permission change notification to the given refresher by calling
 * setPermissions.
 */
package com.intellij.cwm.plugin.session

import com.jetbrains.rdserver.permissions.SharedPermissionManagerListener

class PermissionsListener(private val session: PermissionRefresher) : SharedPermissionManagerListener {
  override fun permissionsChanged() {
    session.setPermissions()
  }
}
