/*
 * Forwards changes of one boolean registry key to the backend by firing the remote registry
 * model's set-value signal with the key and its new value.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.ide.impl.ProjectUtil
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.jetbrains.codeWithMe.model.BooleanRegistryValueModel
import com.jetbrains.codeWithMe.model.getRemoteRegistryModel
import com.jetbrains.rdclient.services.IdeBackend

class DebuggerRegistryListener: RegistryValueListener {
  override fun afterValueChanged(value: RegistryValue) {
    // Changes to any other registry key are ignored.
    if (value.key != "rdct.lux.debugger.toolwindow") return

    // Prefers the active project, then the first open one. With neither, requireNotNull throws
    // IllegalArgumentException.
    val project = requireNotNull(ProjectUtil.getActiveProject() ?: ProjectUtil.getOpenProjects().firstOrNull())
    val ideBackend = IdeBackend.getInstance(project)

    ideBackend.protocol.getRemoteRegistryModel().setBooleanValue.fire(
      BooleanRegistryValueModel(value.key, value.asBoolean())
    )
  }
}
