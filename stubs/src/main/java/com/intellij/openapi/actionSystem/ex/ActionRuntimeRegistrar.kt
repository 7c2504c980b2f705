// Stand-in for the host platform's ActionRuntimeRegistrar: registering and removing actions while the IDE starts.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager

interface ActionRuntimeRegistrar {
  fun unregisterAction(actionId: String)
}

/** The registrar of the application's action manager. */
object ApplicationActionRuntimeRegistrar : ActionRuntimeRegistrar {
  override fun unregisterAction(actionId: String) = ActionManager.getInstance().unregisterAction(actionId)
}
