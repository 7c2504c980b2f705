// Stand-in for the remote-development launcher's IdeInstallDir: the folder on a host that backends are installed into.
package com.jetbrains.gateway.ssh.util

import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument

class IdeInstallDir private constructor(val path: ShellArgument.RemotePath) {
  companion object {
    fun create(path: ShellArgument.RemotePath, accessor: HighLevelHostAccessor): IdeInstallDir = IdeInstallDir(path)
  }
}
