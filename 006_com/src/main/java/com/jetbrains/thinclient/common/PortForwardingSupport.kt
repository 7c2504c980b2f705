package com.jetbrains.thinclient.common

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry

/** Whether a project's run consoles offer to forward the ports their processes open (a registry key). */
class PortForwardingSupport private constructor() {
  companion object {
    /**
     * A disposed project is always off. Otherwise the registry key decides, and it is on by
     * default.
     */
    fun isEnabled(project: Project): Boolean = !project.isDisposed && Registry.`is`("rdct.port.forwarding.console", true)
  }
}
