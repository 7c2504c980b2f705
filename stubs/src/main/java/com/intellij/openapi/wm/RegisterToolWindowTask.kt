// Stand-in for the host platform's RegisterToolWindowTask: what a tool window registered from code is made of.
package com.intellij.openapi.wm

data class RegisterToolWindowTask(
  val id: String,
  val anchor: ToolWindowAnchor = ToolWindowAnchor.LEFT,
  val contentFactory: ToolWindowFactory? = null,
  val canCloseContent: Boolean = true,
)
