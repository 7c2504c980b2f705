package com.jetbrains.plugins.remotesdk.target.vagrant

import com.intellij.execution.target.TargetEnvironmentConfiguration

/**
 * A run target on a Vagrant machine: the folder of its Vagrantfile and, when it defines several, the machine.
 */
class VagrantEnvironmentConfiguration : TargetEnvironmentConfiguration(TYPE_ID) {
  /**
   * Both properties start null; a null machineName names no machine.
   */
  var vagrantFolder: String? = null

  var machineName: String? = null

  companion object {
    const val TYPE_ID: String = "vagrant"
  }
}
