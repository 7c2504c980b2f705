/*
 * Builds a timestamp model for an action from the run configuration found in its data context. The
 * model is keyed by that configuration's unique ID, and the action ID plays no part.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.ui.RUN_CONFIGURATION_KEY
import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.RunConfigurationTimestampModel
import com.jetbrains.rdclient.actions.cwm.ActionTimestampModelProvider

internal class RunConfigurationTimestampModelProvider : ActionTimestampModelProvider {
  override fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel? {
    // This returns null when the context holds no run configuration, so the action gets no
    // timestamp model.
    val runConfigurationId = RUN_CONFIGURATION_KEY.getData(dataContext)?.uniqueID ?: return null
    return RunConfigurationTimestampModel(runConfigurationId)
  }
}
