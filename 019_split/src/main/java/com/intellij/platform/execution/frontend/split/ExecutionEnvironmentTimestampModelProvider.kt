/*
 * Supplies an execution-environment timestamp model for an action, keyed by the execution id read
 * from the action's data context.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.ExecutionEnvironmentTimestampModel
import com.jetbrains.rdclient.actions.cwm.ActionTimestampModelProvider

internal class ExecutionEnvironmentTimestampModelProvider : ActionTimestampModelProvider {
  override fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel? {
    // No model is made, and null is returned, when getExecutionId yields null.
    return getExecutionId(dataContext)?.let { ExecutionEnvironmentTimestampModel(it) }
  }
}
