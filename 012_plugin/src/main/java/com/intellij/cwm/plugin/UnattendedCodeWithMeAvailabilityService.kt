/*
 * Overrides the availability check so that it returns true exactly when the unattended host
 * manager reports unattended mode.
 */
package com.intellij.cwm.plugin

import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager

class UnattendedCodeWithMeAvailabilityService : CodeWithMeAvailabilityService() {
    override fun isAvailable(): Boolean {
      return UnattendedHostManager.getInstance().isUnattendedMode
    }
}
