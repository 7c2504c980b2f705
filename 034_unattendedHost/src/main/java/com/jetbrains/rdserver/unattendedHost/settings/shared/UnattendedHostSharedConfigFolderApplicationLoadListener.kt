/*
 * Before the application loads, and outside unit test mode, installs a SharedConfigFolderUtil
 * stream provider over the shared config directory when one is found.
 */
package com.jetbrains.rdserver.unattendedHost.settings.shared

import com.intellij.ide.ApplicationLoadListener
import com.intellij.openapi.application.Application
import com.intellij.openapi.project.impl.shared.SharedConfigFolderUtil
import java.nio.file.Path

private class UnattendedHostSharedConfigFolderApplicationLoadListener : ApplicationLoadListener {
  override suspend fun beforeApplicationLoaded(application: Application, configPath: Path) {
    if (application.isUnitTestMode) {
      return
    }

    // A null directory means no provider is installed; the given configPath is never used.
    val configDir = getSharedConfigDir() ?: return
    SharedConfigFolderUtil.installStreamProvider(
      application,
      configDir,
    )
  }
}
