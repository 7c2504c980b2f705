package com.jetbrains.rdserver.unattendedHost.settings.shared

import com.intellij.ide.ApplicationInitializedListener
import com.intellij.openapi.project.impl.shared.SharedConfigFolderUtil

// Installs a file system watcher on the shared config folder
// when port data is available and the folder is set
private class UnattendedHostSharedConfigFolderApplicationInitializedListener : ApplicationInitializedListener {

  override suspend fun execute() {
    val portDatas = getPortDatas()

    // The watcher is installed only when port data exists; without it, execute returns and nothing
    // is watched.
    if (portDatas != null) {
      val folder = sharedConfigDir

      // A null shared config folder also skips installation.
      if (folder != null) {
        val useVfs = useVfsWatcher()
        SharedConfigFolderUtil.installFsWatcher(folder, useVfs)
      }
    }
  }
}
