// Stand-in for the host platform's ActionConfigurationCustomizer extension: plug-ins adjust the actions as the IDE starts.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ex.ActionRuntimeRegistrar

interface ActionConfigurationCustomizer {
  /** A customizer that adjusts the actions with [customize], off the UI thread. */
  interface LightCustomizeStrategy {
    suspend fun customize(actionRegistrar: ActionRuntimeRegistrar)
  }
}
